/*
 * Checks the program's state after App.start: the main window, the lists starter loads, calls.db
 * seeded from the bundled call list, the news dialog with its read marker, and the window position
 * file. The call list test writes an external list and adds DL9 rows to calls.db, and the geometry
 * test moves and closes the setup page's window.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.Form;
import javafx.scene.Node;
import javafx.scene.control.Button;

/** The start: main window, starter's lists, calls.db, and the news dialog. */
class StartTest {
	@BeforeAll
	static void start() throws Exception {
		App.start();
	}

	/** The visible button with that text on the main window (on the JavaFX thread), or null. */
	static Button button(String text) {
		// Hidden buttons are skipped, so an invisible button with the same text does not match.
		for (Node n : main._mainform.stage.getScene().getRoot().lookupAll(".button"))
			if (n instanceof Button && ((Button) n).getText().equals(text) && n.isVisible())
				return (Button) n;
		return null;
	}

	@Test
	void startOpensMainWindowWithListsLoadedAndSeedsCallsDb() throws Exception {
		assertTrue(App.fx(() -> main._mainform.stage.isShowing()));
		java.util.List<String> calls = Files.readAllLines(Path.of(getClass().getResource("/Files/callliste.txt").toURI()));
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + App.service().resolve("calls.db"));
				ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*), MIN(Counter), MAX(Counter) FROM Calls WHERE Call NOT LIKE 'DL9%'")) {
			assertEquals(calls.size(), rs.getInt(1));
			assertEquals(5, rs.getInt(2));
			assertEquals(5, rs.getInt(3));
		}
		assertEquals(calls, starter._liste2.getObject());
		assertTrue(starter._varrefprefix_2.IndexOf("DM") >= 0);
		assertTrue(starter._sota_assoz.ContainsKey("DM"));
		assertEquals("JO51HT", starter._liste_gma.Get("DM/NS-001"));
		assertEquals("Bergliste, Vers. 1.0", starter._vers_bergliste);
		assertFalse(starter._liste_berge.getObject().isEmpty());
		assertFalse(starter._colnamealias[3].isEmpty());
		assertEquals("EA8", App.fx(() -> dxcc_modul._get_dxcc("EA8/DL1ABC/P")));
	}

	@Test
	void newsShowAtStartAndNotAgainOnceConfirmed() throws Exception {
		String read = main._loc._localize("txt_news_gelesen");
		App.until("news dialog", () -> button(read) != null);
		// Waits until the button's inner Text node shows the full label, which may be shortened
		// before layout.
		App.until("whole button text", () -> ((javafx.scene.text.Text) button(read).lookup(".text")).getText().equals(read));
		App.fx(() -> {
			button(read).fire();
			return null;
		});
		App.until("Show_News.udx", () -> Files.exists(App.service().resolve("Show_News.udx")));
		// Confirming writes 3 into Show_News.udx. With it there, a later shownews call shows
		// nothing.
		assertEquals("3", Files.readString(App.service().resolve("Show_News.udx")).trim());
		assertNull(App.fx(() -> button(read)));
		App.fx(() -> {
			servicemodul._shownews(b4xpages._mainpage()._root);
			return null;
		});
		// A fixed pause gives shownews time to show the dialog if it were going to.
		Thread.sleep(500);
		assertNull(App.fx(() -> button(read)));
	}

	@Test
	void callListFollowsSettingAndLaterStartsCapCounterAndDropOldCalls() throws Exception {
		Path listen = Files.createDirectories(Path.of(main._setuppage._varlogpfad, "Listen"));
		Files.write(listen.resolve("callliste.txt"), Arrays.asList("OE1EXT", "G4EXT"));
		// 400 days back, beyond the 380-day limit named in the last assertion.
		long old = System.currentTimeMillis() - 400L * 24 * 3600 * 1000;
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + App.service().resolve("calls.db"))) {
			c.createStatement().executeUpdate("INSERT INTO Calls VALUES ('DL9OLD', " + old + ", 7, 0)");
			// The last column is 1 only for DL9KEEP, which stays in the table although it is just
			// as old.
			c.createStatement().executeUpdate("INSERT INTO Calls VALUES ('DL9KEEP', " + old + ", 3, 1)");
			c.createStatement().executeUpdate("INSERT INTO Calls VALUES ('DL9MANY', " + System.currentTimeMillis() + ", 25, 0)");
		}
		List extern = App.fx(() -> {
			// Extern reads callliste.txt from the Listen folder under the log path, and Auto
			// builds the list from calls.db. The setting ends as Intern.
			main._setuppage._kvs._setupkey.Put("Setup_Pos_CallListe", "Extern");
			starter._callliste();
			return starter._liste2;
		});
		assertEquals(Arrays.asList("OE1EXT", "G4EXT"), extern.getObject());
		java.util.List<Object> auto = App.fx(() -> {
			main._setuppage._kvs._setupkey.Put("Setup_Pos_CallListe", "Auto");
			starter._callliste();
			java.util.List<Object> l = starter._liste2.getObject();
			main._setuppage._kvs._setupkey.Put("Setup_Pos_CallListe", "Intern");
			starter._callliste();
			return l;
		});
		assertTrue(auto.contains("DL9MANY"));
		assertFalse(auto.contains("DL9OLD"));
		assertFalse(auto.contains("DL9KEEP"), "Counter < 5 is not offered");
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + App.service().resolve("calls.db"));
				ResultSet rs = c.createStatement().executeQuery("SELECT Call, Counter FROM Calls WHERE Call LIKE 'DL9%' ORDER BY Call")) {
			assertTrue(rs.next());
			assertEquals("DL9KEEP", rs.getString(1));
			assertTrue(rs.next());
			assertEquals("DL9MANY", rs.getString(1));
			// The counter of 25 is capped at 10 during the Auto load.
			assertEquals(10, rs.getInt(2));
			assertFalse(rs.next(), "DL9OLD is older than 380 days");
		}
	}

	@Test
	void typedCallShowsItsDxccPrefix() throws Exception {
		// Lower-case calls are recognised, the leading prefix is used before a slash, and unknown
		// prefixes show "?".
		for (String[] c : new String[][] { { "EA8/DL1ABC/P", "EA8" }, { "dl1abc", "DL" }, { "EA1XYZ", "EA8" }, { "QQ0QQ", "?" }, { "W1ABC/4", "K" }, { "//", "?" } }) {
			App.fx(() -> {
				b4xpages._mainpage()._txt_call.setText(c[0]);
				return null;
			});
			assertEquals(c[1], App.fx(() -> b4xpages._mainpage()._lbl_dxcc.getText()), c[0]);
		}
	}

	@Test
	void windowGeometryIsSavedOnMoveAndCloseAndRestored() throws Exception {
		Form form = App.fx(() -> {
			b4xpages._showpage("Setup Page");
			Form f = b4xpages._getnativeparent(main._setuppage);
			f.stage.setX(123);
			f.stage.setY(77);
			return f;
		});
		Path pos = App.service().resolve("WindowPos.udx");
		// Moving the window saves its position without a close, and the test waits for that to
		// reach the file.
		App.until("saved position", () -> "123.0".equals(readPos(pos).get("setup_page_left")));
		App.fx(() -> {
			form.stage.setY(88);
			b4xpages._closepage(main._setuppage);
			return null;
		});
		assertEquals("88.0", readPos(pos).get("setup_page_top"), "closing saves at once");
		assertEquals("false", readPos(pos).get("setup_page_iconified"));
		App.fx(() -> {
			form.stage.setX(300);
			// setformfrommap restores the saved left edge of 123 over the 300 just set.
			starter._setformfrommap(anywheresoftware.b4a.keywords.Common.File.ReadMap(pos.getParent().toString(), "WindowPos.udx"), form, "setup_page");
			return null;
		});
		assertEquals(123.0, App.fx(() -> form.getWindowLeft()));
	}

	/**
	 * Reads WindowPos.udx as a Properties file. A read error yields an empty map, so App.until
	 * keeps waiting.
	 */
	static java.util.Map<Object, Object> readPos(Path file) {
		java.util.Properties p = new java.util.Properties();
		try (java.io.Reader r = Files.newBufferedReader(file)) {
			p.load(r);
		} catch (java.io.IOException e) {
			return p;
		}
		return p;
	}
}
