/*
 * Drives the log view page and the log filter page through their own controls on the JavaFX
 * thread, against the file named like today's log, which each test writes anew. showToday opens it
 * through the menu and answers the confirmation box. The filter tests set criteria, press apply
 * and compare the calls shown. The log check tests step through each finding with the continue or
 * stop button and read the closing message box. Every UI access goes through App.fx, and every
 * wait goes through App.until.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import javafx.scene.Node;
import javafx.scene.control.*;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Window;

/** The log view, the log filter and the log check, on log files in the setup page's log folder. */
class LogTest {
	/**
	 * Fixed once at start from servicemodul._gendateiname, so all tests write the same file.
	 */
	static String todaysLog;
	/**
	 * A and A2 differ only in time, a duplicate pair. O1 and O2 have the same call with the
	 * references in another order and with a separator, a pair that differs only in spelling.
	 */
	static final String A = "20200101|1000|DL1AA|20m|SSB|DM/BW-001|OE/TI-001", A2 = A.replace("1000", "1005"), O1 = "20200103|1000|OE1XX|20m|SSB|DM/BW-003 ;DLFF-0001|", O2 = "20200103|1010|OE1XX|20m|SSB|DLFF-0001 DM/BW-003|";
	static logviewpage view;
	static tablogfilter filter;

	/**
	 * Lets the JavaFX steps throw checked exceptions; run wraps them for App.fx and discards the
	 * result.
	 */
	interface Step {
		void run() throws Exception;
	}

	static void run(Step s) throws Exception {
		App.fx(() -> {
			s.run();
			return null;
		});
	}

	@BeforeAll
	static void start() throws Exception {
		App.start();
		todaysLog = App.fx(() -> servicemodul._gendateiname());
		view = main._page_logview;
		filter = main._page_logfilter;
		run(() -> b4xpages._showpage("Logview Page"));
	}

	static String t(String key) {
		return main._loc._localize(key);
	}

	static Path file(String name) throws Exception {
		return Path.of(App.fx(() -> main._setuppage._varlogpfad), name);
	}

	/** Today's log file anew, rows Datum|Zeit|Call|Band|Mode|vomBerg|zumBerg|GMA_Upload|QSL_SND|QSL_RCV. */
	static void log(String... rows) throws Exception {
		// Deleted first so no rows or broken table from an earlier test remain.
		Files.deleteIfExists(file(todaysLog));
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file(todaysLog))) {
			c.createStatement().execute(starter._tablegenquery);
			PreparedStatement st = c.prepareStatement("INSERT INTO log (Datum,Zeit,Call,Band,Mode,vomBerg,zumBerg,GMA_Upload,QSL_SND,QSL_RCV) VALUES (?,?,?,?,?,?,?,?,?,?)");
			for (String r : rows) {
				// Splitting with -1 keeps trailing empty fields, copyOf pads short rows to 10 with
				// nulls, and each null is written as "".
				String[] v = Arrays.copyOf(r.split("\\|", -1), 10);
				for (int i = 0; i < 10; i++)
					st.setString(i + 1, v[i] == null ? "" : v[i]);
				st.executeUpdate();
			}
		}
	}

	static void empty() throws Exception {
		run(() -> view._tbl_log.getItems().Clear());
	}

	static void dropLog() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file(todaysLog))) {
			// The file stays but its log table is gone, so the check meets a broken log.
			c.createStatement().execute("DROP TABLE log");
		}
	}

	static String shown() throws Exception {
		return App.fx(() -> {
			ArrayList<String> l = new ArrayList<String>();
			for (Object r : view._tbl_log.getItems().getObject())
				l.add((String) ((Object[]) r)[2]);
			return String.join(" ", l);
		});
	}

	static void menu(String id) throws Exception {
		run(() -> {
			// Fires every item with that id in any menu of menubar1.
			for (Menu m : ((MenuBar) ((Node) b4xpages._mainpage()._root.getObject()).lookup("#menubar1")).getMenus())
				for (MenuItem i : m.getItems())
					if (id.equals(i.getId()))
						i.fire();
		});
	}

	/** The button (any: null) of a message box shown. */
	static Button alert(String button) {
		// Only showing windows whose root is a DialogPane are searched, and the first matching
		// button is returned.
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane)
				for (ButtonType bt : ((DialogPane) w.getScene().getRoot()).getButtonTypes())
					if (button == null || bt.getText().equals(button))
						return (Button) ((DialogPane) w.getScene().getRoot()).lookupButton(bt);
		return null;
	}

	/** Presses the message box's button; its text. */
	static String answer(String button) throws Exception {
		// Waits for a box with that button, since the box is shown asynchronously.
		App.until(button, () -> alert(button) != null);
		return App.fx(() -> {
			Button b = alert(button);
			// The text is read before firing, because firing the button closes the box.
			String t = ((DialogPane) b.getScene().getRoot()).getContentText();
			b.fire();
			return t;
		});
	}

	static Node node(String id) {
		Node n = ((Node) view._root.getObject()).lookup("#" + id);
		// Falls back to the filter page when the view page has no node with that id.
		return n != null ? n : ((Node) filter._root.getObject()).lookup("#" + id);
	}

	/** Clicks the button (check box, radio button, switch). */
	static void click(String id) throws Exception {
		run(() -> {
			// Switches and similar controls are wrapped in a pane whose first child is the button.
			Node n = node(id);
			((ButtonBase) (n instanceof ButtonBase ? n : ((Pane) n).getChildren().get(0))).fire();
		});
	}

	static void pick(String id, String item) throws Exception {
		// The combo box is the first child of its wrapper pane.
		run(() -> ((ComboBox<String>) ((Pane) node(id)).getChildren().get(0)).getSelectionModel().select(item));
	}

	/** The node of that text in the dialog over the filter page. */
	static Node inDialog(String text) {
		// The last child of the filter page root is the dialog layer on top; only its labels and
		// buttons are searched.
		javafx.collections.ObservableList<Node> layers = ((Pane) filter._root.getObject()).getChildren();
		for (String style : new String[] { ".label", ".button" })
			for (Node n : layers.get(layers.size() - 1).lookupAll(style))
				if (text.equals(((Labeled) n).getText()))
					return n;
		return null;
	}

	static void dialog(String text) throws Exception {
		App.until(text, () -> inDialog(text) != null);
		run(() -> {
			Node n = inDialog(text);
			if (n instanceof Button)
				((Button) n).fire();
			else
				n.getParent().fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, false, null));
		});
	}

	/** Today's log in the log view, filter off, no band chosen before. */
	static String showToday() throws Exception {
		run(() -> {
			// Resets the table, the filter switch and the bands chosen before, so a new view
			// starts clean.
			view._tbl_log.getItems().Clear();
			view._switch_filter._setvalue(false);
			filter._btn_band_liste_select.Clear();
		});
		menu("mnu_log_anzeigen");
		// Answers the confirmation box, then waits until rows arrive.
		answer(t("txt_LogCheck_C"));
		App.until("log view", () -> view._tbl_log.getItems().getSize() > 0);
		return shown();
	}

	@Test
	void logViewListsQsosByDateAndTimeAndSwitchShowsFilteredOrAllRows() throws Exception {
		log("20240512|1200|DL1AA|20m|SSB", "20240511|0900|DL2BB|40m|CW", "20240512|0800|DL3CC|20m|CW");
		// Rows are sorted by date, then time, so the earlier day comes first and 0800 comes before
		// 1200.
		assertEquals("DL2BB DL3CC DL1AA", showToday());
		// The switch applies starter._varfilter when on and shows all rows when off.
		run(() -> starter._varfilter = "Mode='CW'");
		click("switch_Filter");
		assertEquals("DL2BB DL3CC", shown());
		click("switch_Filter");
		assertEquals("DL2BB DL3CC DL1AA", shown());
	}

	/** Clears the filter; the page opened again fills its lists anew. */
	static void clear() throws Exception {
		// The filter page is opened again after clearing, so its lists are filled from the log
		// anew.
		click("btn_ClearFilter");
		click("btn_Filter");
	}

	static String apply() throws Exception {
		click("btn_Anwenden");
		return shown();
	}

	@Test
	void eachFilterCriterionNarrowsTheLogView() throws Exception {
		// Today's date in the yyyyMMdd form used by the Datum column.
		String now = App.fx(() -> (String) servicemodul._datum_ymd("").Get("Date"));
		// GMA_Upload holds x_E, a date, and two empty values. QSL_SND holds B, D and E, and
		// QSL_RCV is Y for two rows.
		log("20200110|1000|DL1AA|20m|SSB|DM/BW-001|OE/TI-001|x_E|B|Y", "20200111|1100|DL2BB|40m|CW|DM/BW-001||20200111|D|",
				now + "|1200|DL3CC|80m|CW||DM/BW-002||E|Y", now + "|1300|OE1XX|20m|FT8|DM/BW-002|DM/BW-003|||");
		showToday();
		// The current own summit, which btn_ed_actBerg uses: only OE1XX has it as vomBerg.
		run(() -> b4xpages._mainpage()._lbl_vomberg.setText("DM/BW-002"));
		clear();
		click("btn_ed_today");
		assertEquals("DL3CC OE1XX", apply());
		clear();
		// >= with the same from and to date leaves only that day's QSO.
		pick("spn_flt_von", ">=");
		String d = App.fx(() -> servicemodul._datumformatieren("20200111"));
		pick("spn_Datum", d);
		pick("spn_bisDatum", d);
		assertEquals("DL2BB", apply());
		// Each case reads control suffix, choice, then the expected calls. Summit to summit needs
		// both references, and uploaded means a non-empty GMA_Upload; the (E) choice keeps only
		// x_E.
		String[] cases = { "Call:DL2BB:DL2BB", "zumBerg:DM/BW-002:DL3CC", "Mode:CW:DL2BB DL3CC", "BzB_Filter:Berg zu Berg:DL1AA OE1XX",
				"GMA_Upload:hochgeladen:DL1AA DL2BB", "GMA_Upload:hochgeladen (E):DL1AA", "flt_QSL_Send:D;Direkt:DL2BB" };
		for (String c : cases) {
			clear();
			pick("spn_" + c.split(":")[0], c.split(":")[1]);
			assertEquals(c.split(":")[2], apply(), c);
		}
		clear();
		click("btn_ed_actBerg");
		assertEquals("OE1XX", apply());
		clear();
		assertEquals("DL1AA DL2BB DL3CC OE1XX", apply());
		click("rb_SortDate_2");
		// After this sort, today's date stands at index 1 of the date list.
		assertEquals(App.fx(() -> servicemodul._datumformatieren(now)), App.fx(() -> filter._spn_datum._getitem(1)));
		click("btn_GMA_Upload_Hlp");
		assertTrue(answer("OK").contains(t("txt_Exp_GMA_hlp_3")));
		click("btn_BzB_Filter_Hlp");
		// The help opens in the web view; the wait ends once its text is loaded.
		App.until("help", () -> String.valueOf(servicemodul._webview1.getObject().getEngine().executeScript("document.body.textContent")).contains("filtern weiter"));
		dialog("o.K.");
	}

	@Test
	void bandPickerNarrowsLogViewAndCancelKeepsTheChoice() throws Exception {
		log("20200110|1000|DL1AA|20m|SSB", "20200111|1100|DL2BB|40m|CW", "20200112|1200|DL3CC|80m|CW");
		showToday();
		click("btn_Filter");
		// Round one picks 20m and 80m and confirms. Round two picks 20m and cancels, and it must
		// leave the first choice and its result unchanged.
		for (String[] choice : new String[][] { { "20m", "80m", "OK" }, { "20m", "Cancel" } }) {
			click("btn_Band");
			for (String c : choice)
				dialog(c);
			App.until("bands", () -> inDialog("OK") == null);
			assertEquals("DL2BB", apply());
			// Only the 40m QSO remains, and the button shows 40m with the two picked bands in
			// parentheses.
			assertEquals("40m  (20m, 80m)", App.fx(() -> filter._btn_band.getObject().getText()));
		}
		// opened again: the bands of the filtered log, each once
		click("btn_Filter");
		// The reopened filter lists only the bands of the filtered log, each once.
		assertEquals("40m", App.fx(() -> filter._btn_band.getObject().getText()));
	}

	@Test
	void qslReceivedAloneFilters() throws Exception {
		// no bands: no other condition
		log("20200110|1000|DL1AA||SSB", "20200112|1200|DL3CC||CW|||||Y");
		showToday();
		click("btn_Filter");
		click("chk_flt_QSL_rcvd");
		try {
			assertEquals("DL3CC", apply());
		} finally {
			// Unchecked in finally, so later tests do not inherit the condition.
			click("chk_flt_QSL_rcvd");
		}
	}

	/** The rows of each finding, answered with go on (stop at stopAt); the summary. */
	static String findings(int stopAt) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0;; i++) {
			// Either the closing message box appears, or the view in duplicates mode fills with
			// the next finding's rows.
			App.until("finding or end", () -> alert(null) != null || view._dupsmodus && view._tbl_log.getItems().getSize() > 0);
			if (alert(null) != null)
				return sb + "|" + answer("OK");
			// Each finding's calls are added followed by ;, and the summary is added after |.
			sb.append(shown()).append(";");
			// Emptied so the next wait sees only the next finding's rows.
			empty();
			click(i == stopAt ? "btn_Abbruch" : "btn_Weiter");
			if (i == stopAt)
				return sb + "|" + answer("OK");
		}
	}

	static String checkToday(int stopAt) throws Exception {
		empty();
		menu("mnu_log_pruefen");
		answer(t("txt_LogCheck_C"));
		return findings(stopAt);
	}

	@Test
	void logCheckShowsEachFindingAndSumsUp() throws Exception {
		// The expected order of findings is the DL1AA and DL2BB duplicates, then empty band, then
		// empty mode, then own summit equal to target in another letter case. After these come the
		// spelling findings DL1AA, DL2BB and OE1XX.
		log(A, A2, "20200101|1100|DL2BB|40m|CW|DM/BW-004|",
				"20200101|1110|DL2BB|40m|CW|DM/BW-004|", "20200102|0900|DL3CC||CW|DM/BW-005|", "20200102|0930|DL5EE|20m||DM/BW-005|", "20200102|1000|DL4DD|20m|CW|DM/BW-002|dm/bw-002",
				O1, O2);
		String r = checkToday(0);
		assertTrue(r.startsWith("DL1AA DL1AA;|") && r.endsWith(t("txt_dups_abb")), r);
		// a stop ends the check: no later finding is shown (a stop in the duplicates, in the empty fields)
		assertEquals("", shown());
		r = checkToday(2);
		assertTrue(r.startsWith("DL1AA DL1AA;DL2BB DL2BB;DL3CC;|") && r.endsWith(t("txt_dups_abb")), r);
		assertEquals("", shown());
		// closing the log view at a finding stops the check; the user's filter comes back
		run(() -> starter._varfilter = "Mode = 'CW'");
		empty();
		menu("mnu_log_pruefen");
		answer(t("txt_LogCheck_C"));
		App.until("finding", () -> view._tbl_log.getItems().getSize() > 0);
		// Closing the view at a finding stops the check the same way as the stop button.
		run(() -> b4xpages._closepage(view));
		assertTrue(answer("OK").endsWith(t("txt_dups_abb")));
		assertEquals("Mode = 'CW'", App.fx(() -> starter._varfilter));
		run(() -> starter._varfilter = "");
		// a check after a stopped one
		r = checkToday(-1);
		assertEquals("DL1AA DL1AA;DL2BB DL2BB;DL3CC;DL5EE;DL4DD;DL1AA DL1AA;DL2BB DL2BB;OE1XX OE1XX;", r.substring(0, r.indexOf('|')));
		assertTrue(r.contains(t("txt_dups_Suc")) && r.contains(todaysLog), r);
	}

	@Test
	void logCheckOfCleanSpellingOnlyOrBrokenLogOrNone() throws Exception {
		// a QSO without references is no own = target finding
		log(A, "20200101|1200|DL9ZZ|20m|SSB||");
		// Cleared so the assertion below can show that the view was not opened.
		run(() -> view._alterphat = "");
		String r = checkToday(-1);
		// With only A and a QSO without references there is no finding.
		assertTrue(r.startsWith("|" + t("txt_dups_noErr")), r);
		// the log view was not opened for it
		assertEquals("", App.fx(() -> view._alterphat));
		log(O1, O2);
		// A log with only the spelling pair ends with the success text and the file name.
		r = checkToday(-1);
		assertTrue(r.startsWith("OE1XX OE1XX;|" + t("txt_dups_Suc")), r);
		dropLog();
		// A log without its table ends with the error text.
		r = checkToday(-1);
		assertTrue(r.startsWith("|" + t("txt_dups_err")), r);
		// With today's log deleted, the check has nothing to run on and says so.
		Files.delete(file(todaysLog));
		menu("mnu_log_pruefen");
		answer(t("txt_LogCheck_C"));
		assertEquals(t("txt_dups_noSel"), answer("OK"));
	}

	/** Chosen files, as LogCheck_start runs them. */
	@Test
	void checkOfSeveralFilesGivesEachItsResult() throws Exception {
		log(A, A2);
		// b.db keeps rows A and A2, while today's file loses its table, so one file succeeds and
		// the other fails.
		Files.copy(file(todaysLog), file("b.db"), StandardCopyOption.REPLACE_EXISTING);
		dropLog();
		String dir = file("").toString();
		run(() -> {
			// The run flag and the three result lists are set up here, then each map entry gives a
			// folder and a file name to check in turn.
			logcheck._varchecklogrun = true;
			logcheck._l_0.Initialize();
			logcheck._l_err.Initialize();
			logcheck._l_suc.Initialize();
			logcheck._runlogcheck(Common.createMap(new Object[] { 0, new String[] { dir, todaysLog }, 1, new String[] { dir, "b.db" } }));
		});
		// the duplicate, then as a spelling duplicate
		for (int i = 0; i < 2; i++) {
			// b.db shows the duplicate pair twice: once as a duplicate and once as a spelling
			// duplicate.
			App.until("finding", () -> view._dupsmodus && view._tbl_log.getItems().getSize() > 0);
			empty();
			click("btn_Weiter");
		}
		// Ends when both files appear in one of the result lists.
		App.until("results", () -> logcheck._l_err.getSize() + logcheck._l_suc.getSize() + logcheck._l_0.getSize() == 2);
		// Today's file lands in the error list and b.db lands in the success list.
		assertEquals("[" + dir + "; " + todaysLog + "]|[" + dir + "; b.db]", App.fx(() -> logcheck._l_err.getObject() + "|" + logcheck._l_suc.getObject()));
		run(() -> b4xpages._closepage(view));
	}
}
