/*
 * Exercises servicemodul through the running program. Dialogs are opened on the JavaFX thread via
 * App.fx and wrapped in Result, so the test can wait for what the resumable sub returns. They are
 * then driven by finding and firing nodes in the topmost layer of the main page's root. Native
 * file and folder choosers block the JavaFX thread, so choose opens them with Platform.runLater,
 * and answerChooser types into them through java.awt.Robot while fxBusy reports the thread as
 * blocked. The remaining tests call the text, reference, band, date and ADIF helpers directly, and
 * the summit test adds rows to BergePos.db and deletes them afterwards.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.ListViewWrapper;
import b4j.example.dateutils;
import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Font;
import javafx.scene.web.WebEngine;

/** servicemodul: its dialogs over the main page, progress dialogs, choosers, and the helpers other modules call. */
class ServicemodulTest {
	/**
	 * The response codes the dialogs report for their negative and cancel buttons, compared
	 * against what Result receives.
	 */
	static final int NEGATIVE = B4XViewWrapper.XUI.DialogResponse_Negative, CANCEL = B4XViewWrapper.XUI.DialogResponse_Cancel;
	/** The main page's root view, over which the dialogs are drawn. */
	static B4XViewWrapper root;

	/**
	 * Runs once per class. root is read only after App.start, so that the main page has been
	 * created before its root is taken.
	 */
	@BeforeAll
	static void start() throws Exception {
		App.start();
		// The root is read through App.fx, like every other UI access in this class.
		root = App.fx(() -> b4xpages._mainpage()._root);
	}

	/** Waits, as the program's callers do (Wait For (rs) Complete), for what the resumable sub returns. */
	static final class Result extends BA.ResumableSub {
		/**
		 * Written by resume and read by get. value is not volatile, but it is written before the
		 * volatile done, so a reader that sees done as true also sees value.
		 */
		Object value;
		volatile boolean done;

		/**
		 * Every caller builds this inside App.fx, the thread on which the sub returned rs. WaitFor
		 * registers this object to be resumed when rs raises complete.
		 */
		Result(Common.ResumableSubWrapper rs) {
			Common.WaitFor("complete", main.ba, this, rs);
		}

		@Override
		public void resume(BA ba, Object[] r) {
			// The first resume argument is the sub's return value: a response code, a List, a
			// String or null, depending on the sub.
			value = r[0];
			done = true;
		}

		/**
		 * Called from the test thread. Waiting here on the JavaFX thread would keep the dialog
		 * from ever completing.
		 */
		Object get() throws Exception {
			App.until("result", () -> done);
			return value;
		}
	}

	/** The node of that style class and text in the newest dialog over the main page (JavaFX thread), or null. */
	@SuppressWarnings("unchecked")
	static <T extends Node> T find(String style, String text) {
		// The last child of the root pane is the newest dialog. Looking only there keeps a
		// same-named button on the page, or in an older dialog, from matching.
		javafx.collections.ObservableList<Node> layers = ((javafx.scene.layout.Pane) root.getObject()).getChildren();
		// lookupAll matches the CSS class, and the text is read according to the node type. Any
		// match that is neither a Label nor a Button is cast to RadioButton, so style must select
		// only those three kinds.
		for (Node n : layers.get(layers.size() - 1).lookupAll(style))
			if (text.equals(n instanceof Label ? ((Label) n).getText() : n instanceof Button ? ((Button) n).getText() : ((RadioButton) n).getText()))
				return (T) n;
		// Null when nothing matches, which press and clickItem take as the signal to keep waiting.
		return null;
	}

	/**
	 * Waits until the button appears, then fires it on the JavaFX thread. fire raises the button's
	 * action as a click would, which closes the dialog and resumes its Result.
	 */
	static void press(String button) throws Exception {
		App.until("button " + button, () -> find(".button", button) != null);
		App.fx(() -> {
			ServicemodulTest.<Button> find(".button", button).fire();
			return null;
		});
	}

	/** Clicks the item of the list dialog showing that text. */
	static void clickItem(String text) throws Exception {
		// The item text sits in a Label, so the click is fired on the label's parent, the item
		// node that receives it.
		App.until("item " + text, () -> find(".label", text) != null);
		App.fx(() -> {
			// A synthetic single primary click with the primary button down. The coordinates 0,0
			// don't matter, because the event is fired straight at the node and not through the
			// scene's hit testing.
			find(".label", text).getParent().fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false, false, false,
					true, false, false, true, false, false, null));
			return null;
		});
	}

	/** The page shown in the dialog's WebView, once loaded: body.innerHTML. */
	static String webPage() throws Exception {
		// The engine of the dialog's WebView field is fetched on the JavaFX thread, after the
		// dialog has been built.
		WebEngine e = App.fx(() -> servicemodul._webview1.getObject().getEngine());
		// The content loads asynchronously. Reading the body before the load worker reaches
		// SUCCEEDED could give an empty or earlier page.
		App.until("page", () -> e.getLoadWorker().getState() == Worker.State.SUCCEEDED);
		// innerHTML is the browser's serialisation, so the assertions compare against normalised
		// markup, such as escaped angle brackets.
		return App.fx(() -> (String) e.executeScript("document.body.innerHTML"));
	}

	/** Whether the node is in a window on the screen. */
	static boolean shown(Node n) {
		// Both checks are needed: a node can keep its scene while the window holding it is no
		// longer showing.
		return n.getScene() != null && n.getScene().getWindow().isShowing();
	}

	/**
	 * Wraps the arguments as a B4X List. Arrays passed among the items stay single elements, which
	 * the bullet pairs of msgbox_html need.
	 */
	static List list(Object... items) {
		return Common.ArrayToList(items);
	}

	@Test
	void msgboxHtmlShowsTextsAndBulletsKeepingOnlySimpleTagsAndReturnsPressedButton() throws Exception {
		// Items are either plain strings or pairs of text and marker. In this call a "-" marker
		// produces a bullet, and a null marker produces plain text.
		Result r = App.fx(() -> new Result(servicemodul._msgbox_html(list("Erste <b>fett</b> <script>x()</script> <div class=\"k\">", new String[] { "Punkt eins", "-" },
				new String[] { "Punkt <u>zwei</u>", "-" }, new String[] { "Danach <span style=\"color:red\">rot</span>", null }), "Test", "Ja", "", "Nein", "", root)));
		String page = webPage();
		// The first plain string is preceded by a br. The b tag is kept, while script and div are
		// escaped to visible text.
		assertTrue(page.contains("<br>Erste <b>fett</b> &lt;script&gt;x()&lt;/script&gt; &lt;div class=\"k\"&gt;"), page);
		// Consecutive "-" items are gathered into one ul. The null-marked item after them starts a
		// new br line, with its span and style kept.
		assertTrue(page.contains("<ul>\n  <li>Punkt eins</li>\n  <li>Punkt <u>zwei</u></li>\n</ul><br>Danach <span style=\"color:red\">rot</span>"), page);
		// an empty cancel text still gives a (blank) button
		assertNotNull(App.fx(() -> find(".button", " ")));
		// Pressing the negative button resumes Result with NEGATIVE and closes the dialog, which
		// the missing Ja button then confirms.
		press("Nein");
		assertEquals(NEGATIVE, r.get());
		assertNull(App.fx(() -> find(".button", "Ja")));
		// nothing to show: no dialog, no response
		assertNull(App.fx(() -> new Result(servicemodul._msgbox_html(list(), "Test", "Ja", "", "Nein", "", root))).get());
	}

	@Test
	void msgboxWebviewShowsPageAsGivenWithOnlyNamedButtons() throws Exception {
		// Unlike msgbox_html, the HTML is shown exactly as given, and an empty button text yields
		// no button at all, so no blank " " button exists.
		Result r = App.fx(() -> new Result(servicemodul._msgbox_webview("<h1>Kopf</h1><p>Text <i>schräg</i></p>", "Test", "Weiter", "Schließen", "", "", root)));
		assertEquals("<h1>Kopf</h1><p>Text <i>schräg</i></p>", webPage());
		assertNotNull(App.fx(() -> find(".button", "Weiter")));
		assertNull(App.fx(() -> find(".button", " ")));
		// The second button text is the one that answers with CANCEL.
		press("Schließen");
		assertEquals(CANCEL, r.get());
	}

	@Test
	void multiListReturnsTheItemsClicked() throws Exception {
		// The returned List keeps the order of the clicks, not the order of the items: 40m before
		// 20m.
		Result r = App.fx(() -> new Result(servicemodul._multilist(list("20m", "40m", "80m"), "Bänder", root)));
		clickItem("40m");
		clickItem("20m");
		press("OK");
		assertEquals(Arrays.asList("40m", "20m"), ((List) r.get()).getObject());
	}

	@Test
	void multiListSelectStartsFromPreselectionAndLeavesCallersListAlone() throws Exception {
		// pre is the caller's preselection. Cancel hands back this very object. OK hands back a
		// new list that starts with its items, followed by those clicked, and leaves pre
		// unchanged.
		List pre = list("80m");
		Result cancelled = App.fx(() -> new Result(servicemodul._multilist_select(list("20m", "40m", "80m"), "Filter", root, pre)));
		clickItem("20m");
		press("Cancel");
		assertSame(pre, cancelled.get());
		Result ok = App.fx(() -> new Result(servicemodul._multilist_select(list("20m", "40m", "80m"), "Filter", root, pre)));
		clickItem("40m");
		press("OK");
		assertEquals(Arrays.asList("80m", "40m"), ((List) ok.get()).getObject());
		assertEquals(Arrays.asList("80m"), pre.getObject());
	}

	@Test
	void radioDialogReturnsChosenOptionOrNothingWhenCancelled() throws Exception {
		// The first option starts out selected. Firing another radio button changes the value OK
		// returns, while Abbrechen returns an empty string rather than null.
		Result r = App.fx(() -> new Result(servicemodul._showradiodialog("Betriebsart", "Bitte wählen", list("CW", "SSB", "FM"), root)));
		assertTrue(App.fx(() -> ServicemodulTest.<RadioButton> find(".radio-button", "CW").isSelected()));
		App.fx(() -> {
			ServicemodulTest.<RadioButton> find(".radio-button", "SSB").fire();
			return null;
		});
		press("OK");
		assertEquals("SSB", r.get());
		Result cancelled = App.fx(() -> new Result(servicemodul._showradiodialog("Betriebsart", "Bitte wählen", list("CW", "SSB"), root)));
		press("Abbrechen");
		assertEquals("", cancelled.get());
	}

	@Test
	void progressDialogsShowUpdateAndClose() throws Exception {
		// as their callers do, over the setup page (each dialog stays on the page it was first shown on)
		B4XViewWrapper page = App.fx(() -> {
			// Showing the page and reading its root happen in one App.fx call, so the root is
			// taken only after the page is shown.
			b4xpages._showpage("Setup Page");
			return main._setuppage._root;
		});
		App.fx(() -> {
			// All three dialogs are turned off first, so that none is still showing. While a
			// dialog shows, a further call only changes its text.
			servicemodul._progdiagalt_off();
			servicemodul._progdiagbar_off();
			servicemodul._progdiagspin_off();
			servicemodul._progdiagalt("Lade Liste ...", page);
			return null;
		});
		Label alt = App.fx(() -> servicemodul._lbl_progdiagalt.getObject());
		// starter._progdialogalt_run is set while the dialog shows and cleared by progdiagalt_off.
		assertTrue(App.fx(() -> shown(alt) && alt.getText().equals("Lade Liste ...")));
		// a second call while it shows only changes the text
		App.fx(() -> servicemodul._progdiagalt("Speichere ...", page));
		assertTrue(App.fx(() -> shown(alt) && alt.getText().equals("Speichere ...") && starter._progdialogalt_run));
		App.fx(() -> servicemodul._progdiagalt_off());
		assertFalse(App.fx(() -> shown(alt) || starter._progdialogalt_run));

		App.fx(() -> {
			// The bar starts at 0, and progdiagbar_value moves it to 0.25. progdiagbar_change then
			// sets both the text and the value, here to 1.
			servicemodul._progdiagbar("Schritt 1", 0, page);
			servicemodul._progdiagbar_value(0.25, page);
			return null;
		});
		ProgressBar bar = App.fx(() -> (ProgressBar) servicemodul._progbar.getObject());
		assertTrue(App.fx(() -> shown(bar) && bar.getProgress() == 0.25));
		App.fx(() -> {
			servicemodul._progdiagbar_change("Schritt 2", 1, page);
			return null;
		});
		assertEquals("Schritt 2", App.fx(() -> servicemodul._lbl_progdiagbar.getText()));
		assertEquals(1.0, (double) App.fx(() -> bar.getProgress()));
		App.fx(() -> servicemodul._progdiagbar_off());
		assertFalse(App.fx(() -> shown(bar)));

		App.fx(() -> {
			// The spinner dialog takes a text and a number, as the bar does. Only its final text
			// and the run flag are checked, not the numbers.
			servicemodul._progdiagspin("Bergliste", 10, page);
			servicemodul._progdiagspin_value((byte) 60, page);
			servicemodul._progdiagspin_change("Bergliste 2", 80, page);
			return null;
		});
		Label spin = App.fx(() -> servicemodul._lbl_progdiagspin.getObject());
		assertTrue(App.fx(() -> shown(spin) && spin.getText().equals("Bergliste 2") && starter._progdialogspin_run));
		App.fx(() -> servicemodul._progdiagspin_off());
		assertFalse(App.fx(() -> shown(spin) || starter._progdialogspin_run));
	}

	/** Whether the JavaFX thread has been busy for a while (it waits in a native chooser). */
	static boolean fxBusy() throws Exception {
		// Queues an empty task on the JavaFX thread. If it has not run within 500 ms, the thread
		// is taken as blocked, which this class reads as a chooser being open.
		CompletableFuture<Object> f = new CompletableFuture<Object>();
		Platform.runLater(() -> f.complete(null));
		try {
			f.get(500, TimeUnit.MILLISECONDS);
			return false;
		} catch (TimeoutException e) {
			return true;
		}
	}

	/**
	 * Answers the native chooser the program opened on the JavaFX thread: types the texts and presses the keys (Integer
	 * key codes). A native window can't be reached through JavaFX, so this goes through the X server: a short-lived AWT
	 * window takes the keyboard focus from the program's window and gives it back to the screen, so the keys reach the
	 * chooser under the pointer. Repeats until the chooser has closed.
	 */
	static void answerChooser(Point2D over, Object... input) throws Exception {
		java.awt.Robot robot = new java.awt.Robot();
		// Up to five rounds. Each waits up to 10 s for the JavaFX thread to become busy and
		// returns without failing if it never does.
		for (int attempt = 0; attempt < 5; attempt++) {
			long end = System.currentTimeMillis() + 10000;
			while (!fxBusy())
				if (System.currentTimeMillis() > end)
					return;
			// Gives the chooser time to appear before focus is moved and keys are sent.
			robot.delay(1000);
			java.awt.Frame f = new java.awt.Frame();
			f.setBounds(0, 0, 10, 10);
			f.setVisible(true);
			robot.delay(500);
			// The frame is disposed after 500 ms, and the 300 ms that follow let the window system
			// move the focus before the pointer is placed.
			f.dispose();
			robot.delay(300);
			// The pointer goes to the centre of the owner window, where choose expects the chooser
			// to be.
			robot.mouseMove((int) over.getX(), (int) over.getY());
			for (Object o : input) {
				// Strings are typed one character at a time through their extended key codes, with
				// no shift pressed, so the characters come out unshifted.
				if (o instanceof String)
					for (char c : ((String) o).toCharArray()) {
						robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(c));
						robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(c));
					}
				else {
					robot.keyPress((Integer) o);
					robot.keyRelease((Integer) o);
				}
				// Each input waits 700 ms so the chooser can react, for example opening a folder
				// on one Enter before the next Enter chooses it.
				robot.delay(700);
			}
			// After the input, up to six checks see whether the chooser has closed. Each check
			// takes about 500 ms while the thread is still busy. If the chooser is still open, the
			// whole round is repeated.
			for (int i = 0; i < 6; i++)
				if (!fxBusy())
					return;
		}
		// Reached only after five rounds in which the chooser stayed open.
		fail("the chooser did not close");
	}

	/** Opens the chooser on the window (blocking the JavaFX thread as the native dialog does), answers it, returns the result. */
	static Object choose(Form owner, Callable<Object> open, Object... input) throws Exception {
		// the chooser is centred on its window
		Point2D over = App.fx(() -> new Point2D(owner.stage.getX() + owner.stage.getWidth() / 2, owner.stage.getY() + owner.stage.getHeight() / 2));
		// Completed on the JavaFX thread once open returns, which for a blocking chooser happens
		// only after answerChooser has closed it.
		CompletableFuture<Object> opened = new CompletableFuture<Object>();
		Platform.runLater(() -> {
			try {
				Object o = open.call();
				// A resumable sub's result is wrapped in Result at once, on the same thread that
				// will raise its complete event. Other results are passed on as they are.
				opened.complete(o instanceof Common.ResumableSubWrapper ? new Result((Common.ResumableSubWrapper) o) : o);
			} catch (Exception e) {
				opened.completeExceptionally(e);
			}
		});
		// Runs on the test thread while the JavaFX thread is blocked in the chooser.
		answerChooser(over, input);
		// The wait for open to return is bounded at 20 s.
		Object o = opened.get(20, TimeUnit.SECONDS);
		return o instanceof Result ? ((Result) o).get() : o;
	}

	@Test
	void choosersReturnTheChosenPathOrNothingWhenCancelled() throws Exception {
		// A real file in its own folder under App.home, so the chooser can select it by typed
		// name.
		Path dir = Files.createDirectories(App.home.resolve("choose"));
		Files.writeString(dir.resolve("abc.db"), "x");
		String path = dir.resolve("abc.db").toString();
		// the open chooser starts in the folder of the given file
		assertEquals(path, choose(main._mainform, () -> servicemodul._browse_file(path, "db", false, main._mainform), "abc.db", KeyEvent.VK_ENTER));
		// With the third argument true, the chooser returns the newly typed name in the same
		// folder. Escape makes it return an empty string.
		assertEquals(dir.resolve("neu.db").toString(), choose(main._mainform, () -> servicemodul._browse_file(path, "db", true, main._mainform), "neu.db", KeyEvent.VK_ENTER));
		assertEquals("", choose(main._mainform, () -> servicemodul._browse_file(path, "db", true, main._mainform), KeyEvent.VK_ESCAPE));
		assertEquals(Arrays.asList(path), ((List) choose(main._mainform, () -> servicemodul._browse_file_multi(path, "db", main._mainform), "abc.db", KeyEvent.VK_ENTER)).getObject());
		// A cancelled multi chooser returns a List that is not initialised, rather than an empty
		// one.
		assertFalse(((List) choose(main._mainform, () -> servicemodul._browse_file_multi(path, "db", main._mainform), KeyEvent.VK_ESCAPE)).IsInitialized());
		// the setup page's log folder: kept when cancelled, the chosen folder otherwise
		String logs = App.fx(() -> main._setuppage._varlogpfad), shownLogs = App.fx(() -> main._setuppage._lbl_logpfad.getText());
		// A subfolder for the folder chooser to find by typing its name.
		Files.createDirectories(Path.of(logs, "neu"));
		// The setup page's own window is the owner, so the chooser centres on it and the pointer
		// is placed there.
		Form setup = App.fx(() -> {
			b4xpages._showpage("Setup Page");
			return b4xpages._getnativeparent(main._setuppage);
		});
		try {
			choose(setup, () -> {
				main._setuppage._btn_logpfad.getObject().fire();
				return null;
			}, KeyEvent.VK_ESCAPE);
			assertEquals(logs, App.fx(() -> main._setuppage._varlogpfad));
			assertEquals(shownLogs, App.fx(() -> main._setuppage._lbl_logpfad.getText()));
			// typing finds the folder, Enter opens it, Enter again chooses it
			choose(setup, () -> {
				main._setuppage._btn_logpfad.getObject().fire();
				return null;
			}, "neu", KeyEvent.VK_ENTER, KeyEvent.VK_ENTER);
			assertEquals(Path.of(logs, "neu").toString(), App.fx(() -> main._setuppage._varlogpfad));
			assertEquals(Path.of(logs, "neu").toString(), App.fx(() -> main._setuppage._lbl_logpfad.getText()));
		} finally {
			// Restores the setup page's log path whether or not the assertions passed, because
			// other tests read _varlogpfad.
			App.fx(() -> {
				main._setuppage._varlogpfad = logs;
				main._setuppage._lbl_logpfad.setText(shownLogs);
				return null;
			});
		}
	}

	/** Types the text into the field and then a blank, as the user does; the field's text after. */
	static String typeBlank(TextField tf, String text) throws Exception {
		return App.fx(() -> {
			// Setting the whole text and then appending one blank raises the field's text change
			// as typing does. The returned text shows what the field made of the blank.
			tf.setText(text);
			tf.appendText(" ");
			return tf.getText();
		});
	}

	@Test
	void summitFieldsCompleteReferencePrefixOnBlank() throws Exception {
		TextField from = App.fx(() -> b4xpages._mainpage()._lbl_vomberg.getObject());
		// A bare prefix gets "/", a prefix with a region gets "-", and stand-alone prefixes such
		// as EU or BBN get "-". In each case the blank is replaced.
		assertEquals("DM/", typeBlank(from, "DM"));
		assertEquals("G/", typeBlank(from, "G"));
		assertEquals("EA8/", typeBlank(from, "EA8"));
		assertEquals("G/LD-", typeBlank(from, "G/LD"));
		assertEquals("DM/NS-", typeBlank(from, "DM/NS"));
		assertEquals("EA8/TF-", typeBlank(from, "EA8/TF"));
		assertEquals("EU-", typeBlank(from, "EU"));
		assertEquals("BBN-", typeBlank(from, "BBN"));
		assertEquals("DLFF-", typeBlank(from, "DLFF"));
		assertEquals("TPSX-", typeBlank(from, "TPSX"));
		// only the last of several references is completed
		assertEquals("DM/NS-001;DL/", typeBlank(from, "DM/NS-001;DL"));
		assertEquals("XY ", typeBlank(from, "XY"));
		assertEquals("DM/NS-001 ", typeBlank(from, "DM/NS-001"));
		TextField to = App.fx(() -> b4xpages._mainpage()._lbl_zumberg.getObject());
		// Lower-case input is upper-cased before completion.
		assertEquals("OE/", typeBlank(to, "oe"));
		// Both fields are emptied so that later tests start from empty summit fields.
		App.fx(() -> {
			from.setText("");
			to.setText("");
			return null;
		});
	}

	@Test
	void referencesAreRecognisedByTheirPattern() throws Exception {
		String[][] refs = { { "EU-005", "IOTA" }, { "DL-00123", "WCA" }, { "DL1234", "WLOTA" }, { "L1234", "ILLW" }, { "DLFF-0123", "WWFF" }, { "BBN-001", "COTA" },
				{ "ABC-123", "ARLHS" }, { "TPSX-001", "STPW" }, { "DM/NS-001", "SOTA" }, { "DA/BW-001", "GMA" }, { "X12345", "MOTA" }, { "Gipfel", "" } };
		for (String[] r : refs)
			assertEquals(r[1], servicemodul._chk_ref(" " + r[0] + " "), r[0]);
		// ext_ref returns the first reference in the text, so EU-005 is chosen over DM/NS-001. It
		// returns an empty string when none is found.
		assertEquals("EU-005", servicemodul._ext_ref("QSO mit EU-005 und DM/NS-001"));
		assertEquals("DA/BW-001", servicemodul._ext_gma_ref("Heute auf DA/BW-001 (Feldberg)"));
		// ext_ref_f_karte picks DA/BW-001 over an earlier EU-005, and EU-005 when no such
		// reference is present.
		assertEquals("DA/BW-001", servicemodul._ext_ref_f_karte("EU-005; DA/BW-001"));
		assertEquals("EU-005", servicemodul._ext_ref_f_karte("Insel; EU-005"));
		// ext_ref_map keys each reference by program and keeps the later one of a kind, so
		// DM/BW-001 replaces DM/NS-001 under SOTA.
		assertEquals(java.util.Map.of("SOTA", "DM/BW-001", "IOTA", "EU-005", "WWFF", "DLFF-0123"),
				servicemodul._ext_ref_map("DM/NS-001 EU-005; DLFF-0123 DM/BW-001").getObject());
		assertEquals("", servicemodul._ext_ref("kein Gipfel"));
	}

	@Test
	void bandsFollowFrequencyTables() throws Exception {
		// Values in MHz (14.074) and kHz (144300) both map to bands. 7200 still gives 40m, while
		// 7201 gives nothing, and a comma as decimal point is not accepted.
		String[][] bands = { { "14.074", "20m" }, { "144300", "2m" }, { "7200", "40m" }, { "7201", "" }, { "1296.200", "23cm" }, { "10368.100", "3cm" },
				{ "", "" }, { "abc", "" }, { "14,074", "" } };
		for (String[] b : bands)
			assertEquals(b[1], servicemodul._qrg_band(b[0]), b[0]);
		// qrg_cbr gives the lower band edge in kHz, or a padded GHz label for 1,2cm. For 10.136 it
		// gives an empty string.
		assertEquals("21000", servicemodul._qrg_cbr("21.074"));
		assertEquals("  24G", servicemodul._qrg_cbr("1,2cm"));
		assertEquals("", servicemodul._qrg_cbr("10.136"));
		// qrg_edi names the band in MHz or, with a comma decimal, in GHz. It gives an empty string
		// for 20m.
		assertEquals("432MHz", servicemodul._qrg_edi("432.200"));
		assertEquals("5,7GHz", servicemodul._qrg_edi("6cm"));
		assertEquals("", servicemodul._qrg_edi("20m"));
		assertEquals("160m", servicemodul._qrg_to_band("1840"));
		assertEquals("", servicemodul._qrg_to_band("100"));
		// With "qb", qrg_to_range takes a frequency; with "b", a band name. It returns the lower
		// kHz, the upper kHz and the band, and an unknown frequency gives three empty strings.
		assertArrayEquals(new String[] { "14000", "14350", "20m" }, servicemodul._qrg_to_range("qb", "14074"));
		assertArrayEquals(new String[] { "430000", "440000", "70cm" }, servicemodul._qrg_to_range("b", "70cm"));
		assertArrayEquals(new String[] { "", "", "" }, servicemodul._qrg_to_range("qb", "1"));
		// the main page's band: the spinner when it shows, else from the QRG field
		assertEquals(App.fx(() -> String.valueOf(b4xpages._mainpage()._spinner1.getValue())), App.fx(() -> servicemodul._qrg_band_to_band()));
		// Hiding the spinner makes qrg_band_to_band read the QRG field instead. Both the spinner
		// and the field are restored inside the same App.fx call.
		assertEquals("40m", App.fx(() -> {
			b4xmainpage p = b4xpages._mainpage();
			p._spinner1.setVisible(false);
			p._lbl_qrg.setText("7.074");
			String band = servicemodul._qrg_band_to_band();
			p._spinner1.setVisible(true);
			p._lbl_qrg.setText("");
			return band;
		}));
	}

	/** The date written in DateTime's date format (whose separator and order starter's _datumformatservice read). */
	static String date(String mm, String dd, String yyyy) {
		// Substitutes yyyy, MM and dd into the current date format, so the expected strings follow
		// whatever order and separator that format uses.
		return DateTime.getDateFormat().replace("yyyy", yyyy).replace("MM", mm).replace("dd", dd);
	}

	@Test
	void datesFollowDateFormatAndTestsRejectImpossibleOrFutureDates() throws Exception {
		// datumformatieren_sbw puts day, month and year in that order with the separator starter
		// holds, independent of the format's own order.
		String sep = starter._vardatumtrenn;
		assertEquals(date("03", "15", "2024"), servicemodul._datumformatieren("20240315"));
		assertEquals("15" + sep + "03" + sep + "2024", servicemodul._datumformatieren_sbw("20240315"));
		// Date comes back as eight digits and Time as HH:mm, and All joins them with the separator
		// given.
		Map now = servicemodul._datum_ymd(", ");
		assertTrue(((String) now.Get("Date")).matches("\\d{8}") && ((String) now.Get("Time")).matches("\\d\\d:\\d\\d"));
		assertEquals(now.Get("Date") + ", " + now.Get("Time"), now.Get("All"));
		LocalDate today = LocalDate.now();
		for (String ok : new String[] { date("03", "15", "2024"), date("02", "29", "2024"), today.format(DateTimeFormatter.ofPattern(DateTime.getDateFormat())) })
			assertTrue(servicemodul._testdate(ok), ok);
		// Rejected: a day the month doesn't have, month 13, a very old year, a one-digit month,
		// the wrong separator, a day next year, tomorrow, and empty text.
		for (String bad : new String[] { date("02", "30", "2023"), date("13", "01", "2024"), date("03", "15", "1949"), date("3", "15", "2024"),
				date("03", "15", "2024").replace(sep, "-"), date("01", "01", "" + (today.getYear() + 1)), today.plusDays(1).format(DateTimeFormatter.ofPattern(DateTime.getDateFormat())), "" })
			assertFalse(servicemodul._testdate(bad), bad);
		// testtime accepts only two-digit hours from 00 to 23 and two-digit minutes from 00 to 59.
		assertTrue(servicemodul._testtime("00:00") && servicemodul._testtime("23:59"));
		assertFalse(servicemodul._testtime("24:00") || servicemodul._testtime("9:05") || servicemodul._testtime("12:60"));
		// weeks start on Sunday, the first week is the one of 1 January
		assertEquals(1, servicemodul._getweekofyear(dateutils._setdate(2024, 1, 6)));
		assertEquals(2, servicemodul._getweekofyear(dateutils._setdate(2024, 1, 7)));
		assertEquals(53, servicemodul._getweekofyear(dateutils._setdate(2023, 12, 31)));
	}

	@Test
	void adifTextSplitsIntoFieldsAndReadableComment() throws Exception {
		String adif = "<call:5>DL1AB<gridsquare:6>JO31aa<my_gridsquare:6>JN58td<comment:8>Gipfel 1";
		assertEquals(java.util.Map.of("call", "DL1AB", "gridsquare", "JO31aa", "my_gridsquare", "JN58td", "comment", "Gipfel 1"),
				servicemodul._trennadif("vorher " + adif).getObject());
		assertEquals("JO31aa", servicemodul._getlocator(adif));
		assertEquals("JN58td", servicemodul._getmylocator(adif));
		assertEquals("", servicemodul._getlocator("<call:5>DL1AB"));
		// The second argument picks the style. 1 labels the comment with column alias 9 and the
		// locator with "Loc". 2 drops those two labels. 3 drops every field name.
		assertEquals(starter._colnamealias[9] + ": Gipfel 1, Loc: JO31aa,call: DL1AB,my_gridsquare: JN58td", servicemodul._trenncomment(adif, (byte) 1));
		assertEquals("Gipfel 1, JO31aa,call: DL1AB,my_gridsquare: JN58td", servicemodul._trenncomment(adif, (byte) 2));
		assertEquals("Gipfel 1, JO31aa,DL1AB,JN58td", servicemodul._trenncomment(adif, (byte) 3));
		// A comment holding a gridsquare tag counts as ADIF. The second text, with <b> and
		// <x:1234>, does not.
		assertTrue(servicemodul._chkcommentcontadif("Gruß <gridsquare:6>JO31aa"));
		assertFalse(servicemodul._chkcommentcontadif("a <b> c <x:1234>"));
	}

	@Test
	void textMapListAndLocaleHelpers() throws Exception {
		// Umlauts and ß become two-letter forms, and € becomes an underscore.
		assertEquals("Baer-OEd Muenster Strasse _ Gruesse", servicemodul._replace_umlaut("Bär-Öd Münster Straße € Grüße"));
		Map a = Common.createMap(new Object[] { "a", "1", "b", "2" });
		// comp_map returns true when the maps differ in a value, a key or size, and false for
		// equal maps, whatever their insertion order.
		assertFalse(servicemodul._comp_map(a, Common.createMap(new Object[] { "b", "2", "a", "1" })));
		assertTrue(servicemodul._comp_map(a, Common.createMap(new Object[] { "a", "1", "b", "3" })));
		assertTrue(servicemodul._comp_map(a, Common.createMap(new Object[] { "a", "1", "c", "2" })));
		assertTrue(servicemodul._comp_map(a, Common.createMap(new Object[] { "a", "1" })));
		// Items take the order of the reference list. z, absent from the input, is skipped, and x,
		// absent from the reference, goes last.
		assertEquals(Arrays.asList("a", "b", "c", "x"), servicemodul._sortlistbyref(list("c", "x", "a", "b"), list("a", "z", "b", "c")).getObject());
		assertEquals(java.util.Locale.getDefault().getCountry(), servicemodul._getcountry());
		JFX.FontWrapper f = AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), Font.font(12));
		// One line of 12-point text measures between 10 and 30 high, and three lines measure three
		// times that, within 3.
		double one = App.fx(() -> servicemodul._measuremultilinetextheight(f, 200, "eine Zeile"));
		assertTrue(one > 10 && one < 30, "" + one);
		assertEquals(3 * one, (double) App.fx(() -> servicemodul._measuremultilinetextheight(f, 200, "eins\nzwei\ndrei")), 3);
	}

	@Test
	void summitSuggestionsComeFromListThenBergePos() throws Exception {
		// The test inserts three summits into BergePos.db in the service folder and deletes them
		// again in finally.
		String db = "jdbc:sqlite:" + App.service().resolve("BergePos.db");
		try (Connection c = DriverManager.getConnection(db)) {
			c.createStatement().execute("CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
			c.createStatement().execute("INSERT INTO Berge (Berg, Cmt) VALUES ('DM/SX-901', 'Zwieselkopf'), ('DM/SX-902', 'Zwieselberg'), ('DL/SX-903', 'Hoher Zwiesel')");
		}
		try {
			ListViewWrapper lv = AbsObjectWrapper.ConvertToWrapper(new ListViewWrapper(), new ListView<Object>());
			List src = list("DM/SX-901; Zwieselkopf", "DM/NS-001; Brocken");
			// the list's own summits first, the database adds the others (not those already listed)
			App.fx(() -> servicemodul._executelistview_1("zwiesel", src, lv, true));
			assertEquals(Arrays.asList("DM/SX-901; Zwieselkopf", "---- folgendes sind \"nur\" GMA usw. ----", "DL/SX-903; Hoher Zwiesel", "DM/SX-902; Zwieselberg"),
					lv.getItems().getObject());
			// Four rows at 33 each give the preferred height of 132. With no items the list is
			// hidden instead.
			App.fx(() -> servicemodul._setsize_listview(lv));
			assertTrue(App.fx(() -> lv.getVisible() && lv.getObject().getPrefHeight() == 4 * 33));
			// With false, the database matches are only counted and offered as one prompt row.
			App.fx(() -> servicemodul._executelistview_1("zwiesel", src, lv, false));
			assertEquals(Arrays.asList("DM/SX-901; Zwieselkopf", "-> weitere 2 von GMA?"), lv.getItems().getObject());
			App.fx(() -> {
				servicemodul._executelistview_1("nirgends", src, lv, true);
				return servicemodul._setsize_listview(lv);
			});
			assertFalse(App.fx(() -> lv.getVisible()));
			// the first reference found names it
			assertEquals("DM/SX-902: Zwieselberg\n", App.fx(() -> servicemodul._reftoname_2("XX/YY-001; dm/sx-902;DL/SX-903")));
		} finally {
			try (Connection c = DriverManager.getConnection(db)) {
				// Removes exactly the rows this test inserted: SX-90 followed by one character.
				c.createStatement().execute("DELETE FROM Berge WHERE Berg LIKE '%/SX-90_'");
			}
		}
	}
}
