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
import org.junit.jupiter.api.io.TempDir;

import anywheresoftware.b4a.keywords.Common;

/** Name, locator and QSL info per call: lookup and saving on the main page, import, export and deleting on the setup page. */
class CallInfoTest {
	/**
	 * Five entries after the comment line; only three become rows, yet the import reports 5 taken
	 * and 0 failed.
	 */
	static final String[] FILE = { "#Rufzeichen und Namen", "DL2XYZ=Erika", "dk0abc/p: Otto ", "OE/DL3AAA/P=Franz", "123=Niemand", "G4KKK=" };

	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		App.start();
		Files.write(dir.resolve("namen.txt"), Arrays.asList(FILE));
	}

	/** The rows key=value of the info database, in id order. */
	static String rows(String db) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + App.service().resolve(db));
				ResultSet rs = c.createStatement().executeQuery("SELECT group_concat(key || '=' || value) FROM (SELECT * FROM Infos ORDER BY id)")) {
			return rs.getString(1);
		}
	}

	/** Chooses the kind as the user does, in the combo box of the selector's page (a change by code raises no event). */
	@SuppressWarnings("unchecked")
	static void kind(b4xcombobox selector, String kind) throws Exception {
		App.fx(() -> {
			// The control is looked up by its layout name inside the page's root, because both
			// pages have a control with that name.
			Object root = (selector == main._setuppage._spn_z_info_art ? main._setuppage._root : b4xpages._mainpage()._root).getObject();
			((javafx.scene.control.ComboBox<String>) ((javafx.scene.layout.Pane) ((javafx.scene.Node) root).lookup("#spn_Z_Info_Art")).getChildren().get(0)).getSelectionModel().select(kind);
			return null;
		});
	}

	/** Imports as the setup page does with the chosen file; waits for the counts (the page clears its status first). */
	static void setupImport(String kind, Path file) throws Exception {
		kind(main._setuppage._spn_z_info_art, kind);
		App.fx(() -> main._setuppage._z_info_import(file.toString()));
		// Works only because z_info_import clears the status before starting.
		App.until("import counts", () -> !main._setuppage._lbl_status.getText().isEmpty());
	}

	static String status() throws Exception {
		return App.fx(() -> main._setuppage._lbl_status.getText());
	}

	@Test
	void typedCallShowsItsInfoOfTheChosenKindAndSaveStoresIt() throws Exception {
		b4xmainpage p = App.fx(() -> b4xpages._mainpage());
		String[][] kinds = { { "Name", "CallName.db", "Hans" }, { "Locator", "CallLoc.db", "JO62QM" }, { "QSL", "QSL_Info.db", "via Büro" } };
		for (String[] k : kinds) {
			kind(p._spn_z_info_art, k[0]);
			App.fx(() -> {
				p._txt_call.setText("DL1ABC");
				return null;
			});
			// "-" is what the main page shows for a call with no stored info.
			App.until(k[0] + " unknown", () -> p._lbl_z_info.getText().equals("-"));
			App.fx(() -> {
				p._txt_z_info.setText(k[2]);
				p._btn_z_info_save.getObject().fire();
				return null;
			});
			App.until(k[0] + " saved", () -> p._lbl_z_info.getText().equals(k[2]));
			// Each kind has its own database file, which holds just this one row.
			assertEquals("DL1ABC=" + k[2], rows(k[1]));
		}
		assertEquals("Hans", starter._callname.Get("DL1ABC"));
		assertEquals("JO62QM", starter._callloc.Get("DL1ABC"));
		assertEquals("via Büro", starter._callqsl.Get("DL1ABC"));

		// the base call of a prefixed call finds it; saving again replaces the row
		kind(p._spn_z_info_art, "Name");
		App.fx(() -> {
			p._txt_call.setText("EA8/dl1abc/P");
			p._txt_z_info.setText("Hans-Peter");
			p._btn_z_info_save.getObject().fire();
			// a text that holds no call is not stored
			p._txt_call.setText("12345");
			p._btn_z_info_save.getObject().fire();
			p._txt_call.setText("EA8/dl1abc/P");
			return null;
		});
		App.until("replaced", () -> p._lbl_z_info.getText().equals("Hans-Peter"));
		assertEquals("DL1ABC=Hans-Peter", rows("CallName.db"));
	}

	@Test
	void setupImportsAFileAndExportsItForAnotherImport() throws Exception {
		kind(main._setuppage._spn_z_info_art, "QSL");
		App.fx(() -> {
			// Emptying QSL first keeps this test independent of the order the tests run in.
			main._setuppage._btn_z_info_deldb.getObject().fire();
			return null;
		});
		setupImport("QSL", dir.resolve("namen.txt"));
		// entries without a call or without a value are skipped, but the program counts them as taken
		assertEquals(main._loc._localizeparams("txt_setup_import", Common.ArrayToList(new Object[] { 5, 0 })), status());
		// The first import keeps the call as written (dk0abc), while the key in the in-memory map
		// is upper case.
		assertEquals("DL2XYZ=Erika,dk0abc=Otto,DL3AAA=Franz", rows("QSL_Info.db"));
		assertEquals("Otto", starter._callqsl.Get("DK0ABC"));

		Path out = dir.resolve("export.txt");
		App.fx(() -> main._setuppage._z_info_export(out.toString()));
		assertEquals(main._loc._localizeparams("txt_setup_z_info_export", Common.ArrayToList(new Object[] { out.toString() })), status());
		// Export writes upper-case calls with ":" under a fixed two-line header.
		assertEquals(Arrays.asList("#Java Property File Format", "#Call:Name", "DL2XYZ:Erika", "DK0ABC:Otto", "DL3AAA:Franz"), Files.readAllLines(out));
		// A target in a folder that does not exist makes the export return false.
		App.fx(() -> main._setuppage._z_info_export(dir.resolve("fehlt").resolve("x.txt").toString()));
		assertEquals(main._loc._localize("txt_setup_z_info_export_err"), status());

		setupImport("QSL", out);
		assertEquals("DL2XYZ=Erika,DK0ABC=Otto,DL3AAA=Franz", rows("QSL_Info.db"), "the same calls are replaced, not added");
	}

	@Test
	void deletingACallOrADatabaseChangesOnlyTheChosenKind() throws Exception {
		// Both kinds get the same file, so DL2XYZ exists in each before it is deleted from one.
		setupImport("Locator", dir.resolve("namen.txt"));
		setupImport("Name", dir.resolve("namen.txt"));
		App.fx(() -> {
			// Lower-case input still deletes the upper-case key.
			main._setuppage._txt_z_info_call.setText("dl2xyz");
			main._setuppage._btn_z_info_delcall.getObject().fire();
			return null;
		});
		assertFalse(starter._callname.ContainsKey("DL2XYZ"));
		assertFalse(rows("CallName.db").contains("DL2XYZ"));
		assertEquals("Erika", starter._callloc.Get("DL2XYZ"));

		kind(main._setuppage._spn_z_info_art, "Locator");
		App.fx(() -> {
			main._setuppage._btn_z_info_deldb.getObject().fire();
			return null;
		});
		assertEquals(main._loc._localizeparams("txt_setup_z_info_db_del", Common.ArrayToList(new Object[] { "Locator" })), status());
		// Deleting the database also empties the in-memory map of that kind.
		assertEquals(0, starter._callloc.getSize());
		assertNull(rows("CallLoc.db"));
		assertEquals("Franz", starter._callname.Get("DL3AAA"), "the name map stays");
	}
}
