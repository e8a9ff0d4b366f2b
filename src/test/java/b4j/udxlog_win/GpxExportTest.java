/*
 * Checks how summit positions get into the Berge table of the service folder's BergePos.db: from a
 * GPX file, from a GPX download and from a per-association request on the setup page. It also
 * checks the summit maps the export page writes from log files. Jobs are started on the JavaFX
 * thread and awaited by polling a status label. Network requests go to the server App.standin
 * returns, whose address is in the http.standin property. One test swaps that property to a
 * failing server and restores it afterwards.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.collections.JSONParser;
import javafx.scene.Node;
import javafx.scene.control.Button;

/** Summit positions from GPX files and the summit service (setup page), and the summit map export (export page). */
class GpxExportTest {
	static HttpServer server;
	static String standin;
	/**
	 * The GPX file path is resolved against the working folder, because the setup job receives it
	 * as a plain string.
	 */
	static Path gpx = Path.of("stubs/servers/DM_TH.gpx").toAbsolutePath();
	/**
	 * Localized success text, read once and compared with the setup job reports.
	 */
	static String ok;

	@BeforeAll
	static void start() throws Exception {
		App.start();
		server = App.standin();
		// Kept so the failing-server test can put the property back.
		standin = System.getProperty("http.standin");
		// The setup page is shown once for the class, since every setup job below works through
		// its controls.
		App.fx(() -> b4xpages._showpage("Setup Page"));
		ok = main._loc._localize("txt_setup_job_ok");
	}

	@AfterAll
	static void stop() {
		System.clearProperty("http.standin");
		server.stop(0);
	}

	/** Runs the setup page's job and waits for its report. */
	static String setupJob(java.util.concurrent.Callable<Object> job) throws Exception {
		App.fx(() -> {
			// The label is cleared first, so the wait below ends on this job's report and not on
			// the previous one.
			main._setuppage._lbl_status.setText("");
			return job.call();
		});
		App.until("setup job", () -> !main._setuppage._lbl_status.getText().isEmpty());
		// Also checks that the job's dialogs have closed before the report is read.
		ReferenceDataTest.assertDialogsClosed();
		return ReferenceDataTest.status().trim();
	}

	/**
	 * Fills a text field, then fires the button found by its node id under the page root.
	 */
	static String setupButton(java.util.function.Supplier<anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper> field, String text, String button) throws Exception {
		return setupJob(() -> {
			field.get().setText(text);
			((Button) ((Node) main._setuppage._root.getObject()).lookup("#" + button)).fire();
			return null;
		});
	}

	/**
	 * The statements run in order on one connection, which is closed afterwards.
	 */
	static void sql(Path db, String... statements) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); Statement st = c.createStatement()) {
			for (String s : statements)
				st.execute(s);
		}
	}

	/**
	 * Rows are in the form Berg|Lat|Lon|Cmt|Loc|Ele and must match exactly, including trailing
	 * spaces in names and the empty elevation of the third summit.
	 */
	static final java.util.List<String> TH = Arrays.asList("DM/TH-001|50.6594|10.7461|Grosser Beerberg |JO50IP|983", "DM/TH-002|50.6848|10.7009|Schneekopf|JO50IQ|978",
			"DM/TH-003|50.8519|10.4649|Grosser Inselsberg |JO50FU|", "DM/TH-004|50.6542|10.8772|Kickelhahn|JO50KP|861");

	@Test
	void gpxImportStoresWaypointsReplacesThemOnReimportAndReportsNonGpx() throws Exception {
		assertEquals(ok, setupJob(() -> main._setuppage._gpx_datei_import(gpx.toString())));
		// The _ in the LIKE pattern matches one character, so this selects DM/TH-000 to DM/TH-009.
		assertEquals(TH, ReferenceDataTest.rows("DM/TH-00_"));
		// _gpx_count holds the number of waypoints of the last import.
		assertEquals(4, gpx_service._gpx_count);
		assertTrue(Files.readString(App.service().resolve("gma_locator.txt")).contains("DM/TH-002=JO50IQ"));
		// A second import of the same file leaves the same four rows, so the waypoints are
		// replaced, not added twice.
		assertEquals(ok, setupJob(() -> main._setuppage._gpx_datei_import(gpx.toString())));
		assertEquals(TH, ReferenceDataTest.rows("DM/TH-00_"));
		// A text file with a gpx name is reported as the error text followed by a space and a
		// detail.
		Path txt = Files.writeString(App.home.resolve("keine.gpx"), "kein GPX");
		assertTrue(setupJob(() -> main._setuppage._gpx_datei_import(txt.toString())).startsWith(main._loc._localize("txt_setup_job_err") + " "));
	}

	/** An XML file that is no GPX (no waypoint list) is reported, and the progress dialog closes. */
	@Test
	void xmlFileThatIsNoGpxIsReported() throws Exception {
		Path kml = Files.writeString(App.home.resolve("karte.gpx"), "<?xml version=\"1.0\"?><kml><Document/></kml>");
		assertTrue(setupJob(() -> main._setuppage._gpx_datei_import(kml.toString())).startsWith(main._loc._localize("txt_setup_job_err") + " "));
	}

	/** A GPX file with one waypoint (no list) or none is imported. */
	@Test
	void gpxWithOneWaypointOrNoneIsImported() throws Exception {
		// A single wpt element is not wrapped in a list by the parser; the import must still take
		// it, with cmt as Cmt and a locator derived from lat and lon.
		Path one = Files.writeString(App.home.resolve("eins.gpx"),
				"<?xml version=\"1.0\"?><gpx version=\"1.1\"><wpt lat=\"50.7\" lon=\"10.8\"><ele>900</ele><name>DM/TH-099</name><cmt>Test</cmt></wpt></gpx>");
		assertEquals(ok, setupJob(() -> main._setuppage._gpx_datei_import(one.toString())));
		assertEquals(Arrays.asList("DM/TH-099|50.7|10.8|Test|JO50JQ|900"), ReferenceDataTest.rows("DM/TH-099"));
		// A file with only a track still reports success, and its count is 0.
		Path none = Files.writeString(App.home.resolve("leer.gpx"), "<?xml version=\"1.0\"?><gpx version=\"1.1\"><trk/></gpx>");
		assertEquals(ok, setupJob(() -> main._setuppage._gpx_datei_import(none.toString())));
		assertEquals(0, gpx_service._gpx_count);
	}

	@Test
	void gpxDownloadStoresWaypointsAndReportsFailureAfterOneRetry() throws Exception {
		// The TH rows are removed first so that only the download can bring them back.
		sql(App.service().resolve("BergePos.db"), "CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)",
				"DELETE FROM Berge WHERE Berg LIKE 'DM/TH-00_'");
		assertEquals(ok, setupButton(() -> main._setuppage._txt_gpx_url, "http://gpx.example/DM_TH.gpx", "btn_GPX_Download"));
		assertEquals(TH, ReferenceDataTest.rows("DM/TH-00_"));
		AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port.
		HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		down.createContext("/", ex -> {
			hits.incrementAndGet();
			// Answers each request with status 500 and no body, the -1 length, and counts the
			// requests.
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		down.start();
		// The app's requests now go to the failing server.
		System.setProperty("http.standin", "http://127.0.0.1:" + down.getAddress().getPort());
		try {
			assertEquals(main._loc._localize("txt_setup_job_err"), setupButton(() -> main._setuppage._txt_gpx_url, "http://gpx.example/DM_TH.gpx", "btn_GPX_Download"));
		} finally {
			// Restored in finally, so later tests reach the normal server even when the assertion
			// fails.
			System.setProperty("http.standin", standin);
			down.stop(0);
		}
		// Two requests mean the first attempt plus exactly one retry.
		assertEquals(2, hits.get());
	}

	@Test
	void summitsOfAssociationLandInBergePos() throws Exception {
		// A lower-case association is given, and the stored row carries the HB/ prefix.
		assertEquals(ok, setupButton(() -> main._setuppage._txt_gpx_ref, "hb", "btn_GPX_Refs"));
		assertEquals(Arrays.asList("HB/VS-001|45.9369|7.8667|Dufourspitze|JN35ww|4634"), ReferenceDataTest.rows("HB/%"));
		// a stored reference that the imported one begins keeps its row
		sql(App.service().resolve("BergePos.db"), "INSERT INTO Berge (Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ('F/AB-0012', '45.9', '6.9', 'Aiguille', 'JN35kv', '')");
		// The stored F/AB-0012 begins with the imported F/AB-001, and it must survive the import
		// of that association.
		assertEquals(ok, setupButton(() -> main._setuppage._txt_gpx_ref, "F/AB", "btn_GPX_Refs"));
		assertEquals(Arrays.asList("F/AB-001|45.8326|6.8652|Mont Blanc|JN35kt|4808", "F/AB-0012|45.9|6.9|Aiguille|JN35kv|"), ReferenceDataTest.rows("F/AB-%"));
	}

	/** A log file with the rows (vomBerg, zumBerg, Kommentar, Band) in a new folder. */
	static Path log(String name, String... rows) throws Exception {
		// Each log gets its own new folder, so a folder holds only that log and whatever the
		// export writes next to it.
		Path db = Files.createTempDirectory(App.home, "log").resolve(name);
		ArrayList<String> st = new ArrayList<String>(Arrays.asList(starter._tablegenquery));
		for (String r : rows)
			st.add("INSERT INTO log (vomBerg, zumBerg, Kommentar, Band) VALUES (" + r + ")");
		sql(db, st.toArray(new String[0]));
		return db;
	}

	/** Exports the logs with the page; the page's report. */
	static String export(String suffix, String filter, Path out, Path... logs) throws Exception {
		// The page object is fetched first so its status label can be polled outside the JavaFX
		// thread.
		exportpage p = (exportpage) App.fx(() -> b4xpages._getpage("Export Page"));
		App.fx(() -> {
			b4xpages._showpage("Export Page");
			// The log list and output folder are set on the page's fields directly, so no chooser
			// opens.
			p._dateien = Common.ArrayToList(Arrays.stream(logs).map(Path::toString).toArray());
			p._ordner = out.toString();
			p._txt_nameadd.setText(suffix);
			p._txt_filter.setText(filter);
			p._lbl_status.setText("");
			((Button) ((Node) p._root.getObject()).lookup("#btn_Export")).fire();
			return null;
		});
		// The export is done once the label no longer shows this busy text.
		String busy = main._loc._localizeparams("txt_Lade_x", Common.ArrayToList(new Object[] { main._loc._localize("txt_export_titel") }));
		App.until("export", () -> !p._lbl_status.getText().equals(busy));
		return App.fx(() -> p._lbl_status.getText());
	}

	/** The points of the written map: "band name lat lon", sorted. */
	static TreeSet<String> points(Path htm) throws Exception {
		String s = Files.readString(htm, StandardCharsets.UTF_8);
		JSONParser j = new JSONParser();
		// The map page embeds the data after the marker "const bandData = ", which is 17
		// characters long. The parser reads only the first object there, so the rest of the page
		// is ignored.
		j.Initialize(s.substring(s.indexOf("const bandData = ") + 17));
		TreeSet<String> r = new TreeSet<String>();
		// The object is keyed by band, and each value is a list of points with BergName, lat and
		// lon.
		for (java.util.Map.Entry<Object, Object> band : j.NextObject().getObject().entrySet())
			for (Object o : (java.util.List<?>) band.getValue()) {
				java.util.Map<?, ?> m = (java.util.Map<?, ?>) o;
				r.add(band.getKey() + " " + m.get("BergName") + " " + m.get("lat") + " " + m.get("lon"));
			}
		return r;
	}

	@Test
	void summitMapsOfActivatedAndWorkedPerBandFilterAndNoneWritten() throws Exception {
		// Row 1 has both summits. Row 2 has its own summit plus a worked locator in the comment.
		// Row 3 has no own summit but an own locator in the comment, and a worked reference
		// followed by a name.
		Path log = log("a.db", "'DL/AM-001', 'DM/BM-001', '', '2m'", "'DL/AM-001', '', '<GRIDSQUARE:6>JN58TD', '70cm'",
				"'', 'DM/ST-001 Brocken', '<MY_GRIDSQUARE:6>JO62QM', '2m'");
		Path out = log.getParent();
		assertEquals(main._loc._localizeparams("txt_export_fertig", Common.ArrayToList(new Object[] { "Summits_Activated_t.htm, Summits_Worked_t.htm" })), export("t", "", out, log));
		// each count under its own key
		assertEquals(2, karte._sumexport.Get("Akt"));
		assertEquals(3, karte._sumexport.Get("Wrk"));
		// The own summit gives one point per band. Row 3's own locator takes the place of a summit
		// and is drawn under its locator name.
		assertEquals(new TreeSet<String>(Arrays.asList("2m DL/AM-001 47.4211 10.9853", "2m JO62QM 52.5208333333333 13.375", "70cm DL/AM-001 47.4211 10.9853")),
				points(out.resolve("Summits_Activated_t.htm")));
		// Row 3's name after the reference is dropped, and row 2's worked locator is drawn on
		// 70cm.
		assertEquals(new TreeSet<String>(Arrays.asList("2m DM/BM-001 49.1125 13.1364", "2m DM/ST-001 51.7991 10.6157", "70cm JN58TD 48.1458333333333 11.625")),
				points(out.resolve("Summits_Worked_t.htm")));
		// The filter is used as an SQL condition on the log, leaving only the 70cm row.
		export("f", "Band = '70cm'", out, log);
		assertEquals(new TreeSet<String>(Arrays.asList("70cm JN58TD 48.1458333333333 11.625")), points(out.resolve("Summits_Worked_f.htm")));
		Path none = log("b.db", "'', '', 'nur ein Kommentar', '2m'");
		assertEquals(main._loc._localize("txt_export_keine"), export("n", "", none.getParent(), none));
		// With nothing to draw, no map file is written, so the folder holds only the log.
		assertEquals(1, Files.list(none.getParent()).count());
		// a filter that is no valid condition ends the export with an error
		assertEquals(main._loc._localize("txt_export_err") + " " + main._loc._localize("txt_export_keine"), export("m", "Band =", none.getParent(), none));
	}

	/** The export takes the positions imported into BergePos.db. */
	@Test
	void exportTakesPositionsFromBergePosDb() throws Exception {
		// The import makes sure DM/TH-004 has a stored position before the export.
		setupJob(() -> main._setuppage._gpx_datei_import(gpx.toString()));
		Path log = log("c.db", "'', 'DM/TH-004', '', '2m'");
		export("c", "", log.getParent(), log);
		assertEquals(new TreeSet<String>(Arrays.asList("2m DM/TH-004 50.6542 10.8772")), points(log.getParent().resolve("Summits_Worked_c.htm")));
	}

	/** Summits without a stored position are fetched from the summit service. */
	@Test
	void exportFetchesMissingSummitPositionsFromServer() throws Exception {
		// GW/NW-001 has no stored position and is fetched, then stored once (checked below). No
		// source knows DM/XX-001.
		Path log = log("d.db", "'', 'GW/NW-001', '', '2m'", "'', 'DM/XX-001', '', '2m'");
		export("d", "", log.getParent(), log);
		// a summit that no source knows is left out, not drawn at 0/0
		assertEquals(new TreeSet<String>(Arrays.asList("2m GW/NW-001 53.0685 -4.0763")), points(log.getParent().resolve("Summits_Worked_d.htm")));
		assertEquals(1, ReferenceDataTest.rows("GW/NW-001%").size());
	}
}
