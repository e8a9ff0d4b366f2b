/*
 * Shows an OpenStreetMap view through a cvmap control and reacts to its events. _b4xpage_created
 * loads the layout, routes mouse-wheel scrolling to zooming and fills the metres-per-pixel table.
 * It also builds the first map description centred at 51/13 and applies display settings saved
 * under the OSM setup key. Click, double-click, menu, centre, shape and scroll handlers change the
 * centre, zoom or settings of the shared _fcvmap and _fmap, then redraw. _zeichne_karte_line
 * replaces the map with a line between two points, zoomed to fit their distance, and sets
 * _varwaszumloeschen so that _loesche_karte can later reset it. Close, disappear and resize all
 * store the window through the starter module.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class osm_karte extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static table from sub names to methods, shared by every instance: the first instance loads
	 * it from the class and later instances reuse the same table instead of reflecting again.
	 */
	public static HashMap<String, Method> htSubs;

	/**
	 * Creates the FxBA context only on the first call, then runs _class_globals, directly by
	 * reflection in shell mode or through raiseEvent2 otherwise; this resets every field, so it
	 * must run before _b4xpage_created writes into _varzoomlevel.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.osm_karte", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", b4j.udxlog_win.osm_karte.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Close request as a resumable sub: state 0 logs the page id, saves the native form through
	 * starter keyed by page id, and completes with true; there is no wait, so it finishes inside
	 * the first resume call.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.osm_karte parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.osm_karte parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;

				case 0:
					state = -1;
					Common.LogImpl("885983233", "Page: " + BA.ObjectToString(parent._b4xpages._getpageid(parent)) + " CloseRequest", 0);
					parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent), parent._b4xpages._getpageid(parent));
					Common.ReturnFromResumableSub(this,true);
					return;
				default:
					continue;
				}
			}
		}
	}
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	 
	}

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _fxui = null;
	public JFX _fx = null;
	public Form _form = null;
	/**
	 * Map control that receives the map description, draws it and raises the fcvMap_* events
	 * handled below.
	 */
	public cvmap _fcvmap = null;
	/**
	 * Current map description; replaced as a whole by _loesche_karte and _zeichne_karte_line and
	 * handed to _fcvmap through _setmap.
	 */
	public comaputilities._tmap _fmap = null;
	public b4xdialog _fdlg = null;
	public preferencesdialog _fprefdlg = null;
	/**
	 * Set when a line was drawn or a double click zoomed in; _loesche_karte resets the map only
	 * while it is true and clears it afterwards.
	 */
	public boolean _varwaszumloeschen = false;
	public comaputilities._tmaplatlng _varcentervalue = null;
	/**
	 * Metres per pixel for zoom levels 0 to 19, allocated with 20 slots in _class_globals and
	 * filled in _b4xpage_created; _getzoomlevel_dist reads it.
	 */
	public double[] _varzoomlevel = null;
	/**
	 * 500 ms timer that bounds the double-click window in _fcvmap_mapclicked.
	 */
	public Timer _kartetimerdouble = null;
	/**
	 * True between a first map click and either the timer tick or a detected double click.
	 */
	public boolean _kartetimerrun = false;
	/**
	 * Latitude of the first click of a possible double click; compared with the second click.
	 */
	public double _kartetemplat = 0;
	/**
	 * Longitude of the first click of a possible double click.
	 */
	public double _kartetemplon = 0;
	public cssutils _cssutils = null;
	public dateutils _dateutils = null;
	public b4j.udxlog_win.main _main = null;
	public b4j.udxlog_win.servicemodul _servicemodul = null;
	public b4j.udxlog_win.dbutils _dbutils = null;
	public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
	public comaputilities _comaputilities = null;
	public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
	public b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
	public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
	public b4j.udxlog_win.gpx_modul _gpx_modul = null;
	public b4j.udxlog_win.gpx_service _gpx_service = null;
	public b4j.udxlog_win.karte _karte = null;
	public b4j.udxlog_win.loc_service _loc_service = null;
	public b4j.udxlog_win.logcheck _logcheck = null;
	public b4j.udxlog_win.merge_service _merge_service = null;
	public b4j.udxlog_win.setup _setup = null;
	public b4j.udxlog_win.starter _starter = null;
	public b4xcollections _b4xcollections = null;
	public b4xpages _b4xpages = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	/**
	 * Runs the close resumable at once; since state 0 never waits, the wrapper returned here
	 * already holds the completed result.
	 */
	public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
		ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	/**
	 * Builds the page once per creation: layout, window icon and title, scroll hook, zoom table,
	 * dialogs, initial map and saved settings, in that order, because the settings are written
	 * into the _fmap created just before.
	 */
	public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
JavaObject _scroller = null;
List _lplines = null;
__c.LogImpl("884869121","OSM Page Create...",0);
_root = _root1;
// Loads the OSMKarte layout into the page root; the map control held in _fcvmap comes from this
// layout.
_root.LoadLayout("OSMKarte",ba);
_b4xpages._settitle(this,"Karte, Kartendaten von OpenStreetMaps");
__c.LogImpl("884869129","Init OSM #2",0);
_form = _b4xpages._getnativeparent(this);
_form = _b4xpages._getnativeparent(this);
_form.setIcon(_fx.LoadImage(__c.File.getDirAssets(),"logo.png").getObject());
_form.setTitle("Karte, Kartendaten von OpenStreetMaps");
// mouse wheel on the window zooms the map (see _scroll_event)
_scroller = new JavaObject();
_scroller = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _form.getRootPane().getObject());
// The handler created with prefix "scroll" forwards each JavaFX scroll event to _scroll_event with
// the method name and the event as the first argument.
_scroller.RunMethod("setOnScroll",new Object[]{_scroller.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",__c.Null)});
__c.LogImpl("884869145","Init OSM #3",0);
// metres per pixel for zoom levels 0..19
_varzoomlevel[(int) (0)] = 156412;
// Each level halves the one before it, e.g. 156412 / 2 = 78206, so the table falls strictly from
// index 0 to 19; _getzoomlevel_dist relies on that order.
_varzoomlevel[(int) (1)] = 78206;
_varzoomlevel[(int) (2)] = 39103;
_varzoomlevel[(int) (3)] = 19551;
_varzoomlevel[(int) (4)] = 9776;
_varzoomlevel[(int) (5)] = 4888;
_varzoomlevel[(int) (6)] = 2444;
_varzoomlevel[(int) (7)] = 1222;
_varzoomlevel[(int) (8)] = 610.984;
_varzoomlevel[(int) (9)] = 305.492;
_varzoomlevel[(int) (10)] = 152.746;
_varzoomlevel[(int) (11)] = 76.373;
_varzoomlevel[(int) (12)] = 38.187;
_varzoomlevel[(int) (13)] = 19.093;
_varzoomlevel[(int) (14)] = 9.547;
_varzoomlevel[(int) (15)] = 4.773;
_varzoomlevel[(int) (16)] = 2.387;
_varzoomlevel[(int) (17)] = 1.193;
_varzoomlevel[(int) (18)] = 0.596;
_varzoomlevel[(int) (19)] = 0.298;
// One 500 x 500 preferences dialog is shared by the centre dialog and the settings menu; both
// clear it and load their own JSON before showing it.
_fprefdlg._initialize(ba,_root,"Map",(int) (500),(int) (500));
_fdlg._initialize(ba,_root);
_lplines = new List();
_lplines.Initialize();
// Default centre is latitude 51, longitude 13; the map starts at zoom 8 with an empty line list
// and a GPS point at 0/0.
_varcentervalue = _comaputilities._initlatlng(51,13);
_fmap = _comaputilities._initmap(_varcentervalue,(int) (8),0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_lplines,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),0));
_fmap.fShowCompass = __c.False;
__c.LogImpl("884869185","Init OSM #4",0);
// Saved flags are stored as numbers and turned into booleans with _bintobool; a missing key means
// 0, except fShowZoom, which defaults to 1. These key names match the ones written by the settings
// menu.
_fmap.fShowGrid = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowGrid"),(Object)(0)))));
_fmap.fShowCenter = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0)))));
_fmap.fShowCenterLatLng = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowCenterLatLng"),(Object)(0)))));
_fmap.fShowZoom = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowZoom"),(Object)(1)))));
_fmap.fShowScale = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowScale"),(Object)(0)))));
// The multi offline mode goes straight to the map control, not into _fmap; a missing entry gives
// mode 4.
_fcvmap._setofflinemode_multi((byte) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("OfflineMode_Multi"),(Object)(4)))));
__c.LogImpl("884869194","fin #4",0);
__c.LogImpl("884869196","......finisch",0);
return "";
}
/**
 * Saves the native form under the page id each time the page is hidden.
 */
public String  _b4xpage_disappear() throws Exception{
__c.LogImpl("885917697","Page: "+BA.ObjectToString(_b4xpages._getpageid(this))+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Saves the form again on every resize; width and height are only logged.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
__c.LogImpl("886048769","=> Resize OSM Karte: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Creates fresh wrappers for every field; the zoom array gets 20 slots, matching indices 0 to 19
 * used elsewhere.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_fxui = new B4XViewWrapper.XUI();
_fx = new JFX();
_form = new Form();
_fcvmap = new cvmap();
_fmap = new comaputilities._tmap();
_fdlg = new b4xdialog();
_fprefdlg = new preferencesdialog();
_varwaszumloeschen = false;
_varcentervalue = new comaputilities._tmaplatlng();
_varzoomlevel = new double[(int) (20)];
;
_kartetimerdouble = new Timer();
_kartetimerrun = false;
_kartetemplat = 0;
_kartetemplon = 0;
return "";
}
public String  _fcvmap_centerlatlngchanged(comaputilities._tmaplatlng _alatlng) throws Exception{
return "";
}
/**
 * Centre click lets the user type a new centre: the dialog from latlng.json is prefilled with the
 * clicked coordinates, and after OK the map is re-centred and redrawn.
 */
public void  _fcvmap_centerlatlngclicked(final comaputilities._tmaplatlng _alatlng) throws Exception{
ResumableSub_fcvMap_CenterlatlngClicked rsub = new ResumableSub_fcvMap_CenterlatlngClicked(this,_alatlng);
rsub.resume(ba, null);
}
public static class ResumableSub_fcvMap_CenterlatlngClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_CenterlatlngClicked(b4j.udxlog_win.osm_karte parent,comaputilities._tmaplatlng _alatlng) {
this.parent = parent;
this._alatlng = _alatlng;
}
b4j.udxlog_win.osm_karte parent;
comaputilities._tmaplatlng _alatlng;
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._fprefdlg._clear();
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"latlng.json"));
parent._fprefdlg._settitle("goto Lat/Lng");
_d = new anywheresoftware.b4a.objects.collections.Map();
// The dialog edits this same map, which is why state 3 reads "lat" and "lng" back from _d rather
// than from the clicked point.
_d = parent.__c.createMap(new Object[] {(Object)("lat"),(Object)(_alatlng.fLat),(Object)("lng"),(Object)(_alatlng.fLng)});
// Suspends until the dialog's "complete"; the resume then arrives in state 5 with the dialog
// response as an Integer in result[0].
parent.__c.WaitFor("complete", ba, this, (Object)(parent._fprefdlg._showdialog(_d,"OK","CANCEL")));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Only a positive response moves the centre; cancel or any other response ends in state 4 with the
// map unchanged.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._fcvmap._setcenterlatlng(parent._comaputilities._initlatlng(BA.ObjectToNumber(_d.Get((Object)("lat"))),BA.ObjectToNumber(_d.Get((Object)("lng")))));
parent.__c.LogImpl("885655560","Draw #4",0);
parent._fcvmap._draw();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public void  _complete(int _result) throws Exception{
}
/**
 * A compass click turns the direction back to 0 degrees; the clicked degree is ignored.
 */
public String  _fcvmap_compassclicked(double _degree) throws Exception{
_fcvmap._setcompassdirection(0.0);
return "";
}
public String  _fcvmap_compassdirectionchanged(double _degree) throws Exception{
return "";
}
/**
 * Detects a double click with the 500 ms timer: the first click stores its coordinates and starts
 * the timer; a second click before the tick counts when both differences are below 5 degrees.
 */
public String  _fcvmap_mapclicked(comaputilities._tmaplatlng _alatlng) throws Exception{
__c.LogImpl("885786625","Map Click.."+__c.CRLF+__c.SmartStringFormatter("",(Object)(_alatlng.fLat))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_alatlng.fLng))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_kartetimerrun))+__c.CRLF,0);
// a second click within the timer interval counts as double click
if (_kartetimerrun==__c.False) { 
_kartetemplat = _alatlng.fLat;
_kartetemplon = _alatlng.fLng;
// Re-initialised on every first click with prefix "KarteTimerDouble", so its ticks reach
// _kartetimerdouble_tick, which ends the window.
_kartetimerdouble.Initialize(ba,"KarteTimerDouble",(long) (500));
_kartetimerdouble.setEnabled(__c.True);
_kartetimerrun = __c.True;
 }else {
__c.LogImpl("885786638","Timer o.k..... "+__c.CRLF+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplat-_alatlng.fLat)))+__c.CRLF+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplon-_alatlng.fLng)))+"",0);
// E.g. first click 51.0/13.0 and second 51.2/13.1 give differences 0.2 and 0.1, a double click; a
// second click 6 degrees away does nothing and the timer keeps running.
if (__c.Abs(_kartetemplat-_alatlng.fLat)<5 && __c.Abs(_kartetemplon-_alatlng.fLng)<5) { 
__c.LogImpl("885786643","Doppelklick",0);
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
_varcentervalue = _comaputilities._initlatlng(_alatlng.fLat,_alatlng.fLng);
_fmap.fShowCompass = __c.False;
// Zooms in one level, capped at 19: zoom 18 becomes 19, and 19 stays 19.
_fcvmap._setzoomlevel((int) (__c.Min(_fcvmap._getzoomlevel()+1,19)));
_fcvmap._setcenterlatlng(_varcentervalue);
// Marks the map as changed so that _loesche_karte will restore the default view.
_varwaszumloeschen = __c.True;
__c.LogImpl("885786657","Draw #6",0);
_fcvmap._draw();
 };
 };
return "";
}
/**
 * Opens the settings dialog; all work happens in the resumable below, because it has to wait for
 * the dialog.
 */
public void  _fcvmap_menuclicked() throws Exception{
ResumableSub_fcvMap_MenuClicked rsub = new ResumableSub_fcvMap_MenuClicked(this);
rsub.resume(ba, null);
}
public static class ResumableSub_fcvMap_MenuClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_MenuClicked(b4j.udxlog_win.osm_karte parent) {
this.parent = parent;
}
b4j.udxlog_win.osm_karte parent;
byte _tmpofflinemode = 0;
String _tmpofflinemode_string = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _colitems = null;
String _key = "";
anywheresoftware.b4a.objects.collections.List _options = null;
String _coloptions = "";
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;
String _s = "";
byte _b = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
BA.IterableList group7;
int index7;
int groupLen7;
BA.IterableList group11;
int index11;
int groupLen11;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Reads the control's current multi offline mode so the matching option of menu_neu.json can be
// preselected.
_tmpofflinemode = parent._fcvmap._getofflinemode_multi();
_tmpofflinemode_string = "";
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
// menu_neu.json must be an object whose "Items" entry is a list of maps, each with a "key"; the
// "OnlineOffline" item must also carry an "options" list of strings.
_items = (anywheresoftware.b4a.objects.collections.List) (_items.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("Items")))));
if (true) break;

case 1:
this.state = 16;
_colitems = new anywheresoftware.b4a.objects.collections.Map();
// States 25, 3, 4 and 26 form a loop over the items; each item not keyed "OnlineOffline" is
// skipped.
group7 = _items;
index7 = 0;
groupLen7 = group7.getSize();
this.state = 25;
if (true) break;

case 3:
this.state = 4;
_key = BA.ObjectToString(_colitems.Get((Object)("key")));
 if (true) break;

case 4:
this.state = 15;
if ((_key.equals("OnlineOffline"))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_options = new anywheresoftware.b4a.objects.collections.List();
_options = (anywheresoftware.b4a.objects.collections.List) (_options.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_colitems.Get((Object)("options")))));
if (true) break;

case 7:
this.state = 14;
// States 27, 9, 10, 12, 13 and 28 loop over the options of the OnlineOffline item.
group11 = _options;
index11 = 0;
groupLen11 = group11.getSize();
this.state = 27;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
// the option text starts with the current offline mode number
this.state = 13;
if (_coloptions.startsWith(BA.NumberToString(_tmpofflinemode))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Every matching option overwrites the previous one, so the last match wins; if none matches, the
// preset stays empty.
_tmpofflinemode_string = _coloptions;
 if (true) break;

case 13:
this.state = 28;
parent.__c.LogImpl("885458962","ColOptions:"+_coloptions,0);
 if (true) break;

case 14:
this.state = 15;
;
if (true) break;

case 15:
this.state = 26;
;
 if (true) break;

case 16:
this.state = 17;
parent._fprefdlg._clear();
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
parent._fprefdlg._settitle("Settings");
_d = new anywheresoftware.b4a.objects.collections.Map();
// Prefills the dialog with the control's current flags, the chosen offline option, ClearOffline
// set to false and the tile server text stored in main.
_d = parent.__c.createMap(new Object[] {(Object)("offlineMode"),parent._fcvmap._getofflinemode(),(Object)("showGrid"),parent._fcvmap._getshowgrid(),(Object)("showCenter"),parent._fcvmap._getshowcenter(),(Object)("showCenterLatLng"),parent._fcvmap._getshowcenterlatlng(),(Object)("showZoom"),parent._fcvmap._getshowzoom(),(Object)("showScale"),parent._fcvmap._getshowscale(),(Object)("OnlineOffline"),(Object)(_tmpofflinemode_string),(Object)("ClearOffline"),false,(Object)("T_Server"),(Object)(parent._main._ftilteserver)});
parent.__c.WaitFor("complete", ba, this, (Object)(parent._fprefdlg._showdialog(_d,"OK","CANCEL")));
this.state = 29;
return;
case 29:
this.state = 17;
// Resumed in state 29 with the dialog response.
_result = (Integer) result[0];
;
if (true) break;

case 17:
this.state = 24;
// Only a positive response applies and saves anything; on cancel, states 24 and -1 end the sub.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent._fcvmap._setofflinemode(BA.ObjectToBoolean(_d.Get((Object)("offlineMode"))));
parent._fcvmap._setshowgrid(BA.ObjectToBoolean(_d.Get((Object)("showGrid"))));
parent._fcvmap._setshowcenter(BA.ObjectToBoolean(_d.Get((Object)("showCenter"))));
parent._fcvmap._setshowcenterlatlng(BA.ObjectToBoolean(_d.Get((Object)("showCenterLatLng"))));
parent._fcvmap._setshowzoom(BA.ObjectToBoolean(_d.Get((Object)("showZoom"))));
parent._fcvmap._setshowscale(BA.ObjectToBoolean(_d.Get((Object)("showScale"))));
// Stores the edited tile server text in main's field, so it is shared beyond this page.
parent._main._ftilteserver = BA.ObjectToString(_d.Get((Object)("T_Server")));
_s = BA.ObjectToString(_d.GetDefault((Object)("OnlineOffline"),(Object)("")));
// The mode is the first character of the chosen option: "4 ..." gives "4", parsed as 4.0 and cast
// to byte 4. The option text must therefore start with a single digit.
_b = (byte) (Double.parseDouble(_s.substring((int) (0),(int) (1))));
parent._fcvmap._setofflinemode_multi(_b);
parent.__c.LogImpl("885458995","Show Center: "+BA.ObjectToString(parent._fcvmap._getshowcenter()),0);
// Copies the new show-center flag into _fmap as well as into the control.
parent._fmap.fShowCenter = parent._fcvmap._getshowcenter();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("ShowGrid"),(Object)(parent._fcvmap._getshowgrid()));
_m.Put((Object)("ShowCenter"),(Object)(parent._fcvmap._getshowcenter()));
_m.Put((Object)("fShowCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()));
_m.Put((Object)("fShowZoom"),(Object)(parent._fcvmap._getshowzoom()));
_m.Put((Object)("fShowScale"),(Object)(parent._fcvmap._getshowscale()));
_m.Put((Object)("OfflineMode_Multi"),(Object)(_b));
// Saves the flags and the mode under "OSM" with the key names that _b4xpage_created,
// _fcvmap_ready, _loesche_karte and _zeichne_karte_line read back.
parent._main._setuppage._kvs._savesetupmap("OSM",_m);
if (true) break;

case 20:
this.state = 23;
// Empties the offline tile store only when the ClearOffline box was ticked; this runs after the
// settings are saved, and a missing key counts as false.
if (BA.ObjectToBoolean(_d.GetDefault((Object)("ClearOffline"),(Object)(false)))) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent._fcvmap._emptydb();
 if (true) break;

case 23:
this.state = 24;
;
 if (true) break;

case 24:
this.state = -1;
;
if (true) break;

case 25:
this.state = 16;
if (index7 < groupLen7) {
this.state = 3;
// Each item is wrapped as a Map before its "key" is read in state 3.
_colitems = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group7.Get(index7))));}
if (true) break;

case 26:
this.state = 25;
index7++;
if (true) break;

case 27:
this.state = 14;
if (index11 < groupLen11) {
this.state = 9;
_coloptions = BA.ObjectToString(group11.Get(index11));}
if (true) break;

case 28:
this.state = 27;
index11++;
if (true) break;

            }
        }
    }
}
/**
 * Runs when the control is ready: it hands over the _fmap built in _b4xpage_created, applies the
 * saved ShowCenter flag and draws for the first time.
 */
public String  _fcvmap_ready() throws Exception{
_fcvmap._setmap(_fmap);
_fmap.fShowCompass = __c.False;
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
__c.LogImpl("885196810","Draw #3",0);
_fcvmap._draw();
return "";
}
public String  _fcvmap_scaleclicked(double _screenpositionpixels) throws Exception{
// Logs half of the reported pixel position, e.g. 256 is logged as 128.
__c.LogImpl("885590017","128px = \t"+BA.NumberToString(_screenpositionpixels/(double)2)+" meters",0);
return "";
}
/**
 * Collects the data and the type of every clicked shape; the data entries are joined with
 * newlines, and the type names are joined with no separator.
 */
public String  _fcvmap_shapesclicked(comaputilities._tmaplatlng _alatlng,anywheresoftware.b4a.objects.collections.List _lshapes) throws Exception{
int _i = 0;
String _sdata = "";
String _stype = "";
{
final int step5 = 1;
final int limit5 = (int) (_lshapes.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_sdata = _sdata+__c.SmartStringFormatter("",__c.CallSubNew(ba,(Object)(_lshapes.Get(_i)),"getShape_Data"))+""+__c.SmartStringFormatter("","\n")+"";
_stype = _stype+BA.ObjectToString(__c.CallSubNew(ba,(Object)(_lshapes.Get(_i)),"getShape_Type"));
 }
};
__c.LogImpl("885721099","-+-+-+-+-+-+-+-+-",0);
__c.LogImpl("885721100",_sdata,0);
__c.LogImpl("885721101",_stype,0);
__c.LogImpl("885721102","-+-+-+-+-+-+-+-+-",0);
// A message box appears only when the joined type is exactly "line" (title "Info") or "image"
// (title "Berg"); two shapes give e.g. "lineimage", which matches neither, so nothing is shown.
switch (BA.switchObjectToInt(_stype,"line","image")) {
case 0: {
_fxui.MsgboxAsync(ba,_sdata,"Info");
 break; }
case 1: {
_fxui.MsgboxAsync(ba,_sdata,"Berg");
 break; }
}
;
return "";
}
public String  _fcvmap_zoomlevelchanged(int _zoom) throws Exception{
return "";
}
/**
 * Picks the deepest zoom at which the distance still fits the form, by testing height and width
 * separately and taking the smaller level; _varzoomlevel must already be filled.
 */
public byte  _getzoomlevel_dist(double _entfernungkm,int _bversatz) throws Exception{
double _zoomlh = 0;
double _zoomlw = 0;
int _i = 0;
byte _zoomsl = 0;
byte _zoomslw = 0;
__c.LogImpl("885131265","getZoomLevel",__c.Colors.Blue);
// metres per pixel needed to fit the distance into the window
_zoomlh = (_entfernungkm*1000)/(double)_form.getHeight();
_zoomlw = (_entfernungkm*1000)/(double)_form.getWidth();
{
final int step5 = 1;
final int limit5 = (int) (19);
_i = (int) (0) ;
// Since the table falls with the index, the last index whose value exceeds the need wins: for 125
// m/px, level 10 (152.746) passes and 11 (76.373) fails, so the result is 10; if no level passes,
// it stays 0.
for (;_i <= limit5 ;_i = _i + step5 ) {
if (_zoomlh<_varzoomlevel[_i]) { 
_zoomsl = (byte) (_i);
 };
if (_zoomlw<_varzoomlevel[_i]) { 
_zoomslw = (byte) (_i);
 };
 }
};
// The smaller of the two levels is the one at which the distance fits both ways; e.g. height level
// 10 and width level 9 give 9.
if (true) return (byte) (__c.Min(_zoomsl,_zoomslw));
return (byte) (0);
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Runs the shared initialisation and returns this instance.
__c.LogImpl("884803585","Init OSM #1",0);
return this;
}
/**
 * Ends the double-click window: after 500 ms, the next map click starts a new pair.
 */
public String  _kartetimerdouble_tick() throws Exception{
__c.LogImpl("885852161","KarteTimerDouble_Tick",0);
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
return "";
}
/**
 * Restores the default map at 51/13 with zoom 9 and no lines, but only if a line or a double-click
 * zoom set the flag; clearing the flag makes repeated calls do nothing.
 */
public String  _loesche_karte() throws Exception{
anywheresoftware.b4a.objects.collections.List _lplines = null;
_lplines = new anywheresoftware.b4a.objects.collections.List();
if (_varwaszumloeschen==__c.True) { 
__c.LogImpl("885065730","Lösche Karte",0);
_lplines.Initialize();
_fmap.Initialize();
_fmap = _comaputilities._initmap(_comaputilities._initlatlng(51,13),(int) (9),0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_lplines,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),0));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
__c.LogImpl("885065745","Draw #2",0);
_fcvmap._draw();
_varwaszumloeschen = __c.False;
 };
return "";
}
/**
 * Receives the scroll event wired in _b4xpage_created: a negative deltaY zooms out one level, and
 * zero or positive zooms in one level; no bounds are applied here before the redraw.
 */
public Object  _scroll_event(String _methodname,Object[] _args) throws Exception{
anywheresoftware.b4j.object.JavaObject _scroller = null;
_scroller = new anywheresoftware.b4j.object.JavaObject();
_scroller = (anywheresoftware.b4j.object.JavaObject) _scroller.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _args[(int) (0)]);
__c.LogImpl("884934658","Scroll Event: "+__c.SmartStringFormatter("",_scroller.RunMethod("getDeltaY",(Object[])(__c.Null)))+"",0);
if (0>BA.ObjectToNumber(_scroller.RunMethod("getDeltaY",(Object[])(__c.Null)))) { 
_fcvmap._setzoomlevel(_fcvmap._getzoomlevel()-1);
_fcvmap._draw();
 }else {
_fcvmap._setzoomlevel(_fcvmap._getzoomlevel()+1);
_fcvmap._draw();
 };
return __c.Null;
}
/**
 * Draws a red line between the points in _m and replaces the current map; LatVon, LonVon, LatZum
 * and LonZum are required, while NameVon, NameZum, NameLine and Band fall back to defaults.
 */
public String  _zeichne_karte_line(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
double _earthradius = 0;
double _angle = 0;
double _dist = 0;
double _bearingrad = 0;
double _bearing = 0;
double _quadrant = 0;
byte _zoom = 0;
int _z = 0;
int _i = 0;
String _fname = "";
StringBuilderWrapper _stringbuilder = null;
String _berg = "";
String _b = "";
anywheresoftware.b4j.objects.SQL _sql = null;
anywheresoftware.b4a.objects.collections.Map _qr1 = null;
anywheresoftware.b4a.objects.collections.Map _timestampoverview1 = null;
anywheresoftware.b4a.objects.collections.Map _timestampoverview2 = null;
anywheresoftware.b4a.objects.collections.Map _query = null;
anywheresoftware.b4a.objects.collections.List _lplines = null;
comaputilities._tmaptilenumberoffset _vy = null;
comaputilities._tmaptilenumberoffset _vx = null;
comaputilities._tmaptilenumberoffset _zy = null;
comaputilities._tmaptilenumberoffset _zx = null;
__c.LogImpl("885000193","Zeichne_Karte_Linie",0);
__c.LogImpl("885000194",BA.ObjectToString(_m),0);
// great-circle distance in km between both points
_earthradius = 6378.137;
// Spherical law of cosines; Min(1, ...) keeps the ACos argument at most 1 despite rounding. E.g.
// two equator points 1 degree apart give cos = 0.99985, angle 0.017453 rad, and 0.017453 x
// 6378.137, about 111.3 km.
_angle = __c.ACos(__c.Min(1,__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))))+__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))))*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LonVon")))-BA.ObjectToNumber(_m.Get((Object)("LonZum"))))));
_dist = _earthradius*_angle;
// bearing from start to target
if (__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LonZum")))-BA.ObjectToNumber(_m.Get((Object)("LonVon"))))>=0) { 
_bearingrad = __c.ACos((__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))))-__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.Cos(_angle))/(__c.Sin(_angle)*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))));
 }else {
_bearingrad = 2*Math.PI-__c.ACos((__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))))-__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.Cos(_angle))/(__c.Sin(_angle)*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))));
 };
// Converts the bearing from radians to degrees.
_bearing = _bearingrad*(180.0/Math.PI)*10.0/10.0;
// Folds the bearing into a quadrant of 0 to 90 degrees, e.g. 200 becomes 20.
if (_bearing<=90) { 
__c.LogImpl("885000218","<=90",0);
_quadrant = _bearing;
 }else if (_bearing<=180) { 
_quadrant = _bearing-90;
 }else if (_bearing<=270) { 
_quadrant = _bearing-180;
 }else {
_quadrant = _bearing-270;
 };
// The quadrant is formatted with no decimals and its grouping commas removed before parsing; the
// zoom comes from the distance through _getzoomlevel_dist.
_zoom = _getzoomlevel_dist(_dist,(int) (Double.parseDouble(__c.NumberFormat(_quadrant,1,0).replace(",",""))));
__c.LogImpl("885000235","xxxxx",0);
__c.LogImpl("885000251",BA.ObjectToString(_m.GetDefault((Object)("Band"),(Object)("2m"))),0);
__c.LogImpl("885000253","XXXXXX",0);
_fname = "pin_multi.png";
_stringbuilder = new StringBuilderWrapper();
_stringbuilder.Initialize();
// The target label starts as NameZum, or "Ziel" when absent; statistics may replace it below.
_berg = BA.ObjectToString(_m.GetDefault((Object)("NameZum"),(Object)("Ziel")));
try {
// Statistics are read only if Statistik.db exists in the starter's map folder and a real target
// name was given, not the default "Ziel".
if (__c.File.Exists(_starter._pfad_karten,"Statistik.db") && !_m.GetDefault((Object)("NameZum"),(Object)("Ziel")).equals((Object)("Ziel"))) { 
_sql = new anywheresoftware.b4j.objects.SQL();
_sql.InitializeSQLite(_starter._pfad_karten,"Statistik.db",__c.False);
_qr1 = new anywheresoftware.b4a.objects.collections.Map();
_qr1 = _dbutils._executemap(_sql,"SELECT * FROM TimeStamp WHERE ID = 1",(String[])(__c.Null));
__c.LogImpl("885000266",BA.ObjectToString(_qr1),0);
_timestampoverview1 = new anywheresoftware.b4a.objects.collections.Map();
_timestampoverview1 = _dbutils._executemap(_sql,"SELECT * FROM TimeStamp WHERE ID = 2",(String[])(__c.Null));
__c.LogImpl("885000269",BA.ObjectToString(_timestampoverview1),0);
_timestampoverview2 = new anywheresoftware.b4a.objects.collections.Map();
// Matches the target by a LIKE pattern with the name between %, so a partial name also matches.
_timestampoverview2 = _dbutils._executemap(_sql,"SELECT * FROM StatistikZum WHERE Berg LIKE ?",new String[] {"%"+BA.ObjectToString(_m.GetDefault((Object)("NameZum"),(Object)("Ziel")))+"%"});
_sql.Close();
__c.LogImpl("885000272",BA.ObjectToString(_timestampoverview2),0);
_query = new anywheresoftware.b4a.objects.collections.Map();
_query = _timestampoverview2;
// Builds the label from the matched row: the name, the date and time of TimeStamp row 1, then a
// value and a calls count for each of 2m, 70cm, 23cm and 13cm.
_berg = ""+__c.SmartStringFormatter("",_query.Get((Object)("berg")))+", Statistikwerte von: "+__c.SmartStringFormatter("",_qr1.Get((Object)("datum")))+", "+__c.SmartStringFormatter("",_qr1.Get((Object)("zeit")))+"\n2m  : "+__c.SmartStringFormatter("",_query.Get((Object)("m2")))+", "+__c.SmartStringFormatter("",_query.Get((Object)("m2_calls")))+"  \n70cm: "+__c.SmartStringFormatter("",_query.Get((Object)("cm70")))+", "+__c.SmartStringFormatter("",_query.Get((Object)("cm70_calls")))+"\n23cm: "+__c.SmartStringFormatter("",_query.Get((Object)("cm23")))+", "+__c.SmartStringFormatter("",_query.Get((Object)("cm23_calls")))+"\n13cm: "+__c.SmartStringFormatter("",_query.Get((Object)("cm13")))+", "+__c.SmartStringFormatter("",_query.Get((Object)("cm13_calls")))+"";
// pin image name: one colour letter per band of the selected band pair
_stringbuilder.Append("pin_");
// 2m or 70cm sets z = 1, so the loop covers bands 1 and 2; 23cm or 13cm sets z = 3, covering bands
// 3 and 4. Any other band leaves z at 0, so no new name is built and pin_multi.png remains.
switch (BA.switchObjectToInt(_m.GetDefault((Object)("Band"),(Object)("2m")),"2m","70cm","23cm","13cm")) {
case 0: 
case 1: {
__c.LogImpl("885000284","2/70",0);
_z = 1;
 break; }
case 2: 
case 3: {
__c.LogImpl("885000287","23/13",0);
_z = 3;
 break; }
}
;
if (_z>0) { 
{
final int step68 = 1;
final int limit68 = (int) (_z+1);
_i = _z ;
for (;_i <= limit68 ;_i = _i + step68 ) {
_b = "";
switch (_i) {
case 1: {
_b = BA.ObjectToString(_query.Get((Object)("m2")));
 break; }
case 2: {
_stringbuilder.Append("_");
_b = BA.ObjectToString(_query.Get((Object)("cm70")));
 break; }
case 3: {
_b = BA.ObjectToString(_query.Get((Object)("cm23")));
 break; }
case 4: {
_stringbuilder.Append("_");
_b = BA.ObjectToString(_query.Get((Object)("cm13")));
 break; }
}
;
// Maps each band value to a colour letter: "-" gives b, "X" gives g, "5" gives r, and anything
// else gives y. E.g. 2m "X" and 70cm "-" build pin_g_b.png.
switch (BA.switchObjectToInt(_b,"-","X","5")) {
case 0: {
_stringbuilder.Append("b");
 break; }
case 1: {
_stringbuilder.Append("g");
 break; }
case 2: {
_stringbuilder.Append("r");
 break; }
default: {
_stringbuilder.Append("y");
 break; }
}
;
 }
};
_stringbuilder.Append(".png");
_fname = _stringbuilder.ToString();
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("885000325",BA.ObjectToString(__c.LastException(ba)),0);
if (_sql != null && _sql.IsInitialized()) { 
_sql.Close();};
 };
_lplines = new anywheresoftware.b4a.objects.collections.List();
_lplines.Initialize();
_lplines.Add(_comaputilities._instanceshapeline(_fcvmap,_comaputilities._initshapeline(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),BA.ObjectToNumber(_m.Get((Object)("LonVon")))),_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),BA.ObjectToNumber(_m.Get((Object)("LonZum")))),_fxui.Color_Red,__c.DipToCurrent((int) (2)),_m.GetDefault((Object)("NameLine"),(Object)("")))));
_lplines.Add(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),BA.ObjectToNumber(_m.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-orange-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),"PointX")));
_lplines.Add(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),BA.ObjectToNumber(_m.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-pink-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),_m.GetDefault((Object)("NameVon"),(Object)("Home")))));
_lplines.Add(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),BA.ObjectToNumber(_m.Get((Object)("LonZum")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),_fname,__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),_berg)));
_fmap.Initialize();
// Tile numbers and offsets of both points at the chosen zoom, used for the edge check below.
_vy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),_zoom);
_vx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonVon"))),_zoom);
_zy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),_zoom);
_zx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonZum"))),_zoom);
__c.LogImpl("885000345","vY: "+__c.SmartStringFormatter("",(Object)(_vy))+"\nvX: "+__c.SmartStringFormatter("",(Object)(_vx))+"\nzY: "+__c.SmartStringFormatter("",(Object)(_zy))+"\nzX: "+__c.SmartStringFormatter("",(Object)(_zx))+"",0);
// a point too close to the tile edge: zoom out one level
if (_vy.fOffset<50 || _zy.fOffset<50) { 
__c.LogImpl("885000351","--->> Zoom -1 wegen Offset",0);
// Steps back a single level; the recomputed offsets are only logged, and the map uses the lowered
// _zoom.
_zoom = (byte) (_zoom-1);
_vy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),_zoom);
_vx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonVon"))),_zoom);
_zy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),_zoom);
_zx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonZum"))),_zoom);
__c.LogImpl("885000358","vY: "+__c.SmartStringFormatter("",(Object)(_vy))+"\nvX: "+__c.SmartStringFormatter("",(Object)(_vx))+"\nzY: "+__c.SmartStringFormatter("",(Object)(_zy))+"\nzX: "+__c.SmartStringFormatter("",(Object)(_zx))+"",0);
 };
// Centres on the arithmetic mean of both points, e.g. 51/13 and 53/9 give 52/11.
_varcentervalue = _comaputilities._initlatlng((BA.ObjectToNumber(_m.Get((Object)("LatVon")))+BA.ObjectToNumber(_m.Get((Object)("LatZum"))))/(double)2,(BA.ObjectToNumber(_m.Get((Object)("LonVon")))+BA.ObjectToNumber(_m.Get((Object)("LonZum"))))/(double)2);
_fmap = _comaputilities._initmap(_varcentervalue,(int) (_zoom),0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_lplines,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),0));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
// Marks the map so that _loesche_karte can restore the default view.
_varwaszumloeschen = __c.True;
__c.LogImpl("885000381","Draw #1",0);
_fcvmap._draw();
return "";
}
}
