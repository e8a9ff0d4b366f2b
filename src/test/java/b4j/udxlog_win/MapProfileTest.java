package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Distance and bearing, the map page and the elevation profile, from the main page's fields and ticks. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MapProfileTest {
	static HttpServer server;
	static String standin;
	static b4xmainpage page;

	@BeforeAll
	static void start() throws Exception {
		App.start();
		page = b4xpages._mainpage();
		server = App.standin();
		// Keep the address App.standin() put into http.standin so each test can get it back after
		// one points the property elsewhere.
		standin = System.getProperty("http.standin");
		// home position of the setup page (Munich), no own summit
		App.fx(() -> {
			// An empty start summit makes the setup page's position (48.1, 11.6) the start, which
			// is why the line label reads "Home nach".
			page._lbl_vomberg.setText("");
			main._setuppage._box_setup_lat.setText("48.1");
			main._setuppage._box_setup_lon.setText("11.6");
			return null;
		});
	}

	@BeforeEach
	void serverUp() {
		// profile() points http.standin at port 1, where nothing listens; this puts the server
		// back for the next test.
		System.setProperty("http.standin", standin);
	}

	@AfterAll
	static void stop() {
		System.clearProperty("http.standin");
		server.stop(0);
	}

	/** Sets the target summit and locator fields and presses Enter in the locator field. */
	static void target(String summit, String locator) throws Exception {
		App.fx(() -> {
			page._lbl_zumberg.setText(summit);
			page._lbl_locator_in.setText(locator);
			// Enter in the locator field runs the handler, which reads both fields, so both are
			// set before the event.
			Event.fireEvent(page._lbl_locator_in.getObject(), new ActionEvent());
			return null;
		});
	}

	static void tick(CheckBox box) throws Exception {
		App.fx(() -> {
			box.setSelected(true);
			return null;
		});
	}

	static void mouse(Node n, javafx.event.EventType<MouseEvent> type, double x, double y) {
		// Click count is always 1 and stillSincePress true; a double click is two such clicks in a
		// row.
		Event.fireEvent(n, new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, true, null));
	}

	static void click(Node n, double x, double y) {
		mouse(n, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(n, MouseEvent.MOUSE_RELEASED, x, y);
	}

	/** The open window whose scene has a node matching the CSS selector, or null. */
	static Stage window(String selector) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getScene().getRoot().lookup(selector) != null)
				return (Stage) w;
		return null;
	}

	static Canvas canvas(Object page, String id) throws Exception {
		// The node with the id is a container; the canvas is its first child.
		return (Canvas) ((Parent) ((Parent) b4xpages._getnativeparent(page).getRootPane().getObject()).lookup("#" + id)).getChildrenUnmodifiable().get(0);
	}

	/** Pixel x (tile units * 256) of a longitude, y of a latitude at the map's zoom. */
	static double px(boolean lat, double v) {
		comaputilities._tmaptilenumberoffset t = lat ? main._page_osm_karte._fcvmap._lattotiley(v, main._page_osm_karte._fcvmap._getzoomlevel())
				: main._page_osm_karte._fcvmap._lngtotilex(v, main._page_osm_karte._fcvmap._getzoomlevel());
		// Whole tiles times 256 plus the offset inside the tile, e.g. tile 4 with offset 100.5
		// gives 1124.5.
		return t.fTile * 256 + t.fOffset;
	}

	static boolean profileEndsNear(double lat, double lon) {
		streckenprofil sp = main._page_streckenprofil;
		// A visible chart label means text is shown in place of a chart, so there is no profile to
		// check.
		if (sp._lbl_chart.getVisible() || sp._resultlist.getSize() == 0)
			return false;
		// Either the first or the last point may match, so the test does not depend on the path's
		// direction; 0.01 degrees is about 1.1 km of latitude.
		for (int i : new int[] { 0, sp._resultlist.getSize() - 1 }) {
			java.util.Map<?, ?> p = (java.util.Map<?, ?>) sp._resultlist.Get(i);
			if (Math.abs(BA.ObjectToNumber(p.get("latitude")) - lat) < 0.01 && Math.abs(BA.ObjectToNumber(p.get("longitude")) - lon) < 0.01)
				return true;
		}
		return false;
	}

	static int cachedProfiles() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + App.service().resolve("Elevation.db"));
				ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM Elevation")) {
			return rs.getInt(1);
		}
	}

	@Test
	@Order(1)
	void map() throws Exception {
		target("", "JN58AA");
		tick(page._view_karte.getObject());
		osm_karte k = main._page_osm_karte;
		App.until("line drawn", () -> k._fmap.fShapes.IsInitialized() && k._fmap.fShapes.getSize() == 4);
		assertTrue(b4xpages._getmanager()._mstackofpageids._aslist().IndexOf("osm karte") >= 0);
		// Midpoint of home (48.1) and the centre of JN58AA (48.0208333).
		assertEquals((48.1 + 48.0208333) / 2, k._fmap.fCenter.fLat, 1e-4);
		Canvas c = canvas(k, "fcvMap");
		int zoom = k._fcvmap._getzoomlevel();
		// centred and zoomed to fit: both ends on the map, not at the next zoom level
		App.fx(() -> {
			// Fit rule: both spans fit the canvas, and one takes more than half of it, because the
			// next zoom level would double them and push an end off the map.
			double dx = Math.abs(px(false, 11.6) - px(false, 10.0416666)), dy = Math.abs(px(true, 48.1) - px(true, 48.0208333));
			assertTrue(dx < c.getWidth() && dy < c.getHeight() && (2 * dx > c.getWidth() || 2 * dy > c.getHeight()), dx + " " + dy);
			return null;
		});
		// a click on the middle of the line shows its label
		App.fx(() -> {
			double cx = px(false, k._fmap.fCenter.fLng), cy = px(true, k._fmap.fCenter.fLat);
			// The canvas centre shows fCenter, so a map pixel minus the centre's pixel plus half
			// the canvas gives the canvas coordinate.
			click(c, (px(false, 11.6) + px(false, 10.0416666)) / 2 - cx + c.getWidth() / 2, (px(true, 48.1) + px(true, 48.0208333)) / 2 - cy + c.getHeight() / 2);
			return null;
		});
		App.until("label", () -> window(".dialog-pane") != null);
		App.fx(() -> {
			Stage w = window(".dialog-pane");
			// The summit name is empty, so nothing follows "nach".
			assertEquals("Home nach , 116.3km\n", ((DialogPane) w.getScene().getRoot()).getContentText());
			w.close();
			// settings menu: grid and centre coordinates on
			click(c, c.getWidth() - 20, 18);
			return null;
		});
		App.until("settings", () -> window("#showGrid") != null);
		App.fx(() -> {
			Parent p = window("#showGrid").getScene().getRoot();
			((CheckBox) p.lookup("#showGrid")).setSelected(true);
			((CheckBox) p.lookup("#showCenterLatLng")).setSelected(true);
			((Button) p.lookup(".button")).fire();
			return null;
		});
		App.until("grid", () -> k._fcvmap._getshowgrid() && k._fcvmap._getshowcenterlatlng());
		Map saved = servicemodul._readsetupmapencoded("OSM");
		assertEquals(1, BA.ObjectToNumber(saved.Get("ShowGrid")));
		assertEquals(0, BA.ObjectToNumber(saved.Get("ShowCenter")));
		// goto Lat/Lng by a click on the centre coordinates
		App.fx(() -> {
			// 10 px from the left and 8 px from the bottom of the canvas.
			click(c, 10, c.getHeight() - 8);
			return null;
		});
		App.until("goto", () -> window("#lat") != null);
		App.fx(() -> {
			Parent p = window("#lat").getScene().getRoot();
			((TextField) p.lookup("#lat")).setText("50.5");
			((TextField) p.lookup("#lng")).setText("9.5");
			((Button) p.lookup(".button")).fire();
			return null;
		});
		// Exact comparison holds because the typed text parses to these same doubles.
		App.until("moved", () -> k._fmap.fCenter.fLat == 50.5 && k._fmap.fCenter.fLng == 9.5);
		// the wheel and a double click zoom in
		App.fx(() -> {
			// A positive deltaY of 40 zooms in one level, and the double click one more, hence
			// zoom + 2.
			Event.fireEvent((Node) k._form.getRootPane().getObject(), new ScrollEvent(ScrollEvent.SCROLL, 5, 5, 5, 5, false, false, false, false, false, false,
					0, 40, 0, 40, ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
			click(c, 200, 200);
			click(c, 200, 200);
			return null;
		});
		assertEquals(zoom + 2, App.fx(() -> k._fcvmap._getzoomlevel()));
	}

	@Test
	@Order(2)
	void profile() throws Exception {
		tick(page._view_profil.getObject());
		App.until("profile", () -> profileEndsNear(48.0208333, 10.0416666));
		streckenprofil sp = main._page_streckenprofil;
		assertTrue(b4xpages._getmanager()._mstackofpageids._aslist().IndexOf("streckenprofil") >= 0);
		// The first profile stores one row in Elevation.db.
		assertEquals(1, cachedProfiles());
		// the mouse over the profile moves the map's start marker to that point
		App.fx(() -> {
			Canvas c = canvas(sp, "xChart1");
			// 70 px margin on each side; the middle of the plot area is the middle entry of the
			// result list.
			mouse(c, MouseEvent.MOUSE_MOVED, 70 + (c.getWidth() - 140) / 2, 100);
			java.util.Map<?, ?> p = (java.util.Map<?, ?>) sp._resultlist.Get(sp._resultlist.getSize() / 2);
			comaputilities._tmapshapeimage pin = (comaputilities._tmapshapeimage) ((comaputilities.clmapshape) main._page_osm_karte._fmap.fShapes.Get(1)).shape;
			assertEquals(BA.ObjectToNumber(p.get("latitude")), pin.fLatLng.fLat, 1e-9);
			assertEquals(BA.ObjectToNumber(p.get("longitude")), pin.fLatLng.fLng, 1e-9);
			return null;
		});
		// the same path again comes from Elevation.db: the server is not asked
		System.setProperty("http.standin", "http://127.0.0.1:1");
		target("", "JN58AA");
		assertTrue(App.fx(() -> profileEndsNear(48.0208333, 10.0416666)));
		assertEquals(1, cachedProfiles());
		// a path not cached, without the server: the code's error text
		target("", "JN57LK");
		App.until("error", () -> sp._lbl_chart.getText().equals("Fehler beim anfordern der Daten"));
	}

	/** A target 1000 km or more away ("1,487.5" km) gets its profile too. */
	@Test
	@Order(3)
	void farTargetHasProfile() throws Exception {
		target("", "IN80DJ");
		App.until("far profile", () -> profileEndsNear(40.3958333, -3.7083333));
		assertEquals(1487.5, main._page_streckenprofil._strecke, 1e-9);
	}

	/** After a profile is drawn, a new target draws a new one. */
	@Test
	@Order(4)
	void newTargetNewProfile() throws Exception {
		target("", "JN58TD");
		App.until("first", () -> profileEndsNear(48.1458333, 11.625));
		target("", "JN67AA");
		App.until("second", () -> profileEndsNear(47.0208333, 12.0416666));
	}

	/** The profile is drawn with view_profil ticked also when the map is not. */
	@Test
	@Order(5)
	void profileWithoutMap() throws Exception {
		App.fx(() -> {
			page._view_karte.getObject().setSelected(false);
			return null;
		});
		target("", "JN68AA");
		App.until("profile", () -> profileEndsNear(48.0208333, 12.0416666));
	}

	@Test
	@Order(6)
	void distanceAndBearing() throws Exception {
		// a target summit not in BergePos.db is fetched first
		target("DM/ST-001", "");
		App.until("distance", () -> page._lbl_dist.getText().equals("417.8km, 351\u00b0"));
		// an invalid locator clears map and profile
		target("", "ZZ99ZZ");
		App.until("cleared", () -> main._page_osm_karte._fmap.fShapes.getSize() == 0);
		assertEquals("", App.fx(() -> page._lbl_dist.getText()));
		assertTrue(App.fx(() -> main._page_streckenprofil._lbl_chart.getText().startsWith("Streckenprofil")));
	}

	/** A location search leaves no BergePos.db handle open. */
	@Test
	@Order(7)
	void searchClosesDatabase() throws Exception {
		// If each search closed its handle, three searches leave the count unchanged.
		long open = openFiles("BergePos.db");
		for (int i = 0; i < 3; i++)
			App.fx(() -> loc_service._searchloc("DM/ST-001"));
		assertEquals(open, openFiles("BergePos.db"));
	}

	/** Open file handles of this process on the file (Linux). */
	static long openFiles(String name) throws Exception {
		// Each entry is a link to the file it holds open; this needs Linux's /proc.
		try (java.util.stream.Stream<Path> fds = java.nio.file.Files.list(Path.of("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return java.nio.file.Files.readSymbolicLink(fd).endsWith(name);
				} catch (Exception e) {
					return false;
				}
			}).count();
		}
	}
}
