/*
 * Checks the dbutils helpers against real SQLite files in a JUnit temp folder. Each test first
 * builds a three-row log with logDb. It then checks one group of helpers: table and version
 * helpers, reads into maps, lists, CSV and JSON, HTML tables, updates, deletes and batch inserts,
 * and copies from one log into another. Every test closes each SQL object it opens.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;

/** dbutils on real SQLite files: a log table as the program creates it (starter._tablegenquery plus the copy columns). */
class DbutilsTest {
	/**
	 * The folder is static and shared by all tests of the class, so each test needs its own
	 * database file name to avoid reading another test's rows.
	 */
	@TempDir
	static Path dir;

	/**
	 * Fixed column order: index 0 is Datum, index 9 is Kommentar and the last is id, and the
	 * String[] assertions below index by these positions.
	 */
	static final String LOGCOLS = "SELECT Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, id FROM log ORDER BY id";

	@BeforeAll
	static void start() throws Exception {
		// Started once for the class, before any test calls module members such as
		// starter._tablegenquery or servicemodul helpers.
		App.start();
	}

	static Map map(Object... kv) {
		// Takes alternating keys and values, so map("Call", "X") gives {Call=X}, and map() gives
		// the empty map used for the empty-condition cases.
		return Common.createMap(kv);
	}

	/** A log database with three QSOs, inserted through _insertmaps; with copy columns, a log that copies are written to. */
	static SQL logDb(String file, boolean copyColumns) throws Exception {
		SQL sql = new SQL();
		// The last argument makes the file if it does not exist yet.
		sql.InitializeSQLite(dir.toString(), file, true);
		sql.ExecNonQuery(starter._tablegenquery);
		// The copy columns Quell_ID, BandCng and Quelle are added only for logs that copies are
		// written to; the copy source in the last test is built without them.
		if (copyColumns)
			dbutils._addcolumnstotable(sql, "log", map("Quell_ID", dbutils._db_text, "BandCng", dbutils._db_text, "Quelle", dbutils._db_text));
		List rows = new List();
		rows.Initialize();
		// The three rows cover a plain comment with a vomBerg, a tagged comment with a band name,
		// and the literal text "null". Columns left out, such as Send, Recive and zumBerg, stay
		// NULL.
		rows.Add(map("Datum", "20240115", "Zeit", "1012", "Call", "DL1ABC", "Band", "14060", "Mode", "CW", "vomBerg", "DM/NS-001", "Kommentar", "Gruss an Hans").getObject());
		rows.Add(map("Datum", "20240116", "Zeit", "0930", "Call", "OE5XYZ", "Band", "40m", "Mode", "SSB", "Kommentar", "<gridsquare:6>JN78dd").getObject());
		rows.Add(map("Datum", "20240117", "Zeit", "1200", "Call", "G4ABC", "Band", "2m", "Mode", "FM", "Kommentar", "null").getObject());
		// The rows get ids 1 to 3 in list order, which the id-based queries below rely on.
		dbutils._insertmaps(sql, "log", rows);
		return sql;
	}

	@Test
	void tableHelpersCreateExtendVersionAndDropTables() throws Exception {
		SQL sql = logDb("tables.db", true);
		assertTrue(dbutils._existcolumnintable(sql, "log", "Quell_ID"));
		assertTrue(dbutils._existcolumnintable(sql, "log", "BandCng"));
		// adding the same columns again changes nothing
		dbutils._addcolumnstotable(sql, "log", map("Quelle", dbutils._db_text, "Notiz", dbutils._db_text));
		dbutils._addcolumntotable(sql, "log", "Notiz", "TEXT");
		// 19 columns means the table query's 15 plus Quell_ID, BandCng, Quelle and Notiz, each
		// once. Adding Quelle and Notiz again through both helpers makes no duplicates.
		assertEquals("19", sql.ExecQuerySingleResult("SELECT COUNT(*) FROM pragma_table_info('log')"));

		dbutils._createtable(sql, "Calls", map("Call", dbutils._db_text, "Counter", dbutils._db_integer), "Call");
		assertTrue(dbutils._dbtableexists(sql, "Calls"));
		assertFalse(dbutils._dbtableexists(sql, "Nix"));
		assertEquals("1", sql.ExecQuerySingleResult("SELECT pk FROM pragma_table_info('Calls') WHERE name = 'Call'"));
		dbutils._droptable(sql, "Calls");
		assertFalse(dbutils._dbtableexists(sql, "Calls"));

		assertEquals(1, dbutils._getdbversion(sql), "a database without DBVersion starts at 1");
		dbutils._setdbversion(sql, 3);
		assertEquals(3, dbutils._getdbversion(sql));
		sql.Close();
	}

	@Test
	void readsGiveTheRowsAsMapListCsvAndJson() throws Exception {
		SQL sql = logDb("reads.db", true);
		// The String array is bound to the ? placeholders in order.
		Map m = dbutils._executemap(sql, "SELECT * FROM log WHERE Call = ?", new String[] { "DL1ABC" });
		assertEquals("14060", m.Get("band"), "keys are lower case");
		assertEquals("", m.Get("zumberg"), "NULL becomes empty");
		// With no matching row the result is an uninitialized Map, not an empty one, so callers
		// must test IsInitialized.
		assertFalse(dbutils._executemap(sql, "SELECT * FROM log WHERE Call = ?", new String[] { "XX0XX" }).IsInitialized());
		// Null arguments are passed for a query without placeholders.
		assertEquals("40m", dbutils._executemap_nolog(sql, "SELECT Band FROM log WHERE Mode = 'SSB'", null).Get("band"));

		// The last argument is maxrows: 2 stops after two rows, while 0 in the next calls reads
		// all three.
		List t = dbutils._executememorytable(sql, LOGCOLS, null, 2);
		assertEquals(2, t.getSize());
		// Each row is a String[] in select order; the NULL fields Send, Recive and zumBerg come
		// back as "", and id comes back as the text "1".
		assertArrayEquals(new String[] { "20240115", "1012", "DL1ABC", "", "", "14060", "CW", "DM/NS-001", "", "Gruss an Hans", "1" }, (String[]) t.Get(0));
		assertEquals("", ((String[]) dbutils._executememorytable(sql, LOGCOLS, null, 0).Get(2))[9], "the text null becomes empty");
		// The _1 variant gives a flat list of the single selected column's values.
		assertEquals(java.util.List.of("DL1ABC", "OE5XYZ", "G4ABC"), dbutils._executememorytable_1(sql, "SELECT Call FROM log ORDER BY id", null, 0).getObject());
		// The _add variant appends to the existing list t, so the one FM row lands at index 2
		// after the two rows read above.
		dbutils._executememorytable_add(sql, "SELECT Call FROM log WHERE Mode = 'FM'", null, 0, t);
		assertEquals("G4ABC", ((String[]) t.Get(2))[0]);

		// The header line is built from the column names as selected, aliases included. A NULL
		// last field ends the line with the separator, and maxrows 2 drops the third row.
		assertEquals(java.util.List.of("Call;Band;Zumberg", "DL1ABC;14060;", "OE5XYZ;40m;"),
				dbutils._executememorytable_csv(sql, "SELECT Call, Band, zumBerg AS Zumberg FROM log ORDER BY id", null, 2, ";").getObject());
		// The Datum column of each row is passed through servicemodul._datumformatieren, and
		// maxrows caps the result at two rows.
		List d = dbutils._executememorytable_datum(sql, LOGCOLS, null, (byte) 0, 2);
		assertEquals(2, d.getSize(), "at most maxrows rows");
		assertEquals(servicemodul._datumformatieren("20240115"), ((String[]) d.Get(0))[0]);

		// One type per selected column: text, integer and real come back as String, Long and
		// Double in the JSON maps (1L and 14060.0 below).
		List types = Common.ArrayToList(new Object[] { dbutils._db_text, dbutils._db_integer, dbutils._db_real });
		// Multiplying Band by 1.0 turns the text 14060 into a real. The bound FM is excluded,
		// leaving the first two rows under the key "root".
		java.util.List<?> root = (java.util.List<?>) dbutils._executejson(sql, "SELECT Call, id, Band * 1.0 AS f FROM log WHERE Mode <> ? ORDER BY id", new String[] { "FM" }, 0, types).Get("root");
		assertEquals(2, root.size());
		// Unlike _executemap, these keys keep the case of the select list.
		assertEquals(java.util.Map.of("Call", "DL1ABC", "id", 1L, "f", 14060.0), root.get(0));
		sql.Close();
	}

	@Test
	void htmlTablesHideTheIdAndKeepEachRowsOwnComment() throws Exception {
		SQL sql = logDb("html.db", true);
		// The last argument wraps each first cell in an anchor whose target carries that row's id,
		// as the two expected cells show.
		String h = dbutils._executehtml(sql, "SELECT Call, Band, id FROM log ORDER BY id", null, 2, true);
		// The id column's header gets the col_hid id, which marks it for hiding.
		assertTrue(h.contains("<th id='col_hid'>id</th>"));
		// Rows alternate: the first has class odd and the second has no class.
		assertTrue(h.contains("<tr class='odd'><td><a href='http://0.1.com'>DL1ABC</a></td>"));
		assertTrue(h.contains("<tr><td><a href='http://0.2.com'>OE5XYZ</a></td>"));
		assertFalse(h.contains("G4ABC"), "maxrows 2");

		// This call uses maxrows 0, so all rows are read, and no anchors.
		String hd = dbutils._executehtmldatum(sql, LOGCOLS, null, 0, false, (byte) 0);
		assertTrue(hd.contains("<th id='col_hid'>Full Comment</th>"));
		assertTrue(hd.contains("<td id='col_nowarp'>" + servicemodul._datumformatieren("20240115") + "</td>"));
		// The output is line-based; four lines come before the first data row, so rows[4] and
		// rows[5] are the first and second QSOs.
		String[] rows = hd.split("\n");
		assertTrue(rows[4].endsWith("<td id='col_hid'>Gruss an Hans</td></tr>"), "a plain comment goes to the hidden column");
		// A tagged comment is split by servicemodul._trenncomment with mode 2 into the visible
		// cell, and its two hidden cells are left empty instead of carrying row one's text.
		assertTrue(rows[5].contains("<td>" + servicemodul._trenncomment("<gridsquare:6>JN78dd", (byte) 2) + "</td>"));
		assertTrue(rows[5].endsWith("<td id='col_hid'></td><td id='col_hid'></td></tr>"), "no comment of the row before");

		// the last column holds ticks; a NULL there (Quell_ID of an own QSO) shows 0
		String hf = dbutils._executehtmldatum_full(sql, "SELECT Datum, Call, Kommentar, Quell_ID FROM log ORDER BY id", null, 0, false, (byte) 0);
		// In the full variant the comment stays unsplit.
		assertTrue(hf.contains("<td><gridsquare:6>JN78dd</td>"));
		// A NULL in the last column is treated as 0 ticks and shown as ticks, date and time joined
		// by dashes.
		assertTrue(hf.contains("<td>0-" + Common.DateTime.Date(0) + "-" + Common.DateTime.Time(0) + "</td>"));
		sql.Close();
	}

	@Test
	void writesChangeOnlyTheMatchingRows() throws Exception {
		SQL sql = logDb("writes.db", true);
		// Sets one field on every row that matches the condition map.
		dbutils._updaterecord(sql, "log", "QSL_SND", "E", map("Call", "DL1ABC"));
		dbutils._updaterecord2(sql, "log", map("Band", "20m", "Mode", "CW"), map("Call", "OE5XYZ", "Datum", "20240116"));
		// An empty condition map updates nothing; row 3 keeps 2m below.
		dbutils._updaterecord2(sql, "log", map("Band", "80m"), map());
		assertEquals("E|14060|CW", sql.ExecQuerySingleResult("SELECT QSL_SND || '|' || Band || '|' || Mode FROM log WHERE id = 1"));
		assertEquals("20m|CW", sql.ExecQuerySingleResult("SELECT Band || '|' || Mode FROM log WHERE id = 2"));
		assertEquals("2m", sql.ExecQuerySingleResult("SELECT Band FROM log WHERE id = 3"), "an empty where map changes nothing");

		// an empty or missing value is left out of the condition, also in the first place
		dbutils._deleterecordneu(sql, "log", map("Datum", "", "Call", "OE5XYZ"));
		// Row 3 stays because its Mode is FM, so a row is deleted only when every given condition
		// holds.
		dbutils._deleterecord(sql, "log", map("Call", "G4ABC", "Mode", "SSB"));
		// Neither an empty map nor a map whose only value is empty deletes anything, as the
		// remaining pair of calls shows.
		dbutils._deleterecord(sql, "log", map());
		dbutils._deleterecordneu(sql, "log", map("Call", ""));
		assertEquals("DL1ABC,G4ABC", sql.ExecQuerySingleResult("SELECT group_concat(Call) FROM log"));

		List same = new List();
		same.Initialize();
		Map m = map("Call", "X1X");
		same.Add(m.getObject());
		same.Add(m.getObject());
		// The list holds the same map object twice, and the count staying at 2 shows the batch
		// added neither row.
		dbutils._insertmaps(sql, "log", same);
		assertEquals("2", sql.ExecQuerySingleResult("SELECT COUNT(*) FROM log"), "the same map twice is refused");
		List bad = new List();
		bad.Initialize();
		bad.Add(map("Call", "X2X").getObject());
		// The unknown column Nix makes the batch fail, and X2X from the same batch is not kept
		// either.
		bad.Add(map("Nix", "X3X").getObject());
		dbutils._insertmaps(sql, "log", bad);
		// A later batch on the same connection still inserts.
		dbutils._insertmaps(sql, "log", Common.ArrayToList(new Object[] { map("Call", "X4X").getObject() }));
		assertEquals("DL1ABC,G4ABC,X4X", sql.ExecQuerySingleResult("SELECT group_concat(Call) FROM log"), "a failed batch is rolled back whole");
		sql.Close();
	}

	@Test
	void logCopiesKeepSourceAndOldIdAndNameTheBand() throws Exception {
		// The source has no copy columns; the target has them and already holds ids 1 to 3.
		SQL src = logDb("quelle.db", false);
		SQL dst = logDb("ziel.db", true);
		// An empty query copies the whole source log, and the last argument is written to Quelle.
		Map r = dbutils._sql_to_sql(src, dst, "", "Portabel");
		assertEquals("0", r.Get("Error"));
		// Count is an Integer, while Error is a String.
		assertEquals(3, r.Get("Count"));
		// The copies get new ids 4 to 6, so id 5 is the second source row, and Quell_ID keeps its
		// old id 2.
		assertEquals("5:OE5XYZ:Portabel:2", dst.ExecQuerySingleResult("SELECT id || ':' || Call || ':' || Quelle || ':' || Quell_ID FROM log WHERE id = 5"));
		// A query on a missing table gives Error "1".
		assertEquals("1", dbutils._sql_to_sql(src, dst, "SELECT * FROM nix", "").Get("Error"));
		SQL leer = new SQL();
		leer.InitializeSQLite(dir.toString(), "leer.db", true);
		Map bad = dbutils._sql_to_sql(src, leer, "", "");
		assertEquals("2", bad.Get("Error"), "a target without log table");
		assertEquals(1, bad.Get("Count"));

		SQL qsl = logDb("qsl.db", true);
		// Runs on the JavaFX thread; the source is opened by folder and file name, and the check
		// at the end shows it was attached as qDB.
		App.fx(() -> {
			dbutils._sql_to_sql_qsl(qsl, dir.toString(), "quelle.db", "SELECT * FROM log WHERE Mode <> 'FM'", "eQSL");
			return null;
		});
		// Only the two non-FM rows are copied. BandCng holds the band name, so 14060 gives 20m and
		// 40m stays 40m, and Quell_ID holds the source ids.
		assertEquals("20m:1:eQSL,40m:2:eQSL", qsl.ExecQuerySingleResult("SELECT group_concat(BandCng || ':' || Quell_ID || ':' || Quelle) FROM log WHERE id > 3"));
		assertEquals("1", qsl.ExecQuerySingleResult("SELECT COUNT(*) FROM pragma_database_list"), "qDB is detached");
		for (SQL s : new SQL[] { src, dst, leer, qsl })
			s.Close();
	}
}
