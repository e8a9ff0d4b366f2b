// Stand-in for the map library's custom view cvMap: draws the map's shapes on a plain canvas in Web-Mercator (no tiles) and raises its events.
package b4j.udxlog_win;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.application.Platform;
import javafx.geometry.Rectangle2D;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

/**
 * The display flags are those of the map set (its setters redraw). The view shows the map (_setmap) centred on its centre at its zoom: one tile is 256 px, the world 256 * 2^zoom px.
 * Clicks raise MenuClicked (menu box, top right), CenterlatlngClicked (centre text, bottom left), ScaleClicked
 * (scale bar), shapesClicked (on lines or images) or mapClicked; dragging moves the centre (CenterLatLngChanged).
 */
public class cvmap {
	private Object callback;
	private String eventName;
	private Canvas canvas;
	private comaputilities._tmap map = new comaputilities._tmap();
	private byte offlineModeMulti;
	private double pressX, pressY;
	private boolean dragging;
	private Rectangle2D menuBox = Rectangle2D.EMPTY, centerBox = Rectangle2D.EMPTY, scaleBox = Rectangle2D.EMPTY;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.callback = callback;
		this.eventName = eventName.toLowerCase();
		return "";
	}

	public void _designercreateview(Object base, LabelWrapper lbl, Map props) {
		Pane pane = (Pane) base;
		canvas = new Canvas();
		canvas.widthProperty().bind(pane.widthProperty());
		canvas.heightProperty().bind(pane.heightProperty());
		canvas.widthProperty().addListener(o -> _draw());
		canvas.heightProperty().addListener(o -> _draw());
		canvas.setOnMousePressed(this::pressed);
		canvas.setOnMouseDragged(this::dragged);
		canvas.setOnMouseReleased(this::released);
		pane.getChildren().add(canvas);
		Platform.runLater(() -> raise("ready"));
	}

	private Object raise(String event, Object... params) {
		return BA.baOf(callback).raiseEvent(this, eventName + "_" + event, params);
	}

	public void _setmap(comaputilities._tmap map) {
		this.map = map;
	}

	public void _setcenterlatlng(comaputilities._tmaplatlng center) {
		map.fCenter = center;
	}

	public int _getzoomlevel() {
		return map.fZoom;
	}

	public void _setzoomlevel(int zoom) {
		map.fZoom = Math.max(0, Math.min(19, zoom));
		raise("zoomlevelchanged", map.fZoom);
	}

	public void _setcompassdirection(double direction) {
		map.fCompassDirection = direction;
	}

	public byte _getofflinemode_multi() {
		return offlineModeMulti;
	}

	public void _setofflinemode_multi(byte mode) {
		offlineModeMulti = mode;
	}

	public boolean _getofflinemode() {
		return map.fOfflineMode;
	}

	public void _setofflinemode(boolean b) {
		map.fOfflineMode = b;
	}

	public boolean _getshowgrid() {
		return map.fShowGrid;
	}

	public void _setshowgrid(boolean b) {
		map.fShowGrid = b;
		_draw();
	}

	public boolean _getshowcenter() {
		return map.fShowCenter;
	}

	public void _setshowcenter(boolean b) {
		map.fShowCenter = b;
		_draw();
	}

	public boolean _getshowcenterlatlng() {
		return map.fShowCenterLatLng;
	}

	public void _setshowcenterlatlng(boolean b) {
		map.fShowCenterLatLng = b;
		_draw();
	}

	public boolean _getshowzoom() {
		return map.fShowZoom;
	}

	public void _setshowzoom(boolean b) {
		map.fShowZoom = b;
		_draw();
	}

	public boolean _getshowscale() {
		return map.fShowScale;
	}

	public void _setshowscale(boolean b) {
		map.fShowScale = b;
		_draw();
	}

	/** Empties the offline tile store; the stand-in loads no tiles, so there is none. */
	public void _emptydb() {
	}

	private static double tileY(double lat, int zoom) {
		double r = Math.toRadians(lat);
		return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * Math.pow(2, zoom);
	}

	private static double tileX(double lng, int zoom) {
		return (lng + 180) / 360 * Math.pow(2, zoom);
	}

	private static comaputilities._tmaptilenumberoffset tile(double t) {
		comaputilities._tmaptilenumberoffset r = new comaputilities._tmaptilenumberoffset();
		r.IsInitialized = true;
		r.fTile = (long) Math.floor(t);
		r.fOffset = (t - r.fTile) * 256;
		return r;
	}

	public comaputilities._tmaptilenumberoffset _lattotiley(double lat, int zoom) {
		return tile(tileY(lat, zoom));
	}

	public comaputilities._tmaptilenumberoffset _lngtotilex(double lng, int zoom) {
		return tile(tileX(lng, zoom));
	}

	/** Moves the shapes whose data is shapeData to the point and redraws. */
	public void _moveto(comaputilities._tmaplatlng latLng, String shapeData) {
		for (Object o : shapes())
			if (((comaputilities.clmapshape) o).shape instanceof comaputilities._tmapshapeimage) {
				comaputilities._tmapshapeimage img = (comaputilities._tmapshapeimage) ((comaputilities.clmapshape) o).shape;
				if (shapeData.equals(img.fData))
					img.fLatLng = latLng;
			}
		_draw();
	}

	private java.util.List<Object> shapes() {
		List l = map.fShapes;
		return l != null && l.IsInitialized() ? l.getObject() : new ArrayList<Object>();
	}

	// screen position of a point: x, y
	private double[] toScreen(comaputilities._tmaplatlng p) {
		return new double[] { (tileX(p.fLng, map.fZoom) - tileX(map.fCenter.fLng, map.fZoom)) * 256 + canvas.getWidth() / 2,
				(tileY(p.fLat, map.fZoom) - tileY(map.fCenter.fLat, map.fZoom)) * 256 + canvas.getHeight() / 2 };
	}

	private comaputilities._tmaplatlng toLatLng(double x, double y) {
		double n = Math.pow(2, map.fZoom);
		double tx = tileX(map.fCenter.fLng, map.fZoom) + (x - canvas.getWidth() / 2) / 256;
		double ty = tileY(map.fCenter.fLat, map.fZoom) + (y - canvas.getHeight() / 2) / 256;
		return comaputilities._initlatlng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * ty / n)))), tx / n * 360 - 180);
	}

	/** Metres per 256 pixels at the centre. */
	private double metres256() {
		return 40075016.686 * Math.cos(Math.toRadians(map.fCenter.fLat)) / Math.pow(2, map.fZoom);
	}

	public void _draw() {
		if (canvas == null)
			return;
		GraphicsContext g = canvas.getGraphicsContext2D();
		double w = canvas.getWidth(), h = canvas.getHeight();
		g.setFill(Color.rgb(242, 239, 233));
		g.fillRect(0, 0, w, h);
		if (map.fShowGrid) {
			double[] c = toScreen(comaputilities._initlatlng(85.0511, -180));
			g.setStroke(Color.LIGHTGRAY);
			g.setLineWidth(1);
			for (double x = c[0] - Math.floor(c[0] / 256) * 256; x < w; x += 256)
				g.strokeLine(x, 0, x, h);
			for (double y = c[1] - Math.floor(c[1] / 256) * 256; y < h; y += 256)
				g.strokeLine(0, y, w, y);
		}
		if (map.fShowShapes)
			for (Object o : shapes()) {
				Object s = ((comaputilities.clmapshape) o).shape;
				if (s instanceof comaputilities._tmapshapeline) {
					comaputilities._tmapshapeline l = (comaputilities._tmapshapeline) s;
					double[] a = toScreen(l.fFrom), b = toScreen(l.fTo);
					g.setStroke(B4XViewWrapper.toColor(l.fColor));
					g.setLineWidth(l.fStrokeWidth);
					g.strokeLine(a[0], a[1], b[0], b[1]);
				} else {
					comaputilities._tmapshapeimage im = (comaputilities._tmapshapeimage) s;
					Image img = im.fBitmap.getObject();
					double[] p = toScreen(im.fLatLng);
					g.drawImage(img, p[0] - img.getWidth() / 2, p[1] - img.getHeight());
				}
			}
		g.setFill(Color.BLACK);
		g.setStroke(Color.BLACK);
		g.setLineWidth(1);
		if (map.fShowCenter) {
			g.strokeLine(w / 2 - 10, h / 2, w / 2 + 10, h / 2);
			g.strokeLine(w / 2, h / 2 - 10, w / 2, h / 2 + 10);
		}
		if (map.fShowZoom)
			g.fillText("Zoom: " + map.fZoom, 8, 18);
		centerBox = scaleBox = menuBox = Rectangle2D.EMPTY;
		if (map.fShowCenterLatLng) {
			g.fillText(String.format(java.util.Locale.US, "%.5f, %.5f", map.fCenter.fLat, map.fCenter.fLng), 8, h - 8);
			centerBox = new Rectangle2D(0, h - 26, 160, 26);
		}
		if (map.fShowScale) {
			double m = metres256() / 2;
			g.strokeLine(w - 138, h - 10, w - 10, h - 10);
			g.fillText(m >= 1000 ? Math.round(m / 100) / 10.0 + " km" : Math.round(m) + " m", w - 138, h - 16);
			scaleBox = new Rectangle2D(w - 140, h - 30, 140, 30);
		}
		if (map.fShowMenu) {
			menuBox = new Rectangle2D(w - 34, 6, 28, 24);
			g.strokeRect(w - 34, 6, 28, 24);
			for (int i = 0; i < 3; i++)
				g.strokeLine(w - 28, 12 + i * 6, w - 12, 12 + i * 6);
		}
	}

	private void pressed(MouseEvent e) {
		pressX = e.getX();
		pressY = e.getY();
		dragging = false;
	}

	private void dragged(MouseEvent e) {
		if (!dragging && Math.hypot(e.getX() - pressX, e.getY() - pressY) < 4)
			return;
		dragging = true;
		map.fCenter = toLatLng(canvas.getWidth() / 2 - (e.getX() - pressX), canvas.getHeight() / 2 - (e.getY() - pressY));
		pressX = e.getX();
		pressY = e.getY();
		_draw();
	}

	private void released(MouseEvent e) {
		double x = e.getX(), y = e.getY();
		if (dragging)
			raise("centerlatlngchanged", map.fCenter);
		else if (menuBox.contains(x, y))
			raise("menuclicked");
		else if (centerBox.contains(x, y))
			raise("centerlatlngclicked", map.fCenter);
		else if (scaleBox.contains(x, y))
			raise("scaleclicked", metres256());
		else {
			List hit = new List();
			hit.Initialize();
			for (Object o : shapes())
				if (hits(((comaputilities.clmapshape) o).shape, x, y))
					hit.Add(o);
			if (hit.getSize() > 0)
				raise("shapesclicked", toLatLng(x, y), hit);
			else
				raise("mapclicked", toLatLng(x, y));
		}
	}

	private boolean hits(Object s, double x, double y) {
		if (s instanceof comaputilities._tmapshapeimage) {
			comaputilities._tmapshapeimage im = (comaputilities._tmapshapeimage) s;
			Image img = im.fBitmap.getObject();
			double[] p = toScreen(im.fLatLng);
			return Math.abs(x - p[0]) <= img.getWidth() / 2 && y <= p[1] && y >= p[1] - img.getHeight();
		}
		comaputilities._tmapshapeline l = (comaputilities._tmapshapeline) s;
		double[] a = toScreen(l.fFrom), b = toScreen(l.fTo);
		double dx = b[0] - a[0], dy = b[1] - a[1], len2 = dx * dx + dy * dy;
		double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len2));
		return Math.hypot(x - a[0] - t * dx, y - a[1] - t * dy) <= l.fStrokeWidth + 3;
	}
}
