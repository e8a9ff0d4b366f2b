/*
 * Checks one or more SQLite log databases for rows that look wrong and leads the user through each
 * finding in the log view page. LogCheck_start asks whether to check the current log file or files
 * picked in a browser, and stores folder and name pairs in _listelogcheck. It then starts
 * runLogCheck, which calls CheckLog once per file and waits for the CheckLog_Fin code that sorts
 * the file into _l_0, _l_err or _l_suc. CheckLog opens the file in _sql_check and runs queries for
 * duplicate, empty-field, depth and reference-group findings. For each finding it writes a WHERE
 * clause to starter._varfilter, builds the view's table and waits for dups_weiter. Each stage
 * reports back through a CallSubDelayed2 call caught by a Wait For, and _mypfad, _myfile,
 * _poslogcheck and _varchecklogrun carry state between the stages.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import javafx.scene.image.Image;

public class logcheck {
public static logcheck mostCurrent = new logcheck();
public static Class<?> getObject() {
    return logcheck.class;
}
/**
 * Runtime context of this module; every resume, Sleep, Wait For and CallSubDelayed2 call below
 * goes through it.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logcheck", null);

static {
    // Registers the module's subs with ba. The SHELL and CREATE events are raised only when ba's
    // class name ends in ShellBA; CREATE passes the module name and ba.
    ba.loadHtSubs(logcheck.class);
    if (ba.getClass().getName().endsWith("ShellBA")) {		
        ba.raiseEvent2(null, true, "SHELL", false);		
        ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.logcheck", ba);
    }
}
public static anywheresoftware.b4a.keywords.Common __c = null;
public static JFX _fx = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Connection to the database under check. CheckLog opens it from _mypfad and _myfile and closes it
 * before it reports a result, and LogCheck_start closes it once before a run starts.
 */
public static SQL _sql_check = null;
/**
 * Folder and file name of the database CheckLog works on. runLogCheck sets both before each call,
 * and CheckLog hands them to the log view as _alterphat and _alterfile.
 */
public static String _mypfad = "";
public static String _myfile = "";
/**
 * Results of a run, one "folder; file" string per file: _l_0 for code 0, _l_err for code 1, and
 * _l_suc for codes 2 and 4. LogCheck_start clears them before a run and turns them into the
 * summary text.
 */
public static anywheresoftware.b4a.objects.collections.List _l_0 = null;
public static anywheresoftware.b4a.objects.collections.List _l_err = null;
public static anywheresoftware.b4a.objects.collections.List _l_suc = null;
/**
 * Set true by LogCheck_start before runLogCheck starts and false when LogCheck_start ends;
 * runLogCheck checks a file only while it is true.
 */
public static boolean _varchecklogrun = false;
/**
 * Index where the next finding loop in CheckLog starts. The duplicate and group loops store the
 * current index, while the empty-field and depth loops store the next one.
 */
public static int _poslogcheck = 0;
/**
 * Files to check, each value a two-element array of folder and file name; runLogCheck reads the
 * values by insertion position.
 */
public static anywheresoftware.b4a.objects.collections.Map _listelogcheck = null;
/**
 * Position of the file runLogCheck is working on; its loop starts here and LogCheck_start sets it
 * to 0 before a run.
 */
public static int _poslogcheckfile = 0;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
public static b4j.udxlog_win.gpx_service _gpx_service = null;
public static b4j.udxlog_win.karte _karte = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

/**
 * Starts the CheckLog state machine, which runs until its first wait, and returns its wrapper. The
 * wrapper completes with null, so callers get the outcome from the CheckLog_Fin code sent through
 * CallSubDelayed2.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checklog() throws Exception{
// parent is null, but every member read through parent is a static field of logcheck, so Java
// resolves these accesses to the class fields.
ResumableSub_CheckLog rsub = new ResumableSub_CheckLog(null);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for CheckLog: each case label is a resume point, and its local variables are
 * fields so their values survive every Sleep and Wait For.
 */
public static class ResumableSub_CheckLog extends BA.ResumableSub {
public ResumableSub_CheckLog(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
/**
 * _listedups, _listefehlt, _listetief and _listegt hold the query results, each row a String array
 * in the column order of its query.
 */
anywheresoftware.b4a.objects.collections.List _listedups = null;
anywheresoftware.b4a.objects.collections.List _listefehlt = null;
anywheresoftware.b4a.objects.collections.List _listetief = null;
anywheresoftware.b4a.objects.collections.List _listegt = null;
anywheresoftware.b4a.objects.collections.List _listetmp = null;
/**
 * Error flag. A failed open, a failed duplicate query or an exception inside a finding loop sets
 * it. The empty-field and depth phases clear it again, and at the end a true value gives code 1.
 */
boolean _varerr = false;
boolean _tiefepruefung = false;
anywheresoftware.b4a.objects.collections.List _listevon = null;
int _a = 0;
String[] _str = null;
anywheresoftware.b4a.objects.collections.Map _vonmap = null;
anywheresoftware.b4a.objects.collections.Map _zummap = null;
String _vongma = "";
String _zumgma = "";
int _d = 0;
String[] _varstr = null;
boolean _tbl_res = false;
boolean _success = false;
String _vberg = "";
String _zberg = "";
int _z = 0;
/**
 * Each stepN and limitN pair keeps one For loop's step and last index as fields, so the loop can
 * continue after a Sleep or Wait For returns out of resume.
 */
int step55;
int limit55;
int step98;
int limit98;
int step134;
int limit134;
int step138;
int limit138;
int step174;
int limit174;
int step178;
int limit178;
int step210;
int limit210;
int step215;
int limit215;
int step221;
int limit221;

/**
 * Runs the switch in a loop: each case sets the next state and breaks back into the loop. A Sleep
 * or Wait For stores the resume state and returns, and ba later calls resume again with the
 * event's arguments in result.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
// Final state: completes the resumable sub's wrapper with no value and leaves the loop.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556929","CheckLog: "+parent._mypfad+"; "+parent._myfile,0);
_listedups = new anywheresoftware.b4a.objects.collections.List();
_listefehlt = new anywheresoftware.b4a.objects.collections.List();
_listetief = new anywheresoftware.b4a.objects.collections.List();
_listegt = new anywheresoftware.b4a.objects.collections.List();
_listetmp = new anywheresoftware.b4a.objects.collections.List();
_varerr = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
this.state = 6;
// catchState 5 sends an exception from the open to case 5 instead of out of resume, where it
// becomes _varerr.
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556941","Init...",0);
// The last argument False means the file is not created when missing, so a wrong folder or name
// raises here and sets _varerr.
parent._sql_check.InitializeSQLite(parent._mypfad,parent._myfile,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("8114556943","...erfolgt",0);
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556945",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 6:
this.state = 7;
this.catchState = 0;
// Initializing here gives every list a defined empty state. A query that fails below leaves its
// list empty, and the size checks at the end then read 0.
_listefehlt.Initialize();
_listedups.Initialize();
_listetief.Initialize();
_listegt.Initialize();
_listetmp.Initialize();
if (true) break;

case 7:
this.state = 61;
// If the database did not open, all queries are skipped and the error flag leads to the final code
// 1.
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
this.catchState = 14;
this.state = 12;
if (true) break;

case 12:
this.state = 15;
this.catchState = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556957","Fülle Liste Dups",0);
// Keeps groups of rows with the same Datum, Call, Band, Mode, vomBerg and zumBerg that have more
// than one row. Zeit is not grouped, so each result carries the ungrouped columns of one row of
// its group. Example: three rows alike in those six values at three times give one entry. A
// failure here sets _varerr.
_listedups.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg HAVING COUNT(*) > 1",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
if (true) break;

case 14:
this.state = 15;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556960",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 15:
this.state = 20;
this.catchState = 0;
this.catchState = 19;
this.state = 17;
if (true) break;

case 17:
this.state = 20;
this.catchState = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556965","Fülle Liste Fehlt",0);
// Rows with an empty Mode, Band or Call. In SQL a NULL does not match = '', so NULL values are not
// listed. A failure only logs and leaves _varerr unchanged.
_listefehlt.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Mode='' OR Band ='' OR Call =''",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556968",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
if (true) break;

case 20:
this.state = 25;
this.catchState = 0;
this.catchState = 24;
this.state = 22;
if (true) break;

case 22:
this.state = 25;
this.catchState = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556972","Fülle Liste Tiefenprüfung ",0);
// Rows whose "from" and "to" reference are equal and not empty, ignoring case, go into the depth check.
_listetief.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar "+" FROM Log WHERE vomBerg <> '' AND LOWER(vomBerg) = LOWER(zumBerg)",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556975",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
if (true) break;

case 25:
this.state = 30;
this.catchState = 0;
this.catchState = 29;
this.state = 27;
if (true) break;

case 27:
this.state = 30;
this.catchState = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556979","Ergänze Liste Tiefenprüfung ",0);
// Appends rows whose Call starts or ends with a slash to _listetief. A row that also matched the
// equal-reference query therefore appears twice.
parent._dbutils._executememorytable_add(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Call LIKE '%/' OR Call LIKE '/%'",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0),_listetief);
if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8114556985",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
// _tiefepruefung is set true here, so the test below depends only on _varerr.
_tiefepruefung = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 31:
this.state = 60;
if (_tiefepruefung && _varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 59;
this.catchState = 58;
this.state = 36;
if (true) break;

case 36:
this.state = 37;
this.catchState = 58;
_listevon = new anywheresoftware.b4a.objects.collections.List();
// Columns: 0 trimmed vomBerg, 1 trimmed zumBerg, 2 ID, 3 Datum, 4 Call, 5 Band, 6 Mode. Rows with
// both references empty are left out.
_listevon.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"SELECT trim(vomBerg), trim(zumBerg), ID, Datum, Call, Band, Mode FROM Log WHERE vomBerg <>'' or zumBerg <>''",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
// LogCheck is rebuilt for each file, so rows from an earlier file never enter the group query of
// this one.
parent._sql_check.ExecNonQuery("DROP TABLE IF EXISTS [LogCheck]");
// Pauses 100 ms between dropping and creating the table; resume then continues at case 226.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int)(100));
this.state = 226;
return;
case 226:
this.state = 37;
// LogCheck gets ID, Datum, Call, Band and Mode, plus one text column per reference kind for the
// from side (V_) and the to side (Z_). ID is given as the primary key field.
parent._dbutils._createtable(parent._sql_check,"LogCheck",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ID"),(Object)(parent._dbutils._db_integer),(Object)("Datum"),(Object)(parent._dbutils._db_text),(Object)("Call"),(Object)(parent._dbutils._db_text),(Object)("Band"),(Object)(parent._dbutils._db_text),(Object)("Mode"),(Object)(parent._dbutils._db_text),(Object)("V_IOTA"),(Object)(parent._dbutils._db_text),(Object)("V_WCA"),(Object)(parent._dbutils._db_text),(Object)("V_WLOTA"),(Object)(parent._dbutils._db_text),(Object)("V_ILLW"),(Object)(parent._dbutils._db_text),(Object)("V_WWFF"),(Object)(parent._dbutils._db_text),(Object)("V_COTA"),(Object)(parent._dbutils._db_text),(Object)("V_ARLHS"),(Object)(parent._dbutils._db_text),(Object)("V_STPW"),(Object)(parent._dbutils._db_text),(Object)("V_GMA"),(Object)(parent._dbutils._db_text),(Object)("Z_IOTA"),(Object)(parent._dbutils._db_text),(Object)("Z_WCA"),(Object)(parent._dbutils._db_text),(Object)("Z_WLOTA"),(Object)(parent._dbutils._db_text),(Object)("Z_ILLW"),(Object)(parent._dbutils._db_text),(Object)("Z_WWFF"),(Object)(parent._dbutils._db_text),(Object)("Z_COTA"),(Object)(parent._dbutils._db_text),(Object)("Z_ARLHS"),(Object)(parent._dbutils._db_text),(Object)("Z_STPW"),(Object)(parent._dbutils._db_text),(Object)("Z_GMA"),(Object)(parent._dbutils._db_text)}),"ID");
if (true) break;

case 37:
this.state = 56;
step55 = 1;
// _a runs from 0 to size-1. An empty _listevon gives limit -1, so case 227 goes straight to 56 and
// no row is inserted.
limit55 = _listevon.getSize()-1;
_a = (int) (0) ;
this.state = 227;
if (true) break;

case 227:
this.state = 56;
if ((step55 > 0 && _a <= limit55) || (step55 < 0 && _a >= limit55)) this.state = 39;
if (true) break;

case 228:
this.state = 227;
_a = _a + step55 ;
if (true) break;

case 39:
this.state = 40;
_str = (String[])(_listevon.Get(_a));
_vonmap = new anywheresoftware.b4a.objects.collections.Map();
// The maps are read by the kinds IOTA, WCA, WLOTA, ILLW, WWFF, COTA, ARLHS, STPW, SOTA and GMA;
// any other key never reaches LogCheck.
_vonmap = parent._servicemodul._ext_ref_map(_str[(int) (0)]);
_zummap = new anywheresoftware.b4a.objects.collections.Map();
_zummap = parent._servicemodul._ext_ref_map(_str[(int) (1)]);
if (true) break;

case 40:
this.state = 55;
// A row whose two references both give empty maps is not inserted into LogCheck.
if (_vonmap.getSize()>0 || _zummap.getSize()>0) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_vongma = "";
if (true) break;

case 43:
this.state = 48;
// SOTA takes precedence over GMA, and both go into V_GMA. Example: a map holding both SOTA and GMA
// keys stores only the SOTA value, and a map with neither stores an empty string.
if (_vonmap.ContainsKey((Object)("SOTA"))) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.Get((Object)("SOTA")));
if (true) break;

case 47:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.GetDefault((Object)("GMA"),(Object)("")));
if (true) break;

case 48:
this.state = 49;
_zumgma = "";
if (true) break;

case 49:
this.state = 54;
if (_zummap.ContainsKey((Object)("SOTA"))) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.Get((Object)("SOTA")));
if (true) break;

case 53:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.GetDefault((Object)("GMA"),(Object)("")));
if (true) break;

case 54:
this.state = 55;
// The parameters follow the column list order, with each kind missing from a map stored as an
// empty string. SmartStringFormatter with an empty format turns each value into its string form.
parent._sql_check.ExecNonQuery2("Insert INTO LogCheck (ID, Datum, Call, Band, Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA)\n\tVALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (2)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (3)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (4)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (5)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (6)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("IOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WCA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WLOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("ILLW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WWFF"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("COTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("ARLHS"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("STPW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vongma)),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("IOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WCA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WLOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("ILLW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WWFF"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("COTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("ARLHS"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("STPW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zumgma))}));
if (true) break;

case 55:
this.state = 228;
if (true) break;

case 56:
this.state = 59;
if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
// An exception while building LogCheck is only logged; _varerr keeps its value and case 59 still
// runs the group query.
anywheresoftware.b4a.keywords.Common.LogImpl("8114557035",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
if (true) break;

case 59:
this.state = 60;
this.catchState = 0;
// Groups LogCheck rows by every column except ID. Each result row has 22 values: 0 Datum, 1 Call,
// 2 Band, 3 Mode, 4 to 12 the V_ columns and 13 to 21 the Z_ columns. catchState is 0 here, so an
// exception from this query leaves resume.
_listegt.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Call, Band, Mode, V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA FROM LogCheck GROUP BY  Datum,Call,Band,Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA HAVING COUNT(*) > 1",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
if (true) break;

case 60:
this.state = 61;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557042","+-+-++-+-+-++-+-+-+-+",0);
if (true) break;

case 61:
this.state = 62;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557058","Anzahl Dups: "+BA.NumberToString(_listedups.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("8114557059","Anzahl Fehlt Liste: "+BA.NumberToString(_listefehlt.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("8114557060","Anzahl Tiefenprüfung: "+BA.NumberToString(_listetief.getSize()),0);
if (true) break;

case 62:
this.state = 65;
// Without any finding the log view steps below are skipped; the end reports code 0, or 1 after an error.
if (_listedups.getSize()+_listefehlt.getSize()+_listetief.getSize()+_listegt.getSize()==0) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 216;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557064","Call CheckLogFin 0",0);
if (true) break;

case 65:
this.state = 66;
// Opens the log view on the checked file in duplicate mode with the filter switch on, before the
// first finding's table is built.
parent._b4xpages._showpage("Logview Page");
parent._main._page_logview._settodups();
parent._main._page_logview._alterlogfile = anywheresoftware.b4a.keywords.Common.True;
parent._main._page_logview._alterphat = parent._mypfad;
parent._main._page_logview._alterfile = parent._myfile;
parent._main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 66:
this.state = 101;
if (_listedups.getSize()>0) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
if (true) break;

case 69:
this.state = 96;
// Reaching this test needs a non-empty _listedups. A failed open or a failed duplicate query both
// leave that list empty, so _varerr is false here.
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 95;
this.catchState = 94;
this.state = 74;
if (true) break;

case 74:
this.state = 75;
this.catchState = 94;
if (true) break;

case 75:
this.state = 92;
step98 = 1;
limit98 = _listedups.getSize()-1;
// Starts at _poslogcheck rather than 0. LogCheck_start and runLogCheck set it to 0 before each
// file, so each file's duplicate loop begins at the first row.
_d = parent._poslogcheck ;
this.state = 229;
if (true) break;

case 229:
this.state = 92;
if ((step98 > 0 && _d <= limit98) || (step98 < 0 && _d >= limit98)) this.state = 77;
if (true) break;

case 230:
this.state = 229;
_d = _d + step98 ;
if (true) break;

case 77:
this.state = 78;
// Stores the current index, not the next one as the empty-field and depth loops do.
parent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557087","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listedups.Get(_d));
// Builds the WHERE clause that _count_cl reads from starter._varfilter, using columns 0 Datum, 2
// Call, 7 vomBerg and 8 zumBerg of the row. Zeit, Band and Mode stay out, so every row of that
// date, call and reference pair matches. LIKE without % in SQLite compares ASCII letters without
// regard to case.
parent._starter._varfilter = "Datum = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)]))+"' AND "+"Call LIKE '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)]))+"' AND "+"vomBerg  LIKE '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)]))+"' AND "+"ZumBerg LIKE '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)]))+"'";
parent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 78:
this.state = 91;
// A finding whose filter matches no row is passed over without a table. _count_cl also returns 0
// when its query fails.
if (_count_cl()>0) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
// Waits for the resumable sub returned by _generate_tbl to complete; result[0] holds its Boolean.
// The progress dialog is then closed whatever the result.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._main._page_logview._generate_tbl());
this.state = 231;
return;
case 231:
this.state = 81;
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
if (true) break;

case 81:
this.state = 90;
if (_tbl_res) { 
this.state = 83;
}else {
this.state = 89;
}if (true) break;

case 83:
this.state = 84;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557098","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
// Waits until the log view raises dups_weiter; a false result means the user cancelled, which ends
// the check with code 3.
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 232;
return;
case 232:
this.state = 84;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("8114557101","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 84:
this.state = 87;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
parent._sql_check.Close();
// Code 3 makes runLogCheck stop: it records no result for this file and visits no further file.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (3));
// end the check
this.state = -1;
if (true) break;

case 87:
this.state = 90;
if (true) break;

case 89:
this.state = 90;
// A failed table ends the check with code 1, so CheckLog_Fin is raised once for one file.
parent._sql_check.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (1));
this.state = -1;
if (true) break;

case 90:
this.state = 91;
if (true) break;

case 91:
this.state = 230;
if (true) break;

case 92:
this.state = 95;
if (true) break;

case 94:
this.state = 95;
this.catchState = 0;
// Any exception in the loop lands here, including one raised after a Wait For resumes, because
// catchState stays 94 as a field. _varerr then ends the check with code 1 just below.
anywheresoftware.b4a.keywords.Common.LogImpl("8114557113",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 95:
this.state = 96;
this.catchState = 0;
if (true) break;

case 96:
this.state = 97;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557117","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 97:
this.state = 100;
if (_varerr==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
parent._sql_check.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (1));
this.state = -1;
if (true) break;

case 100:
this.state = 101;
if (true) break;

case 101:
this.state = 102;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557125","Fehlt...",0);
if (true) break;

case 102:
this.state = 137;
if (_listefehlt.getSize()>0) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557127","...ja 1",0);
// The empty-field phase always starts from its first row.
parent._poslogcheck = (int) (0);
// Clears the error flag left by a failed duplicate query, so this phase still runs.
_varerr = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 105:
this.state = 136;
step134 = 1;
limit134 = _listefehlt.getSize()-1;
_a = (int) (0) ;
this.state = 233;
if (true) break;

case 233:
this.state = 136;
if ((step134 > 0 && _a <= limit134) || (step134 < 0 && _a >= limit134)) this.state = 107;
if (true) break;

case 234:
this.state = 233;
_a = _a + step134 ;
if (true) break;

case 107:
this.state = 108;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557130",BA.ObjectToString(_listefehlt.Get(_a)),0);
if (true) break;

case 108:
this.state = 135;
// After an exception in the inner loop, _varerr stays true, so the remaining outer rounds only log
// their row.
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 111;
if (true) break;

case 111:
this.state = 134;
this.catchState = 133;
this.state = 113;
if (true) break;

case 113:
this.state = 114;
this.catchState = 133;
if (true) break;

case 114:
this.state = 131;
step138 = 1;
limit138 = _listefehlt.getSize()-1;
// Each inner round stores d+1 in _poslogcheck, so the first outer round walks every row. Example
// with 3 rows: a=0 runs d=0, 1, 2 and leaves 3. Then a=1 and a=2 start at 3, which is past limit
// 2, and do nothing.
_d = parent._poslogcheck ;
this.state = 235;
if (true) break;

case 235:
this.state = 131;
if ((step138 > 0 && _d <= limit138) || (step138 < 0 && _d >= limit138)) this.state = 116;
if (true) break;

case 236:
this.state = 235;
_d = _d + step138 ;
if (true) break;

case 116:
this.state = 117;
parent._poslogcheck = _d+1;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557136","Runde b: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listefehlt.Get(_d));
// Unlike the duplicate filter, Zeit is part of this one, which narrows it to the exact entry's
// date and time.
parent._starter._varfilter = "Datum = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)]))+"' AND "+"Zeit = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)]))+"' AND "+"Call LIKE '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)]))+"' AND "+"vomBerg  LIKE '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)]))+"' AND "+"ZumBerg LIKE '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)]))+"'";
parent._main._page_logview._varsort = "Datum, Zeit";
anywheresoftware.b4a.keywords.Common.LogImpl("8114557142","aa",0);
if (true) break;

case 117:
this.state = 130;
if (_count_cl()>0) { 
this.state = 119;
}if (true) break;

case 119:
this.state = 120;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557144","bb",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._main._page_logview._generate_tbl());
this.state = 237;
return;
case 237:
this.state = 120;
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
if (true) break;

case 120:
this.state = 129;
if (_tbl_res) { 
this.state = 122;
}else {
this.state = 128;
}if (true) break;

case 122:
this.state = 123;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557150","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 238;
return;
case 238:
this.state = 123;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("8114557153","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 123:
this.state = 126;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 125;
}if (true) break;

case 125:
this.state = 126;
parent._sql_check.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (3));
// end the check
this.state = -1;
if (true) break;

case 126:
this.state = 129;
if (true) break;

case 128:
this.state = 129;
parent._sql_check.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (1));
this.state = -1;
if (true) break;

case 129:
this.state = 130;
if (true) break;

case 130:
this.state = 236;
if (true) break;

case 131:
this.state = 134;
if (true) break;

case 133:
this.state = 134;
this.catchState = 0;
// An exception in this phase sets _varerr, which skips the group phase and gives code 1 at the
// end.
anywheresoftware.b4a.keywords.Common.LogImpl("8114557165",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 134:
this.state = 135;
this.catchState = 0;
if (true) break;

case 135:
this.state = 234;
if (true) break;

case 136:
this.state = 137;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557170","Fin Fehlt",0);
if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557175","Tiefenprüfung...",0);
if (true) break;

case 138:
this.state = 173;
if (_listetief.getSize()>0) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557177","...ja 2",0);
// The depth phase resets position and error flag like the empty-field phase, so an error there
// does not block it. Its loops behave as in the example above.
parent._poslogcheck = (int) (0);
_varerr = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 141:
this.state = 172;
step174 = 1;
limit174 = _listetief.getSize()-1;
_a = (int) (0) ;
this.state = 239;
if (true) break;

case 239:
this.state = 172;
if ((step174 > 0 && _a <= limit174) || (step174 < 0 && _a >= limit174)) this.state = 143;
if (true) break;

case 240:
this.state = 239;
_a = _a + step174 ;
if (true) break;

case 143:
this.state = 144;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557180",BA.ObjectToString(_listetief.Get(_a)),0);
if (true) break;

case 144:
this.state = 171;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 146;
}if (true) break;

case 146:
this.state = 147;
if (true) break;

case 147:
this.state = 170;
this.catchState = 169;
this.state = 149;
if (true) break;

case 149:
this.state = 150;
this.catchState = 169;
if (true) break;

case 150:
this.state = 167;
step178 = 1;
limit178 = _listetief.getSize()-1;
_d = parent._poslogcheck ;
this.state = 241;
if (true) break;

case 241:
this.state = 167;
if ((step178 > 0 && _d <= limit178) || (step178 < 0 && _d >= limit178)) this.state = 152;
if (true) break;

case 242:
this.state = 241;
_d = _d + step178 ;
if (true) break;

case 152:
this.state = 153;
parent._poslogcheck = _d+1;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557186","Runde c: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listetief.Get(_d));
parent._starter._varfilter = "Datum = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)]))+"' AND "+"Zeit = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)]))+"' AND "+"Call LIKE '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)]))+"' AND "+"vomBerg  LIKE '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)]))+"' AND "+"ZumBerg LIKE '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)]))+"'";
parent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 153:
this.state = 166;
if (_count_cl()>0) { 
this.state = 155;
}if (true) break;

case 155:
this.state = 156;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._main._page_logview._generate_tbl());
this.state = 243;
return;
case 243:
this.state = 156;
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
if (true) break;

case 156:
this.state = 165;
if (_tbl_res) { 
this.state = 158;
}else {
this.state = 164;
}if (true) break;

case 158:
this.state = 159;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557198","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 244;
return;
case 244:
this.state = 159;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("8114557201","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 159:
this.state = 162;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 161;
}if (true) break;

case 161:
this.state = 162;
parent._sql_check.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (3));
// end the check
this.state = -1;
if (true) break;

case 162:
this.state = 165;
if (true) break;

case 164:
this.state = 165;
parent._sql_check.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (1));
this.state = -1;
if (true) break;

case 165:
this.state = 166;
if (true) break;

case 166:
this.state = 242;
if (true) break;

case 167:
this.state = 170;
if (true) break;

case 169:
this.state = 170;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557213",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 170:
this.state = 171;
this.catchState = 0;
if (true) break;

case 171:
this.state = 240;
if (true) break;

case 172:
this.state = 173;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557218","Fin Tiefenprüfung",0);
if (true) break;

case 173:
this.state = 215;
// The group check only runs when the error flag is clear and the LogCheck table found at least
// one repeated group.
if (_varerr==anywheresoftware.b4a.keywords.Common.False && _listegt.getSize()>0) { 
this.state = 175;
}if (true) break;

case 175:
this.state = 176;
// The group loop starts at the first group and, like the duplicate loop, stores the current index.
parent._poslogcheck = (int) (0);
if (true) break;

case 176:
this.state = 214;
this.catchState = 213;
this.state = 178;
if (true) break;

case 178:
this.state = 179;
this.catchState = 213;
if (true) break;

case 179:
this.state = 211;
step210 = 1;
limit210 = _listegt.getSize()-1;
_d = parent._poslogcheck ;
this.state = 245;
if (true) break;

case 245:
this.state = 211;
if ((step210 > 0 && _d <= limit210) || (step210 < 0 && _d >= limit210)) this.state = 181;
if (true) break;

case 246:
this.state = 245;
_d = _d + step210 ;
if (true) break;

case 181:
this.state = 182;
parent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557227","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listegt.Get(_d));
// Both start empty for each group, so a side without any reference kind stays empty.
_vberg = "";
_zberg = "";
if (true) break;

case 182:
// first non-empty "from" reference (columns 4..12)
this.state = 189;
step215 = 1;
limit215 = 12;
// Only one kind per side reaches the filter. Example: V_IOTA empty, V_WCA "X1" and V_GMA "G2" give
// _vberg "X1".
_z = (int) (4) ;
this.state = 247;
if (true) break;

case 247:
this.state = 189;
if ((step215 > 0 && _z <= limit215) || (step215 < 0 && _z >= limit215)) this.state = 184;
if (true) break;

case 248:
this.state = 247;
_z = _z + step215 ;
if (true) break;

case 184:
this.state = 185;
if (true) break;

case 185:
this.state = 188;
if ((_varstr[_z]).equals("") == false) { 
this.state = 187;
}if (true) break;

case 187:
this.state = 188;
_vberg = _varstr[_z];
// Setting state 189 here leaves the loop at the first hit instead of going on to 248.
this.state = 189;
if (true) break;

case 188:
this.state = 248;
if (true) break;

case 189:
// first non-empty "to" reference (columns 13..21)
this.state = 196;
step221 = 1;
limit221 = 21;
_z = (int) (13) ;
this.state = 249;
if (true) break;

case 249:
this.state = 196;
if ((step221 > 0 && _z <= limit221) || (step221 < 0 && _z >= limit221)) this.state = 191;
if (true) break;

case 250:
this.state = 249;
_z = _z + step221 ;
if (true) break;

case 191:
this.state = 192;
if (true) break;

case 192:
this.state = 195;
if ((_varstr[_z]).equals("") == false) { 
this.state = 194;
}if (true) break;

case 194:
this.state = 195;
_zberg = _varstr[_z];
this.state = 196;
if (true) break;

case 195:
this.state = 250;
if (true) break;

case 196:
this.state = 197;
// Wraps each reference in %, so the filter matches rows whose vomBerg or zumBerg contains it. With
// an empty reference the pattern '%%' matches any non-NULL value. Column 1 is Call here because
// LogCheck rows carry no Zeit.
parent._starter._varfilter = "Datum = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)]))+"' AND "+"Call LIKE '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)]))+"' AND "+"vomBerg  LIKE '%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vberg))+"%' AND "+"zumBerg LIKE '%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zberg))+"%'";
parent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 197:
this.state = 210;
if (_count_cl()>0) { 
this.state = 199;
}if (true) break;

case 199:
this.state = 200;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._main._page_logview._generate_tbl());
this.state = 251;
return;
case 251:
this.state = 200;
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
if (true) break;

case 200:
this.state = 209;
if (_tbl_res) { 
this.state = 202;
}else {
this.state = 208;
}if (true) break;

case 202:
this.state = 203;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557250","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 252;
return;
case 252:
this.state = 203;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("8114557253","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 203:
this.state = 206;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 205;
}if (true) break;

case 205:
this.state = 206;
parent._sql_check.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (3));
// end the check
this.state = -1;
if (true) break;

case 206:
this.state = 209;
if (true) break;

case 208:
this.state = 209;
parent._sql_check.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (1));
this.state = -1;
if (true) break;

case 209:
this.state = 210;
if (true) break;

case 210:
this.state = 246;
if (true) break;

case 211:
this.state = 214;
if (true) break;

case 213:
this.state = 214;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557265",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 214:
this.state = 215;
this.catchState = 0;
if (true) break;

case 215:
this.state = 216;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557269","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 216:
this.state = 219;
// Both branches go on to 219, so the sleep and the close below run whether or not an error
// occurred.
if (_varerr==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 218;
}if (true) break;

case 218:
this.state = 219;
if (true) break;

case 219:
this.state = 220;
// A short sleep before the database closes.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int)(100));
this.state = 253;
return;
case 253:
this.state = 220;
// Closes the database on the normal path; the early exits closed it themselves.
parent._sql_check.Close();
if (true) break;

case 220:
this.state = 225;
// The result is 1 after an error (sent once the database is closed), else 4 when any of the four
// lists held rows and 0 when all were empty.
if (_varerr==anywheresoftware.b4a.keywords.Common.True) { 
// No new state is set in this branch, so the 225 set above ends the sub right after code 1 is
// sent.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (1));
}else if (_listetief.getSize()+_listedups.getSize()+_listefehlt.getSize()+_listegt.getSize()>0) { 
this.state = 222;
}else {
this.state = 224;
}if (true) break;

// A code 1 or 3 sent above ends the check, so this final code is the only one.
case 222:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557280","Call CheckLogFin 4",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (4));
if (true) break;

case 224:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("8114557283","Call CheckLogFin 0",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(int) (0));
if (true) break;

case 225:
this.state = -1;
if (true) break;

default:
if (true) break;
            }
        }
        catch (Exception e) {
            if (this.catchState == 0) throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Empty body; its signature names the complete event that CheckLog waits for, and the Boolean
 * arrives there in result[0].
 */
public static void  _complete(boolean _success) throws Exception{
}
/**
 * Empty body naming the dups_weiter event; CheckLog waits for it after each table and reads its
 * Boolean from result[0].
 */
public static void  _dups_weiter(boolean _success) throws Exception{
}
/**
 * Counts Log rows that match starter._varfilter. SQLite compares table names without regard to
 * case, so log names the Log table. The text result is parsed as a double and cut to int; any
 * failure is logged and gives 0.
 */
public static int  _count_cl() throws Exception{
int _result = 0;
try {
_result = (int) (Double.parseDouble(_sql_check.ExecQuerySingleResult("SELECT COUNT (*) FROM log WHERE "+_starter._varfilter)));
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("8114622470",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return _result;
}
/**
 * Entry point of a check run. It returns once the first message box is up, and the rest runs on
 * each resume.
 */
public static void  _logcheck_start() throws Exception{
ResumableSub_LogCheck_start rsub = new ResumableSub_LogCheck_start(null);
rsub.resume(ba, null);
}
public static class ResumableSub_LogCheck_start extends BA.ResumableSub {
public ResumableSub_LogCheck_start(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
/**
 * Means that files were selected; after runLogCheck it holds the abort flag sent back, which adds
 * the abort note to the summary.
 */
boolean _success = false;
int _result = 0;
anywheresoftware.b4a.objects.collections.Map _listselect = null;
String _vardatei = "";
anywheresoftware.b4a.objects.collections.List _filelist = null;
String _tmppfad = "";
String _tmpdatei = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
String[] _tmpdaten = null;
int _r = 0;
int step23;
int limit23;
int step50;
int limit50;
int step66;
int limit66;
int step82;
int limit82;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Unlike CheckLog, this state machine has no catch state, so any exception leaves resume.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_success = anywheresoftware.b4a.keywords.Common.False;
// Asks which files to check, with txt_LogCheck_C as the positive button, an empty cancel text and
// txt_LogCheck_A as the negative button. Any answer other than positive leads to the file browser.
parent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_LogCheck_F"),parent._main._loc._localize("txt_LogCheck_T"),parent._main._loc._localize("txt_LogCheck_C"),"",parent._main._loc._localize("txt_LogCheck_A"),(Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 107;
return;

case 107:
this.state = 1;
_result = (Integer) result[0];
parent._servicemodul._progdiagalt("Lade Daten, suche Fehler",parent._b4xpages._mainpage()._root);
// Sleep(0) returns to the message loop once, so the progress dialog can appear before the work
// below.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int)(0));
this.state = 108;
return;

case 108:
this.state = 1;
// Closes any database left open before the new run opens its own.
parent._sql_check.Close();
_listselect = new anywheresoftware.b4a.objects.collections.Map();
_listselect.Initialize();
if (true) break;

case 1:
this.state = 22;
// -1: positive answer, check the current log file
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// The current log file must exist in the setup's log folder; otherwise _success stays false and
// the no-selection message is shown.
_vardatei = parent._servicemodul._gendateiname();
if (true) break;

case 4:
this.state = 9;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._main._setuppage._varlogpfad,_vardatei)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_success = anywheresoftware.b4a.keywords.Common.True;
// Key 1 holds the single file; runLogCheck reads values by position, so the key value plays no
// part.
_listselect.Put((Object)(1),(Object)(new String[]{parent._main._setuppage._varlogpfad,_vardatei}));
if (true) break;

case 8:
this.state = 9;
_success = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 9:
this.state = 22;
if (true) break;

case 11:
this.state = 12;
_filelist = new anywheresoftware.b4a.objects.collections.List();
// Multi-select browser in the log folder, limited to db files; an uninitialized list counts as no
// selection.
_filelist = parent._servicemodul._browse_file_multi(parent._main._setuppage._varlogpfad,"db",parent._main._mainform);
if (true) break;

case 12:
this.state = 21;
if (_filelist.IsInitialized()) { 
this.state = 14;
}else {
this.state = 20;
}if (true) break;

case 14:
this.state = 15;
_tmppfad = "";
_tmpdatei = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 15:
this.state = 18;
step23 = 1;
limit23 = _filelist.getSize()-1;
_i = (int) (0) ;
this.state = 109;
if (true) break;

case 109:
this.state = 18;
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 17;
if (true) break;

case 110:
this.state = 109;
_i = _i + step23 ;
if (true) break;

case 17:
this.state = 110;
_tmppfad = anywheresoftware.b4a.keywords.Common.File.GetFileParent(BA.ObjectToString(_filelist.Get(_i)));
_tmpdatei = anywheresoftware.b4a.keywords.Common.File.GetName(BA.ObjectToString(_filelist.Get(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("8114425893",_tmppfad+"; "+_tmpdatei,0);
// Stores folder and name under key _i. An initialized but empty list still sets _success, which
// gives a run over no files and an empty summary.
_listselect.Put((Object)(_i),(Object)(new String[]{_tmppfad,_tmpdatei}));
if (true) break;

case 18:
this.state = 21;
_success = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 20:
this.state = 21;
_success = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 106;
if (_success) { 
this.state = 24;
}else {
this.state = 105;
}if (true) break;

case 24:
this.state = 25;
parent._varchecklogrun = anywheresoftware.b4a.keywords.Common.True;
parent._l_0.Initialize();
parent._l_err.Initialize();
parent._l_suc.Initialize();
// The selected map becomes the shared file list, and both positions start at 0 so the first file
// and first finding are visited.
parent._listelogcheck = _listselect;
parent._poslogcheck = (int) (0);
parent._poslogcheckfile = (int) (0);
// each finding sets the view's filter; the user's filter comes back after the run
parent._starter._varfilterold = parent._starter._varfilter;
// runLogCheck reports back through a delayed call, which arrives only after this Wait For is
// registered. Even an empty map, which finishes at once, cannot be missed.
parent._runlogcheck(parent._listelogcheck);
anywheresoftware.b4a.keywords.Common.WaitFor("runlogcheck_fin", ba, this, null);
this.state = 111;
return;
case 111:
this.state = 25;
_success = (Boolean) result[0];
parent._starter._varfilter = parent._starter._varfilterold;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 25:
this.state = 44;
if (parent._l_0.getSize()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_sb.Append(parent._main._loc._localize("txt_dups_noErr")).Append("\n");
_tmppfad = "";
// Sorting puts entries of the same folder next to each other, and the loop joins their names on
// one line. Example: "D; a.db", "D; b.db", "E; c.db" give "D; a.db, b.db" and then a new line "E;
// c.db".
parent._l_0.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 28:
this.state = 43;
step50 = 1;
limit50 = parent._l_0.getSize()-1;
_i = (int) (0) ;
this.state = 112;
if (true) break;

case 112:
this.state = 43;
if ((step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50)) this.state = 30;
if (true) break;

case 113:
this.state = 112;
_i = _i + step50 ;
if (true) break;

case 30:
this.state = 31;
// Element 0 is the folder and the last element the file name.
_tmpdaten = anywheresoftware.b4a.keywords.Common.Regex.Split("; ",BA.ObjectToString(parent._l_0.Get(_i)));
if (true) break;

case 31:
this.state = 42;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 33;
}else {
this.state = 41;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
// The header already fills _sb, so in this block even the first entry gets a CRLF before it.
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 39:
this.state = 42;
_sb.Append(BA.ObjectToString(parent._l_0.Get(_i)));
if (true) break;

case 41:
this.state = 42;
_sb.Append(", ").Append(_tmpdaten[_tmpdaten.length-1]);
if (true) break;

case 42:
this.state = 113;
_tmppfad = _tmpdaten[(int) (0)];
if (true) break;

case 43:
this.state = 44;
if (true) break;

case 44:
this.state = 69;
if (parent._l_suc.getSize()>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
// A length above 1 means an earlier block wrote text, so a blank line separates the blocks.
if (_sb.getLength()>1) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 52:
this.state = 53;
_sb.Append(parent._main._loc._localize("txt_dups_Suc")).Append("\n");
_tmppfad = "";
parent._l_suc.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 53:
this.state = 68;
step66 = 1;
limit66 = parent._l_suc.getSize()-1;
_i = (int) (0) ;
this.state = 114;
if (true) break;

case 114:
this.state = 68;
if ((step66 > 0 && _i <= limit66) || (step66 < 0 && _i >= limit66)) this.state = 55;
if (true) break;

case 115:
this.state = 114;
_i = _i + step66 ;
if (true) break;

case 55:
this.state = 56;
_tmpdaten = anywheresoftware.b4a.keywords.Common.Regex.Split("; ",BA.ObjectToString(parent._l_suc.Get(_i)));
if (true) break;

case 56:
this.state = 67;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 58;
}else {
this.state = 66;
}if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
// _i>0 keeps the first entry directly under the header, unlike in the first block.
if (_sb.getLength()>0 && _i>0) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 64:
this.state = 67;
_sb.Append(BA.ObjectToString(parent._l_suc.Get(_i)));
if (true) break;

case 66:
this.state = 67;
_sb.Append(", ").Append(_tmpdaten[_tmpdaten.length-1]);
if (true) break;

case 67:
this.state = 115;
_tmppfad = _tmpdaten[(int) (0)];
if (true) break;

case 68:
this.state = 69;
if (true) break;

case 69:
this.state = 94;
if (parent._l_err.getSize()>0) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 77;
if (_sb.getLength()>1) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 77;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 77:
this.state = 78;
_sb.Append(parent._main._loc._localize("txt_dups_err")).Append("\n");
_tmppfad = "";
parent._l_err.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 78:
this.state = 93;
step82 = 1;
limit82 = parent._l_err.getSize()-1;
_i = (int) (0) ;
this.state = 116;
if (true) break;

case 116:
this.state = 93;
if ((step82 > 0 && _i <= limit82) || (step82 < 0 && _i >= limit82)) this.state = 80;
if (true) break;

case 117:
this.state = 116;
_i = _i + step82 ;
if (true) break;

case 80:
this.state = 81;
_tmpdaten = anywheresoftware.b4a.keywords.Common.Regex.Split("; ",BA.ObjectToString(parent._l_err.Get(_i)));
if (true) break;

case 81:
this.state = 92;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 83;
}else {
this.state = 91;
}if (true) break;

case 83:
this.state = 84;
if (true) break;

case 84:
this.state = 89;
if (_sb.getLength()>0 && _i>0) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 89;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 89:
this.state = 92;
_sb.Append(BA.ObjectToString(parent._l_err.Get(_i)));
if (true) break;

case 91:
this.state = 92;
_sb.Append(", ").Append(_tmpdaten[_tmpdaten.length-1]);
if (true) break;

case 92:
this.state = 117;
_tmppfad = _tmpdaten[(int) (0)];
if (true) break;

case 93:
this.state = 94;
if (true) break;

case 94:
this.state = 103;
// _success holds the abort flag from runLogCheck here, so true appends the abort note.
if (_success) { 
this.state = 96;
}if (true) break;

case 96:
this.state = 97;
if (true) break;

case 97:
this.state = 102;
if (_sb.getLength()>0) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 102;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 102:
this.state = 103;
_sb.Append(parent._main._loc._localize("txt_dups_abb"));
if (true) break;

case 103:
this.state = 106;
parent._servicemodul._progdiagalt_off();
// Shows the summary once the progress dialog is closed, and waits until the user confirms it.
parent._xui.MsgboxAsync(ba,_sb.ToString(),parent._main._loc._localize("txt_dups_end"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 118;
return;

case 118:
this.state = 106;
_r = (Integer) result[0];
if (true) break;

case 105:
this.state = 106;
parent._servicemodul._progdiagalt_off();
// Reached when no file was selected or the current log file does not exist.
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_dups_noSel"),parent._main._loc._localize("txt_noselect_file"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 119;
return;

case 119:
this.state = 106;
_r = (Integer) result[0];
if (true) break;

case 106:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("8114425986","Beende Dup Check",0);
// Clears the running flag; runLogCheck has finished or never started here.
parent._varchecklogrun = anywheresoftware.b4a.keywords.Common.False;
// Closes the log view page after either message box.
parent._b4xpages._closepage(parent._main._page_logview);
if (true) break;

default:
if (true) break;
            }
        }
    }
}
/**
 * Empty body naming the msgbox_result event that LogCheck_start waits for after each message box.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Empty body naming RunLogCheck_fin; LogCheck_start reads the Boolean abort flag from result[0].
 */
public static void  _runlogcheck_fin(boolean _success) throws Exception{
}
public static String  _process_globals() throws Exception{
// Creates fresh objects for the globals and resets flags and positions; _sql_check becomes a new
// SQL object that is not yet opened.
_fx = new JFX();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sql_check = new SQL();
_mypfad = "";
_myfile = "";
_l_0 = new anywheresoftware.b4a.objects.collections.List();
_l_err = new anywheresoftware.b4a.objects.collections.List();
_l_suc = new anywheresoftware.b4a.objects.collections.List();
_varchecklogrun = anywheresoftware.b4a.keywords.Common.False;
_poslogcheck = 0;
_listelogcheck = new anywheresoftware.b4a.objects.collections.Map();
_poslogcheck = (int) (0);
_poslogcheckfile = 0;
return "";
}
/**
 * Starts the file loop on the given map. LogCheck_start waits for RunLogCheck_fin rather than on
 * the returned wrapper.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _runlogcheck(anywheresoftware.b4a.objects.collections.Map _listeselect) throws Exception{
ResumableSub_runLogCheck rsub = new ResumableSub_runLogCheck(null,_listeselect);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_runLogCheck extends BA.ResumableSub {
public ResumableSub_runLogCheck(b4j.udxlog_win.logcheck parent,anywheresoftware.b4a.objects.collections.Map _listeselect) {
this.parent = parent;
this._listselect = _listeselect;
}
b4j.udxlog_win.logcheck parent;
anywheresoftware.b4a.objects.collections.Map _listselect;
/**
 * Set only by code 3; it ends the loop and is sent back as the Boolean of RunLogCheck_fin.
 */
boolean _varabbruch = false;
int _z = 0;
String[] _varstr = null;
int _result = 0;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Like LogCheck_start, this state machine has no catch state, so an exception leaves resume.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_varabbruch = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
this.state = 25;
step2 = 1;
limit2 = _listselect.getSize()-1;
// Starts at _poslogcheckfile and stores each index there, so the index of the file in progress
// stays in the shared field.
_z = parent._poslogcheckfile ;
this.state = 26;
if (true) break;

case 26:
this.state = 25;
if ((step2 > 0 && _z <= limit2) || (step2 < 0 && _z >= limit2)) this.state = 3;
if (true) break;

case 27:
this.state = 26;
_z = _z + step2 ;
if (true) break;

case 3:
this.state = 4;
parent._poslogcheckfile = _z;
if (true) break;

case 4:
this.state = 19;
// With _varchecklogrun false the file is skipped: CheckLog is not called and no result list gets
// the file.
if (parent._varchecklogrun==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// GetValueAt takes the entry by insertion position, so the keys chosen in LogCheck_start do not
// change the order.
_varstr = (String[])(_listselect.GetValueAt(_z));
parent._mypfad = _varstr[(int) (0)];
parent._myfile = _varstr[(int) (1)];
// _checklog returns at its first wait. Its CheckLog_Fin code comes as a delayed call, so it
// arrives after this Wait For is registered.
_checklog();
anywheresoftware.b4a.keywords.Common.WaitFor("checklog_fin", ba, this, null);
this.state = 28;
return;
case 28:
this.state = 7;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("8114491405","result: "+BA.NumberToString(_result),0);
if (true) break;

case 7:
this.state = 18;
// Sorts the file by code: 0 into _l_0, 1 into _l_err, 2 and 4 into _l_suc. Code 3 sets the abort
// flag and records the file nowhere, and any other code records nothing. CheckLog in this module
// sends 0, 1, 3 or 4.
switch (_result) {
case 0:
this.state = 9;
break;
case 1:
this.state = 11;
break;
case 2:
this.state = 13;
break;
case 3:
this.state = 15;
break;
case 4:
this.state = 17;
break;
default:
break;
}
if (true) break;

case 9:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("8114491409","nix gefunden in : "+parent._mypfad+"; "+parent._myfile,0);
parent._l_0.Add((Object)(parent._mypfad+"; "+parent._myfile));
if (true) break;

case 11:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("8114491413","Fehler gefunden bei verarbeiten: "+parent._mypfad+"; "+parent._myfile,0);
parent._l_err.Add((Object)(parent._mypfad+"; "+parent._myfile));
if (true) break;

case 13:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("8114491417","(ohne Fehler beendet), nächste Datei",0);
parent._l_suc.Add((Object)(parent._mypfad+"; "+parent._myfile));
if (true) break;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("8114491421","Abbruch gedrückt",0);
_varabbruch = anywheresoftware.b4a.keywords.Common.True;
this.state = 18;
if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("8114491426","ohne Fehler beendet bzw. korrigiert",0);
parent._l_suc.Add((Object)(parent._mypfad+"; "+parent._myfile));
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
if (_varabbruch) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
// leave the loop
this.state = 25;
if (true) break;

case 24:
this.state = 27;
// Resets the finding position for the next file; an abort jumps past this straight to 25.
parent._poslogcheck = (int) (0);
if (true) break;

case 25:
this.state = -1;
// Reports the abort flag to LogCheck_start by a delayed call, and state -1 then completes the
// wrapper.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"RunLogCheck_fin",(Object)(_varabbruch));
if (true) break;

default:
if (true) break;
            }
        }
    }
}
/**
 * Empty body naming CheckLog_Fin; runLogCheck waits for it and reads the int code from result[0].
 */
public static void  _checklog_fin(int _result) throws Exception{
}
}
