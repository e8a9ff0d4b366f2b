// Stand-in for the B4X library DateUtils (code module): the two subs the code calls.
package b4j.example;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;

public class dateutils {
	/** Ticks of the given day at 00:00 local time. */
	public static long _setdate(int _year, int _month, int _day) throws Exception {
		return LocalDate.of(_year, _month, _day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	public static int _numberofdaysinmonth(int _month, int _year) throws Exception {
		return YearMonth.of(_year, _month).lengthOfMonth();
	}
}
