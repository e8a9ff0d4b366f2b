// Stand-in for the B4J runtime (jCore): the Common keywords (logging, resumable subs, CallSub, conversions).
package anywheresoftware.b4a.keywords;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.animation.PauseTransition;
import javafx.util.Duration;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final anywheresoftware.b4a.objects.streams.File File = null;
	public static final DateTime DateTime = null;
	public static final Regex Regex = null;
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static void LogImpl(String id, String message, int color) {
		System.out.println(message);
	}

	/**
	 * This stub ignores the format argument, so $1.2{x}$ gives the same text as ${x}$; in B4X the
	 * format sets the number's minimum integer and maximum fraction digits.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		if (value instanceof Double || value instanceof Float)
			return BA.NumberToString(((Number) value).doubleValue());
		return String.valueOf(value);
	}

	public static List ArrayToList(Object[] array) {
		return BA.asList(Arrays.asList(array));
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static B4AException LastException(BA ba) {
		return AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int DipToCurrent(int length) {
		return length;
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static double Abs(double d) {
		return Math.abs(d);
	}

	public static double Sin(double radians) {
		return Math.sin(radians);
	}

	public static double Cos(double radians) {
		return Math.cos(radians);
	}

	public static double SinD(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	public static double CosD(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	public static double ACos(double value) {
		return Math.acos(value);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Round2(double number, int decimalPlaces) {
		double f = Math.pow(10, decimalPlaces);
		return Math.round(number * f) / f;
	}

	public static String GetType(Object o) {
		return o == null ? "java.lang.Object" : o.getClass().getName();
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
		DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		f.setGroupingSize(3);
		return f.format(number);
	}

	// ---- resumable subs ----

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		PauseTransition p = new PauseTransition(Duration.millis(Math.max(ms, 1)));
		p.setOnFinished(e -> {
			try {
				rs.resume(ba, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
		p.play();
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		if (senderFilter instanceof ResumableSubWrapper) {
			BA.ResumableSub inner = ((ResumableSubWrapper) senderFilter).getObject();
			inner.waitForBA = ba;
			senderFilter = inner;
		}
		ba.addWaiting(event, rs, senderFilter);
	}

	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		rs.completed = true;
		javafx.application.Platform.runLater(() -> {
			if (rs.waitForBA != null)
				rs.waitForBA.raiseEvent(rs, "complete", new Object[] { value });
		});
	}

	// ---- CallSub ----

	private static BA targetBA(Object component) {
		return component == null ? null : BA.baOf(component);
	}

	public static Object CallSubNew(BA mine, Object component, String sub) {
		return CallSubNew3(mine, component, sub, null, null, 0);
	}

	public static Object CallSubNew2(BA mine, Object component, String sub, Object arg1) {
		return CallSubNew3(mine, component, sub, arg1, null, 1);
	}

	public static Object CallSubNew3(BA mine, Object component, String sub, Object arg1, Object arg2) {
		return CallSubNew3(mine, component, sub, arg1, arg2, 2);
	}

	private static Object CallSubNew3(BA mine, Object component, String sub, Object arg1, Object arg2, int count) {
		BA ba = targetBA(component);
		if (ba == null)
			return null;
		Object[] args = Arrays.copyOf(new Object[] { arg1, arg2 }, count);
		return ba.raiseEvent(component instanceof Class ? null : component, sub, args);
	}

	public static void CallSubDelayed(BA mine, Object component, String sub) {
		CallSubDelayed(mine, component, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA mine, Object component, String sub, Object arg1) {
		CallSubDelayed(mine, component, sub, new Object[] { arg1 });
	}

	public static void CallSubDelayed3(BA mine, Object component, String sub, Object arg1, Object arg2) {
		CallSubDelayed(mine, component, sub, new Object[] { arg1, arg2 });
	}

	private static void CallSubDelayed(BA mine, Object component, String sub, Object[] args) {
		BA ba = targetBA(component);
		if (ba != null)
			ba.raiseEventFromDifferentThread(component instanceof Class ? null : component, null, 0, sub, false, args);
	}
}
