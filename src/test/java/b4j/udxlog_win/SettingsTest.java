/*
 * Sets values on the setup page, saves them with its button, and checks the log file name that
 * gendateiname builds. It then checks that a newly initialised kvs reads the same settings back
 * from UD_UDX.db, where they are not stored as plain text, and that save mode 4 names the file
 * after the typed text.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The setup page's settings survive a restart through the encrypted tables of UD_UDX.db. */
class SettingsTest {
	@BeforeAll
	static void start() throws Exception {
		App.start();
	}

	@Test
	void setupSettingsSurviveRestartAndNameTodaysLogFile() throws Exception {
		Path logs = Files.createDirectories(App.home.resolve("Logs"));
		String name = App.fx(() -> {
			setuppage p = main._setuppage;
			b4xpages._showpage("Setup Page");
			p._varlogpfad = logs.toString();
			p._box_setup_lat.setText("48.1");
			// The blanks around the longitude are trimmed on saving, so it is read back as 11.5.
			p._box_setup_lon.setText(" 11.5 ");
			// Call list index 2 is stored as "Auto".
			p._spn_callliste._setselectedindex(2);
			p._rb_listen_extern.setSelected(true);
			// as the user chooses (a change by code raises no event): the save mode refills the file formats
			for (String[] c : new String[][] { { "#SpinnerSaveMode", "3" }, { "#spn_DateiFormat", "1" } })
				((javafx.scene.control.ComboBox<?>) ((javafx.scene.layout.Pane) ((javafx.scene.Node) p._root.getObject()).lookup(c[0])).getChildren().get(0)).getSelectionModel().select(Integer.parseInt(c[1]));
			((javafx.scene.control.Button) p._btn_speichern.getObject()).fire();
			// Computed in the same App.fx call, right after saving, so it sees the values just
			// set.
			return servicemodul._gendateiname();
		});
		// The name ends with today's UTC date as dd_MM_yyyy, so local time could differ around
		// midnight.
		String today = ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd_MM_yyyy"));
		assertTrue(name.endsWith("_" + today + ".db"), name);
		assertEquals(name, App.fx(() -> main._setuppage._lbl_dateiname.getText()));
		// a restart loads the store anew from the database
		kvs restarted = App.fx(() -> (kvs) new kvs()._initialize(main.ba));
		assertEquals(logs.toString(), restarted._setupkey.Get("Setup_LogPfad"));
		assertEquals("48.1", restarted._setupkey.Get("Setup_Lat"));
		assertEquals("11.5", restarted._setupkey.Get("Setup_Lon"));
		assertEquals("Auto", restarted._setupkey.Get("Setup_Pos_CallListe"));
		assertEquals("1", restarted._setupkey.Get("Setup_Listen_Extern"));
		assertEquals("3", restarted._setupkey.Get("Setup_SaveMode"));
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + App.service().resolve("UD_UDX.db"));
				ResultSet rs = c.createStatement().executeQuery("SELECT value FROM Setup WHERE key = 'Setup_Lat'")) {
			// ISO-8859-1 maps each byte to one char, so a plain 48.1 anywhere in the stored bytes
			// would be found.
			assertFalse(new String(rs.getBytes(1), "ISO-8859-1").contains("48.1"), "stored encrypted");
		}
		App.fx(() -> {
			// With save mode index 4 the file is named after the typed text, plus ".db".
			main._setuppage._spinnersavemode._setselectedindex(4);
			main._setuppage._lbl_dateinamein.setText("Urlaub");
			return null;
		});
		assertEquals("Urlaub.db", App.fx(() -> main._setuppage._lbl_dateiname.getText()));
	}
}
