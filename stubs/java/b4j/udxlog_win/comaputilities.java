// Stand-in for the map library's utility module (coMapUtilities): the map types and their _init*/_instance* functions.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

public class comaputilities {
	public static class _tmaplatlng {
		public boolean IsInitialized;
		public double fLat;
		public double fLng;

		public void Initialize() {
			IsInitialized = true;
			fLat = 0;
			fLng = 0;
		}
	}

	public static class _tmapgps {
		public boolean IsInitialized;
		public _tmaplatlng fLatLng;
		public int fBearing;
	}

	/** A map: centre, zoom, display flags and the shapes (a List of the _instanceshape* objects). */
	public static class _tmap {
		public boolean IsInitialized;
		public _tmaplatlng fCenter = new _tmaplatlng();
		public int fZoom;
		public double fCompassDirection;
		public boolean fOfflineMode, fShowMenu, fShowGrid, fShowCenter, fShowLandmark, fShowCenterLatLng, fShowZoom, fShowScale,
				fShowCompass, fShowShapes, fShowGPS, fFollowGPS;
		public List fShapes = new List();
		public _tmapgps fGPS;

		public void Initialize() {
			IsInitialized = true;
		}
	}

	/** Tile number and pixel offset (0..255) within the tile of a coordinate at a zoom level. */
	public static class _tmaptilenumberoffset {
		public boolean IsInitialized;
		public long fTile;
		public double fOffset;

		@Override
		public String toString() {
			return "[fTile=" + fTile + ", fOffset=" + fOffset + "]";
		}
	}

	public static class _tmapshapeline {
		public _tmaplatlng fFrom, fTo;
		public int fColor;
		public double fStrokeWidth;
		public Object fData;
	}

	public static class _tmapshapeimage {
		public _tmaplatlng fLatLng;
		public B4XViewWrapper.B4XBitmapWrapper fBitmap;
		public double fRotation;
		public Object fData;
	}

	/** A shape of a map (line or image); answers CallSub getShape_Data and getShape_Type. */
	public static class clmapshape extends B4AClass.ImplB4AClass {
		public final Object shape;

		clmapshape(Object shape) {
			this.shape = shape;
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.comaputilities.clmapshape", this);
			ba.loadHtSubs(clmapshape.class);
		}

		public Object _getshape_data() {
			return shape instanceof _tmapshapeline ? ((_tmapshapeline) shape).fData : ((_tmapshapeimage) shape).fData;
		}

		public String _getshape_type() {
			return shape instanceof _tmapshapeline ? "line" : "image";
		}
	}

	public static _tmaplatlng _initlatlng(double lat, double lng) {
		_tmaplatlng r = new _tmaplatlng();
		r.Initialize();
		r.fLat = Math.max(-85.0511, Math.min(85.0511, lat));
		r.fLng = Math.max(-180, Math.min(180, lng));
		return r;
	}

	public static _tmapgps _initgps(_tmaplatlng latLng, int bearing) {
		_tmapgps r = new _tmapgps();
		r.IsInitialized = true;
		r.fLatLng = latLng;
		r.fBearing = bearing;
		return r;
	}

	public static _tmap _initmap(_tmaplatlng center, int zoom, double compassDirection, boolean offlineMode, boolean showMenu, boolean showGrid,
			boolean showCenter, boolean showLandmark, boolean showCenterLatLng, boolean showZoom, boolean showScale, boolean showCompass,
			boolean showShapes, List shapes, boolean showGPS, boolean followGPS, _tmapgps gps) {
		_tmap m = new _tmap();
		m.Initialize();
		m.fCenter = center;
		m.fZoom = zoom;
		m.fCompassDirection = compassDirection;
		m.fOfflineMode = offlineMode;
		m.fShowMenu = showMenu;
		m.fShowGrid = showGrid;
		m.fShowCenter = showCenter;
		m.fShowLandmark = showLandmark;
		m.fShowCenterLatLng = showCenterLatLng;
		m.fShowZoom = showZoom;
		m.fShowScale = showScale;
		m.fShowCompass = showCompass;
		m.fShowShapes = showShapes;
		m.fShapes = shapes;
		m.fShowGPS = showGPS;
		m.fFollowGPS = followGPS;
		m.fGPS = gps;
		return m;
	}

	public static _tmapshapeline _initshapeline(_tmaplatlng from, _tmaplatlng to, int color, double strokeWidth, Object data) {
		_tmapshapeline r = new _tmapshapeline();
		r.fFrom = from;
		r.fTo = to;
		r.fColor = color;
		r.fStrokeWidth = strokeWidth;
		r.fData = data;
		return r;
	}

	public static _tmapshapeimage _initshapeimage(_tmaplatlng latLng, B4XViewWrapper.B4XBitmapWrapper bitmap, double rotation, Object data) {
		_tmapshapeimage r = new _tmapshapeimage();
		r.fLatLng = latLng;
		r.fBitmap = bitmap;
		r.fRotation = rotation;
		r.fData = data;
		return r;
	}

	public static clmapshape _instanceshapeline(cvmap map, _tmapshapeline line) {
		return new clmapshape(line);
	}

	public static clmapshape _instanceshapeimage(cvmap map, _tmapshapeimage image) {
		return new clmapshape(image);
	}
}
