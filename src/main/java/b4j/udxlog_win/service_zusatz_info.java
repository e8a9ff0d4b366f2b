/*
 * Keeps three SQLite key/value stores of per-call extra information (QSL, Locator, Name), each a
 * table Infos(id, key, value) in its own file under the starter's service folder, and picks the
 * store from the string argument "QSL", "Locator" or "Name". Every public operation first calls
 * _initialize to open the chosen file into the one shared _sql_n connection, and closes it again
 * before it returns. Writes and deletes then call _updatenamen, which re-reads the whole table
 * through _readmapnamen into the matching cached map on the starter module. Lookup, save and
 * import run as resumable subs that pause 100 ms before closing the connection, and lookup and
 * import report back to the main module.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class service_zusatz_info {
	public static service_zusatz_info mostCurrent = new service_zusatz_info();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.service_zusatz_info", null);
    static {
		ba.loadHtSubs(service_zusatz_info.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
		    ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.service_zusatz_info", ba);
		}
		
	}
	public static Class<?> getObject() {
		return service_zusatz_info.class;
	}
public static anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The one connection shared by every method; _initialize opens it for the chosen store and each
 * operation closes it, so two operations that overlap across a Sleep use the same handle.
 */
public static anywheresoftware.b4j.objects.SQL _sql_n = null;
public static String _fold = "";
public static String _dateiqsl = "";
public static String _dateiloc = "";
public static String _dateiname = "";
/**
 * File name of the store picked by the last _initialize or _deletedb call; an argument that is not
 * one of the three names leaves the previous value in place.
 */
public static String _dateiinternal = "";
public static String _ruecksprung = "";
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
public static b4j.udxlog_win.gpx_service _gpx_service = null;
public static b4j.udxlog_win.karte _karte = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.logcheck _logcheck = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Removes every row whose key matches the call with case ignored, since both sides are
 * upper-cased, then reloads the cached map for that store.
 */
public static String  _deletecall(String _was,String _call) throws Exception{
_initialize(_was);
_sql_n.ExecNonQuery2("DELETE FROM Infos WHERE UPPER(key)=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_call.toUpperCase()}));
_updatenamen(_was);
return "";
}
/**
 * Deletes the whole database file of the chosen store, using the folder stored in _fold by an
 * earlier _initialize call, then reloads the cache, which recreates an empty file through
 * _initialize.
 */
public static String  _deletedb(String _was) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("818743297","deletDB",0);
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
 break; }
case 1: {
_dateiinternal = _dateiloc;
 break; }
case 2: {
_dateiinternal = _dateiname;
 break; }
}
;
anywheresoftware.b4a.objects.streams.File.Delete(_fold,_dateiinternal);
_updatenamen(_was);
return "";
}
/**
 * Writes every row as an upper-cased "KEY:value" line under two "#" header lines, a properties
 * layout that File.ReadMap in _import can read back. Returns True only when every line was
 * written.
 */
public static boolean  _export(String _was,String _dir,String _file) throws Exception{
int _cnt = 0;
boolean _ok = false;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _textwriter1 = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rss = null;
anywheresoftware.b4a.keywords.Common.LogImpl("818677761","Namen Service Export",0);
_cnt = (int) (0);
_initialize(_was);
try {
_textwriter1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Append is False, so an existing target file is overwritten.
_textwriter1.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_file,anywheresoftware.b4a.keywords.Common.False).getObject());
_textwriter1.WriteLine("#Java Property File Format");
_textwriter1.WriteLine("#Call:Name");
_rss = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rss = _sql_n.ExecQuery("SELECT key, value FROM Infos");
while (_rss.NextRow()) {
_textwriter1.WriteLine(_rss.GetString2((int) (0)).toUpperCase()+":"+_rss.GetString2((int) (1)));
 }
_ok = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e68) {
			ba.setLastException(e68);
anywheresoftware.b4a.keywords.Common.LogImpl("818677778",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
// on failure the writer or result set may never have been opened
if (_rss != null && _rss.IsInitialized()) {
_rss.Close();
}
if (_textwriter1 != null && _textwriter1.IsInitialized()) {
_textwriter1.Close();
}
// Reached on success and on failure alike, so the connection that _initialize opened is always
// released.
_sql_n.Close();
return _ok;
}
/**
 * Starts the lookup. The answer is not returned here; it arrives later through get_Z_Info_Fin on
 * the main module.
 */
public static void  _get_z_info(String _was,String _call) throws Exception{
ResumableSub_get_Z_Info rsub = new ResumableSub_get_Z_Info(null,_was,_call);
rsub.resume(ba, null);
}
public static class ResumableSub_get_Z_Info extends BA.ResumableSub {
public ResumableSub_get_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call) {
this.parent = parent;
this._was = _was;
this._call = _call;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _tmploc = "";
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State machine of the resumable sub: state picks the next step, catchState is the step a
    // thrown exception jumps to, and -1 ends the sub.
    while (true) {
  try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("818350081","get Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_was)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_call),0);
_initialize(_was);
// Reset before the try, so a failure in _getcall or in the query reports an empty string.
_tmploc = "";
if (true) {
this.state = 6;
this.catchState = 5;
this.state = 3;
}if (true) break;

case 3:
//try
this.state = 6;
this.catchState = 5;
// The call is normalised by _getcall before the lookup, so stored keys and lookups go through the
// same conversion.
_extcall = parent._servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("818350089",_call+"->"+_extcall,0);
// COALESCE makes the query return "-" when no row matches; for example a call that was never saved
// yields "-", while an exception leaves the empty string.
_tmploc = parent._sql_n.ExecQuerySingleResult2("SELECT COALESCE((SELECT value FROM Infos WHERE UPPER(key)= ?), '-') AS ergebnis",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase()}));
anywheresoftware.b4a.keywords.Common.LogImpl("818350091","Rückgabe tmpLoc: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmploc),0);
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("818350093","Get Info Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
;
// Sleep hands control back and resumes in state 7 after about 100 ms.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 7;
return;
case 7:
this.state = -1;
;
parent._sql_n.Close();
// Delivers the found value, "-", or an empty string after an error to the main module.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(parent._main.getObject()),"get_Z_Info_Fin",(Object)(_tmploc));
 if (true) break;

            }
  } catch (Exception e) {
    // catchState 0 means no try block is active, so the exception is passed on to the caller.
    if (catchState == 0) {
      throw e;
    }
    state = catchState;
    ba.setLastException(e);
  }
        }
    
}
}
/**
 * Imports a properties-format file into the chosen store and reports the good and bad counts to
 * the setup page when it finishes.
 */
public static void  _import(String _was,String _pfad,String _datei) throws Exception{
ResumableSub_import rsub = new ResumableSub_import(null,_was,_pfad,_datei);
rsub.resume(ba, null);
}
public static class ResumableSub_import extends BA.ResumableSub {
public ResumableSub_import(b4j.udxlog_win.service_zusatz_info parent,String _was,String _pfad,String _datei) {
this.parent = parent;
this._was = _was;
this._pfad = _pfad;
this._datei = _datei;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _pfad;
String _datei;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _gc = 0;
int _bc = 0;
String _extname = "";
int _i = 0;
String _extcall = "";
int step1;
int limit1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
  try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("818481153","Import Z_Info",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_gc = (int) (0);
_bc = (int) (0);
_initialize(_was);
// Read before the loop; a missing or unreadable file throws here, outside any try state, so the
// sub stops without a report.
_m = anywheresoftware.b4a.keywords.Common.File.ReadMap(_pfad,_datei);
_extname = "";
if (true) break;

case 1:
//for
this.state = 14;
step1 = 1;
// Index loop over the map entries: a size of 3 gives a limit of 2 and runs i = 0, 1, 2, while an
// empty map gives -1 and jumps straight to state 14.
limit1 = (int) (_m.getSize()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 3:
this.state = 4;
if (true) {
this.state = 13;
this.catchState = 12;
this.state = 6;
}if (true) break;

case 6:
//try
this.state = 7;
this.catchState = 12;
// The map value is the information text and the map key is the raw call, which _getcall converts.
_extname = BA.ObjectToString(_m.GetValueAt(_i));
_extcall = parent._servicemodul._getcall(BA.ObjectToString(_m.GetKeyAt(_i)));
 if (true) break;

case 7:
this.state = 10;
// Entries with a blank call or a blank text are skipped without a write but still pass through
// state 10, so they are counted in _gc.
if (!_extcall.trim().equals("") && !_extname.trim().equals("")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The subquery reuses the id of a row whose key matches with case ignored, so INSERT OR REPLACE
// overwrites that row instead of adding a duplicate. Unlike _save_z_info, the key is stored
// trimmed but in its original case.
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.trim().toUpperCase(),_extcall.trim(),_extname.trim()}));
 if (true) break;

case 10:
this.state = 13;
// Counts every entry that got through without an exception, whether or not it was written.
_gc = (int) (_gc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("818481170","erfolgreich: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_gc)+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_extcall.trim())+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_extname.trim())+"-",0);
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
// Any exception in one entry is logged and counted in _bc, and the loop continues with the next
// entry.
anywheresoftware.b4a.keywords.Common.LogImpl("818481172","Import Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_bc = (int) (_bc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("818481174",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bc)+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_extcall.trim())+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_extname.trim())+"-",0);
 if (true) break;

case 13:
this.state = 23;
this.catchState = 0;
;
 if (true) break;

case 14:
this.state = 21;
;
// Rebuilds the cached map once after the whole loop instead of after every row; this is the same
// refresh that _updatenamen does.
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
this.state = 16;
 break; }
case 1: {
this.state = 18;
 break; }
case 2: {
this.state = 20;
 break; }
}
if (true) break;

case 16:
this.state = 21;
parent._starter._callqsl.Clear();
parent._starter._callqsl = parent._readmapnamen("QSL");
 if (true) break;

case 18:
this.state = 21;
parent._starter._callloc.Clear();
parent._starter._callloc = parent._readmapnamen("Locator");
 if (true) break;

case 20:
this.state = 21;
parent._starter._callname.Clear();
parent._starter._callname = parent._readmapnamen("Name");
 if (true) break;

case 21:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 24;
return;
case 24:
this.state = -1;
;
parent._sql_n.Close();
// Queued with CallSubDelayed3, so the setup page gets the counts in a later message-loop cycle,
// not during this call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(parent._main._setuppage),"Z_Info_Service_Import_Fin",(Object)(_gc),(Object)(_bc));
 if (true) break;

case 22:
//for
this.state = 14;
// State 3 runs one more entry while i is within the limit; otherwise state 14 is next.
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
if (true) break;

case 23:
//for
this.state = 22;
_i = ((int)(0 + _i + step1)) ;
if (true) break;
}
  } catch (Exception e) {
    if (catchState == 0) {
      throw e;
    }
    state = catchState;
    ba.setLastException(e);
  }
}
}
}
/**
 * Selects the file for the store name and opens it into _sql_n. For example, "Locator" opens
 * CallLoc.db in starter._pfad_service.
 */
public static String  _initialize(String _was) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("818219009","Init Service Z_Info: "+_was,0);
_fold = _starter._pfad_service;
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
 break; }
case 1: {
_dateiinternal = _dateiloc;
 break; }
case 2: {
_dateiinternal = _dateiname;
 break; }
}
;
// A missing file is created together with its table. An existing file is opened without creating
// anything, so the table is expected to be there already.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_fold,_dateiinternal))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("818219020",_dateiinternal+" wird angelegt",0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.True);
_sql_n.ExecNonQuery("CREATE TABLE IF NOT EXISTS Infos (id INTEGER PRIMARY KEY, key TEXT, value TEXT)");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("818219024","Open File: "+_dateiinternal,0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Sets the fixed file names; this must have run before _initialize, otherwise the file names are
 * empty strings.
 */
public static String  _process_globals() throws Exception{
_sql_n = new anywheresoftware.b4j.objects.SQL();
_fold = "";
_dateiqsl = "";
_dateiloc = "";
_dateiname = "";
_dateiinternal = "";
_ruecksprung = "";
_dateiqsl = "QSL_Info.db";
_dateiloc = "CallLoc.db";
_dateiname = "CallName.db";
return "";
}
/**
 * Loads the chosen store into a new Map with upper-cased keys. Keys that differ only in case
 * collapse into one entry, and the row later in key order wins. After an error it returns whatever
 * was read up to that point.
 */
public static anywheresoftware.b4a.objects.collections.Map  _readmapnamen(String _was) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _rd = null;
anywheresoftware.b4a.keywords.Common.LogImpl("818612225","ReadMap:"+_was,0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rd = new anywheresoftware.b4a.objects.collections.Map();
_rd.Initialize();
_rd.Clear();
_initialize(_was);
try {
// Sorting by key decides which value wins when two keys collapse to the same upper-case key.
_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos ORDER BY key ASC");
while (_rs.NextRow()) {
_rd.Put((Object)(_rs.GetString2((int) (0)).toUpperCase()),(Object)(_rs.GetString2((int) (1))));
 }
_rs.Close();
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("818612239","readMapNamen Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Closes the connection here, so callers such as _deletecall and the save step leave _sql_n closed
// after the refresh.
_sql_n.Close();
if (true) return _rd;
return null;
}
/**
 * Saves or replaces the text for one call. Nothing is written when the converted call or the text
 * is empty.
 */
public static void  _save_z_info(String _was,String _call,String _information) throws Exception{
ResumableSub_save_Z_Info rsub = new ResumableSub_save_Z_Info(null,_was,_call,_information);
rsub.resume(ba, null);
}
public static class ResumableSub_save_Z_Info extends BA.ResumableSub {
public ResumableSub_save_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call,String _information) {
this.parent = parent;
this._was = _was;
this._call = _call;
this._information = _information;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _information;
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
  try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("818284545","save Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_was)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_call)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_information),0);
_initialize(_was);
if (true) {
this.state = 10;
this.catchState = 9;
this.state = 3;
}if (true) break;

case 3:
//try
this.state = 4;
this.catchState = 9;
// Converts the call with _getcall so the key matches the keys that _get_z_info looks up.
_extcall = parent._servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("818284551",_call+"->"+_extcall,0);
 if (true) break;

case 4:
this.state = 7;
// Checks for exactly empty strings only; unlike _import it does not trim, so whitespace-only text
// is still saved.
if (!_extcall.equals("") && !_information.equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// reuse the id of an existing entry for this call so the row gets replaced
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase(),_extcall.toUpperCase(),_information}));
_updatenamen(_was);
 if (true) break;

case 7:
this.state = 10;
;
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("818284557","Save Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 11;
return;
case 11:
this.state = -1;
;
// The connection is already closed by _readmapnamen when the write succeeded; closing it again
// ends the sub in the same state on every path.
parent._sql_n.Close();
 if (true) break;

            }
  } catch (Exception e) {
    if (catchState == 0) {
      throw e;
    }
    state = catchState;
    ba.setLastException(e);
  }
        }
    
}
}
/**
 * Replaces the cached map on the starter with a freshly read one. The old Map object is cleared
 * first, so any other reference to it sees an empty map. An unknown store name changes nothing.
 */
public static String  _updatenamen(String _was) throws Exception{
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_starter._callqsl.Clear();
_starter._callqsl = _readmapnamen("QSL");
 break; }
case 1: {
_starter._callloc.Clear();
_starter._callloc = _readmapnamen("Locator");
 break; }
case 2: {
_starter._callname.Clear();
_starter._callname = _readmapnamen("Name");
 break; }
}
;
return "";
}
}
