/*
 * Uploads ADIF log records to eQSL in batches and reports the outcome to the main module.
 * eQSL_Service_Start resets the shared counters and uploads the Home list with account 1. If that
 * succeeds, it uploads the Port list with account 2, then sends an HTML summary to Main.
 * Upload_Liste writes records into one temp ADIF file behind the header and posts it through
 * UploadFile every 200 records and once more for the rest. UploadFile sends the file as a
 * multipart form, and ParseHTML reads the reply and adds to the success and duplicate counters.
 * Each step hands its result back through a delayed call that a Wait For catches.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

/**
 * All members are static, so the counters, lists and credentials below are shared by every upload
 * run.
 */
public class eqsl_upload {
public static eqsl_upload mostCurrent = new eqsl_upload();
public static Class<?> getObject() {
    return eqsl_upload.class;
	 }
public static BA ba = new FxBA("b4j.udxlog_win",  "b4j.udxlog_win.eqsl_upload", null);
    static { 
       ba.loadHtSubs(eqsl_upload.class); 
		 if (ba.getClass().getName().endsWith("ShellBA")) {
			  ba.raiseEvent2(null, true, "SHELL", false); 
			  ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.eqsl_upload",  ba);
		 }
    }
	public static Common __c = null;
	public static JFX _fx = null;
	/**
	 * Account 1 credentials are used for the Home list and account 2 for the Port list; an empty
	 * account 2 is filled from account 1 at service start.
	 */
	public static String  _eqsl_pw_1 = "";
	public static String  _eqsl_user_1 = "";
	public static String  _eqsl_pw_2 = "";
	public static String  _eqsl_user_2 = "";
	/**
	 * The success and duplicate counters are summed from every eQSL reply in a run and are reset
	 * only at service start.
	 */
	public static int _successcounter = 0;
	public static int _dupcounter = 0;
	/**
	 * _countqsos counts records in the current batch file, _countmengeupload is the total of both
	 * lists and _countuploaded is the running total written; together they feed the progress text.
	 */
	public static int _countqsos = 0;
	public static int _countmengeupload = 0;
	public static int _countuploaded = 0;
	/**
	 * Written at the top of every batch file, before the records.
	 */
	public static List _adif_header = null;
	/**
	 * Each entry is written as one line of the ADIF file.
	 */
	public static List _liste_home = null;
	public static List _liste_port = null;
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.dateutils _dateutils = null;
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.servicemodul _servicemodul = null;
	public static b4j.udxlog_win.dbutils _dbutils = null;
	public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
	public static b4j.udxlog_win.comaputilities _comaputilities = null;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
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
 * Runs the whole upload as a resumable sub: it returns to the caller at the first Wait For and
 * continues when later events arrive.
 */
public static void _eqsl_service_start() throws Exception{
ResumableSub_eQSL_Service_Start rsub = new ResumableSub_eQSL_Service_Start(null);
rsub.resume(ba, null);
}
/**
 * The state numbers in resume follow the steps of the sub; each return after a WaitFor pauses it
 * until the named event delivers its values in result.
 */
public static class ResumableSub_eQSL_Service_Start extends BA.ResumableSub {
public ResumableSub_eQSL_Service_Start(b4j.udxlog_win.eqsl_upload parent) {
this.parent = parent;
}
b4j.udxlog_win.eqsl_upload parent;
boolean _erfolg = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _txtret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("8106954753","Start Sevice eQSL",0);
_successcounter = (int) (0);
_dupcounter = (int) (0);
_countqsos = (int) (0);
_countuploaded = (int) (0);
// Total used as the denominator of the progress text; for example, 300 Home and 150 Port records
// show as /450.
_countmengeupload = (int) (_liste_home.getSize()+_liste_port.getSize());
if (true) break;

case 1:
this.state = 6;
// without a second account the first account is used
if ((_eqsl_user_2).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// This overwrites the static field, so the copy stays in place for later runs too.
_eqsl_user_2 = _eqsl_user_1;
 if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 12;
// The password falls back separately from the user check, so a second user with no password of its
// own takes the first password.
if ((_eqsl_pw_2).equals("")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_eqsl_pw_2 = _eqsl_pw_1;
 if (true) break;

case 12:
this.state = 13;
;
// Upload_Liste answers through a delayed Upload_liste_Fin call, whose Boolean argument reaches
// this Wait For as result[0].
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,b4j.udxlog_win.eqsl_upload.getObject(),"Upload_Liste",(Object)(_liste_home),(Object)("Home"));
anywheresoftware.b4a.keywords.Common.WaitFor("upload_liste_fin", ba, this, null);
this.state = 21;
return;
case 21:
this.state = 13;
_erfolg = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("8106954774"," Upload Home erfolgt: "+BA.ObjectToString(_erfolg),0);
 if (true) break;

case 13:
this.state = 16;
// The Port list is uploaded only when Home succeeded; an empty Home list counts as success.
if (_erfolg==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,b4j.udxlog_win.eqsl_upload.getObject(),"Upload_Liste",(Object)(_liste_port),(Object)("Port"));
anywheresoftware.b4a.keywords.Common.WaitFor("upload_liste_fin", ba, this, null);
this.state = 22;
return;
case 22:
this.state = 16;
_erfolg = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("8106954778"," Upload Port erfolgt: "+BA.ObjectToString(_erfolg),0);
 if (true) break;

case 16:
this.state = 17;
;
_txtret = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_txtret.Initialize();
// Processed is the sum of added and duplicate records; for example, 40 added and 10 duplicates out
// of 60 gives "50 von 60". Records rejected for other reasons appear in neither counter.
_txtret.Append("\n<BR>Add Success: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_successcounter))+"\n<BR>Dups: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dupcounter))+"\n<BR>Verarbeitet: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dupcounter+_successcounter))+" von "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_liste_home.getSize()+_liste_port.getSize()))+"\t\n");
 if (true) break;

case 17:
this.state = 20;
// _erfolg holds the result of the last list uploaded, so a failure of either Home or Port adds the
// localized user/password hint.
if (_erfolg==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_txtret.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append("<BR>");
_txtret.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append("<BR>").Append(_main._loc._localize("txt_UserPass_err"));
 if (true) break;

case 20:
this.state = -1;
;
// Main receives the summary text, and the progress dialog is switched off after the call is
// queued.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_main.getObject(),"UploadToeQSL_Fin",(Object)(_txtret.ToString()));
anywheresoftware.b4a.keywords.Common.LogImpl("8106954795","eQSL Upload Beendet",0);
_servicemodul._progdiagalt_off();

            }
        }
    }
}
/**
 * The body is empty; the delayed call to it resumes the Wait For in eQSL_Service_Start, which gets
 * the flag as result[0].
 */
public static void _upload_liste_fin(boolean _erfolg) throws Exception{
}
/**
 * Returns False only when a line reports a credential mismatch and True otherwise, even when the
 * reply could not be parsed; along the way it adds to the shared success and duplicate counters.
 */
public static boolean _parsehtml(String _strhtml) throws Exception{
anywheresoftware.b4a.objects.collections.List _tlist = null;
anywheresoftware.b4a.objects.collections.List _tzeilen = null;
String _txt = "";
double _v = 0;
int _zeile = 0;
boolean _suc = false;
anywheresoftware.b4a.keywords.Common.LogImpl("8107151361","ParseHTML",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8107151362",_strhtml,0);
_suc = anywheresoftware.b4a.keywords.Common.True;
try {
// the eQSL answer reports its results line by line in the HTML body
_tlist = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split2("BODY>",(int)(2),_strhtml));
// The 2 is the case-insensitive flag, so _tzeilen holds one entry per "br>" line.
_tzeilen = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split2("br>",(int)(2),BA.ObjectToString(_tlist.Get((int)(1)))));
{
final int step9 = 1;
final int limit9 = (int) (_tzeilen.getSize()-1);
_zeile = (int) (0) ;
for (;_zeile <= limit9 ;_zeile = _zeile + step9 ) {
// Each line naming a duplicate adds one, so the count is per rejected record.
if (BA.ObjectToString(_tzeilen.Get(_zeile)).toLowerCase().contains("bad record: duplicate")) { 
_dupcounter = (int) (_dupcounter+1);
 };
if (BA.ObjectToString(_tzeilen.Get(_zeile)).toLowerCase().contains("records add")) { 
// A line such as "Result: 5 out of 7 records added" splits before "out of" to "Result: 5 ";
// dropping "result:" and trimming leaves "5", which adds 5 to the success counter.
_txt = anywheresoftware.b4a.keywords.Common.Regex.Split2("out of",(int)(2),BA.ObjectToString(_tzeilen.Get(_zeile)))[(int)(0)];
_txt = _txt.toLowerCase().replace("result:","").trim();
_v = (double)(Double.parseDouble(_txt));
_successcounter = (int) (_successcounter+_v);
 };
// A mismatch only marks the result; the remaining lines are still counted.
if (BA.ObjectToString(_tzeilen.Get(_zeile)).toLowerCase().contains("No match on eQSL_User/eQSL_Pswd".toLowerCase())) { 
_suc = anywheresoftware.b4a.keywords.Common.False;
 };
 }
};
 } 
       catch (Exception e44) {
			// Any exception, such as a reply without a BODY> section or a count that does not
			// parse, is logged and leaves _suc as it was.
			ba.setLastException(e44);
anywheresoftware.b4a.keywords.Common.LogImpl("8107151381","Fehler bei ParseHTML",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8107151382",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("8107151385",BA.ObjectToString(_suc),0);
return _suc;
}
/**
 * Sets the module's globals to their start values; the counters are set again at each service
 * start.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_eqsl_pw_1 = "";
_eqsl_user_1 = "";
_eqsl_pw_2 = "";
_eqsl_user_2 = "";
_successcounter = (int) (0);
_dupcounter = (int) (0);
_countqsos = (int) (0);
_countmengeupload = 0;
_countuploaded = (int) (0);
_adif_header = new anywheresoftware.b4a.objects.collections.List();
_liste_home = new anywheresoftware.b4a.objects.collections.List();
_liste_port = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Called by name from eQSL_Service_Start, which does not use the returned wrapper; the result
 * comes back through Upload_liste_Fin.
 */
public static Common.ResumableSubWrapper _upload_liste(anywheresoftware.b4a.objects.collections.List _adif_liste_ul,String _homeport) throws Exception{
ResumableSub_Upload_Liste rsub = new ResumableSub_Upload_Liste(null,_adif_liste_ul,_homeport);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Upload_Liste extends BA.ResumableSub {
public ResumableSub_Upload_Liste(b4j.udxlog_win.eqsl_upload parent,anywheresoftware.b4a.objects.collections.List _adif_liste_ul,String _homeport) {
this.parent = parent;
this._adif_liste_ul = _adif_liste_ul;
this._homeport = _homeport;
}
b4j.udxlog_win.eqsl_upload parent;
anywheresoftware.b4a.objects.collections.List _adif_liste_ul;
String _homeport;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
byte _sucb = 0;
int _maxqsos = 0;
int _z = 0;
String _txt_v = "";
String _txt = "";
boolean _suc = false;
int step9;
int limit9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("8107020289","Upload_Liste: "+_homeport+", "+BA.NumberToString(_adif_liste_ul.getSize()),0);
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_sucb = (byte) (0);
// The batch check is countqsos > 199, so each full batch holds 200 records.
_maxqsos = (int) (199);
if (true) break;

case 1:
this.state = 34;
// An empty list writes no file and reports success.
if (_adif_liste_ul.getSize()>0) { 
this.state = 3;
}else {
this.state = 33;
}if (true) break;

case 3:
this.state = 4;
// The file is deleted and reopened without append, so it starts fresh with only the header.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi");
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi",anywheresoftware.b4a.keywords.Common.False).getObject());
_tw.WriteList(parent._adif_header);
parent._countqsos = (int) (0);
if (true) break;

case 4:
this.state = 21;
this.step9 = 1;
this.limit9 = (int) (_adif_liste_ul.getSize()-1);
_z = (int) (0) ;
this.state = 35;
if (true) break;

case 35:
this.state = 21;
// Loop test for z from 0 to size-1; state 36 advances z and comes back here.
if ((this.step9 > 0 && _z <= this.limit9) || (this.step9 < 0 && _z >= this.limit9)) this.state = 6;
if (true) break;

case 36:
this.state = 35;
_z = ((int)(0 + _z + this.step9)) ;
if (true) break;

case 6:
this.state = 7;
// Each list entry becomes one line of the file.
_tw.WriteLine(BA.ObjectToString(_adif_liste_ul.Get(_z)));
parent._countqsos = (int) (parent._countqsos+1);
parent._countuploaded = (int) (parent._countuploaded+1);
if (true) break;

case 7:
this.state = 20;
// upload in batches once more than maxqsos QSOs are in the file
if (parent._countqsos>_maxqsos) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The writer is closed before the upload, so the file is complete on disk when UploadFile sends
// it.
_tw.Close();
// For example, with 200 in the batch and 450 written so far, this gives "QSO 251 - 450/…".
_txt_v = BA.NumberToString(parent._countuploaded-parent._countqsos+1);
_txt = _main._loc._localize("txt_UpFile_eQSL")+anywheresoftware.b4a.keywords.Common.CRLF+"QSO "+_txt_v+" - "+BA.NumberToString(parent._countuploaded)+"/"+BA.NumberToString(parent._countmengeupload);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_main.getObject(),"ProgDiagAlt_Change",(Object)(_txt));
if (true) break;

case 10:
this.state = 15;
if ((_homeport).equals("Home")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("8107020317","4-Upload Home",0);
// UploadFile returns once the request is sent; its result arrives later through UploadFile_Fin and
// is caught by the Wait For in state 15.
_uploadfile(parent._eqsl_user_1,parent._eqsl_pw_1);
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("8107020320","5-Upload Port",0);
_uploadfile(parent._eqsl_user_2,parent._eqsl_pw_2);
 if (true) break;

case 15:
this.state = 16;
;
anywheresoftware.b4a.keywords.Common.WaitFor("uploadfile_fin", ba, this, null);
this.state = 37;
return;
case 37:
this.state = 16;
_suc = (Boolean) result[0];
;
 if (true) break;

case 16:
this.state = 19;
if (_suc==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// a failed upload ends the loop
_sucb = (byte) (1);
this.state = 21;
if (true) break;

case 19:
this.state = 20;
;
// After a good batch, the same file name is reopened without append, which truncates it, and the
// header is written again for the next batch.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi",anywheresoftware.b4a.keywords.Common.False).getObject());
_tw.WriteList(parent._adif_header);
parent._countqsos = (int) (0);
 if (true) break;

case 20:
this.state = 36;
;
 if (true) break;

case 21:
this.state = 22;
// Closes the writer both after the last record and after a failed batch.
_tw.Close();
 if (true) break;

case 22:
this.state = 31;
// upload the rest unless a batch upload has failed or the list ended on a full batch
if ((_suc==anywheresoftware.b4a.keywords.Common.True || _sucb==0) && parent._countqsos>0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_txt_v = BA.NumberToString(parent._countuploaded-parent._countqsos+1);
_txt = _main._loc._localize("txt_UpFile_eQSL")+anywheresoftware.b4a.keywords.Common.CRLF+"QSO "+_txt_v+" - "+BA.NumberToString(parent._countuploaded)+"/"+BA.NumberToString(parent._countmengeupload);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_main.getObject(),"ProgDiagAlt_Change",(Object)(_txt));
if (true) break;

case 25:
this.state = 30;
if ((_homeport).equals("Home")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
anywheresoftware.b4a.keywords.Common.LogImpl("8107020345","6-Upload Home",0);
_uploadfile(parent._eqsl_user_1,parent._eqsl_pw_1);
 if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.LogImpl("8107020348","7-Upload Port",0);
_uploadfile(parent._eqsl_user_2,parent._eqsl_pw_2);
 if (true) break;

case 30:
this.state = 31;
;
anywheresoftware.b4a.keywords.Common.WaitFor("uploadfile_fin", ba, this, null);
this.state = 38;
return;
case 38:
this.state = 31;
_suc = (Boolean) result[0];
;
 if (true) break;

case 31:
this.state = 34;
;
 if (true) break;

case 33:
this.state = 34;
_suc = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 34:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.LogImpl("8107020357","Upload Liste Suc: "+BA.ObjectToString(_suc),0);
// The result goes back by name to the Wait For upload_liste_fin in eQSL_Service_Start.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,b4j.udxlog_win.eqsl_upload.getObject(),"Upload_liste_Fin",(Object)(_suc));
if (true) break;

            }
        }
    }
}
/**
 * The body is empty; the delayed call to it resumes the Wait For uploadfile_fin in Upload_Liste
 * with the flag as result[0].
 */
public static void _uploadfile_fin(boolean _suc) throws Exception{
}
/**
 * Posts the temp ADIF file written by Upload_Liste with the given account and reports the outcome
 * through UploadFile_Fin.
 */
public static Common.ResumableSubWrapper _uploadfile(String _user,String _pw) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(null,_user,_pw);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UploadFile extends BA.ResumableSub {
public ResumableSub_UploadFile(b4j.udxlog_win.eqsl_upload parent,String _user,String _pw) {
this.parent = parent;
this._user = _user;
this._pw = _pw;
}
b4j.udxlog_win.eqsl_upload parent;
String _user;
String _pw;
httpjob _h_eqsl = null;
httpjob._multipartfiledata _fd = null;
boolean _sucret = false;
Map _nv = null;
String _sresult = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("8107085825","Upload eQSL File",0);
_h_eqsl = new httpjob();
_fd = new httpjob._multipartfiledata();
_sucret = anywheresoftware.b4a.keywords.Common.False;
_fd.Initialize();
_fd.Dir /* String */  = anywheresoftware.b4a.keywords.Common.File.getDirTemp();
// This is the file name Upload_Liste writes, so the batch must be closed before this call.
_fd.FileName /* String */  = "UDXLog_eQSL_Upload_tmp.adi";
_fd.KeyName /* String */  = "Filename";
_fd.ContentType /* String */  = "application/octet-stream";
_nv = new Map();
_nv.Initialize();
// These form fields are sent alongside the file part named Filename.
_nv.Put((Object)("EQSL_USER"),(Object)(_user));
_nv.Put((Object)("EQSL_PSWD"),(Object)(_pw));
_nv.Put((Object)("FILE"),(Object)("UDXLog_eQSL_Upload_tmp.adi"));
_nv.Put((Object)("SUBMIT"),(Object)("Upload It"));
_h_eqsl._initialize(ba,"",eqsl_upload.getObject());
_h_eqsl._postmultipart("https://www.eQSL.cc/qslcard/ImportADIF.cfm",_nv,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_fd}));
// The timeout is 120000 ms, which is two minutes.
_h_eqsl._getrequest().setTimeout((int) (120000));
// Passing the job as sender lets only this job's JobDone resume the sub.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h_eqsl);
this.state = 7;
return;
case 7:
this.state = 1;
_h_eqsl = (httpjob) result[0];
;
 if (true) break;

case 1:
this.state = 6;
// A transport failure returns False; a received reply is judged by ParseHTML.
if (_h_eqsl._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_sresult = _h_eqsl._getstring();
_sucret = _parsehtml(_sresult);
 if (true) break;

case 5:
this.state = 6;
_sucret = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("8107085854",_h_eqsl._errormessage,0);
 if (true) break;

case 6:
this.state = -1;
;
// The job is released on both paths before the result is reported.
_h_eqsl._release();
anywheresoftware.b4a.keywords.Common.LogImpl("8107085857","Upload File Fin: "+BA.ObjectToString(_sucret),0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,b4j.udxlog_win.eqsl_upload.getObject(),"UploadFile_Fin",(Object)(_sucret));
if (true) break;

            }
        }
    }
}
/**
 * The body is empty; JobDone from the HttpJob resumes the Wait For in UploadFile with the finished
 * job as result[0].
 */
public static void _jobdone(httpjob _j) throws Exception{
}
}
