/*
 * Holds the program-wide state and fills it at startup. _process_globals allocates the static
 * lists, maps and SQL handles and builds the log table schema and the map page fragments.
 * _start_genlisten then loads the prefix, reference, bergliste and other lookup data from asset or
 * external files, and calls _callliste to refresh calls.db and load the call list. Window geometry
 * is kept in _windowposm. The two save methods write it to WindowPos.udx, and _setformfrommap
 * applies it back to a form, fitted to the attached screens. _process_globals must run first,
 * because the other methods call Initialize on the objects it creates rather than creating them.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

import javafx.stage.Screen;

/**
 * All fields and methods are static, so mostCurrent and the static BA stand for the one module
 * instance that the rest of the program reads from.
 */
public class starter {
	public static starter mostCurrent = new starter();
	public static BA ba;
	static {
		// The class-level BA is built once when the class loads. loadHtSubs registers this class's
		// subs, which is what lets _start_genlisten reach _callliste by the name CallListe through
		// CallSubNew. The SHELL and CREATE events are raised here only when the BA's class name
		// ends in ShellBA.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.starter", null);
		ba.loadHtSubs(starter.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.starter", ba);
		}
	}
	public static Common __c = null;
	public static JFX _fx = null;
	public static bctoast _toast = null;
	/**
	 * Each key is the window name, with spaces turned into underscores, plus _iconified, _left,
	 * _top, _width or _height. For example, "Setup Page" gives "Setup_Page_left". The whole map is
	 * rewritten to WindowPos.udx on every save, so all windows share one file.
	 */
	public static Map _windowposm = null;
	public static Map _windowposd = null;
	public static String _tablegenquery = "";
	public static List _varprefixlist = null;
	public static List _varrefprefix_1 = null;
	public static List _varrefprefix_2 = null;
	public static List _varrefprefix_3 = null;
	public static List _varrefprefix_2_a = null;
	public static List _varrefprefix_2_b = null;
	public static List _varrefprefix_3_a = null;
	public static List _varrefprefix_3_b = null;
	public static Map _liste_gma = null;
	public static String _liste_gma_pos = "";
	public static List _liste_gma_ar = null;
	public static String _liste_gma_ar_trenner = "";
	public static Map _sota_assoz = null;
	public static List _liste_berge = null;
	/**
	 * Call list filled by _callliste from one of three sources. It is initialized empty there
	 * before loading, so a failed load leaves it empty rather than holding older entries.
	 */
	public static List _liste2 = null;
	/**
	 * Set by _start_genlisten from a header line of bergliste.txt, or to a single space when the
	 * file's first line has no # in it.
	 */
	public static String _vers_bergliste = "";
	public static List _varcotadllist = null;
	public static List _variotalist = null;
	public static List _variotalist_2 = null;
	public static List _vartplist = null;
	public static Map _varcountryassoz = null;
	public static Map _callname = null;
	public static Map _callloc = null;
	public static Map _callqsl = null;
	public static String _varfilter = "";
	public static String _varfilterold = "";
	public static SQL _sql_t = null;
	public static String _sql_t_datei = "";
	public static String _pfad_syslog = "";
	public static String _pfad_service = "";
	public static String _pfad_karten = "";
	public static boolean _progdialogspin_run = false;
	public static boolean _progdialogalt_run = false;
	public static boolean _progdialogbar_run = false;
	public static String _vardatumtrenn = "";
	public static byte _vardatumposd = 0;
	public static byte _vardatumposm = 0;
	public static byte _vardatumposy = 0;
	/**
	 * _colnamealias holds display names for the first 11 columns, copied from the localized
	 * txt_LogHead text. _colname holds the raw column names of the log table.
	 */
	public static String[] _colnamealias = null;
	public static String[] _colname = null;
	public static Map _mreplace = null;
	public static String _karte_html_grund = "";
	public static String _karte_html_ende_1 = "";
	public static String _karte_html_ende_2 = "";
	/**
	 * Opened on calls.db in _pfad_service, and closed again at the end of a normal _callliste run,
	 * so each run reopens it.
	 */
	public static SQL _sql_calls = null;
	public static Map _mode_map = null;
	public static Map _mode_cbr = null;
	public static Map _mode_edi = null;
	public static Map _data_edi = null;
	public static Map _data_cbr = null;
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static servicemodul _servicemodul = null;
	public static dbutils _dbutils = null;
	public static service_zusatz_info _service_zusatz_info = null;
	public static comaputilities _comaputilities = null;
	public static dxcc_modul _dxcc_modul = null;
	public static eqsl_upload _eqsl_upload = null;
	public static get_gma_refs _get_gma_refs = null;
	public static gpx_modul _gpx_modul = null;
	public static gpx_service _gpx_service = null;
	public static karte _karte = null;
	public static loc_service _loc_service = null;
	public static logcheck _logcheck = null;
	public static merge_service _merge_service = null;
	public static setup _setup = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;

	public static Class<?> getObject() {
		return starter.class;
	}

/**
 * Brings calls.db up to date and then fills _liste2. _pfad_service must be set before the call.
 * The setup page's key store must also exist, because its Setup_Pos_CallListe value picks the
 * source of _liste2.
 */
public static String  _callliste() throws Exception{
String _cmd = "";
List _listecalls = null;
long _nun = 0L;
int _i = 0;
String _call = "";
boolean _autoliste = false;
String _q = "";
SQL.ResultSetWrapper _rs = null;
__c.LogImpl("8119472129","=== Lade Call Liste ===",0);
// An existing database is trimmed. A missing one is created (the True flag allows creation) and
// seeded from the asset callliste.txt.
if (__c.File.Exists(_pfad_service,"calls.db")) { 
__c.LogImpl("8119472132","=C== Existiert, Counter begrenzen und alte L\u00f6schen",0);
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",__c.False);
// Caps every Counter at 10 on each load. The Auto source below selects rows with a Counter of at
// least 5.
_sql_calls.ExecNonQuery("UPDATE Calls SET Counter = 10 WHERE Counter > 10");
// drop calls not heard within the last 380 days unless marked to keep
_cmd = ("DELETE FROM Calls WHERE LastHeard < "+__c.SmartStringFormatter("",(Object)(DateTime.getNow()-86400000L*380L))+" AND DontDelete <> 1");
// The cutoff is now minus 380 × 86,400,000 ms = 32,832,000,000 ms, so LastHeard must hold epoch
// milliseconds for the day count to hold.
_sql_calls.ExecNonQuery(_cmd);
 }else {
__c.LogImpl("8119472137","=C== Wird angelegt",0);
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",__c.True);
_sql_calls.ExecNonQuery("CREATE TABLE IF NOT EXISTS Calls (Call TEXT PRIMARY KEY,LastHeard INTEGER, Counter INTEGER, DontDelete INTEGER)");
_listecalls = new List();
// seed the new database from the bundled call list
_listecalls = __c.File.ReadList(__c.File.getDirAssets(),"callliste.txt");
// Every seeded row gets this same LastHeard, Counter 5 and DontDelete 0. Because Auto uses Counter
// >= 5, every seeded call qualifies for the Auto list at once.
_nun = DateTime.getNow();
__c.LogImpl("8119472143",BA.NumberToString(_nun),0);
{
final int step = 1;
final int limit = (int) (_listecalls.getSize()-1);
for (_i = 0 ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
_call = BA.ObjectToString(_listecalls.Get(_i));
// Blank lines are skipped and names are trimmed. INSERT OR REPLACE on the Call primary key makes a
// repeated line overwrite the earlier row, so each call is stored once.
if (_call.trim().length()>0) { 
_sql_calls.ExecNonQuery2("INSERT OR REPLACE INTO Calls VALUES (?, ?, 5, 0)",__c.ArrayToList(new Object[]{(Object)(_call.trim()),(Object)(_nun)}));
 };
 }
};
 };
// Emptied before the source is chosen. If a file read below throws, the assignment never happens
// and _liste2 stays empty.
_liste2.Initialize();
try {
_autoliste = __c.False;
// "Extern" maps to case 0 and "Auto" to case 1. Any other value, including the default "Intern"
// used when the key is absent, falls to the internal asset list.
switch (BA.switchObjectToInt(main._setuppage._kvs._setupkey.GetDefault("Setup_Pos_CallListe",(Object)("Intern")),"Extern","Auto")) {
case 0: {
__c.LogImpl("8119472161","=C== Lade exteren Call Liste",0);
// The external file sits in the setup page's _varlogpfad, then main._systrenner, then the folder
// Listen.
_liste2 = __c.File.ReadList(main._setuppage._varlogpfad+main._systrenner+"Listen","callliste.txt");
 break; }
case 1: {
__c.LogImpl("8119472164","=C== Auto Liste laden....",0);
_autoliste = __c.True;
// calls heard at least five times
_q = "SELECT Call FROM Calls WHERE Counter >=5";
_rs = new SQL.ResultSetWrapper();
_rs = _sql_calls.ExecQuery(_q);
// Only the first column is read. The query has no ORDER BY, so rows arrive in whatever order
// SQLite returns them.
while (_rs.NextRow()) {
_liste2.Add((Object)(_rs.GetString2((int) (0))));
 }
;
__c.LogImpl("8119472171","=C== Anzahl: "+BA.NumberToString(_liste2.getSize()),0);
 break; }
default: {
__c.LogImpl("8119472173","=C== Lade Interne Call Liste",0);
_liste2 = __c.File.ReadList(__c.File.getDirAssets(),"callliste.txt");
 break; }
}
;
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("8119472177","Fehler beim Einlesen der Call Liste_Berge, File.Exists erkennt es nicht, daher SOTA_assoz",0);
// Only an Auto failure falls back to the asset list. A failed Extern or Intern read leaves _liste2
// empty.
if (_autoliste) { 
__c.LogImpl("8119472179","Lade Interne Call Liste",0);
_liste2 = __c.File.ReadList(__c.File.getDirAssets(),"callliste.txt");
 };
 };
// Closes the handle opened above; later users of _sql_calls must open it again.
_sql_calls.Close();
return "";
}
/**
 * Records one form's geometry in _windowposm under keys derived from _itwindow, then writes the
 * full map to WindowPos.udx in _pfad_service. The iconified flag is stored on every call.
 */
public static String  _formtomap_save(Form _itform,String _itwindow) throws Exception{
boolean _isiconified = false;
JavaObject _jo = null;
__c.LogImpl("8119275522","Write Window Pos nach: "+_pfad_service,0);
__c.LogImpl("8119275523","Target: : "+_itwindow,0);
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _itform);
// The form's stage field is read through JavaObject, and isIconified is called on that JavaFX
// Stage.
_isiconified = BA.ObjectToBoolean(_jo.GetFieldJO("stage").RunMethod("isIconified",(Object[]) __c.Null));
_windowposm.Put((Object)(_itwindow.replace(" ","_")+"_iconified"),(Object)(_isiconified));
// an iconified window keeps its last saved position and size
if (__c.Not(_isiconified)) { 
// Position and size come from the Form's window getters, in the same units that the setters in
// _setformfrommap take back.
_windowposm.Put((Object)(_itwindow.replace(" ","_")+"_left"),(Object)(_itform.getWindowLeft()));
_windowposm.Put((Object)(_itwindow.replace(" ","_")+"_top"),(Object)(_itform.getWindowTop()));
_windowposm.Put((Object)(_itwindow.replace(" ","_")+"_width"),(Object)(_itform.getWindowWidth()));
_windowposm.Put((Object)(_itwindow.replace(" ","_")+"_height"),(Object)(_itform.getWindowHeight()));
 };
__c.LogImpl("8119275541",BA.ObjectToString(_windowposm),0);
// WriteMap replaces the file contents with the whole map, including entries for other windows
// already held in _windowposm.
__c.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Same storage as _formtomap_save, but from explicit numbers, and the window is always marked as
 * not iconified. The parameter order is left, top, height, width, so callers pass height before
 * width. Keys follow the same space-to-underscore rule.
 */
public static String  _formtomap_save2(double _left,double _top,double _height,double _width,String _window) throws Exception{
__c.LogImpl("8119341058","Write Window Pos 2 nach: "+_pfad_service,0);
_windowposm.Put((Object)(_window.replace(" ","_")+"_iconified"),(Object)(__c.False));
_windowposm.Put((Object)(_window.replace(" ","_")+"_left"),(Object)(_left));
_windowposm.Put((Object)(_window.replace(" ","_")+"_top"),(Object)(_top));
_windowposm.Put((Object)(_window.replace(" ","_")+"_width"),(Object)(_width));
_windowposm.Put((Object)(_window.replace(" ","_")+"_height"),(Object)(_height));
__c.LogImpl("8119341072",BA.ObjectToString(_windowposm),0);
__c.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Switches the form's stage to JavaFX full-screen mode with setFullScreen(true), which differs
 * from a maximized window. Nothing here leaves full-screen mode again.
 */
public static String  _maximizeform(Form _myform) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _myform);
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("stage"))).RunMethod("setFullScreen",new Object[]{(Object)(__c.True)});
return "";
}
/**
 * Refills the three mode lookup maps. Initialize clears earlier contents, so repeated calls give
 * the same maps. ATV is a key only in _mode_edi, so looking up ATV in _mode_map or _mode_cbr finds
 * no entry.
 */
public static String  _modemaps_init() throws Exception{
_mode_map.Initialize();
// _mode_map puts AM, FM and SSB in group 1, and CW, RTTY and SSTV in group 2.
_mode_map.Put((Object)("AM"),(Object)(1));
_mode_map.Put((Object)("FM"),(Object)(1));
_mode_map.Put((Object)("SSB"),(Object)(1));
_mode_map.Put((Object)("CW"),(Object)(2));
_mode_map.Put((Object)("RTTY"),(Object)(2));
_mode_map.Put((Object)("SSTV"),(Object)(2));
_mode_cbr.Initialize();
// Several modes share one code here: AM and SSB both give PH.
_mode_cbr.Put((Object)("AM"),(Object)("PH"));
_mode_cbr.Put((Object)("FM"),(Object)("FM"));
_mode_cbr.Put((Object)("SSB"),(Object)("PH"));
_mode_cbr.Put((Object)("CW"),(Object)("CW"));
_mode_cbr.Put((Object)("RTTY"),(Object)("RY"));
_mode_cbr.Put((Object)("SSTV"),(Object)("DG"));
_mode_edi.Initialize();
_mode_edi.Put((Object)("SSB"),(Object)(1));
_mode_edi.Put((Object)("CW"),(Object)(2));
_mode_edi.Put((Object)("AM"),(Object)(5));
_mode_edi.Put((Object)("FM"),(Object)(6));
_mode_edi.Put((Object)("RTTY"),(Object)(7));
_mode_edi.Put((Object)("SSTV"),(Object)(8));
_mode_edi.Put((Object)("ATV"),(Object)(9));
return "";
}
/**
 * Allocates the global lists, maps, SQL handles and template strings with their starting values.
 * It has to run before _start_genlisten, _callliste and _modemaps_init, which call Initialize or
 * InitializeSQLite on these objects instead of creating them.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_toast = new bctoast();
_windowposm = new Map();
_windowposd = new Map();
// Schema for a new log table: an autoincrement id followed by 14 text columns, in the same order
// as the names in _colname, whose slot 10 has no counterpart here.
_tablegenquery = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT,Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date TEXT, QSL_RCV TEXT)";
_varprefixlist = new List();
_varrefprefix_1 = new List();
_varrefprefix_2 = new List();
_varrefprefix_3 = new List();
_varrefprefix_2_a = new List();
_varrefprefix_2_b = new List();
_varrefprefix_3_a = new List();
_varrefprefix_3_b = new List();
_liste_gma = new Map();
_liste_gma_pos = "";
_liste_gma_ar = new List();
_liste_gma_ar_trenner = "";
_sota_assoz = new Map();
_liste_berge = new List();
_liste2 = new List();
_vers_bergliste = "";
_varcotadllist = new List();
_variotalist = new List();
_variotalist_2 = new List();
_vartplist = new List();
_varcountryassoz = new Map();
_callname = new Map();
_callloc = new Map();
_callqsl = new Map();
_varfilter = "";
_varfilterold = "";
_sql_t = new SQL();
_sql_t_datei = "";
_pfad_syslog = "";
_pfad_service = "";
_pfad_karten = "";
_progdialogspin_run = false;
_progdialogalt_run = false;
_progdialogbar_run = false;
_vardatumtrenn = "";
_vardatumposd = 0;
_vardatumposm = 0;
_vardatumposy = 0;
// Eleven display-name slots. They stay empty strings until _start_genlisten copies the localized
// header into them.
_colnamealias = new String[(int) (11)];
Arrays.fill(_colnamealias,"");
// column names of table log; index 10 stays empty
_colname = new String[(int) (15)];
Arrays.fill(_colname,"");
_colname[(int) (0)] = "Datum";
_colname[(int) (1)] = "Zeit";
_colname[(int) (2)] = "Call";
_colname[(int) (3)] = "Send";
_colname[(int) (4)] = "Recive";
_colname[(int) (5)] = "Band";
_colname[(int) (6)] = "Mode";
_colname[(int) (7)] = "vomBerg";
_colname[(int) (8)] = "zumBerg";
_colname[(int) (9)] = "Kommentar";
_colname[(int) (11)] = "GMA_Upload";
_colname[(int) (12)] = "QSL_SND";
_colname[(int) (13)] = "QSL_SND_Date";
_colname[(int) (14)] = "QSL_RCV";
_mreplace = new Map();
// Opening part of an OpenLayers map page. Inside init() it sets up the OpenStreetMap base layer
// and a vector layer named Berge, and defines the marker styles b_b to g_g and icon0 to icon4. It
// stops inside the still-open init() body, so anything appended next runs as part of init().
_karte_html_grund = ("\n"+
"<!DOCTYPE html>"+"\n"+
"<html>"+"\n"+
"<head>"+"\n"+
"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"+"\n"+
"<title>Erstellt mit UDXLog</title>"+"\n"+
""+"\n"+
"<script Type=\"text/javascript\""+"\n"+
"   src=\"https://maphost.example/OpenLayers/OpenLayers.js\"></script>"+"\n"+
""+"\n"+
"<script Type=\"text/javascript\">"+"\n"+
"  PROJECTION_4326 = new OpenLayers.Projection(\"EPSG:4326\");"+"\n"+
"  PROJECTION_MERC = new OpenLayers.Projection(\"EPSG:900913\");"+"\n"+
""+"\n"+
"  function init() {"+"\n"+
"     map = new OpenLayers.Map(\"map\", {"+"\n"+
"      controls : [ new OpenLayers.Control.PanZoomBar(),"+"\n"+
"        new OpenLayers.Control.Navigation(),"+"\n"+
"        new OpenLayers.Control.LayerSwitcher(),"+"\n"+
"        new OpenLayers.Control.MousePosition(),"+"\n"+
"        new OpenLayers.Control.Attribution()],"+"\n"+
"      maxExtent : new OpenLayers.Bounds(-20037508.34, -20037508.34, 20037508.34, 20037508.34),"+"\n"+
"      numZoomLevels : 18,"+"\n"+
"      maxResolution : 156543,"+"\n"+
"      units : 'm',"+"\n"+
"      projection : PROJECTION_MERC,"+"\n"+
"      displayProjection : PROJECTION_4326"+"\n"+
"    });"+"\n"+
""+"\n"+
"    // OSM Layer"+"\n"+
"    var osmLayer = new OpenLayers.Layer.OSM(\"OpenStreetMap\");"+"\n"+
"    map.addLayer(osmLayer);"+"\n"+
""+"\n"+
"    "+"\n"+
"    // Vector Layer"+"\n"+
"    var VectorLayer = new OpenLayers.Layer.Vector(\"Berge\");"+"\n"+
"    map.addLayer(VectorLayer);"+"\n"+
""+"\n"+
"\tvar b_b = {externalGraphic: 'https://www.cqgma.org/pins/b_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar y_b = {externalGraphic: 'https://www.cqgma.org/pins/y_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar r_b = {externalGraphic: 'https://www.cqgma.org/pins/r_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar g_b = {externalGraphic: 'https://www.cqgma.org/pins/g_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar b_y = {externalGraphic: 'https://www.cqgma.org/pins/b_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar y_y = {externalGraphic: 'https://www.cqgma.org/pins/y_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar r_y = {externalGraphic: 'https://www.cqgma.org/pins/r_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar g_y = {externalGraphic: 'https://www.cqgma.org/pins/g_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar b_r = {externalGraphic: 'https://www.cqgma.org/pins/b_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar y_r = {externalGraphic: 'https://www.cqgma.org/pins/y_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar r_r = {externalGraphic: 'https://www.cqgma.org/pins/r_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar g_r = {externalGraphic: 'https://www.cqgma.org/pins/g_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar b_g = {externalGraphic: 'https://www.cqgma.org/pins/b_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar y_g = {externalGraphic: 'https://www.cqgma.org/pins/y_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar r_g = {externalGraphic: 'https://www.cqgma.org/pins/r_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar g_g = {externalGraphic: 'https://www.cqgma.org/pins/g_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
""+"\n"+
"\tvar icon0 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/green-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar icon1 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/red-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar icon2 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/yellow-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar icon3 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/blue-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
"\tvar icon4 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/purple-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };"+"\n"+
""+"\n"+
"");
// Middle piece, still inside init(). It adds a SelectFeature control on VectorLayer and hooks up
// the select and unselect handlers defined in _karte_html_ende_2.
_karte_html_ende_1 = ("\n"+
"\t\t"+"\n"+
"    // Interaction; not needed for initial display."+"\n"+
"    selectControl = new OpenLayers.Control.SelectFeature(VectorLayer);"+"\n"+
"    map.addControl(selectControl);"+"\n"+
"    selectControl.activate();"+"\n"+
""+"\n"+
"    VectorLayer.events.on({"+"\n"+
"\t'featureselected' : onFeatureSelect,"+"\n"+
"\t'featureunselected' : onFeatureUnselect"+"\n"+
"    });"+"\n"+
"");
// Closing piece. Its first line reads a variable center in EPSG:4326 that none of the three
// strings declare, so the text placed between _karte_html_ende_1 and this piece must define it. It
// then centers the map at zoom 8, closes init(), and adds the popup handlers, the full-size style
// and the body.
_karte_html_ende_2 = ("\n"+
"    var centerAsMerc = center.transform(PROJECTION_4326, PROJECTION_MERC);"+"\n"+
"    map.setCenter(centerAsMerc, 8);"+"\n"+
"  }"+"\n"+
""+"\n"+
"  // code of: http://docs.openlayers.org/library/overlays.html#displaying-popups"+"\n"+
""+"\n"+
"  function onPopupClose(evt) {"+"\n"+
"\t// 'this' is the popup."+"\n"+
"    selectControl.unselect(this.feature);"+"\n"+
"  }"+"\n"+
""+"\n"+
"  function onFeatureSelect(evt) {"+"\n"+
"    feature = evt.feature;"+"\n"+
"    popup = new OpenLayers.Popup.FramedCloud(\"featurePopup\","+"\n"+
"      feature.geometry.getBounds().getCenterLonLat(),"+"\n"+
"        new OpenLayers.Size(5, 5), \"<br>\""+"\n"+
"          + feature.attributes.title + \"<br>\""+"\n"+
"          + feature.attributes.description, null, true,"+"\n"+
"        onPopupClose);"+"\n"+
"    feature.popup = popup;"+"\n"+
"    popup.feature = feature;"+"\n"+
"    map.addPopup(popup);"+"\n"+
"  }"+"\n"+
""+"\n"+
"  function onFeatureUnselect(evt) {"+"\n"+
"    feature = evt.feature;"+"\n"+
"    if (feature.popup) {"+"\n"+
"      popup.feature = null;"+"\n"+
"      map.removePopup(feature.popup);"+"\n"+
"      feature.popup.destroy();"+"\n"+
"      feature.popup = null;"+"\n"+
"    }"+"\n"+
"  }"+"\n"+
"</script>"+"\n"+
""+"\n"+
"<style type=\"text/css\">"+"\n"+
"html,body,#map {"+"\n"+
"  width: 100%;"+"\n"+
"  height: 100%;"+"\n"+
"  margin: 0;"+"\n"+
"}"+"\n"+
"</style>"+"\n"+
""+"\n"+
"</head>"+"\n"+
"<body onload=\"init()\">"+"\n"+
"  <div id=\"map\"></div>"+"\n"+
"</body>"+"\n"+
"</html>"+"\n"+
"");
_sql_calls = new SQL();
_mode_map = new Map();
_mode_cbr = new Map();
_mode_edi = new Map();
_data_edi = new Map();
_data_cbr = new Map();
return "";
}
/**
 * Applies saved geometry from _itmap to _mf and then pulls it back onto the attached screens. Keys
 * are read as _window plus _left, _top, _width and _height with no space replacement, so _window
 * must already be in the underscored form that the save methods write. If anything in the try
 * throws, it is logged and the remaining steps are skipped, leaving whatever values were set
 * before the failure.
 */
public static String  _setformfrommap(Map _itmap,Form _mf,String _window) throws Exception{
JFX.ScreenWrapper _myscr = null;
boolean _left = false;
boolean _top = false;
__c.LogImpl("8119209988","+++++++++++++++++++++++++++++++++++++++\nSetFrom Map: "+__c.SmartStringFormatter("",(Object)(_window))+"\n"+__c.SmartStringFormatter("",_itmap.getObject())+"",0);
try {
// The setters run first, so the screen loop below tests the form's actual values.
_mf.setWindowLeft(BA.ObjectToNumber(_itmap.Get((Object)(_window+"_left"))));
_mf.setWindowTop(BA.ObjectToNumber(_itmap.Get((Object)(_window+"_top"))));
_mf.setWindowWidth(BA.ObjectToNumber(_itmap.Get((Object)(_window+"_width"))));
_mf.setWindowHeight(BA.ObjectToNumber(_itmap.Get((Object)(_window+"_height"))));
// check that the saved position lies on one of the screens and the size fits
_myscr = new JFX.ScreenWrapper();
{
// Left and top are checked separately against each screen. The left edge may match one screen and
// the top edge another, and a match on any screen is enough.
final BA.IterableList _screens = _fx.getScreens();
final int _screencount = _screens.getSize()
;int _screenindex = 0;
;
for (; _screenindex < _screencount;_screenindex++){
_myscr = (JFX.ScreenWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.ScreenWrapper(), (Screen) _screens.Get(_screenindex));
if (_mf.getWindowLeft()>=_myscr.getMinX() && _mf.getWindowLeft()<=_myscr.getMaxX()) { 
_left = __c.True;
__c.LogImpl("8119210009","Left",0);
__c.LogImpl("8119210010","Screen min "+__c.SmartStringFormatter("",(Object)(_myscr.getMinX()))+", "+__c.SmartStringFormatter("",(Object)(_myscr.getMaxX()))+"",0);
 };
if (_mf.getWindowTop()>=_myscr.getMinY() && _mf.getWindowTop()<=_myscr.getMaxY()) { 
_top = __c.True;
__c.LogImpl("8119210015","Top",0);
__c.LogImpl("8119210016","Screen min "+__c.SmartStringFormatter("",(Object)(_myscr.getMinY()))+", "+__c.SmartStringFormatter("",(Object)(_myscr.getMaxY()))+"",0);
 };
// The size is compared with the screen's MaxY and MaxX, not its height and width. Example: MaxY
// 1080 with a stored height of 1200 gives 1080 - 50 = 1030.
if ((_mf.getWindowHeight()>_myscr.getMaxY())) { 
// The check repeats for every screen in order, so a later screen can only shrink the value
// further, never enlarge it. Example: with screens of MaxY 1080 then 2160 and a stored height of
// 1200, the first sets 1030 and the second leaves it.
_mf.setWindowHeight(_myscr.getMaxY()-50);
__c.LogImpl("8119210021","Hight",0);
 };
if ((_mf.getWindowWidth()>_myscr.getMaxX())) { 
// Width uses a 20-unit margin instead: MaxX 1920 with a stored width of 2000 gives 1900.
_mf.setWindowWidth(_myscr.getMaxX()-20);
__c.LogImpl("8119210026","Width",0);
 };
 }
};
// An edge that matched no screen is reset to 0 without moving the other edge.
if (__c.Not(_left)) { 
_mf.setWindowLeft((double) (0));
__c.LogImpl("8119210031","Left 1",0);
 };
if (__c.Not(_top)) { 
_mf.setWindowTop((double) (0));
__c.LogImpl("8119210035","Top 1",0);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("8119210038","Fehler beim einlesen von "+_window,0);
__c.LogImpl("8119210039",BA.ObjectToString(__c.LastException(ba)),0);
 };
if (_window.equals("setup_page")) { 
__c.LogImpl("8119210044","Info: "+BA.NumberToString(_mf.getWindowHeight()),0);
 };
__c.LogImpl("8119210047","-------------------------------------------------------",0);
return "";
}
/**
 * Fills the lookup data in this order: fixed code lists, asset maps, the per-call maps, the
 * reference prefix groups, bergliste.txt, the call list, gma_locator.txt, the column aliases, date
 * format setup and the character replacement map. It needs _process_globals to have run and
 * main._setuppage and main._loc to be ready, because it reads their fields and localized text.
 */
public static String  _start_genlisten() throws Exception{
int _i = 0;
int _j = 0;
List _reflist = null;
String[] _command = null;
String _ver = "";
String[] _loghead = null;
String _s = "";
_varprefixlist.Initialize();
// The entries are lower case, unlike the upper-case reference prefixes below, so under a
// case-sensitive comparison they match only lower-case text.
_varprefixlist.AddAll(__c.ArrayToList(new String[]{"da","db","dc","dd","de","df","dg","dh","dj","dk","dl","dm","dn","do","dq","dr","ok","ol","om","sp","sq","sn","so","hf","hg","oe","hb","pa","pe","pg","pi","pf","ph","pc","oz","sm","sk","sa","se","sc","si","sg","sj","sf"}));
_varcotadllist.Initialize();
_varcotadllist.AddAll(__c.ArrayToList(new String[]{"BBN","BLB","BOB","BRB","FBN","HBN","HHB","KAB","MVB","NBN","NRB","NSB","OBB","RBN","RPB","SAB","SAR","SAX","SHB","SWB","THB","WBB","WNB","WSB"}));
_vartplist.Initialize2(__c.ArrayToList(new String[]{"TPBM","TPDO","TPKA","TPLI","TPSA","TPSX","TPTH","TPUS"}));
_variotalist.Initialize();
_variotalist.AddAll(__c.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
// Initialize2 replaces what AddAll put in, so _variotalist ends with the seven codes once.
_variotalist.Initialize2(__c.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
// Same codes, each followed by a hyphen and in the same order, so index k in one list pairs with
// index k in the other.
_variotalist_2.Initialize2(__c.ArrayToList(new String[]{"EU-","AS-","AF-","NA-","SA-","OC-","AN-"}));
// Each asset map is initialized empty first. If ReadMap throws, the field still holds an
// initialized empty map.
_varcountryassoz.Initialize();
try {
__c.LogImpl("8119144470","Lese ContryAssoz File",0);
_varcountryassoz = __c.File.ReadMap(__c.File.getDirAssets(),"countryassoz.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("8119144473","ContryAssoz File exestiert nicht",0);
 };
_sota_assoz.Initialize();
try {
_sota_assoz = __c.File.ReadMap(__c.File.getDirAssets(),"assoz_sota.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("8119144483","File assoz_SOTA existiert nicht",0);
 };
// The per-call maps come from _readmapnamen with the keys Name, Locator and QSL. The returned maps
// replace the freshly initialized ones.
_callname.Initialize();
_callname = _service_zusatz_info._readmapnamen("Name");
_callloc.Initialize();
_callloc = _service_zusatz_info._readmapnamen("Locator");
_callqsl.Initialize();
_callqsl = _service_zusatz_info._readmapnamen("QSL");
_varrefprefix_1.Initialize();
_varrefprefix_2.Initialize();
_varrefprefix_3.Initialize();
_varrefprefix_2_a.Initialize();
_varrefprefix_2_b.Initialize();
_varrefprefix_3_a.Initialize();
_varrefprefix_3_b.Initialize();
_reflist = new List();
try {
__c.LogImpl("8119144509","Referenzliste wird geladen, File: gma_references.txt",0);
_reflist = __c.File.ReadList(__c.File.getDirAssets(),"gma_references.txt");
// each line is "prefix:group"
{
final int step = 1;
final int limit = (int) (_reflist.getSize()-1);
for (_i = 0 ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
_command = __c.Regex.Split(":",BA.ObjectToString(_reflist.Get(_i)));
// Lines without a colon are skipped, as are lines whose group is not one of the seven names.
// Fields after the second are ignored. Example: "DL:2" adds DL to _varrefprefix_2, while "DL:4"
// adds nothing.
if (_command.length>1) { 
switch (BA.switchObjectToInt(_command[(int) (1)],"1","2","3","2_a","2_b","3_a","3_b")) {
case 0: {
_varrefprefix_1.Add((Object)(_command[(int) (0)]));
 break; }
case 1: {
_varrefprefix_2.Add((Object)(_command[(int) (0)]));
 break; }
case 2: {
_varrefprefix_3.Add((Object)(_command[(int) (0)]));
 break; }
case 3: {
_varrefprefix_2_a.Add((Object)(_command[(int) (0)]));
 break; }
case 4: {
_varrefprefix_2_b.Add((Object)(_command[(int) (0)]));
 break; }
case 5: {
_varrefprefix_3_a.Add((Object)(_command[(int) (0)]));
 break; }
case 6: {
_varrefprefix_3_b.Add((Object)(_command[(int) (0)]));
 break; }
}
;
 };
 }
};
 } 
       catch (Exception e) {
			ba.setLastException(e);
// The built-in sets are used only when reading gma_references.txt throws. A file that reads but
// holds no valid lines leaves all seven lists empty.
__c.LogImpl("8119144526","Achtung, Referenzliste konnte nicht geladen werden!!!, Backup wird eingespielt",0);
_varrefprefix_1.AddAll(__c.ArrayToList(new String[]{"F","W","I","M","G"}));
_varrefprefix_2.AddAll(__c.ArrayToList(new String[]{"6K","9A","9H","9V","CT","CU","DA","DL","DM","EC","EI","ES","FA","FC","FK","FR","GD","GI","GM","GW","HA","HB","HG","HL","IT","JA","JW","LA","LB","LX","LZ","MM","MW","OD","OE","OF","OH","OK","OL","OM","ON","OV","OX","OY","OZ","PA","PB","SA","SM","SO","SP","SV","TF","TK","UT","XG","YO","YP","YU","ZS","ZT"}));
_varrefprefix_2_a.AddAll(__c.ArrayToList(new String[]{"E2","E5","E7","K1","K6","R1","R2","R3","R4","R5","R6","R7","R8","S5","V5","W1","W2","W3","W6","W9","Z3"}));
_varrefprefix_2_b.AddAll(__c.ArrayToList(new String[]{"6K","9A","9H","9V"}));
_varrefprefix_3.AddAll(__c.ArrayToList(new String[]{"KLA","KLF","KLS"}));
_varrefprefix_3_a.AddAll(__c.ArrayToList(new String[]{"AX2","AX3","AX4","CT3","EA1","EA2","EA3","EA4","EA5","EA6","EA7","EA8","EC1","EC2","EC3","EC4","EC6","EC7","EC8","EC9","HB0","HB9","IS0","JA5","JA6","JA8","KH6","KP4","OM0","OE0","OF0","S50","PJ2","PJ4","PJ5","PJ6","PJ7","VA7","VE1","VE2","VE6","VE7","VE9","VK1","VK2","VK3","VK4","VK5","VK6","VK7","VK8","VK9","VP8","ZL1","ZL3","ZL7","ZL8","ZL9"}));
_varrefprefix_3_b.AddAll(__c.ArrayToList(new String[]{"K0M","K4T","K5N","K5T","K4C","R9U","W4A","W4C","W4G","W4K","W4T","W4V","W5A","W5M","W5N","W5O","W5T","W0C","W0D","W0M","W0N","W7A","W7I","W7M","W7N","W7O","W7U","W7W","W7Y","W8M","W8O","W8V"}));
 };
_liste_berge.Initialize();
// The external file in the Listen folder is used when _rb_listen_extern is selected. Neither read
// is inside a try, so a missing file ends _start_genlisten with an exception before the call list
// and later data are loaded.
if (main._setuppage._rb_listen_extern.getSelected()) { 
__c.LogImpl("8119144549","Lade externe Berg Liste",0);
_liste_berge = __c.File.ReadList(main._setuppage._varlogpfad+main._systrenner+"Listen","bergliste.txt");
 }else {
__c.LogImpl("8119144552","Lade interne Berg Liste",0);
_liste_berge = __c.File.ReadList(__c.File.getDirAssets(),"bergliste.txt");
 };
// a first line containing "#" carries the list version
if (_liste_berge.getSize()>0) { 
// Example: a first line "# 2.4" gives "Bergliste, Vers. 2.4" (the text from index 2 on) and is
// removed from the list. An empty file leaves _vers_bergliste unchanged.
_ver = BA.ObjectToString(_liste_berge.Get((int) (0)));
if (_ver.contains("#")) { 
_vers_bergliste = "Bergliste, Vers. "+_ver.substring((int) (2));
_liste_berge.RemoveAt((int) (0));
 }else {
_vers_bergliste = " ";
 };
 };
// Runs _callliste by its registered name through this class's BA. It refills _liste2 and opens and
// closes _sql_calls.
__c.CallSubNew(ba,(Object)(getObject()),"CallListe");
_liste_gma.Initialize();
try {
_liste_gma = __c.File.ReadMap(__c.File.getDirAssets(),"gma_locator.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("8119144583","Err mit Liste gma_locator",0);
 };
// txt_LogHead is split on semicolons into _colnamealias. It must yield at most 11 fields, the
// array's size, or the copy loop throws an index error that is not caught here. Fewer fields leave
// the remaining aliases empty.
_loghead = __c.Regex.Split(";",main._loc._localize("txt_LogHead"));
{
final int step = 1;
final int limit = (int) (_loghead.length-1);
for (_j = 0 ; (step > 0 && _j <= limit) || (step < 0 && _j >= limit); _j = ((int)(0 + _j + step)) ) {
_colnamealias[_j] = _loghead[_j];
 };
};
_servicemodul._datumformatservice();
// Keys are one-character strings. German umlauts and some ligatures become two letters (Ä gives
// AE, ü gives ue, ß gives ss), while other accented letters become one base letter.
_mreplace.Initialize();
// replacement table for accented characters
_mreplace = __c.createMap(new Object[]{"\u00c0", "A", "\u00c1", "A", "\u00c2", "A", "\u00c3", "A", "\u00c4",
                "AE", "\u00c5", "A", "\u0100", "A", "\u0102", "A", "\u0104", "A", "\u01cd", "A", "\u01fa", "A",
                "\u00c6", "AE", "\u01fc", "AE", "\u00c7", "C", "\u0106", "C", "\u0108", "C", "\u010a", "C", "\u010c",
                "C", "\u00d0", "D", "\u010e", "D", "\u0110", "D", "\u00c8", "E", "\u00c9", "E", "\u00ca", "E", "\u00cb",
                "E", "\u0112", "E", "\u0114", "E", "\u0116", "E", "\u0118", "E", "\u011a", "E", "\u011c", "G", "\u0120",
                "G", "\u0122", "G", "\u011e", "G", "\u0124", "H", "\u0126", "H", "\u00cc", "I", "\u00cd", "I", "\u00ce",
                "I", "\u00cf", "I", "\u0128", "I", "\u012a", "I", "\u012c", "I", "\u012e", "I", "\u0130", "I", "\u01cf",
                "I", "\u0132", "J", "\u0134", "J", "\u0136", "K", "\u0139", "L", "\u013b", "L", "\u013d", "L", "\u013f",
                "L", "\u0141", "L", "\u0143", "N", "\u0145", "N", "\u0147", "N", "\u00d1", "N", "\u00d2", "O", "\u00d3",
                "O", "\u00d4", "O", "\u00d5", "O", "\u00d6", "OE", "\u00d8", "O", "\u014c", "O", "\u014e", "O",
                "\u0150", "O", "\u01a0", "O", "\u01d1", "O", "\u01fe", "O", "\u0154", "R", "\u0156", "R", "\u0158", "R",
                "\u015a", "S", "\u015c", "S", "\u015e", "S", "\u0160", "S", "\u0162", "T", "\u0164", "T", "\u0166", "T",
                "\u0168", "U", "\u016a", "U", "\u016c", "U", "\u016e", "U", "\u0170", "U", "\u0172", "U", "\u00d9", "U",
                "\u00da", "U", "\u00db", "U", "\u00dc", "UE", "\u01af", "U", "\u01d3", "U", "\u01d5", "U", "\u01d7",
                "U", "\u01d9", "U", "\u01db", "U", "\u00df", "ss", "\u0174", "W", "\u00dd", "Y", "\u0176", "Y",
                "\u0178", "Y", "\u0179", "Z", "\u017b", "Z", "\u017d", "Z", "\u00e0", "a", "\u00e1", "a", "\u00e2", "a",
                "\u00e3", "a", "\u00e4", "ae", "\u00e5", "a", "\u0101", "a", "\u0103", "a", "\u0105", "a", "\u01ce",
                "a", "\u01fb", "a", "\u00e6", "ae", "\u0153", "ce", "\u01fd", "ae", "\u0107", "c", "\u0109", "c",
                "\u010b", "c", "\u010d", "c", "\u00e7", "c", "\u010f", "d", "\u0111", "d", "\u00e8", "e", "\u00e9", "e",
                "\u00ea", "e", "\u00eb", "e", "\u0113", "e", "\u0115", "e", "\u0117", "e", "\u0119", "e", "\u011b", "e",
                "\u017f", "f", "\u0192", "f", "\u011d", "g", "\u011f", "g", "\u0121", "g", "\u0123", "g", "\u0125", "h",
                "\u0127", "h", "\u00ec", "i", "\u00ed", "i", "\u00ee", "i", "\u00ef", "i", "\u0131", "i", "\u012f", "i",
                "\u012d", "i", "\u012b", "i", "\u0129", "i", "\u01d0", "i", "\u0133", "j", "\u0135", "j", "\u0137", "k",
                "\u0140", "l", "\u013e", "l", "\u013c", "l", "\u013a", "l", "\u0142", "l", "\u00f1", "n", "\u0148", "n",
                "\u0146", "n", "\u0144", "n", "\u0149", "n", "\u00f2", "o", "\u00f3", "o", "\u00f4", "o", "\u00f5", "o",
                "\u00f6", "oe", "\u00f8", "o", "\u01ff", "o", "\u014d", "o", "\u014f", "o", "\u0151", "o", "\u01a1",
                "o", "\u01d2", "o", "\u0155", "r", "\u0157", "r", "\u0159", "r", "\u015b", "s", "\u015d", "s", "\u015f",
                "s", "\u0161", "s", "\u0163", "t", "\u0165", "t", "\u0167", "t", "\u00f9", "u", "\u00fa", "u", "\u00fb",
                "u", "\u00fc", "ue", "\u016b", "u", "\u0169", "u", "\u016d", "u", "\u016f", "u", "\u0171", "u",
                "\u0173", "u", "\u01dc", "u", "\u01da", "u", "\u01d8", "u", "\u01d6", "u", "\u01d4", "u", "\u01b0", "u",
                "\u0175", "w", "\u0177", "y", "\u00fd", "y", "\u00ff", "y", "\u017a", "z", "\u017c", "z", "\u017e", "z",
                "\u0152", "CE"});
// printable ASCII maps to itself
{
final int step = 1;
final int limit = (int) (126);
// Adds 95 entries, codes 32 through 126 inclusive. So a character has a key only if it is
// printable ASCII, which maps to itself, or one of the listed accented letters.
for (_i = (int) (32) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
_s = BA.ObjectToString(__c.Chr(_i));
_mreplace.Put((Object)(_s),(Object)(_s));
 }
};
__c.LogImpl("8119144629","Ende starter",0);
return "";
}
}
