/*
 * Converts between Maidenhead locators and latitude/longitude, checks locators, computes
 * great-circle distance and bearing, and turns a search term into a position. _searchloc tries the
 * BergePos.db database first, then the GMA list held in starter, then the term itself as a
 * locator, and converts locators through _loc2latlon. _setlocstatus runs as a resumable sub and
 * reads the main page's "from" and "to" fields. It may wait for get_gma_refs to store a missing
 * reference and then search again. It passes both positions to _getdist and then to the map and
 * elevation-profile pages. All members are static and reach other modules through their static
 * members.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

/**
 * Module class whose members are static; ba is the shared runtime context used for events, stored
 * exceptions and the resumable sub.
 */
public class loc_service {
	public static loc_service mostCurrent = new loc_service();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.loc_service", null);

	static {
		// Registers this class's subs with ba; the SHELL and CREATE events are raised here only
		// when ba's class name ends in "ShellBA".
		ba.loadHtSubs(loc_service.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true,
			"b4j.udxlog_win.loc_service", ba);}
		
	}

	public static Class<?> getObject() {
		return loc_service.class;
	}

	/**
	 * Module references, all null here; of these only _fx is assigned in this class, by
	 * _process_globals.
	 */
	public static Common __c = null;
	public static JFX _fx = null;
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
	public static logcheck _logcheck = null;
	public static merge_service _merge_service = null;
	public static setup _setup = null;
	public static starter _starter = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;

/**
 * Returns true only for a non-empty six-character locator, ignoring case, so "jo62qm" passes as
 * "JO62QM"; any exception is logged and yields false.
 */
public static boolean  _chkloc(String _eingabe) throws Exception{
try {
if ((_eingabe).equals("")) { 
return anywheresoftware.b4a.keywords.Common.False;};
// The pattern covers the six characters of a locator; IsMatch needs the whole string to match, so
// an eight-character locator is rejected.
return anywheresoftware.b4a.keywords.Common.Regex.IsMatch("[A-R]{2}[0-9]{2}[A-X]{2}",_eingabe.toUpperCase());
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("8113639433","Error bei ChkLoc",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8113639434",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Expects "lat" and "lon" in degrees, as numbers or numeric strings, and returns "E" (distance in
 * km, one decimal) and "R" (bearing from v to z, whole degrees). If either map is uninitialized
 * the result is empty; if a step throws, it may hold only "E".
 */
public static anywheresoftware.b4a.objects.collections.Map  _getdist(anywheresoftware.b4a.objects.collections.Map _v,anywheresoftware.b4a.objects.collections.Map _z) throws Exception{
anywheresoftware.b4a.objects.collections.Map _res = null;
double _erdradius = 0;
double _arg0 = 0;
double _kmfert = 0;
double _gammarad = 0;
double _der1 = 0;
double _der2 = 0;
double _der3 = 0;
double _der4 = 0;
// mittlerer Erdradius in km
_erdradius = 6378.137;
anywheresoftware.b4a.keywords.Common.LogImpl("8113508353","getDist",0);
_res = new anywheresoftware.b4a.objects.collections.Map();
_res.Initialize();
// Cleared first so that a skipped or failed calculation leaves no stale value on the label.
b4xpages._mainpage()._lbl_dist.setText("");
if (_v.IsInitialized() && _z.IsInitialized()) { 
try { _gammarad = (double) (0);
_der1 = (double) (0);
_der2 = (double) (0);
_der3 = (double) (0);
_der4 = (double) (0);
// Grosskreis-Winkel zwischen den beiden Punkten
_arg0 = anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_v.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_z.Get((Object)("lat"))))+anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_v.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_z.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_v.Get((Object)("lon")))-BA.ObjectToNumber(_z.Get((Object)("lon"))));
// The argument is held at 1, as rounding pushes it just above 1 for two identical points and ACos
// would return NaN.
_gammarad = anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.Min(1,_arg0));
// Arc length on the sphere: for two equator points 1 degree of longitude apart, arg0 = cos 1°,
// gamma = 0.017453 rad, and 6378.137 * 0.017453 gives about 111.3 km.
_kmfert = _erdradius*_gammarad;
_res.Put((Object)("E"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_kmfert,(int) (1),(int) (1))));
// Richtung: Ziel oestlich oder westlich
_der1 = anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_z.Get((Object)("lon")))-BA.ObjectToNumber(_v.Get((Object)("lon"))));
// East targets get acos in 0..pi, i.e. 0 to 180 degrees; west targets get 2*pi minus it, 180 to
// 360. In the equator example sin 1° > 0 and der1 = (0 - 0) / sin(gamma) = 0, so the bearing is
// acos 0 = 90 degrees.
if (_der1>=0) { 
// Divides by sin(gamma); for coinciding points this is zero, so their bearing is taken as 0, and
// rounding just beyond -1 or 1 is held in range.
_der1 = ((anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_z.Get((Object)("lat"))))-(anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_v.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.Cos(_gammarad)))/(anywheresoftware.b4a.keywords.Common.Sin(_gammarad)*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_v.Get((Object)("lat"))))));
_der2 = (_gammarad==0 ? 0 : anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.Max(-1,anywheresoftware.b4a.keywords.Common.Min(1,_der1))));
 }else {
_der1 = ((anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_z.Get((Object)("lat"))))-(anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_v.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.Cos(_gammarad)))/(anywheresoftware.b4a.keywords.Common.Sin(_gammarad)*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_v.Get((Object)("lat"))))));
_der2 = ((2*Math.PI)-anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.Max(-1,anywheresoftware.b4a.keywords.Common.Min(1,_der1))));
 };
// Radians to degrees; NumberFormat below rounds to a whole degree.
_der3 = (_der2*(180/Math.PI));
_der4 = ((_der3*10)/(double)10);
_res.Put((Object)("R"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_der4,(int) (1),(int) (0))));
// Shows e.g. "111.3km, 90°"; NumberFormat inserts grouping commas, so long distances read like
// "1,234.5".
b4xpages._mainpage()._lbl_dist.setText(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_kmfert,(int) (1),(int) (1))))+"km, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_der4,(int) (1),(int) (0))))+"\u00b0");
 } 
       catch (Exception e34) {
			ba.setLastException(e34);
anywheresoftware.b4a.keywords.Common.LogImpl("8113508387",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
return _res;
}
/**
 * Distance in km between the subsquare centres of two locators, using the "b"/"l" keys of
 * _loc2latlon; a locator shorter than six characters counts as 0,0. With _rund it returns
 * servicemodul._abrunden of the distance plus one. Otherwise it returns the distance rounded to
 * whole km, with grouping commas removed so "1,234" parses as 1234. An exception is logged and the
 * distance stays 0.
 */
public static double  _getdistloc(String _start,String _gesuch,boolean _rund) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _m2 = null;
double _kmfert = 0;
double _erdradius = 0;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_kmfert = 0;
_erdradius = 6378.137;
anywheresoftware.b4a.keywords.Common.LogImpl("8113442817","getDistLoc",0);
try { _m.Initialize();
_m = _loc2latlon(_start);
_m2.Initialize();
_m2 = _loc2latlon(_gesuch);
if (_m.IsInitialized() && _m2.IsInitialized()) { 
_kmfert = (double) (0);
_kmfert = _erdradius*anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m2.Get((Object)("b"))))+anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m2.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m.Get((Object)("l")))-BA.ObjectToNumber(_m2.Get((Object)("l")))));
 };
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
anywheresoftware.b4a.keywords.Common.LogImpl("8113442848","getDistLoc Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8113442849",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
if (_rund) { 
return (double) (_servicemodul._abrunden(_kmfert)+1);};
return Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_kmfert,(int) (1),(int) (0)).replace(",",""));
}
/**
 * Builds the locator pair by pair: the whole part of each scaled coordinate becomes a character
 * and the remaining fraction is scaled for the next pair. Example lat 52.5, lon 13.4: x = 9.67 and
 * y = 14.25 give "JO"; .67 and .25 times 10 give "62"; .7 and .5 times 24 give "QM", so "norm" is
 * "JO62QM".
 */
public static Map  _latlon2loc(double _lat,double _lon) throws Exception{
Map _res = new Map();
_res.Initialize();
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
// The added 1e-7 keeps a value that rounding left just under a cell boundary from being floored
// into the lower cell.
double _x = (_lon + 180) / 20 + 1e-07;
double _y = (_lat + 90) / 10 + 1e-07;
// Feld (A-R)
_sb.Append(BA.ObjectToString(Common.Chr((int) (65 + _x)))).Append(BA.ObjectToString(Common.Chr((int) (65 + _y))));
// Quadrat (0-9)
_x = (_x - Common.Floor(_x)) * 10;
_y = (_y - Common.Floor(_y)) * 10;
_sb.Append(BA.ObjectToString(Common.Chr((int) (48 + _x)))).Append(BA.ObjectToString(Common.Chr((int) (48 + _y))));
// Subquadrat (A-X)
_x = (_x - Common.Floor(_x)) * 24;
_y = (_y - Common.Floor(_y)) * 24;
_sb.Append(BA.ObjectToString(Common.Chr((int) (65 + _x)))).Append(BA.ObjectToString(Common.Chr((int) (65 + _y))));
_res.Put("norm",_sb.ToString());
// erweiterte Stellen (0-9, A-X)
_x = (_x - Common.Floor(_x)) * 10;
_y = (_y - Common.Floor(_y)) * 10;
_sb.Append(BA.ObjectToString(Common.Chr((int) (48 + _x)))).Append(BA.ObjectToString(Common.Chr((int) (48 + _y))));
// The final pair uses 24 letters like the subsquare, and "fine" continues the same builder, so it
// is ten characters starting with the "norm" locator.
_x = _x - Common.Floor(_x);
_y = _y - Common.Floor(_y);
_sb.Append(BA.ObjectToString(Common.Chr((int) (65 + _x * 24)))).Append(BA.ObjectToString(Common.Chr((int) (65 + _y * 24))));
_res.Put("fine",_sb.ToString());
return _res;
}
/**
 * Reads the first six characters, ignoring case, as the centre of the subsquare and returns "l"
 * (longitude) and "b" (latitude) in degrees; a character outside its range matches no loop and
 * adds 0. Example "JO62QM": J gives 0, 6 gives 12, Q gives 16/12+1/24 = 1.375, so l = 13.375; O
 * gives 50, 2 gives 2, M gives 12/24+1/48 ≈ 0.521, so b ≈ 52.521.
 */
public static Map  _loc2latlon(String _locator) throws Exception{
Common.LogImpl("8113573889","Loc2LatLon von: "+Common.SmartStringFormatter("",_locator)+"",0);
Map _res;
if (_locator.length()>=6) { 
double _lonfeld = 0;
double _lonquadrat = 0;
double _lonsub = 0;
double _latfeld = 0;
double _latquadrat = 0;
double _latsub = 0;
// One upper-cased single-character string per position, so each loop below compares exact strings.
String[] _zeichen = new String[_locator.length()];
Arrays.fill(_zeichen,"");
for (int _i = 0; _i <= _locator.length()-1; _i++) {
_zeichen[_i] = _locator.toUpperCase().substring(_i,_i+1);
}
for (int _i = 0; _i <= 17; _i++) {
if (_zeichen[0].equals(BA.ObjectToString(Common.Chr(65+_i)))) {
_lonfeld = -180+_i*20;
}
}
for (int _i = 0; _i <= 17; _i++) {
if (_zeichen[1].equals(BA.ObjectToString(Common.Chr(65+_i)))) {
_latfeld = -90+_i*10;
}
}
for (int _i = 0; _i <= 9; _i++) {
if (_zeichen[2].equals(BA.NumberToString(_i))) {
// Square digits step 2 degrees of longitude but only 1 degree of latitude.
_lonquadrat = _i*2;
}
}
for (int _i = 0; _i <= 9; _i++) {
if (_zeichen[3].equals(BA.NumberToString(_i))) {
_latquadrat = _i;
}
}
// Subquadrat, jeweils auf die Mitte gesetzt
for (int _i = 0; _i <= 23; _i++) {
if (_zeichen[4].equals(BA.ObjectToString(Common.Chr(65+_i)))) {
_lonsub = _i/12.0+1/24.0;
}
}
for (int _i = 0; _i <= 23; _i++) {
if (_zeichen[5].equals(BA.ObjectToString(Common.Chr(65+_i)))) {
_latsub = _i/24.0+1/48.0;
}
}
_res = new Map();
_res.Initialize();
// Keys are "l" for longitude and "b" for latitude.
_res.Put("l",_lonfeld+_lonquadrat+_lonsub);
_res.Put("b",_latfeld+_latquadrat+_latsub);
 }else {
_res = new Map();
_res.Initialize();
_res.Put("l",0);
_res.Put("b",0);
 };
return _res;
}
/**
 * Creates the JFX object held in _fx.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
return "";
}
/**
 * The result always has "FoundInDB". It gains "loc", "lat" and "lon" from the first source that
 * gives a match. A database match also adds "cmt" and "ele" and sets FoundInDB true. Each later
 * source is tried only while "loc" is still empty. Lat/lon are strings or numbers depending on the
 * source; if nothing matches, only FoundInDB false is returned.
 */
public static anywheresoftware.b4a.objects.collections.Map  _searchloc(String _suchbegriff) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _mp = null;
String _locator = "";
String[] _suche = null;
SQL _sql = null;
String _query = "";
String _begriff = "";
anywheresoftware.b4a.objects.collections.Map _berg = null;
String _name = "";
String _erweitert = "";
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8113311745","Searchloc",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_suche = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_suchbegriff);
_m.Initialize();
_m.Put((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.False));
// The whole database step is skipped when BergePos.db is missing from starter's service path.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service,"BergePos.db")) { 
_sql = new SQL();
_sql.InitializeSQLite(_starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.False);
for (_i = 0; _i <= _suche.length-1; _i++) {
anywheresoftware.b4a.keywords.Common.LogImpl("8113311763","Suche: "+BA.NumberToString(_i)+":"+_suche[_i].trim()+"-",0);
// Only parts for which servicemodul._chk_ref returns a non-empty string are searched; doubling
// single quotes keeps a name like "O'Neil" inside the SQL string literal.
if (!_servicemodul._chk_ref(_suche[_i].trim()).equals("")) {
_begriff = _suche[_i].trim().replace("'","''");
_query = "SELECT COUNT(*) FROM (Select 1 FROM Berge WHERE Berg LIKE '%"+_begriff+"%' COLLATE NOCASE GROUP BY Lat, Lon) As Gruppen";
anywheresoftware.b4a.keywords.Common.LogImpl("8113311767",_query,0);
// nur ein eindeutiger Treffer wird uebernommen
if ((int) Double.parseDouble(_sql.ExecQuerySingleResult(_query))==1) {
_berg = _dbutils._executemap_nolog(_sql,"SELECT * FROM Berge WHERE Berg LIKE '%"+_begriff+"%' COLLATE NOCASE GROUP by Lat, Lon",(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_berg.IsInitialized()) {
anywheresoftware.b4a.keywords.Common.LogImpl("8113311776","Referenz gefunden in der BergePos.db",0);
_m.Put((Object)("loc"),_berg.Get((Object)("loc")));
_m.Put((Object)("lat"),_berg.Get((Object)("lat")));
_m.Put((Object)("lon"),_berg.Get((Object)("lon")));
_m.Put((Object)("cmt"),_berg.Get((Object)("cmt")));
_m.Put((Object)("ele"),_berg.Get((Object)("ele")));
_m.Put((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.True));
break;
 };
 };
 };
 }
// Closed after the loop whether or not a row was found.
_sql.Close();
 };
if (_m.GetDefault((Object)("loc"),(Object)("")).equals((Object)(""))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("8113311791","mp loc leer",0);
// Finds the first starter._liste_berge entry that contains the whole term, ignoring case, without
// being equal to it, and stores "term;name" in _erweitert.
for (_i = 0; _i <= _starter._liste_berge.getSize()-1; _i++) {
_name = BA.ObjectToString(_starter._liste_berge.Get(_i));
if (_name.toLowerCase().contains(_suchbegriff.toLowerCase()) && _suchbegriff.toLowerCase().equals(_name.toLowerCase()) == false) { 
_erweitert = _suchbegriff+";"+_name;
break;
 };
 }
for (_i = 0; _i <= _suche.length-1; _i++) {
// GMA lookups use each trimmed part, as the database search does.
if (_starter._liste_gma.ContainsKey((Object)(_suche[_i].trim()))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("8113311807","Locator aus GMA Liste, Lat/Lon Berechnet",0);
// The GMA list value is a locator, so lat/lon are its subsquare centre and FoundInDB stays false.
_locator = BA.ObjectToString(_starter._liste_gma.Get((Object)(_suche[_i].trim())));
_mp = _loc2latlon(_locator);
_m.Put((Object)("loc"),(Object)(_locator));
_m.Put((Object)("lat"),_mp.Get((Object)("b")));
_m.Put((Object)("lon"),_mp.Get((Object)("l")));
break;
 };
 }
 };
if (_m.GetDefault((Object)("loc"),(Object)("")).equals((Object)(""))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("8113311820",_suchbegriff,0);
// Last resort: the whole term, not a part of it, is used only when _chkloc accepts it as a
// locator.
if (_chkloc(_suchbegriff)) { 
_mp = _loc2latlon(_suchbegriff);
_m.Put((Object)("loc"),(Object)(_suchbegriff));
_m.Put((Object)("lat"),_mp.Get((Object)("b")));
_m.Put((Object)("lon"),_mp.Get((Object)("l")));
 };
 };
return _m;
}
/**
 * Starts the resumable sub; the call returns when it first waits or when it finishes.
 */
public static void  _setlocstatus() throws Exception{
new ResumableSub_setLocStatus(null).resume(ba, null);
}
/**
 * State machine: each case is one step, state names the next, and the loop runs until state -1 or
 * until a WaitFor returns. catchState names the step that handles an exception; 0 rethrows it.
 */
public static class ResumableSub_setLocStatus extends BA.ResumableSub {
loc_service parent;
public ResumableSub_setLocStatus(loc_service parent) {
this.parent = parent;
}
/**
 * Locals of the sub kept as fields so they survive across the WaitFor.
 */
String _loczum = "";
Map _m_v = null;
Map _m_z = null;
Map _loc = null;
Map _m = null;
String _tmpref = "";
boolean _r = false;
Map _maposm = null;
double _tmpdbl = 0;
b4xset _pages = null;
List _pageslist = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
return;
case 0:
state = 1;
Common.LogImpl("8113377281","SetLocStatus",0);
_loczum = "";
_m_v = new Map();
_m_z = new Map();
_loc = new Map();
_m = new Map();
_m_v.Initialize();
_m_z.Initialize();
_loc.Initialize();
Common.LogImpl("8113377294","=>Pos Von",0);
break;
case 1:
state = 10;
// The from position is searched from the from-mountain label when it holds more than five
// characters. Otherwise it comes from the setup latitude and longitude boxes, only when both are
// filled; else _m_v stays empty.
if (!b4xpages._mainpage()._lbl_vomberg.getText().equals("") && b4xpages._mainpage()._lbl_vomberg.getText().length()>5) {
state = 3;
}else {
state = 5;
}
break;
case 3:
state = 10;
Common.LogImpl("8113377296","von Pos aus GMA Locator Liste",0);
_m_v = _searchloc(b4xpages._mainpage()._lbl_vomberg.getText());
break;
case 5:
state = 6;
Common.LogImpl("8113377300","von Pos aus Setup",0);
break;
case 6:
state = 9;
if (!main._setuppage._box_setup_lat.getText().equals("") && !main._setuppage._box_setup_lon.getText().equals("")) {
state = 8;
}
break;
case 8:
state = 9;
_m_v.Put((Object)("lat"),(Object)(main._setuppage._box_setup_lat.getText()));
_m_v.Put((Object)("lon"),(Object)(main._setuppage._box_setup_lon.getText()));
break;
case 9:
state = 10;
break;
case 10:
state = 11;
Common.LogImpl("8113377312","=>Pos Zum",0);
break;
case 11:
state = 22;
// The to-mountain label over five characters is searched; otherwise a locator field of six or more
// characters is converted directly. If neither applies, _loczum stays empty and step 59 clears the
// map and profile.
if (!b4xpages._mainpage()._lbl_zumberg.getText().equals("") && b4xpages._mainpage()._lbl_zumberg.getText().length()>5) {
state = 13;
}else if (b4xpages._mainpage()._lbl_locator_in.getText().length()>=6) {
state = 21;
}
break;
case 13:
state = 14;
_m_z = _searchloc(b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get((Object)("loc")));
break;
case 14:
state = 19;
if (_m_z.ContainsKey((Object)("cmt"))) {
state = 16;
}
break;
case 16:
state = 19;
Common.LogImpl("8113377318",", nach Pos mit Lat/Lon aus BergePos.db",0);
break;
case 19:
state = 22;
break;
case 21:
state = 22;
Common.LogImpl("8113377321",", nach Pos aus Locator Feld",0);
_loczum = b4xpages._mainpage()._lbl_locator_in.getText();
_m = _loc2latlon(_loczum);
_m_z.Put((Object)("lat"),_m.Get((Object)("b")));
_m_z.Put((Object)("lon"),_m.Get((Object)("l")));
break;
case 22:
state = 23;
Common.LogImpl("8113377329","locZum:"+Common.SmartStringFormatter("",(Object)(_loczum))+"-",0);
Common.LogImpl("8113377330","m_z: "+Common.SmartStringFormatter("",(Object)(_m_z.getObject()))+"",0);
break;
case 23:
state = 26;
// Only a to-mountain not found in BergePos.db starts the online step, even when the GMA list
// already supplied a position.
if (_m_z.GetDefault((Object)("FoundInDB"),(Object)(Common.False)).equals((Object)(Common.False)) && !b4xpages._mainpage()._lbl_zumberg.getText().equals("") && b4xpages._mainpage()._lbl_zumberg.getText().length()>5) {
state = 25;
}
break;
case 25:
state = 26;
Common.LogImpl("8113377333","bis jetzt nix gefunden, Abfrage bei GMA und Write in DB",0);
_tmpref = servicemodul._ext_gma_ref(b4xpages._mainpage()._lbl_zumberg.getText());
Common.LogImpl("8113377335","1: "+Common.SmartStringFormatter("",(Object)(b4xpages._mainpage()._lbl_zumberg.getText()))+",\n2: "+Common.SmartStringFormatter("",(Object)(_tmpref))+"",0);
// Referenz bei GMA abfragen und in die DB schreiben, danach erneut suchen
Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_tmpref));
// The sub resumes in step 61 when get_gma_refs raises "complete"; result[0] holds its boolean.
state = 61;
return;
case 61:
state = 26;
_r = (Boolean) result[0];
// Searching again lets the newly written row be found in the database; if it is still absent, the
// list and locator fallbacks apply again.
_m_z = _searchloc(b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get((Object)("loc")));
Common.LogImpl("8113377340","Locator gefunden: "+Common.SmartStringFormatter("",(Object)(_loczum))+"",0);
break;
case 26:
state = 27;
Common.LogImpl("8113377342","-----------------------------",0);
b4xpages._mainpage()._lbl_dist.setText("");
break;
case 27:
state = 60;
// Distance, map and profile are produced only for a valid six-character target locator; anything
// else goes to step 59, which clears both views.
if (!_loczum.equals("") && _chkloc(_loczum)) {
state = 29;
}else {
state = 59;
}
break;
case 29:
state = 30;
break;
case 30:
state = 57;
// Steps 32 to 54 form the try block: an exception there jumps to 56, which logs it, and then the
// sub ends.
catchState = 56;
state = 32;
break;
case 32:
state = 33;
catchState = 56;
break;
case 33:
state = 54;
// A start map without "lat" reads as 0 here, so nothing is drawn.
if (0 != BA.ObjectToNumber(_m_v.GetDefault((Object)("lat"),(Object)(0)))) {
state = 35;
}
break;
case 35:
state = 36;
_m = new Map();
_m.Initialize();
// The new map is replaced by _getdist's result, and that call also sets the distance label.
_m = _getdist(_m_v,_m_z);
break;
case 36:
state = 39;
if (b4xpages._mainpage()._view_karte.getChecked()) {
state = 38;
}
break;
case 38:
state = 39;
// Values are converted to numbers because setup-box coordinates arrive as text.
_maposm = new Map();
_maposm.Initialize();
_tmpdbl = 0;
_tmpdbl = BA.ObjectToNumber(_m_v.Get((Object)("lat")));
_maposm.Put((Object)("LatVon"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_v.Get((Object)("lon")));
_maposm.Put((Object)("LonVon"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_z.Get((Object)("lat")));
_maposm.Put((Object)("LatZum"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_z.Get((Object)("lon")));
_maposm.Put((Object)("LonZum"),(Object)(_tmpdbl));
_maposm.Put((Object)("NameLine"),(Object)("Home nach "+Common.SmartStringFormatter("",(Object)(b4xpages._mainpage()._lbl_zumberg.getText()))+", "+Common.SmartStringFormatter("",_m.Get((Object)("E")))+"km"));
_maposm.Put((Object)("NameVon"),(Object)("Ich"));
_maposm.Put((Object)("NameZum"),(Object)(servicemodul._ext_gma_ref(b4xpages._mainpage()._lbl_zumberg.getText())));
_maposm.Put((Object)("Entfernung"),_m.Get((Object)("E")));
_maposm.Put((Object)("Band"),(Object)(servicemodul._qrg_band_to_band()));
main._page_osm_karte._zeichne_karte_line(_maposm);
break;
case 39:
state = 52;
if (b4xpages._mainpage()._view_profil.getChecked()) {
state = 41;
}
break;
case 41:
state = 42;
Common.LogImpl("8113377384","Zeichne H\u00f6henprofil",0);
main._page_streckenprofil._vlatd = BA.ObjectToNumber(_m_v.Get((Object)("lat")));
main._page_streckenprofil._vlond = BA.ObjectToNumber(_m_v.Get((Object)("lon")));
main._page_streckenprofil._zlatd = BA.ObjectToNumber(_m_z.Get((Object)("lat")));
main._page_streckenprofil._zlond = BA.ObjectToNumber(_m_z.Get((Object)("lon")));
// Grouping commas are removed from "E" so "1,234.5" becomes 1234.5; the bearing is truncated to an
// int.
main._page_streckenprofil._strecke = BA.ObjectToNumber(BA.ObjectToString(_m.Get((Object)("E"))).replace(",",""));
main._page_streckenprofil._winkel = (int) (BA.ObjectToNumber(_m.Get((Object)("R"))));
// Page is visible?
_pages = new b4xset();
_pages = b4xpages._getmanager()._mstackofpageids;
_pageslist = new List();
_pageslist.Initialize2(_pages._aslist());
break;
case 42:
state = 47;
// The profile page is shown only when its id is not yet on the page stack.
if (_pageslist.IndexOf((Object)("streckenprofil"))<0) {
state = 44;
}
break;
case 44:
state = 47;
b4xpages._showpage("StreckenProfil");
break;
case 47:
state = 48;
break;
case 48:
state = 51;
// Drawing is skipped while the chart label is visible with "Lade Daten...."; it runs when the text
// differs or the label is hidden.
if (!main._page_streckenprofil._lbl_chart.getText().equals("Lade Daten....") || !main._page_streckenprofil._lbl_chart.getVisible()) {
state = 50;
}
break;
case 50:
state = 51;
Common.LogImpl("8113377404","Zeichne",0);
main._page_streckenprofil._zeichneprofil();
break;
case 51:
state = 52;
break;
case 52:
state = 53;
break;
case 53:
state = 54;
break;
case 54:
state = 57;
break;
case 56:
state = 57;
catchState = 0;
Common.LogImpl("8113377411",BA.ObjectToString(Common.LastException(ba)),0);
break;
case 57:
state = 60;
catchState = 0;
break;
case 59:
state = 60;
// Reached when the target locator is empty or fails _chkloc.
main._page_osm_karte._loesche_karte();
main._page_streckenprofil._loescheprofil();
break;
case 60:
state = -1;
break;
default:
break;
}
} catch (Exception e0) {
if (catchState == 0) {
throw e0;
}
state = catchState;
ba.setLastException(e0);
}
}
}
}
public static void  _complete(boolean _result) throws Exception{
}
}
