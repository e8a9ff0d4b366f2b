/*
 * Looks up a prefix for a call string using two shared maps filled from the cty_wt.dat asset:
 * _calls, keyed by exact calls, and _prefixes, keyed by prefix aliases, where each value is a map
 * with ADIF and Prefix entries. _process_globals must create the maps, and _initialize must run
 * next to clear them and parse the file through _read_cty before any lookup. _get_dxcc splits a
 * slash-separated call into parts, drops a known suffix and passes the parts in turn to
 * _catch_dxcc, which prefers an exact call entry and otherwise takes the longest matching prefix.
 * _wpx_1 runs the same split and lookups with logging.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class dxcc_modul {
public static dxcc_modul mostCurrent = new dxcc_modul();
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dxcc_modul", null);
public static Common __c;
public static JFX _fx;
/**
 * Maps each alias key to a map with ADIF and Prefix; filled by _read_cty, and a later alias with
 * the same key overwrites an earlier one.
 */
public static anywheresoftware.b4a.objects.collections.Map _prefixes;
/**
 * Maps each exact call, with its '=' removed, to the same kind of map; _catch_dxcc checks it
 * before _prefixes.
 */
public static anywheresoftware.b4a.objects.collections.Map _calls;
public static cssutils _cssutils;
public static dateutils _dateutils;
public static main _main;
public static servicemodul _servicemodul;
public static dbutils _dbutils;
public static service_zusatz_info _service_zusatz_info;
public static comaputilities _comaputilities;
public static eqsl_upload _eqsl_upload;
public static get_gma_refs _get_gma_refs;
public static gpx_modul _gpx_modul;
public static gpx_service _gpx_service;
public static karte _karte;
public static loc_service _loc_service;
public static logcheck _logcheck;
public static merge_service _merge_service;
public static setup _setup;
public static starter _starter;
public static b4xcollections _b4xcollections;
public static b4xpages _b4xpages;
public static httputils2service _httputils2service;
public static xuiviewsutils _xuiviewsutils;

static {
// Registers this module's subs with its FxBA; under a ShellBA it also raises the SHELL and CREATE
// events.
ba.loadHtSubs(dxcc_modul.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.dxcc_modul", ba);
}
__c = null;
_fx = null;
_prefixes = null;
_calls = null;
_cssutils = null;
_dateutils = null;
_main = null;
_servicemodul = null;
_dbutils = null;
_service_zusatz_info = null;
_comaputilities = null;
_eqsl_upload = null;
_get_gma_refs = null;
_gpx_modul = null;
_gpx_service = null;
_karte = null;
_loc_service = null;
_logcheck = null;
_merge_service = null;
_setup = null;
_starter = null;
_b4xcollections = null;
_b4xpages = null;
_httputils2service = null;
_xuiviewsutils = null;
}

public static Class<?> getObject() {
return dxcc_modul.class;
}

/**
 * Returns the Prefix value of the matched entry, or an empty string when nothing matches; _what
 * must have at least one character, because its first character is taken at once.
 */
public static String  _catch_dxcc(String _what) throws Exception{
String _test = "";
int _l = 0;
anywheresoftware.b4a.objects.collections.Map _value1 = null;
String _tl = "";
int _lm = 0;
// Only prefix keys that start with this upper-case first character are tested further.
_tl = _what.toUpperCase().substring((int) (0),(int) (1));
_value1 = new anywheresoftware.b4a.objects.collections.Map();
_value1.Initialize();
// exact calls take precedence over the prefix table
if (_calls.ContainsKey((Object)(_what.toUpperCase()))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("8106758152","aus Call Liste",0);
_value1 = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_calls.Get((Object)(_what.toUpperCase()))));
 }else {
// otherwise the longest matching prefix wins
{
final anywheresoftware.b4a.BA.IterableList group33 = _prefixes.Keys();
final int groupLen33 = group33.getSize()
;int index33 = 0;
;
for (; index33 < groupLen33;index33++){
_test = BA.ObjectToString(group33.Get(index33));
_l = _test.length();
// A key longer than the call can never match, so it is skipped before the substring below could
// fail.
if ((_tl.equals(_test.substring((int) (0),(int) (1)))) && (_l<=_what.length())) { 
if ((_what.toUpperCase().substring((int) (0),(int) (_l))).equals(_test.substring((int) (0),(int) (_l)))) { 
// Because the test is <=, a later key of equal length replaces an earlier one, in the order of
// _prefixes.Keys(). Example: for DL1ABC, keys D (length 1) and DL (length 2) both match, _lm ends
// at 2 and the DL entry is used.
if (_lm<=_l) { 
_lm = _l;
_value1 = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_prefixes.Get((Object)(_test))));
 };
 };
 };
 }
};
 };
// _value1 starts as an empty map, so GetDefault yields an empty string when neither an exact call
// nor a prefix matched.
return BA.ObjectToString(_value1.GetDefault((Object)("Prefix"),(Object)("")));
}
/**
 * Returns the Prefix for a full call by trying the parts in the order a, c, b and stopping at the
 * first non-empty result; it returns an empty string when no part matches.
 */
public static String  _get_dxcc(String _what) throws Exception{
String _a = "";
String _b = "";
String _c = "";
String _ret = "";
String[] _split = null;
anywheresoftware.b4a.objects.collections.Map _varians = null;
// suffixes that do not change the entity
_varians = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("M"),(Object)("1"),(Object)("MM"),(Object)("1"),(Object)("AM"),(Object)("1"),(Object)("P"),(Object)("1"),(Object)("A"),(Object)("1"),(Object)("QRP"),(Object)("1")});
if (_what.contains("/")) { 
_split = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_what.toUpperCase());
// A single piece goes to b; any count other than 1 to 3 leaves a, b and c empty, so the method
// returns an empty string.
switch (BA.switchObjectToInt(_split.length,(int) (1),(int) (2),(int) (3))) {
case 0: {
_b = _split[(int) (0)];
 break; }
case 1: {
// the shorter part is taken as the prefix
if (_split[(int) (0)].length()<=_split[(int) (1)].length()) { 
_a = _split[(int) (0)];
_b = _split[(int) (1)];
 }else {
_b = _split[(int) (0)];
_c = _split[(int) (1)].trim();
 };
 break; }
case 2: {
_a = _split[(int) (0)];
_b = _split[(int) (1)];
_c = _split[(int) (2)].trim();
 break; }
}
;
if ((_c).equals("") == false) { 
// The suffix keys are upper case to match the upper-cased split; a listed suffix such as P is
// cleared, so only b is looked up.
if ((_varians.GetDefault((Object)(_c),(Object)(""))).equals((Object)("1"))) { 
_c = "";};
 };
 }else {
_b = _what.toUpperCase();
 };
// Each part is checked for emptiness first because _catch_dxcc needs at least one character.
if ((_a).equals("") == false) { 
_ret = _catch_dxcc(_a);};
if (((_ret).equals("")) && ((_c).equals("") == false)) { 
_ret = _catch_dxcc(_c);};
if (((_ret).equals("")) && ((_b).equals("") == false)) { 
_ret = _catch_dxcc(_b);};
return _ret;
}
/**
 * Clears both maps and reloads them from the asset; the fields stay null until _process_globals
 * has created the maps.
 */
public static String  _initialize() throws Exception{
_prefixes.Initialize();
_calls.Initialize();
_read_cty();
return "";
}
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_prefixes = new anywheresoftware.b4a.objects.collections.Map();
_calls = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _read_cty() throws Exception{
String _line = "";
String _prefix = "";
int _c = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _xx = null;
String _t2 = "";
String _adif = "";
String _teststring = "";
String[] _code = null;
String[] _teilcalls = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _rdr = null;
anywheresoftware.b4a.objects.collections.List _s = null;
_rdr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
// The whole asset is read into a list of lines before any parsing.
_rdr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cty_wt.dat").getObject()));
_s = _rdr.ReadList();
_line = "";
_teststring = "";
{
final int step34 = 1;
final int limit34 = (int) (_s.getSize()-1);
for (_i = (int) (0) ; (step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34); _i = ((int)(0 + _i + step34)) ) {
// collapse runs of spaces and drop (nn) / [nn] zone markers
_t2 = anywheresoftware.b4a.keywords.Common.Regex.Replace("[ ]{2,}",BA.ObjectToString(_s.Get(_i))," ");
_t2 = anywheresoftware.b4a.keywords.Common.Regex.Replace("\\(\\d{1,2}\\)",_t2," ");
_t2 = anywheresoftware.b4a.keywords.Common.Regex.Replace("\\[\\d{1,2}\\]",_t2," ");
// lines with exact calls ("=") are collected separately
if (_t2.contains("=")) { 
// The line keeps its '=' markers here, which later tell exact calls apart; successive lines are
// joined with no separator.
_teststring = _teststring+_t2.trim();};
// After this removal the same names also go into _line, so each exact call also becomes a key in
// _prefixes.
_t2 = _t2.replace("=","");
if (_t2.startsWith("# ADIF")) { 
// A '# ADIF' header starts a new record and replaces any unfinished text in _line; other lines
// starting with '#' are skipped.
_line = _t2+":";
 }else if (anywheresoftware.b4a.keywords.Common.Not(_t2.startsWith("#"))) { 
_line = _line+_t2.trim();
 };
// a record ends with ";"
if (_t2.trim().endsWith(";")) { 
// After splitting on ':', field 0 holds the header, field 8 the Prefix and field 9, when present,
// the comma-separated aliases; a record with fewer than nine fields makes reading field 8 throw.
_code = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_line);
_prefix = _code[(int) (8)].trim();
// _adif keeps the text after '# ADIF' untrimmed.
_adif = _code[(int) (0)].replace("# ADIF","");
if (_code.length>9) { 
_code = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_code[(int) (9)].replace(";",""));
if (_code.length>0) { 
{
final int step50 = 1;
final int limit50 = (int) (_code.length-1);
for (_c = (int) (0) ; (step50 > 0 && _c <= limit50) || (step50 < 0 && _c >= limit50); _c = ((int)(0 + _c + step50)) ) {
// Each alias gets its own map with the ADIF and Prefix values of the current record.
_xx = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("ADIF"),(Object)(_adif),(Object)("Prefix"),(Object)(_prefix)});
_prefixes.Put((Object)(_code[_c].trim()),(Object)(_xx.getObject()));
 }
};
 };
 };
if (_teststring.length()>0) { 
// Only the pieces that still carry '=' are stored in _calls, using the ADIF and Prefix of the
// record just closed.
_teilcalls = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_teststring.replace(";",""));
{
final int step55 = 1;
final int limit55 = (int) (_teilcalls.length-1);
for (_c = (int) (0) ; (step55 > 0 && _c <= limit55) || (step55 < 0 && _c >= limit55); _c = ((int)(0 + _c + step55)) ) {
if (_teilcalls[_c].contains("=")) { 
_xx = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("ADIF"),(Object)(_adif),(Object)("Prefix"),(Object)(_prefix)});
_calls.Put((Object)(_teilcalls[_c].replace("=","").trim()),(Object)(_xx.getObject()));
 };
 }
};
// Both buffers are reset so the next record starts empty.
_teststring = "";
 };
_line = "";
 };
 }
};
// Logs the whole exact-call map once parsing ends.
anywheresoftware.b4a.keywords.Common.LogImpl("8106627127",BA.ObjectToString(_calls),0);
return "";
}
/**
 * Follows the steps of _get_dxcc and logs each stage; the suffix table here is lower case and is
 * matched against c.toLowerCase().
 */
public static String  _wpx_1(String _what) throws Exception{
String _a = "";
String _b = "";
String _c = "";
String[] _splitwpx = null;
String _wpx = "";
anywheresoftware.b4a.objects.collections.Map _varians = null;
_varians = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("m"),(Object)("1"),(Object)("mm"),(Object)("1"),(Object)("am"),(Object)("1"),(Object)("p"),(Object)("1"),(Object)("a"),(Object)("1"),(Object)("qrp"),(Object)("1")});
if (_what.contains("/")) { 
_splitwpx = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_what.toUpperCase());
switch (BA.switchObjectToInt(_splitwpx.length,(int) (1),(int) (2),(int) (3))) {
case 0: {
_b = _splitwpx[(int) (0)];
 break; }
case 1: {
if (_splitwpx[(int) (0)].length()<=_splitwpx[(int) (1)].length()) { 
_a = _splitwpx[(int) (0)];
_b = _splitwpx[(int) (1)];
 }else {
_b = _splitwpx[(int) (0)];
_c = _splitwpx[(int) (1)].trim();
 };
 break; }
case 2: {
_a = _splitwpx[(int) (0)];
_b = _splitwpx[(int) (1)];
_c = _splitwpx[(int) (2)].trim();
 break; }
}
;
if ((_c).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("8106823708","c enth\u00e4lt Daten",0);
if ((_varians.GetDefault((Object)(_c.toLowerCase()),(Object)(""))).equals((Object)("1"))) { 
_c = "";
anywheresoftware.b4a.keywords.Common.LogImpl("8106823711","c gel\u00f6scht",0);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("8106823715","Ohne Trenner",0);
_b = _what.toUpperCase();
 };
anywheresoftware.b4a.keywords.Common.LogImpl("8106823719","a: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_a))+"\nb: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_b))+"\nc: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c))+"\n++++++++++",0);
if ((_a).equals("") == false) { 
_wpx = _catch_dxcc(_a);};
if (((_wpx).equals("")) && ((_c).equals("") == false)) { 
_wpx = _catch_dxcc(_c);};
if (((_wpx).equals(""))) { 
_wpx = _catch_dxcc(_b);};
anywheresoftware.b4a.keywords.Common.LogImpl("8106823737","Ergebnis: "+_wpx,0);
return "";
}
}
