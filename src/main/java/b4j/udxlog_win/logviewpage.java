/*
 * Shows one SQLite log file as a table and serves as the review screen of logcheck's check.
 * Log_Anzeigen picks a file and shows the page; each appearance opens the file in _sql_open and
 * refills the table in _generate_tbl. The filter switch and starter._varfilter decide the WHERE
 * part of that query. In check mode the filter button gives way to two buttons whose clicks, and a
 * closed page, answer logcheck through a delayed Dups_weiter call.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The log view (B4XPage "Logview Page"): the QSOs of a log file in a table, with the filter switch and
 * the button to the log filter page. In the mode that logcheck sets (_settodups) it shows the rows of
 * the checked file (_alterphat, _alterfile) and answers logcheck with "go on" or "stop".
 */
public class logviewpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * The sub table is shared by every instance: it is read by reflection only once, for the first
	 * page created.
	 */
	public static HashMap<String, Method> htSubs;
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
		if (ba == null) {
			ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.logviewpage", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			// Later instances reuse that cached table instead of reading the class again.
			ba.htSubs = htSubs;
		}
		// Resets all fields to their starting values through _class_globals.
		ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * The connection to the file in _vartoopenphat and _vartoopenfile; it stays open between refills
 * of the table.
 */
public anywheresoftware.b4j.objects.SQL _sql_lv = null;
public String _vartoopenphat = "";
public String _vartoopenfile = "";
/**
 * Pasted unchanged after ORDER BY, so it must be a valid SQL column list.
 */
public String _varsort = "";
/**
 * When true, _generate_tbl reads _alterphat and _alterfile through a connection of its own instead
 * of _sql_lv.
 */
public boolean _alterlogfile = false;
public String _alterphat = "";
public String _alterfile = "";
/**
 * Hides the filter button and switches the page to logcheck's "go on" and "stop" answers.
 */
public boolean _dupsmodus = false;
public b4j.udxlog_win.b4xswitch _switch_filter = null;
public anywheresoftware.b4j.objects.TableViewWrapper _tbl_log = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_datei = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_filter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_weiter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_abbruch = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.logcheck _logcheck = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sql_lv = new anywheresoftware.b4j.objects.SQL();
_vartoopenphat = "";
_vartoopenfile = "";
_varsort = "Datum, Zeit";
_alterlogfile = false;
_alterphat = "";
_alterfile = "";
_dupsmodus = false;
_switch_filter = new b4j.udxlog_win.b4xswitch();
_tbl_log = new anywheresoftware.b4j.objects.TableViewWrapper();
_lbl_datei = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_filter = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_weiter = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_abbruch = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * The columns are the ten from Datum to Kommentar of the log table, headed by the texts of txt_LogHead.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.collections.List _kopf = null;
int _i = 0;
_root = _root1;
_root.LoadLayout("LogView",ba);
_b4xpages._settitle(this,_main._loc._localize("txt_logview_titel"));
_main._fensterpos(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
_kopf = new anywheresoftware.b4a.objects.collections.List();
_kopf.Initialize();
// Index 0 to 9 gives the ten headers, in the same order as the columns of the SELECT in
// _generate_tbl.
for (_i = 0; _i <= 9; _i++) {
_kopf.Add((Object)(_starter._colnamealias[_i]));
 }
_tbl_log.SetColumns(_kopf);
return "";
}
/**
 * Outside the check mode the page shows the log file it was given.
 */
public String  _b4xpage_appear() throws Exception{
_zeige_modus();
// In check mode the rows come from logcheck's file, so the page's own file is not opened here.
if (_dupsmodus==__c.False && (_vartoopenfile).equals("") == false) { 
_sql_open();
_generate_tbl();
 };
return "";
}
/**
 * A closed page leaves the check mode, with the filter of the check switched off (a check still
 * waiting is stopped), and keeps its window position.
 */
public String  _b4xpage_disappear() throws Exception{
// logcheck gets its answer only when the check is still running; False stops it, just as the stop
// button does.
if (_dupsmodus) { 
_switch_filter._setvalue(__c.False);
__c.CallSubDelayed2(ba,_logcheck.getObject(),"Dups_weiter",(Object)(__c.False));};
_dupsmodus = __c.False;
_alterlogfile = __c.False;
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _sql_open() throws Exception{
// Closing the old connection first means only one file is held open when another file is shown.
if (_sql_lv.IsInitialized()) { 
_sql_lv.Close();};
// The last argument False means no new database is created, so a file that no longer exists makes
// this call fail.
_sql_lv.InitializeSQLite(_vartoopenphat,_vartoopenfile,__c.False);
return "";
}
/**
 * The check mode of logcheck: "go on" and "stop" instead of the filter.
 */
public String  _settodups() throws Exception{
_dupsmodus = __c.True;
_zeige_modus();
return "";
}
public String  _zeige_modus() throws Exception{
// The two answer buttons and the filter button are never visible at the same time.
_btn_weiter.setVisible(_dupsmodus);
_btn_abbruch.setVisible(_dupsmodus);
_btn_filter.setVisible(__c.Not(_dupsmodus));
return "";
}
public String  _filter_on_off(boolean _on) throws Exception{
// _on is not read here: _generate_tbl asks the switch for its value itself.
_generate_tbl();
return "";
}
public String  _switch_filter_valuechanged(boolean _value) throws Exception{
_filter_on_off(_value);
return "";
}
public String  _btn_filter_click() throws Exception{
// The filter page is filled with the current filter before it is shown.
_main._page_logfilter._logfiltereinstellen();
_b4xpages._showpage("LogFilter");
return "";
}
public String  _btn_weiter_click() throws Exception{
// Called delayed, so logcheck carries on after this click event has ended.
__c.CallSubDelayed2(ba,_logcheck.getObject(),"Dups_weiter",(Object)(__c.True));
return "";
}
public String  _btn_abbruch_click() throws Exception{
__c.CallSubDelayed2(ba,_logcheck.getObject(),"Dups_weiter",(Object)(__c.False));
return "";
}
/**
 * Asks for today's log or another log file of the log folder and shows it.
 */
public void  _log_anzeigen() throws Exception{
ResumableSub_Log_Anzeigen rsub = new ResumableSub_Log_Anzeigen(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Log_Anzeigen extends BA.ResumableSub {
public ResumableSub_Log_Anzeigen(b4j.udxlog_win.logviewpage parent) {
this.parent = parent;
}
b4j.udxlog_win.logviewpage parent;
int _result = 0;
String _pfad = "";
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
// Positive means today's log and negative means choosing a file; the empty cancel text leaves
// those two buttons.
parent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_LogShow_F"),parent._main._loc._localize("txt_logview_titel"),parent._main._loc._localize("txt_LogCheck_C"),"",parent._main._loc._localize("txt_LogShow_A"),null);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
return;
case 1:
_result = (Integer) result[0];
if (_result==anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive) { 
this.state = 3;
// Today's log is the log folder plus the file name that servicemodul._gendateiname builds; it is
// not checked to exist until state 3.
_pfad = parent._main._setuppage._varlogpfad+parent._main._systrenner+parent._servicemodul._gendateiname();
break;
 }
this.state = 2;
// The chooser opens in the log folder; it completes with "" when cancelled.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._setuppage._varlogpfad+parent._main._systrenner+".","db",parent.__c.False,(Object)(parent._main._mainform)));
return;
case 2:
this.state = 3;
_pfad = (String) result[0];
break;
case 3:
this.state = -1;
// Only a path that exists is shown; the page's appear event then opens it and fills the table.
if ((_pfad).equals("") == false && parent.__c.File.Exists(_pfad,"")) { 
parent._vartoopenphat = parent.__c.File.GetFileParent(_pfad);
parent._vartoopenfile = parent.__c.File.GetName(_pfad);
parent._b4xpages._showpage("Logview Page");
 }else if ((_pfad).equals("") == false) { 
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_dups_noSel"),parent._main._loc._localize("txt_noselect_file"));
 };
break;
}
}
}
}
/**
 * Fills the table with the rows of log, for starter._varfilter when the switch is on, ordered by
 * _varsort; in the check mode from the checked file. Completes with True, or False when the query
 * fails.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _generate_tbl() throws Exception{
ResumableSub_Generate_Tbl rsub = new ResumableSub_Generate_Tbl(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Generate_Tbl extends BA.ResumableSub {
public ResumableSub_Generate_Tbl(b4j.udxlog_win.logviewpage parent) {
this.parent = parent;
}
b4j.udxlog_win.logviewpage parent;
anywheresoftware.b4j.objects.SQL _sql = null;
String _query = "";
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
Object[] _row = null;
int _i = 0;
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
return;
case 0:
this.state = -1;
// From here on, any exception in state 0 moves to state 1 instead of escaping from resume.
this.catchState = 1;
_sql = parent._sql_lv;
// The connection for the checked file is opened for this one query and is closed again after the
// rows are read.
if (parent._alterlogfile) { 
_sql = new anywheresoftware.b4j.objects.SQL();
_sql.InitializeSQLite(parent._alterphat,parent._alterfile,parent.__c.False);
parent._lbl_datei.setText(parent._alterphat+parent._main._systrenner+parent._alterfile);
 }else {
parent._lbl_datei.setText(parent._vartoopenphat+parent._main._systrenner+parent._vartoopenfile);
 };
_query = "SELECT Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM log";
// The filter is pasted in as raw SQL: with "Band='2m'" the query becomes "... FROM log WHERE
// Band='2m' ORDER BY Datum, Zeit".
if (parent._switch_filter._getvalue() && (parent._starter._varfilter).equals("") == false) { 
_query = _query+" WHERE "+parent._starter._varfilter;};
_query = _query+" ORDER BY "+parent._varsort;
// The items are cleared before the query runs, so a query that fails leaves an empty table rather
// than old rows.
parent._tbl_log.getItems().Clear();
_rs = _sql.ExecQuery(_query);
while (_rs.NextRow()) {
// A fresh array for each row, because the table keeps a reference to every array it is given.
_row = new Object[10];
for (_i = 0; _i <= 9; _i++) {
_row[_i] = (Object)(_rs.GetString2(_i));
 }
parent._tbl_log.getItems().Add((Object)(_row));
 }
_rs.Close();
if (parent._alterlogfile) { 
_sql.Close();};
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(parent.__c.True));
return;
case 1:
this.state = -1;
this.catchState = 0;
// Setting catchState to 0 above means an exception raised here is rethrown rather than handled
// again.
anywheresoftware.b4a.keywords.Common.LogImpl("8logview1",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(parent.__c.False));
return;
}
} catch (Exception e) {
// catchState 0 means no handler is active, so the exception goes to the caller.
if (this.catchState == 0) throw e;
this.state = this.catchState;
// Keeps the exception so that state 1 can log it through LastException.
ba.setLastException(e);
}
}
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only the created event is sent straight through here; any other name returns SubNotFound and is
// left to the subs in htSubs.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
