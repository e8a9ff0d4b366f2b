package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/** The main page's eQSL Upload (eqsl_upload) of chosen log files to the stand-in's eQSL host, with the setup page's accounts. */
class EqslUploadTest {
	static HttpServer server;
	static Path logs;

	@BeforeAll
	static void start() throws Exception {
		App.start();
		server = App.standin();
		// Log files are written into the folder the setup page uses, so the upload's file chooser
		// finds them by name.
		logs = Path.of(App.fx(() -> main._setuppage._varlogpfad));
	}

	@AfterAll
	static void stop() {
		// Cleared and stopped so that later test classes do not reach this class's server.
		System.clearProperty("http.standin");
		server.stop(0);
	}

	/** Adds n QSOs (calls prefix0, prefix1, ...) with the own reference vomBerg to the log file in the log folder. */
	static void log(String file, String prefix, int n, String vomBerg) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + logs.resolve(file))) {
			// The table is created only once per file, so a second call appends; eqslbatch.db ends
			// with 250 + 200 QSOs.
			if (!c.getMetaData().getTables(null, null, "log", null).next())
				c.createStatement().execute(starter._tablegenquery);
			PreparedStatement st = c.prepareStatement("INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar) VALUES ('20240315', ?, ?, '59', '57', '2m', 'FM', ?, '', '')");
			for (int i = 0; i < n; i++) {
				// Gives each QSO its own time. For example, i = 61 gives "01:01".
				st.setString(1, String.format("%02d:%02d", i / 60, i % 60));
				st.setString(2, prefix + i);
				st.setString(3, vomBerg);
				st.executeUpdate();
			}
		}
	}

	/** Enters the accounts on the setup page and saves them. */
	static void accounts(String user1, String pw1, String user2, String pw2) throws Exception {
		App.fx(() -> {
			setuppage p = main._setuppage;
			p._txt_eqsl_user_1.setText(user1);
			p._txt_eqsl_pw_1.setText(pw1);
			p._txt_eqsl_user_2.setText(user2);
			p._txt_eqsl_pw_2.setText(pw2);
			((Button) p._btn_speichern.getObject()).fire();
			return null;
		});
	}

	/** Chooses "eQSL Upload" in the menu and answers its file chooser; the progress texts shown after the first. */
	static java.util.List<String> upload(Object... chooserInput) throws Exception {
		java.util.List<String> texts = new ArrayList<String>();
		ServicemodulTest.choose(main._mainform, () -> {
			b4xpages._mainpage()._menu_action("mnu_eqsl");
			// The listener is attached only while the progress dialog runs.
			if (starter._progdialogalt_run)
				servicemodul._lbl_progdiagalt.getObject().textProperty().addListener((o, old, t) -> texts.add(t));
			return null;
		}, chooserInput);
		return texts;
	}

	/** The open report box (JavaFX thread), or null. */
	static DialogPane reportBox() {
		// The report box is recognised by its localized title.
		for (Window w : Window.getWindows())
			if (w instanceof Stage && main._loc._localize("txt_eQSL_titel").equals(((Stage) w).getTitle()))
				return (DialogPane) w.getScene().getRoot();
		return null;
	}

	/** Waits for the report, closes its box and returns its text. */
	static String report() throws Exception {
		App.until("report", () -> reportBox() != null);
		return App.fx(() -> {
			// Closing the box lets the next report() wait for a new box.
			DialogPane d = reportBox();
			((Button) d.lookupButton(d.getButtonTypes().get(0))).fire();
			return d.getContentText();
		});
	}

	static String progress(int from, int to, int total) {
		return main._loc._localize("txt_UpFile_eQSL") + "\nQSO " + from + " - " + to + "/" + total;
	}

	@Test
	void uploadGoesInBatchesOf200AndReportsDuplicatesOnSecondUpload() throws Exception {
		accounts("DL1ABC", "geheim", "DL1ABC/P", "portabel");
		log("eqslbatch.db", "DL1H", 250, "");
		log("eqslbatch.db", "DL2P", 200, "DM/BW-001");
		// each batch's first QSO counts from 1; the portable list starts a new batch and ends on a full
		// one, after which no batch of only the header is posted
		java.util.List<String> batches = Arrays.asList(progress(1, 200, 450), progress(201, 250, 450), progress(251, 450, 450));
		assertEquals(batches, upload("eqslbatch.db", KeyEvent.VK_ENTER));
		assertEquals("Add Success: 450\nDups: 0\nVerarbeitet: 450 von 450", report());
		// The progress flag is off once the report is shown.
		assertFalse(starter._progdialogalt_run);
		// The same QSOs sent again are all counted as duplicates.
		assertEquals(batches, upload("eqslbatch.db", KeyEvent.VK_ENTER));
		assertEquals("Add Success: 0\nDups: 450\nVerarbeitet: 450 von 450", report());
	}

	@Test
	void wrongPasswordEndsWithNoteAndEmptyPortableAccountUsesHomeAccount() throws Exception {
		accounts("DL1ABC", "falsch", "", "");
		log("eqslpw.db", "DL3H", 3, "");
		upload("eqslpw.db", KeyEvent.VK_ENTER);
		// None of the 3 QSOs is processed, and the account note is appended after a tab and a
		// blank line.
		assertEquals("Add Success: 0\nDups: 0\nVerarbeitet: 0 von 3\t\n\n" + main._loc._localize("txt_UserPass_err"), report());
		accounts("DL1ABC", "geheim", "", "");
		log("eqslport.db", "DL4P", 3, "DM/BW-002");
		upload("eqslport.db", KeyEvent.VK_ENTER);
		// The portable QSOs go through the home account because the portable account is empty.
		assertEquals("Add Success: 3\nDups: 0\nVerarbeitet: 3 von 3", report());
	}

	@Test
	void choosingNoFileEndsWithoutUpload() throws Exception {
		// Escape closes the chooser without a file, so no progress text is captured.
		assertTrue(upload(KeyEvent.VK_ESCAPE).isEmpty());
		assertFalse(App.fx(() -> starter._progdialogalt_run || reportBox() != null));
	}
}
