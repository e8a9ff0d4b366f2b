/*
 * Shows a height profile for the straight route from one point (_vlatd/_vlond) to another
 * (_zlatd/_zlond) as a two-line chart: the terrain and a straight line between both end heights.
 * _zeichneprofil first looks in the SQLite file Elevation.db for a zlib-compressed JSON copy of
 * the route's points. If none is found it starts _api_elevationapi, waits for the
 * API_Elevation_Fin event that sub raises with its point list, and stores the list in the cache.
 * The points are then put in a fixed reading order based on _winkel, placed in _resultlist and
 * drawn. _xchart1_cursortouch later reads _resultlist to move the map to a touched point.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.CompressedStreams;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class streckenprofil extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; it is loaded from the class by the first instance
     * and reused by later ones.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's FxBA only once, attaches the shared sub table, then runs
     * _class_globals. In shell mode this happens through reflection, otherwise through a
     * class_globals event. The fields below stay null until that has run.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.streckenprofil", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4j.udxlog_win.streckenprofil.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public Form _form = null;
/**
 * Start point (_vlatd, _vlond) and end point (_zlatd, _zlond) in decimal degrees. Nothing in this
 * class sets them except the reset to 0 in _class_globals, so they must be set before
 * _zeichneprofil runs.
 */
public double _vlond = 0;
public double _vlatd = 0;
public double _zlond = 0;
public double _zlatd = 0;
/**
 * Route length in kilometres, read from the route length: the chart labels add "km" to it and
 * _api_openelevation turns it into metres with *1000.
 */
public double _strecke = 0;
/**
 * Bearing of the route. At 180 and above, _zeichneprofil reverses the point order and swaps the
 * axis names.
 */
public int _winkel = 0;
public b4j.udxlog_win.xchart _xchart1 = null;
public LabelWrapper _lbl_chart = null;
/**
 * Points in the order they are drawn. Chart index n is entry n here, which is what
 * _xchart1_cursortouch depends on.
 */
public List _resultlist = null;
/**
 * Raw point list filled by either API sub and handed on through the API_Elevation_Fin event. Each
 * entry is a map with elevation, latitude and longitude.
 */
public List _resultlist_org = null;
/**
 * Opened at each _zeichneprofil run and closed in its last state, whichever branch was taken.
 */
public SQL _sql_elev = null;
public cssutils _cssutils = null;
public dateutils _dateutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.dbutils _dbutils = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.comaputilities _comaputilities = null;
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
public b4j.udxlog_win.b4xcollections _b4xcollections = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.httputils2service _httputils2service = null;
public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

/**
 * Runs the state machine at once up to its first wait, then returns a wrapper. By then the HTTP
 * job has been started but not answered, so a caller can register its own wait before
 * API_Elevation_Fin is raised.
 */
public Common.ResumableSubWrapper  _api_elevationapi(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_elevationapi rsub = new ResumableSub_API_elevationapi(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_API_elevationapi extends BA.ResumableSub {
public ResumableSub_API_elevationapi(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
this.parent = parent;
this._latvon = _latvon;
this._latzum = _latzum;
this._lonvon = _lonvon;
this._lonzum = _lonzum;
}
b4j.udxlog_win.streckenprofil parent;
double _latvon;
double _latzum;
double _lonvon;
double _lonzum;
List _locations = null;
httpjob _getelev = null;
String _dls = "";
JSONParser _parser = null;
Map _jroot = null;
List _geopoints = null;
Map _colgeopoints = null;
BA.IterableList group7;
int index7;
int groupLen7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return ;

case 0:
//C
this.state = 1;
Common.LogImpl("8119865345","API_elevationapi",0);
_locations = new List();
_locations.Initialize();
// Initialize gives the shared list a new empty backing list, so points from an earlier route never
// mix into this one.
parent._resultlist_org.Initialize();
parent._resultlist_org.Clear();
Common.LogImpl("8119865355","Rufe Daten ab",0);
_getelev = new httpjob();
// Builds a line request from start (lat,lon) to end (lat,lon). The query asks for the SRTM_GL3
// data set without reducing the number of returned points.
_dls = ("https://api.elevationapi.com/api/Elevation/line/"+Common.SmartStringFormatter("",(Object)(_latvon))+","+Common.SmartStringFormatter("",(Object)(_lonvon))+"/"+Common.SmartStringFormatter("",(Object)(_latzum))+","+Common.SmartStringFormatter("",(Object)(_lonzum)))+"?dataSet=SRTM_GL3&reduceResolution=0";
Common.LogImpl("8119865358",_dls,0);
_getelev._initialize(ba,"GetElev",parent);
_getelev._download(_dls);
// Suspends here. The JobDone of _getelev resumes at state 11 with the finished job in result[0].
Common.WaitFor("jobdone", ba, this, (Object)(_getelev));
this.state = 11;
return;
case 11:
//C
this.state = 1;
_getelev = (httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 10;
// Success leads through the parse states. Failure goes to state 9. Both end in state 10, so
// API_Elevation_Fin is raised in every case, with an empty list after a failure.
if (_getelev._success==Common.True) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
//C
this.state = 4;
Common.LogImpl("8119865365","Sucess",0);
_parser = new JSONParser();
_parser.Initialize(_getelev._getstring());
_jroot = new Map();
_jroot = _parser.NextObject();
_geopoints = new List();
// The answer is expected to be a JSON object whose geoPoints array holds maps of points.
_geopoints = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jroot.Get((Object)("geoPoints"))));
if (true) break;

case 4:
//for
this.state = 7;
_colgeopoints = new Map();
group7 = _geopoints;
index7 = 0;
groupLen7 = group7.getSize();
this.state = 12;
if (true) break;

case 6:
//C
this.state = 13;
// Copies only the three keys the chart and the map use into a new map. Any other fields from the
// API are dropped.
parent._resultlist_org.Add(Common.createMap(new Object[] {(Object)("elevation"),_colgeopoints.Get((Object)("elevation")),(Object)("latitude"),_colgeopoints.Get((Object)("latitude")),(Object)("longitude"),_colgeopoints.Get((Object)("longitude"))}).getObject());
if (true) break;

case 13:
//C
this.state = 12;
index7++;
 if (true) break;

case 12:
//C
this.state = 7;
if (index7 < groupLen7) {
this.state = 6;
_colgeopoints = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group7.Get(index7))));}
if (true) break;

case 7:
//C
this.state = 10;
;
if (true) break;

case 9:
//C
this.state = 10;
Common.LogImpl("8119865377","Error",0);
Common.LogImpl("8119865378",_getelev._errormessage,0);
// The placeholder label stays visible with this text. The waiting profile then gets an empty list
// and draws nothing.
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
 if (true) break;

case 10:
//C
this.state = -1;
;
// Releases the job on both paths before the result is announced.
_getelev._release();
Common.LogImpl("8119865384","Fin",0);
Common.LogImpl("8119865385",BA.NumberToString(parent._resultlist_org.getSize()),0);
// Raises API_Elevation_Fin on this object with the list. The Wait For in _zeichneprofil receives
// this same object as result[0].
Common.CallSubNew2(ba,(Object)(parent),"API_Elevation_Fin",(Object)(parent._resultlist_org));
if (true) break;
}
}
}
}
// Target of "Wait For JobDone"
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * A second source of points with the same calling pattern and the same final event. It samples the
 * route itself instead of asking for a line.
 */
public Common.ResumableSubWrapper  _api_openelevation(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_OpenElevation rsub = new ResumableSub_API_OpenElevation(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_API_OpenElevation extends BA.ResumableSub {
public ResumableSub_API_OpenElevation(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
this.parent = parent;
this._latvon = _latvon;
this._latzum = _latzum;
this._lonvon = _lonvon;
this._lonzum = _lonzum;
}
b4j.udxlog_win.streckenprofil parent;
double _latvon;
double _latzum;
double _lonvon;
double _lonzum;
List _locations = null;
int _interval = 0;
double _interval_lat = 0;
double _interval_lon = 0;
List _lat_list = null;
List _lon_list = null;
double _lat0 = 0;
double _lon0 = 0;
double _lat_step = 0;
double _lon_step = 0;
int _i = 0;
JSONParser.JSONGenerator _jsongenerator = null;
Map _m = null;
httpjob _getelev = null;
JSONParser _parser = null;
Map _jroot = null;
int step12;
int limit12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return ;

case 0:
//C
this.state = 1;
Common.LogImpl("8119799809","API_OpenElevation",0);
_locations = new List();
_locations.Initialize();
parent._resultlist_org.Initialize();
_interval = (int) (0);
_interval_lat = 0;
_interval_lon = 0;
// Number of sample points: one every 125 m, at most 900
_interval = (int) (Common.Min(900.0,parent._strecke*1000.0/125.0));
// Degree step per sample along each axis. For example 20 km gives 20000/125 = 160 samples, so a
// latitude difference of 0.16 gives a step of 0.001. A length of 200 km would give 1600, which is
// capped to 900.
_interval_lat = (parent._zlatd-parent._vlatd)/_interval;
_interval_lon = (parent._zlond-parent._vlond)/_interval;
Common.LogImpl("8119799829","Intervall: "+Common.SmartStringFormatter("",(Object)(_interval))+"",0);
_lat_list = new List();
_lon_list = new List();
_lat_list.Initialize();
_lon_list.Initialize();
_lat_list.Add((Object)(parent._vlatd));
_lon_list.Add((Object)(parent._vlond));
_lat0 = parent._vlatd;
_lon0 = parent._vlond;
// The start point is added before the loop. The loop then adds _interval further points, so 160
// intervals give 161 points, the last one at the end point up to rounding.
_locations.Add(Common.createMap(new Object[] {(Object)("latitude"),(Object)(_lat0),(Object)("longitude"),(Object)(_lon0)}).getObject());
_lat_step = 0;
_lon_step = 0;
if (true) break;

case 1:
//for
this.state = 4;
step12 = 1;
limit12 = _interval;
_i = (int) (1) ;
this.state = 11;
if (true) break;

case 3:
//C
this.state = 12;
// Each point is built from the previous one by adding the step, not from the start by multiplying.
// Rounding errors therefore add up along the route.
_lat_step = _lat0+_interval_lat;
_lon_step = _lon0+_interval_lon;
_lon0 = _lon_step;
_lat0 = _lat_step;
_locations.Add(Common.createMap(new Object[] {(Object)("latitude"),(Object)(_lat_step),(Object)("longitude"),(Object)(_lon_step)}).getObject());
 if (true) break;

case 12:
//C
this.state = 11;
_i = (int) (0 + _i + step12);
 if (true) break;

case 11:
//C
this.state = 4;
// Loop test for i from 1 up to _interval. With _interval 0 the body never runs and only the start
// point is sent.
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 3;
if (true) break;

case 4:
//C
this.state = 5;
;
_jsongenerator = new JSONParser.JSONGenerator();
_m = new Map();
_m.Initialize();
_m.Put((Object)("locations"),(Object)(_locations.getObject()));
_jsongenerator.Initialize(_m);
Common.LogImpl("8119799862","Rufe Daten ab",0);
_getelev = new httpjob();
_getelev._initialize(ba,"GetElev",parent);
// Sends {"locations":[{latitude,longitude},...]} as the body of a POST request.
_getelev._poststring("https://api.open-elevation.com/api/v1/lookup",_jsongenerator.ToString());
// The content type is set on the request that _poststring has just prepared, so this line has to
// follow that call.
_getelev._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", ba, this, (Object)(_getelev));
this.state = 13;
return;
case 13:
//C
this.state = 5;
_getelev = (httpjob) result[0];
;
if (true) break;

case 5:
//if
this.state = 10;
if (_getelev._success==Common.True) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
//C
this.state = 10;
Common.LogImpl("8119799872","Sucess",0);
_parser = new JSONParser();
_parser.Initialize(_getelev._getstring());
_jroot = new Map();
_jroot = _parser.NextObject();
// Replaces the shared list with the API's results array as it stands. Unlike _api_elevationapi,
// the entries are not copied into new maps.
parent._resultlist_org = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jroot.Get((Object)("results"))));
 if (true) break;

case 9:
//C
this.state = 10;
Common.LogImpl("8119799881","Error",0);
Common.LogImpl("8119799882",_getelev._errormessage,0);
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
 if (true) break;

case 10:
//C
this.state = -1;
;
_getelev._release();
Common.LogImpl("8119799888","Gr\u00f6\u00dfe: "+BA.NumberToString(parent._resultlist_org.getSize()),0);
// Raised on success and on failure alike, the same way _api_elevationapi does it.
Common.CallSubNew2(ba,(Object)(parent),"API_Elevation_Fin",(Object)(parent._resultlist_org));
if (true) break;
}
}
}
}
/**
 * Saves the window's position and size under the page id before closing. Returning True lets the
 * page close.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return ;

case 0:
//C
this.state = -1;
Common.LogImpl("8120127489","Page: "+b4xpages._getpageid(parent)+" CloseRequest",0);
starter._formtomap_save(b4xpages._getnativeparent(parent),b4xpages._getpageid(parent));
if (true) {
Common.ReturnFromResumableSub(this,Common.True);return;}
if (true) break;
}
}
}
}
/**
 * Loads the layout, sets the page title and window icon, and shows the placeholder text with the
 * chart hidden until a profile is drawn.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
Common.LogImpl("8119668737","Create Strecken Profil",0);
_root = _root1;
_root.LoadLayout("LinkPfad",ba);
b4xpages._settitle(this,"H\u00f6henprofil");
_form = b4xpages._getnativeparent(this);
_form = b4xpages._getnativeparent(this);
_form.setIcon(JFX.LoadImage(File.getDirAssets(),"logo.png").getObject());
_lbl_chart.setVisible(Common.True);
_lbl_chart.setText("Streckenprofil"+Common.CRLF+"(Daten werden bereitgestellt von elevationapi.com,"+Common.CRLF+"siehe auch Handbuch)");
_xchart1._setvisible(Common.False);
return "";
}
/**
 * The window geometry is saved each time the page is hidden and on every resize, not only on
 * close.
 */
public String  _b4xpage_disappear() throws Exception{
Common.LogImpl("8120061953","Page: "+b4xpages._getpageid(this)+" Disappear",0);
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
Common.LogImpl("8120193025",("=>Resize"+b4xpages._getpageid(this)+": "+BA.NumberToString(_width)+", "+BA.NumberToString(_height)),0);
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
/**
 * Resets every field to a new, uninitialized object or to 0. This includes the route coordinates,
 * length and bearing.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_form = new Form();
_vlond = 0;
_vlatd = 0;
_zlond = 0;
_zlatd = 0;
_strecke = 0;
_winkel = 0;
_xchart1 = new b4j.udxlog_win.xchart();
_lbl_chart = new LabelWrapper();
_resultlist = new List();
_resultlist_org = new List();
_sql_elev = new SQL();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
Common.LogImpl("8119603201","Init Strecken Profil",0);
return this;
}
/**
 * Empties and redraws the chart, then hides it and shows the same placeholder text as at creation.
 */
public String  _loescheprofil() throws Exception{
_xchart1._cleardata();
_xchart1._drawchart();
_xchart1._setvisible(Common.False);
_lbl_chart.setVisible(Common.True);
_lbl_chart.setText("Streckenprofil"+Common.CRLF+"(Daten werden bereitgestellt von elevationapi.com,"+Common.CRLF+"siehe auch Handbuch)");
return "";
}
// Moves the map to the profile point under the cursor
public String  _xchart1_cursortouch(int _action,int _index) throws Exception{
// Reacts only to cursor action 2. The index is the chart position, which matches the entry in
// _resultlist because the points were drawn in that list's order.
if (_action == 2) {
Map _point = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_resultlist.Get(_index))));
comaputilities._tmaplatlng _latlng = new comaputilities._tmaplatlng();
_latlng.fLat = BA.ObjectToNumber(_point.Get("latitude"));
_latlng.fLng = BA.ObjectToNumber(_point.Get("longitude"));
main._page_osm_karte._fcvmap._moveto(_latlng,"PointX");
}
return "";
}
/**
 * Starts the drawing state machine without returning a wrapper, so callers cannot wait for the
 * chart to finish.
 */
public void  _zeichneprofil() throws Exception{
ResumableSub_ZeichneProfil rsub = new ResumableSub_ZeichneProfil(this);
rsub.resume(ba, null);
}
public static class ResumableSub_ZeichneProfil extends BA.ResumableSub {
public ResumableSub_ZeichneProfil(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;
int _interval = 0;
CompressedStreams _compress = null;
List _loclist = null;
String _q = "";
int _id = 0;
SQL.ResultSetWrapper _c = null;
byte[] _b = null;
JSONParser _jsonparser = null;
List _reslist = null;
JSONParser.JSONGenerator _jsongenerator = null;
byte[] _compressed = null;
int _i = 0;
int _minh = 0;
int _maxh = 0;
double _streckepunkt = 0;
double _p = 0;
Map _m = null;
int _temp_z_org = 0;
int _temp_s_org = 0;
int _temp_z = 0;
int _temp_s = 0;
double _h_stufe = 0;
double _h = 0;
List _l = null;
Map _colresults = null;
int _elevation = 0;
int step52;
int limit52;
BA.IterableList group49;
int index49;
int groupLen49;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // catchState holds the state that handles an exception. When it is 0, the exception is
        // thrown to the caller, as the catch at the end shows.
        try {
            while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
Common.LogImpl("8119734273","vLat: "+Common.SmartStringFormatter("",(Object)(parent._vlatd))+Common.CRLF+"vLon: "+Common.SmartStringFormatter("",(Object)(parent._vlond))+Common.CRLF+"zLat: "+Common.SmartStringFormatter("",(Object)(parent._zlatd))+Common.CRLF+"zLon: "+Common.SmartStringFormatter("",(Object)(parent._zlond))+Common.CRLF+"Strekenl\u00e4nge: "+Common.SmartStringFormatter("",(Object)(parent._strecke))+Common.CRLF+"Winkel: "+Common.SmartStringFormatter("",(Object)(parent._winkel))+"",0);
_interval = (int) (0);
_compress = new CompressedStreams();
_loclist = new List();
_loclist.Initialize();
_loclist.Clear();
parent._lbl_chart.setVisible(Common.True);
parent._lbl_chart.setText("Lade Daten....");
parent._xchart1._setvisible(Common.False);
if (true) break;

case 1:
//if
this.state = 29;
// If the cache file exists, it is searched. If not, it is created, and with _loclist still empty
// the download path follows.
if (File.Exists(starter._pfad_service,"Elevation.db")) { 
this.state = 3;
}else {
this.state = 28;
}if (true) break;

case 3:
//C
this.state = 4;
if (true) break;

case 4:
//try
this.state = 26;
this.catchState = 25;
this.state = 6;
if (true) break;

case 6:
//C
this.state = 7;
this.catchState = 25;
// Look for a cached profile of this route
parent._sql_elev.InitializeSQLite(starter._pfad_service,"Elevation.db",Common.False);
// The coordinates are compared as text, formatted the same way as in the INSERT below, so only a
// route with exactly the same formatted coordinates matches.
_q = "SELECT id FROM Elevation WHERE (LatVon = '"+Common.SmartStringFormatter("",(Object)(parent._vlatd))+"' AND LatZum ='"+Common.SmartStringFormatter("",(Object)(parent._zlatd))+"' AND LonVon = '"+Common.SmartStringFormatter("",(Object)(parent._vlond))+"' AND LonZum ='"+Common.SmartStringFormatter("",(Object)(parent._zlond))+"')";
Common.LogImpl("8119734295",_q,0);
// If this result cannot be parsed as a number, for example when no row matched, the exception
// jumps to state 25. That state only logs, so _loclist stays empty and the download path is taken.
_id = (int) (Double.parseDouble(parent._sql_elev.ExecQuerySingleResult(_q)));
Common.LogImpl("8119734297","ID: "+BA.NumberToString(_id),0);
if (true) break;

case 7:
//if
this.state = 23;
// Only a positive id leads to reading the cached data. Otherwise _loclist stays empty.
if (_id>0) { 
this.state = 9;
};
 if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//try
this.state = 19;
this.catchState = 18;
this.state = 12;
if (true) break;

case 12:
//C
this.state = 13;
this.catchState = 18;
_c = new SQL.ResultSetWrapper();
// Inner try: an error while reading the row is logged in state 18, and state 19 still closes the
// cursor.
_c = parent._sql_elev.ExecQuery("SELECT Daten FROM Elevation WHERE id = '"+Common.SmartStringFormatter("",(Object)(_id))+"'");
if (true) break;

case 13:
//if
this.state = 16;
if (_c.NextRow()) {
this.state = 15;
}
if (true) break;

case 15:
//C
this.state = 16;
// Reverses what the INSERT below stores: the zlib-compressed UTF-8 JSON text of the point array.
_b = _compress.DecompressBytes(_c.GetBlob("Daten"),"zlib");
_jsonparser = new JSONParser();
_jsonparser.Initialize(Common.BytesToString(_b,(int) (0),_b.length,"UTF-8"));
_loclist = new List();
_loclist = _jsonparser.NextArray();
 if (true) break;

case 16:
//C
this.state = 19;
;
if (true) break;

case 18:
//C
this.state = 19;
this.catchState = 25;
Common.LogImpl("8119734311",Common.LastException(ba).getMessage(),0);
 if (true) break;

case 19:
//if
this.state = 22;
this.catchState = 25;
// If ExecQuery threw, _c is still the uninitialized wrapper from the line before it, so nothing is
// closed.
if (_c.IsInitialized()) { 
this.state = 21;
};
if (true) break;

case 21:
//C
this.state = 22;
_c.Close();
 if (true) break;

case 22:
//C
this.state = 23;
;
 if (true) break;

case 23:
//C
this.state = 26;
;
 if (true) break;

case 25:
//C
this.state = 26;
this.catchState = 0;
// Outer handler. It resets catchState so that later errors are thrown again, then goes on to state
// 26 and further to the emptiness test.
Common.LogImpl("8119734319",BA.ObjectToString(Common.LastException(ba)),0);
 if (true) break;

case 26:
//C
this.state = 29;
this.catchState = 0;
;
 if (true) break;

case 28:
//C
this.state = 29;
// Opens the database with the create flag and makes the table. No cache hit can follow, so the
// profile is downloaded.
parent._sql_elev.InitializeSQLite(starter._pfad_service,"Elevation.db",Common.True);
parent._sql_elev.ExecNonQuery("CREATE TABLE IF NOT EXISTS Elevation(id INTEGER PRIMARY KEY AUTOINCREMENT, LatVon TEXT, LatZum TEXT, LonVon TEXT, LonZum TEXT, Daten BLOB)");
 if (true) break;

case 29:
//if
this.state = 38;
// An empty _loclist covers three cases: no cache file, no matching row, or a failed read.
if (_loclist.getSize()<1) { 
this.state = 31;
}else {
this.state = 37;
}if (true) break;

case 31:
//C
this.state = 32;
// Not cached: request the profile and wait for API_Elevation_Fin
parent._api_elevationapi(parent._vlatd,parent._zlatd,parent._vlond,parent._zlond);
// This wait is registered before API_Elevation_Fin can be raised, because _api_elevationapi
// returns at its own jobdone wait.
Common.WaitFor("api_elevation_fin", ba, this, null);
this.state = 70;
return;
case 70:
//C
this.state = 32;
// The same List object that _api_elevationapi put in _resultlist_org. It is empty after a failed
// request.
_reslist = (List) result[0];
;
if (true) break;

case 32:
//if
this.state = 35;
// Only a non-empty result is cached. A failed download is not stored and will be tried again next
// time.
if (_reslist.getSize()>0) { 
this.state = 34;
}
if (true) break;

case 34:
//C
this.state = 35;
Common.LogImpl("8119734333",BA.ObjectToString(_reslist),0);
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_reslist);
_compressed = new byte[(int) (0)];
_compressed = _compress.CompressBytes(_jsongenerator.ToString().getBytes("UTF8"),"zlib");
// Adds a new row with the four coordinates formatted exactly as the lookup query expects, plus the
// compressed JSON.
parent._sql_elev.ExecNonQuery2("INSERT OR REPLACE INTO Elevation(LatVon, LatZum, LonVon, LonZum, Daten) VALUES (?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(Common.SmartStringFormatter("",(Object)(parent._vlatd))),(Object)(Common.SmartStringFormatter("",(Object)(parent._zlatd))),(Object)(Common.SmartStringFormatter("",(Object)(parent._vlond))),(Object)(Common.SmartStringFormatter("",(Object)(parent._zlond))),(Object)(_compressed)}));
 if (true) break;

case 35:
//C
this.state = 38;
;
 if (true) break;

case 37:
//C
this.state = 38;
_reslist = new List();
// Wraps the cached points so the rest of the code sees the same kind of list as after a download.
_reslist.Initialize2(_loclist);
 if (true) break;

case 38:
//if
this.state = 69;
// With no points at all, only an error is logged and the chart stays hidden behind the label.
if (_reslist.getSize()>0) { 
this.state = 40;
}else {
this.state = 68;
}if (true) break;

case 40:
//C
this.state = 41;
// Number of gaps between points. It is used both as the distance step and as the height step of
// the straight line.
_interval = (int) (_reslist.getSize()-1);
parent._resultlist.Initialize();
parent._resultlist.Clear();
if (true) break;

case 41:
//if
this.state = 50;
// Angles below 180 keep the API order. From 180 up, the list is copied back to front so the chart
// always reads in a fixed direction. The axis-name switch further down tests >=180 as well, so the
// labels follow the data.
if (parent._winkel<180) { 
this.state = 43;
}else {
this.state = 45;
}if (true) break;

case 43:
//C
this.state = 50;
// Below 180 the chart shows the points in the order the list holds them.
parent._resultlist.Initialize2(_reslist);
 if (true) break;

case 45:
//C
this.state = 46;
if (true) break;

case 46:
//for
// Reversed order for angles of 180 and more
this.state = 49;
step52 = -1;
limit52 = (int) (0);
// Counts i down from the last index to 0 and appends each point, so _resultlist ends up fully
// reversed.
_i = (int) (_reslist.getSize()-1) ;
this.state = 71;
if (true) break;

case 48:
//C
this.state = 72;
parent._resultlist.Add(_reslist.Get(_i));
 if (true) break;

case 49:
//C
this.state = 50;
 if (true) break;

case 50:
//C
this.state = 51;
;
_minh = (int) (0);
_maxh = (int) (0);
_minh = (int) (500000);
// Kilometres per point, used to count the labels down from the full length. For example 20 km and
// 101 points (100 gaps) gives 0.2, so the labels read 20.0km, 19.8km and so on down to 0.0km.
_streckepunkt = parent._strecke/_interval;
_p = parent._strecke;
_m = new Map();
// Heights of the first and last drawn points. These are the ends of the straight comparison line.
_m = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(parent._resultlist.Get((int) (0)))));
_temp_z_org = (int) (BA.ObjectToNumber(_m.Get((Object)("elevation"))));
_m = new Map();
_m = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(parent._resultlist.Get(parent._resultlist.getSize()-1))));
_temp_s_org = (int) (BA.ObjectToNumber(_m.Get((Object)("elevation"))));
_temp_z = (int) (0);
_temp_s = (int) (0);
 if (true) break;

case 51:
//if
this.state = 56;
if (parent._winkel<180) { 
this.state = 53;
}else {
this.state = 55;
}if (true) break;

case 53:
//C
this.state = 56;
_temp_z = _temp_z_org;
_temp_s = _temp_s_org;
// The straight line starts at the first drawn height and rises by (last - first) / gaps. For
// example 300 m to 500 m over 100 gaps gives 2 m per point.
_h_stufe = (double) (_temp_s-_temp_z)/_interval;
_h = (double) (_temp_z);
 if (true) break;

case 55:
//C
this.state = 56;
_temp_z = _temp_s_org;
_temp_s = _temp_z_org;
// The swapped names give the same result as the branch above: start at the first drawn height,
// step by (last - first) / gaps. The line therefore always joins the two ends of the drawn data.
_h_stufe = (double) (_temp_z-_temp_s)/_interval;
_h = (double) (_temp_s);
 if (true) break;

case 56:
//C
this.state = 57;
;
_l = new List();
_l.Initialize();
parent._xchart1._cleardata();
parent._xchart1._addline("H\u00f6he",-12303292);
parent._xchart1._addline("Direkt",-65536);
 if (true) break;

case 57:
//for
this.state = 60;
_colresults = new Map();
group49 = parent._resultlist;
index49 = 0;
groupLen49 = group49.getSize();
this.state = 73;
if (true) break;

case 59:
//C
this.state = 74;
_elevation = (int) (BA.ObjectToNumber(_colresults.Get((Object)("elevation"))));
_minh = (int) (Common.Min(_minh,_elevation));
_maxh = (int) (Common.Max(_maxh,_elevation));
// Second value is the straight line between both end points
parent._xchart1._addbarmultiplepoint(""+Common.SmartStringFormatter("",(Object)(Common.NumberFormat(_p,(int) (1),(int) (1))))+"km",new double[] {(double) (_elevation),_h});
// The label and the straight-line height move one step along for each point. Heights are cut to
// whole metres by the int cast, and min and max are tracked for the scale.
_p = _p-_streckepunkt;
_h = _h+_h_stufe;
_l.Add((Object)(_elevation));
 if (true) break;

case 74:
//C
this.state = 73;
index49++;
 if (true) break;

case 73:
//C
this.state = 60;
if (index49 < groupLen49) {
this.state = 59;
_colresults = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group49.Get(index49))));}
if (true) break;

case 60:
//C
this.state = 61;
;
// Both lines get the same fixed range, 5 m below the lowest point (not below 0) to 5 m above the
// highest. For example heights from 120 to 480 give 115 to 485, so the two lines can be compared
// directly.
parent._xchart1._setautomaticscale(Common.False);
parent._xchart1._setyscalenminvalue(0,Common.Max(0,_minh-5));
parent._xchart1._setyscalenminvalue(1,Common.Max(0,_minh-5));
parent._xchart1._setyscalenmaxvalue(0,_maxh+5);
parent._xchart1._setyscalenmaxvalue(1,_maxh+5);
parent._xchart1._setscalevalues("1!5!10");
parent._xchart1._setdifferentscales(Common.True);
if (true) break;

case 61:
//if
this.state = 66;
// The labels follow the <180 tests above: from exactly 180 on the data is reversed, and so are the
// labels.
if (parent._winkel>=180) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
//C
this.state = 66;
parent._xchart1._setyaxisname("zum QTH");
parent._xchart1._setyaxisname2("Eigener Standort");
 if (true) break;

case 65:
//C
this.state = 66;
parent._xchart1._setyaxisname2("zum QTH");
parent._xchart1._setyaxisname("Eigener Standort");
 if (true) break;

case 66:
//C
this.state = 69;
;
parent._xchart1._setdrawxscale(Common.False);
parent._xchart1._setxaxisname("");
parent._xchart1._settitle("");
parent._xchart1._drawchart();
parent._xchart1._setvisible(Common.True);
// The chart replaces the placeholder label only once it has been fully drawn.
parent._lbl_chart.setVisible(Common.False);
 if (true) break;

case 68:
//C
this.state = 69;
// Reached with an empty point list, such as after a failed download. LastException may be from an
// earlier error or none at all.
Common.LogImpl("8119734456","Error Zeichne Profil",0);
Common.LogImpl("8119734457",BA.ObjectToString(Common.LastException(ba)),0);
if (true) break;

case 69:
//C
this.state = -1;
;
// Closes the database on every path that ends here, the empty-list path included.
parent._sql_elev.Close();
if (true) break;

case 71:
//C
this.state = 49;
// Loop test for the downward count: it continues while i is 0 or above.
if ((step52 > 0 && _i <= limit52) || (step52 < 0 && _i >= limit52)) this.state = 48;
if (true) break;

case 72:
//C
this.state = 71;
_i = (int) (0 + _i + step52);
if (true) break;
}
}
} 
       catch (Exception e) {
			// With catchState 0 no handler is active and the error goes to the caller. Otherwise
			// the loop jumps to the handler state with the exception stored for LastException.
			if (catchState == 0)
				throw e;
			state = catchState;
			ba.setLastException(e);
		}
	}
}
}
// Target of "Wait For API_Elevation_Fin"
public void  _api_elevation_fin(List _reslist) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched directly. Any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
