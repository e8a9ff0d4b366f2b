/*
 * Drives the setup page and the main page's target field on the JavaFX thread through App.fx, then
 * checks what reached BergePos.db by reading its Berge table over SQLite JDBC. Most actions end
 * with a status label gaining text, which App.until polls for before asserting. Server
 * reachability is switched through the http.standin system property: serverDown(true) redirects
 * requests and serverDown(false) restores the address saved in start. The server is started once
 * in start and stopped in stop.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.StackPane;

/** Reference data from the summit service (its stand-in server) into BergePos.db: the setup page's downloads, single references, lists, duplicates. */
class ReferenceDataTest {
	static HttpServer server;
	static String standin;

	@BeforeAll
	static void start() throws Exception {
		App.start();
		server = App.standin();
		// The address App.standin() set is kept here so serverDown(false) can put it back after a
		// test has redirected requests.
		standin = System.getProperty("http.standin");
		// The tests below work through the setup page's buttons and labels, so that page is shown
		// once before any of them runs.
		App.fx(() -> b4xpages._showpage("Setup Page"));
	}

	@AfterAll
	static void stop() {
		// The property is cleared before the server stops, so later code does not keep this
		// class's address.
		System.clearProperty("http.standin");
		server.stop(0);
	}

	static void serverDown(boolean down) {
		// When true, requests go to port 1 of the local host, where the tests expect no answer, so
		// each request fails. Callers reset this in finally, so a failed assertion does not leave
		// later tests offline.
		System.setProperty("http.standin", down ? "http://127.0.0.1:1" : standin);
	}

	static void click(String id) throws Exception {
		App.fx(() -> {
			((Button) ((Node) main._setuppage._root.getObject()).lookup("#" + id)).fire();
			return null;
		});
	}

	static String status() throws Exception {
		return App.fx(() -> main._setuppage._lbl_status.getText());
	}

	/** Loads the list of the table's button, chooses the entry and imports it; returns the entries offered. */
	static java.util.List<String> importEntry(String button, String entry) throws Exception {
		click(button);
		// The wait ends as soon as the label holds any text, so it relies on the label being empty
		// when the download starts.
		App.until("AR list", () -> !main._setuppage._lbl_status.getText().isEmpty());
		java.util.List<String> offered = App.fx(() -> {
			b4xcombobox ar = main._setuppage._spn_ar;
			java.util.List<String> l = new ArrayList<String>();
			// Entries are copied in combobox order before the selection, so callers can compare
			// the exact list offered.
			for (int i = 0; i < ar._getsize(); i++)
				l.add(ar._getitem(i));
			ar._setselectedindex(ar._indexof(entry));
			return l;
		});
		click("btn_AR_Import");
		// The same label also signals the end of the import, showing either the success text or
		// the error text.
		App.until("import of " + entry, () -> !main._setuppage._lbl_status.getText().isEmpty());
		return offered;
	}

	/** Rows of Berge whose Berg is LIKE the pattern: Berg|Lat|Lon|Cmt|Loc|Ele, sorted. */
	static java.util.List<String> rows(String like) throws Exception {
		java.util.List<String> l = new ArrayList<String>();
		// Without a database file no connection is opened; connecting would create the file.
		if (!App.service().resolve("BergePos.db").toFile().exists())
			return l;
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + App.service().resolve("BergePos.db"));
				PreparedStatement st = c.prepareStatement("SELECT Berg, Lat, Lon, Cmt, Loc, Ele FROM Berge WHERE Berg LIKE ? ORDER BY Berg")) {
			st.setString(1, like);
			ResultSet rs = st.executeQuery();
			while (rs.next())
				l.add(rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|" + rs.getString(4) + "|" + rs.getString(5) + "|" + rs.getString(6));
		}
		return l;
	}

	/** Starts the job on the JavaFX thread and waits, as its callers do, for the event it raises on main's BA; its value. */
	static Object await(String event, Callable<Object> job) throws Exception {
		// out[0] holds the event's first argument. out[1] is a separate marker set on resume,
		// because the value itself may be null or false.
		Object[] out = new Object[2];
		App.fx(() -> {
			Object rs = job.call();
			// For "complete", the job's return value is passed as the sender to wait for. Other
			// events are matched by name alone.
			Common.WaitFor(event, main.ba, new BA.ResumableSub() {
				public void resume(BA ba, Object[] r) {
					out[0] = r[0];
					out[1] = "done";
				}
			}, event.equals("complete") ? rs : null);
			return null;
		});
		App.until(event, () -> out[1] != null);
		return out[0];
	}

	static void assertDialogsClosed() throws Exception {
		// Both progress-dialog flags in starter must be false after a job, whether it succeeded or
		// failed.
		assertFalse(starter._progdialogalt_run || starter._progdialogspin_run);
		// Any StackPane left as a child of the setup root counts here as a dialog that stayed
		// open.
		assertTrue(App.fx(() -> ((javafx.scene.layout.Pane) main._setuppage._root.getObject()).getChildren().stream().noneMatch(n -> n instanceof StackPane)));
	}

	@Test
	void cotaImportOfChosenDxccStoresRowsCountsAndReplacesOnReimport() throws Exception {
		java.util.List<String> offered = importEntry("btn_COTA", "DL");
		// The served list is expected to hold these four DXCC entries, in this order.
		assertEquals(Arrays.asList("DL", "F", "G", "ON"), offered);
		assertEquals(main._loc._localize("txt_setup_job_ok"), status());
		assertDialogsClosed();
		// The progress text must report 4 stored rows with the COTA label.
		assertEquals(main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new Object[] { "4", main._loc._localize("txt_GPX_Save_COTA") })),
				App.fx(() -> servicemodul._lbl_progdiagalt.getText()));
		java.util.List<String> dl = rows("DL-0%");
		// Several references share one Berg value, joined with " ;". Ele stays empty for these
		// rows.
		assertEquals(Arrays.asList("DL-00155 ;DCA-BW-012|48.3234|8.9675|Burg Hohenzollern|JN48lh|", "DL-00378 ;DCA-BY-045|47.5576|10.7498|Schloss Neuschwanstein|JN57in|",
				"DL-00987 ;DCA-RP-101 ;DBA-0815|50.2055|7.3366|Burg Eltz|JO30qe|", "DL-01234 ;DCA-SN-007|50.9192|14.0717|Festung Koenigstein|JO70aw|"), dl);
		importEntry("btn_COTA", "DL");
		// A second import of the same entry must leave exactly the same rows, with no duplicates
		// added.
		assertEquals(dl, rows("DL-0%"));
	}

	@Test
	void lighthouseImportJoinsItsReferences() throws Exception {
		importEntry("btn_LH", "PA");
		assertEquals(main._loc._localize("txt_setup_job_ok"), status());
		assertEquals(Arrays.asList("L-1234 ;NET-004 ;NL0013|53.3617|5.2153|Vuurtoren Brandaris|JO23oi|", "NET-019 ;NL0006|52.9619|4.7489|Vuurtoren Lange Jaap|JO22ix|"),
				rows("%NL00%"));
	}

	@Test
	void millsImportTakesRegionAfterSeparatorOrWholeDxcc() throws Exception {
		java.util.List<String> offered = importEntry("btn_MILLS", "DL;Niedersachsen");
		// Mills entries come either as DXCC;region or as a bare DXCC.
		assertTrue(offered.containsAll(Arrays.asList("DL;Niedersachsen", "DL;Schleswig-Holstein", "ON")), offered.toString());
		assertEquals(main._loc._localize("txt_setup_job_ok"), status());
		assertEquals(Arrays.asList("DLM-0101|53.6460|7.4310|Bockwindmuehle Dornum|JO33rp|", "DLM-0102 ;DLFF-0017|53.5011|7.0989|Windmuehle Greetsiel|JO33nm|"), rows("DLM-%"));
		importEntry("btn_MILLS", "ON");
		// A bare DXCC entry imports that DXCC's rows, and two ONM rows are expected.
		assertEquals(2, rows("ONM-%").size());
	}

	/** Enter in the main page's target field; waits for the name it shows. */
	static String target(String ref) throws Exception {
		b4xmainpage p = App.fx(() -> b4xpages._mainpage());
		App.fx(() -> {
			// The label is set to "-" first, so the wait below sees a change even when the name
			// shown is empty.
			p._lbl_status.setText("-");
			TextField tf = (TextField) p._lbl_zumberg.getObject();
			tf.setText(ref);
			// Firing an ActionEvent on the field acts as pressing Enter.
			tf.fireEvent(new ActionEvent());
			return null;
		});
		App.until("target name", () -> !p._lbl_status.getText().equals("-"));
		return App.fx(() -> p._lbl_status.getText());
	}

	@Test
	void targetFieldLoadsUnknownSummitAndShowsItsName() throws Exception {
		assertEquals("DL/AM-002: Hochwanner", target("DL/AM-002"));
		assertEquals(Arrays.asList("DL/AM-002|47.3994|11.0661|Hochwanner|JN57mj|2744"), rows("DL/AM-002%"));
		// a reference the server does not know: no row, no name
		assertEquals("", target("DL/ZZ-999"));
		assertTrue(rows("DL/ZZ-999%").isEmpty());
	}

	@Test
	void refInfoFetchesUnknownReferenceOnceAndReturnsItsRow() throws Exception {
		// The reference is taken from inside free text, and its row map arrives with the complete
		// event.
		Map row = (Map) await("complete", () -> get_gma_refs._refinfo_abfragen("QSO mit DM/BW-123 heute"));
		assertEquals("DM/BW-123 ;DCA-BW-012 ;DL-00155", row.Get("berg"));
		assertEquals("Hohenzollern", row.Get("cmt"));
		assertEquals("855", row.Get("ele"));
		// With the server unreachable, the next lookup can only succeed from the row stored by the
		// first one.
		serverDown(true);
		try {
			// now it comes from BergePos.db
			assertEquals("48.3234", ((Map) await("complete", () -> get_gma_refs._refinfo_abfragen("DM/BW-123"))).Get("lat"));
			// An unknown reference while offline yields an uninitialized map, not an exception.
			assertFalse(((Map) await("complete", () -> get_gma_refs._refinfo_abfragen("OE/TI-001"))).IsInitialized());
		} finally {
			serverDown(false);
		}
		// The repeated lookup must not have stored a second row.
		assertEquals(1, rows("DM/BW-123%").size());
	}

	@Test
	void requestToServerThatNeverAnswersFailsAfterTimeOut() throws Exception {
		// The socket accepts connections on a free port but never replies, so the request can only
		// end by its time-out.
		try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
			System.setProperty("http.standin", "http://127.0.0.1:" + silent.getLocalPort());
			click("btn_COTA");
			// The 25-second sleep lets the request's time-out pass before the status is polled.
			Thread.sleep(25000);
			App.until("time-out", () -> !main._setuppage._lbl_status.getText().isEmpty());
		} finally {
			serverDown(false);
		}
		assertEquals(main._loc._localize("txt_setup_job_err"), status());
		assertDialogsClosed();
	}

	@Test
	void refListeStoresPositionsOfListAndReportsOutcome() throws Exception {
		List refs = Common.ArrayToList(new Object[] { "DM/BW-001", "OE/ST-001", "XX/YY-001" });
		// The result is true when at least one reference was stored; XX/YY-001 alone, below, gives
		// false.
		assertEquals(true, await("refliste_2_db_fin", () -> get_gma_refs._refliste_2_db(main.getObject(), refs)));
		assertEquals(Arrays.asList("DM/BW-001 ;DLFF-0381|47.8740|8.0040|Feldberg|JN47au|1493"), rows("DM/BW-001%"));
		assertEquals(Arrays.asList("OE/ST-001 ;OEFF-0160|47.4753|13.6064|Hoher Dachstein|JN67tl|2995"), rows("OE/ST-001%"));
		// nothing known
		assertEquals(false, await("refliste_2_db_fin", () -> get_gma_refs._refliste_2_db(main.getObject(), Common.ArrayToList(new Object[] { "XX/YY-001" }))));
	}

	@Test
	void failedDownloadsAreReportedOnSetupPage() throws Exception {
		String err = main._loc._localize("txt_setup_job_err");
		serverDown(true);
		try {
			click("btn_LH");
			App.until("AR list failure", () -> !main._setuppage._lbl_status.getText().isEmpty());
			assertEquals(err, status());
			assertEquals(0, (int) App.fx(() -> main._setuppage._spn_ar._getsize()));
			assertDialogsClosed();
		} finally {
			serverDown(false);
		}
		// the list loads, then the server goes away before the import
		click("btn_LH");
		App.until("AR list", () -> !main._setuppage._lbl_status.getText().isEmpty());
		// F is chosen while the server is still up, so only the import request meets the outage.
		App.fx(() -> main._setuppage._spn_ar._setselectedindex(main._setuppage._spn_ar._indexof("F")));
		serverDown(true);
		try {
			click("btn_AR_Import");
			App.until("import failure", () -> !main._setuppage._lbl_status.getText().isEmpty());
		} finally {
			serverDown(false);
		}
		assertEquals(err, status().trim());
		assertDialogsClosed();
		// The failed import must not have stored any FRA rows.
		assertTrue(rows("%FRA-0%").isEmpty());
		// an entry without rows: the service answers "no data"
		App.fx(() -> {
			// No button clears the label on this path, so it is emptied by hand to give the wait
			// an empty start.
			main._setuppage._lbl_status.setText("");
			// The job is started directly with an entry for which the server has no rows.
			return get_gma_refs._mills_update("DL;Bayern");
		});
		App.until("no data", () -> !main._setuppage._lbl_status.getText().isEmpty());
		assertEquals(err, status().trim());
		assertDialogsClosed();
	}

	@Test
	void cleanDbListsReferencesStoredTwice() throws Exception {
		App.fx(() -> get_gma_refs._cleandb()); // creates BergePos.db if no test made it yet
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + App.service().resolve("BergePos.db"))) {
			// Two rows share DL/DU-001 with different second references. Two identical XXM-9999
			// rows carry only one reference each.
			for (String berg : new String[] { "DL/DU-001 ;DLFF-9001", "DL/DU-001 ;DLFF-9002", "XXM-9999", "XXM-9999" })
				try (PreparedStatement st = c.prepareStatement("INSERT INTO Berge (Berg, Lat, Lon, Cmt, Loc, Ele) VALUES (?, '1', '2', 'x', 'JO00aa', '')")) {
					st.setString(1, berg);
					st.executeUpdate();
				}
		}
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The clean-up reports duplicates on System.out, so output is captured in a UTF-8 buffer
		// during the click and restored in finally.
		System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			click("btn_CleanDB");
		} finally {
			System.setOut(out);
		}
		// A duplicate shows as a line ending in ": " followed by the shared first reference.
		assertTrue(log.toString(StandardCharsets.UTF_8).contains(": DL/DU-001\n"), log.toString(StandardCharsets.UTF_8));
		// only rows with several references are compared
		assertFalse(log.toString(StandardCharsets.UTF_8).contains("XXM-9999"));
		assertEquals(main._loc._localize("txt_setup_cleandb"), status());
	}
}
