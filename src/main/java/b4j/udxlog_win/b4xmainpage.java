package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The main page: the menu bar, the call-sign field with its DXCC prefix and call info, and the QSO
 * fields that the service modules read.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * The sub table is filled once by reflection and then shared by every instance of this page.
	 */
	public static HashMap<String, Method> htSubs;
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
		if (ba == null) {
			ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xmainpage", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		// Runs _class_globals on every initialize, which replaces each control field with a new,
		// unbound wrapper.
		ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public String _setup_smalllayout = "";
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_call = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_dxcc = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_z_info = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public anywheresoftware.b4j.objects.SpinnerWrapper _spinner1 = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_datum = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_dist = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _view_karte = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _view_profil = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_status = null;
public b4j.udxlog_win.b4xcombobox _spn_z_info_art = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_z_info = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_z_info_save = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
// "1" would select the small layout of the log filter page
_setup_smalllayout = "0";
_txt_call = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_dxcc = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_z_info = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_vomberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_zumberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_locator_in = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_qrg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_spinner1 = new anywheresoftware.b4j.objects.SpinnerWrapper();
_lbl_datum = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_dist = new anywheresoftware.b4j.objects.LabelWrapper();
_view_karte = new anywheresoftware.b4j.objects.CheckboxWrapper();
_view_profil = new anywheresoftware.b4j.objects.CheckboxWrapper();
_lbl_status = new anywheresoftware.b4j.objects.LabelWrapper();
_spn_z_info_art = new b4j.udxlog_win.b4xcombobox();
_txt_z_info = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btn_z_info_save = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Load the layout first: the title, the window position and _menu_einhaengen all use views inside
// _root.
_root.LoadLayout("MainPage",ba);
_b4xpages._settitle(this,_main._loc._localize("txt_main_titel"));
_main._fensterpos(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
// The layout must hold a MenuBar with the id menubar1, or the lookup gives null and the menu loop
// fails.
_menu_einhaengen();
// the kinds of call info, as service_zusatz_info names them
_spn_z_info_art._setitems(__c.ArrayToList(new String[]{"Name","Locator","QSL"}));
return "";
}
/**
 * A closed window keeps its last position and size in WindowPos.udx.
 */
public String  _b4xpage_disappear() throws Exception{
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Each item of the menu bar raises Menu_Action with its id.
 */
public String  _menu_einhaengen() throws Exception{
javafx.scene.control.MenuBar _mb = null;
_mb = (javafx.scene.control.MenuBar) (((javafx.scene.Node) _root.getObject()).lookup("#menubar1"));
for (javafx.scene.control.Menu _m : _mb.getMenus()) {
// Only the first level of each menu is wired; items inside a nested submenu raise nothing.
for (javafx.scene.control.MenuItem _mi : _m.getItems()) {
// The item's fx:id is what _menu_action switches on, so the ids in the layout must match its
// strings.
_mi.setOnAction(e -> ba.raiseEvent(_mi, "menu_action", _mi.getId()));
 }
 }
;
return "";
}
public String  _menu_action(String _id) throws Exception{
// An id not in this list gives no match, and the menu item does nothing.
switch (BA.switchObjectToInt(_id,"mnu_setup","mnu_news","mnu_ende","mnu_eqsl","mnu_log_anzeigen","mnu_log_pruefen","mnu_export")) {
case 0: {
_b4xpages._showpage("Setup Page");
 break; }
case 1: {
// ShowNews shows the news after the last confirmed one; without that mark it shows them all
__c.File.Delete(_starter._pfad_service,"Show_News.udx");
_servicemodul._shownews(_root);
 break; }
case 2: {
// closing the main page closes the other pages and ends the program
_b4xpages._closepage(this);
 break; }
case 3: {
_eqsl_upload_start();
 break; }
case 4: {
_main._page_logview._log_anzeigen();
 break; }
case 5: {
logcheck._logcheck_start();
 break; }
case 6: {
_b4xpages._showpage("Export Page");
 break; }
}
;
return "";
}
/**
 * eQSL Upload: the QSOs of the chosen log files become one ADIF record each, those without an own
 * reference (vomBerg) for the home account, the others for the portable one; eqsl_upload shows its
 * progress and reports to main.UploadToeQSL_Fin.
 */
public String  _eqsl_upload_start() throws Exception{
anywheresoftware.b4a.objects.collections.List _dateien = null;
anywheresoftware.b4j.objects.SQL _sql = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
String _pfad = "";
String _rec = "";
// the chooser starts in the folder of the given path: the log folder
_dateien = _servicemodul._browse_file_multi(__c.File.Combine(_main._setuppage._varlogpfad,"."),"db",(Object)(_main._mainform));
// A cancelled chooser leaves eqsl_upload untouched, and no upload starts.
if (_dateien.IsInitialized()==false) { 
return "";};
// The length in <ADIF_VER:5> is the length of "3.1.4", five characters.
eqsl_upload._adif_header = __c.ArrayToList(new Object[]{(Object)("eQSL Upload"),(Object)("<ADIF_VER:5>3.1.4"),(Object)("<EOH>")});
// The lists are emptied on every run, so records from an earlier upload are not sent again.
eqsl_upload._liste_home.Initialize();
eqsl_upload._liste_port.Initialize();
_sql = new anywheresoftware.b4j.objects.SQL();
for (int _i = 0; _i < _dateien.getSize(); _i++) {
_pfad = BA.ObjectToString(_dateien.Get(_i));
// One connection is reused for each file in turn. A file without table log, or without one of
// these columns, throws here, and no upload starts.
_sql.InitializeSQLite(__c.File.GetFileParent(_pfad),__c.File.GetName(_pfad),false);
_rs = _sql.ExecQuery("SELECT Call, Datum, Zeit, Band, Mode, Send, Recive, vomBerg FROM log");
while (_rs.NextRow()) {
// Datum is stored as yyyyMMdd, Zeit as HH:mm
_rec = _adif("CALL",_rs.GetString("Call"))+_adif("QSO_DATE",_rs.GetString("Datum"))+_adif("TIME_ON",_rs.GetString("Zeit").replace(":",""))+_adif("BAND",_rs.GetString("Band"))+_adif("MODE",_rs.GetString("Mode"))+_adif("RST_SENT",_rs.GetString("Send"))+_adif("RST_RCVD",_rs.GetString("Recive"))+"<EOR>";
// A vomBerg that is empty or only blanks counts as home; any other text goes to the portable list.
if ((_rs.GetString("vomBerg").trim()).equals("")) { 
eqsl_upload._liste_home.Add((Object)(_rec));
 }else {
eqsl_upload._liste_port.Add((Object)(_rec));
 };
 }
_rs.Close();
_sql.Close();
 }
// A missing key gives an empty string.
eqsl_upload._eqsl_user_1 = BA.ObjectToString(_main._setuppage._kvs._setupkey.GetDefault((Object)("Setup_eQSL_User_1"),(Object)("")));
eqsl_upload._eqsl_pw_1 = BA.ObjectToString(_main._setuppage._kvs._setupkey.GetDefault((Object)("Setup_eQSL_PW_1"),(Object)("")));
eqsl_upload._eqsl_user_2 = BA.ObjectToString(_main._setuppage._kvs._setupkey.GetDefault((Object)("Setup_eQSL_User_2"),(Object)("")));
eqsl_upload._eqsl_pw_2 = BA.ObjectToString(_main._setuppage._kvs._setupkey.GetDefault((Object)("Setup_eQSL_PW_2"),(Object)("")));
// The dialog opens before the service starts. main._progdiagalt_change updates it and
// main._uploadtoeqsl_fin closes it.
_servicemodul._progdiagalt(_main._loc._localize("txt_UpFile_eQSL"),_root);
eqsl_upload._eqsl_service_start();
return "";
}
/**
 * One ADIF field: <NAME:length>value.
 */
public String  _adif(String _name,String _value) throws Exception{
// The length is counted in characters of the value: ("MODE","SSB") gives "<MODE:3>SSB".
return "<"+_name+":"+BA.NumberToString(_value.length())+">"+_value;
}
/**
 * A blank after a reference prefix typed in the summit fields completes it ("DM " becomes "DM/").
 */
public String  _lbl_vomberg_textchanged(String _old,String _new) throws Exception{
// chk_refs takes the new text first, then the old one, which is the reverse of the event's order.
_servicemodul._chk_refs(_new,_old,_lbl_vomberg);
return "";
}
public String  _lbl_zumberg_textchanged(String _old,String _new) throws Exception{
_servicemodul._chk_refs(_new,_old,_lbl_zumberg);
return "";
}
/**
 * Enter in or leaving the own summit, target summit or locator field, and ticking the map or the
 * profile, give the distance and bearing and draw map and profile (loc_service.SetLocStatus).
 */
public String  _lbl_vomberg_action() throws Exception{
loc_service._setlocstatus();
return "";
}
public String  _lbl_locator_in_action() throws Exception{
loc_service._setlocstatus();
return "";
}
public String  _lbl_vomberg_focuschanged(boolean _hasfocus) throws Exception{
// Only leaving the field counts; gaining focus does nothing.
if (!_hasfocus) { 
loc_service._setlocstatus();};
return "";
}
public String  _lbl_zumberg_focuschanged(boolean _hasfocus) throws Exception{
if (!_hasfocus) { 
loc_service._setlocstatus();};
return "";
}
public String  _lbl_locator_in_focuschanged(boolean _hasfocus) throws Exception{
if (!_hasfocus) { 
loc_service._setlocstatus();};
return "";
}
/**
 * Unticking does nothing, and the map page stays as it is.
 */
public String  _view_karte_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
// the map page is shown before loc_service draws on it
_b4xpages._showpage("OSM Karte");
loc_service._setlocstatus();
 };
return "";
}
public String  _view_profil_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
loc_service._setlocstatus();};
return "";
}
/**
 * A typed call shows its DXCC prefix at once; its call info follows in main.get_Z_Info_Fin.
 */
public String  _txt_call_textchanged(String _old,String _new) throws Exception{
String _call = "";
String _dx = "";
_call = _new.trim();
// After trimming, an empty or one-character call clears both labels and skips the lookups.
if (_call.length()<2) { 
_lbl_dxcc.setText("");
_lbl_z_info.setText("");
return "";
 };
_dx = _dxcc_modul._get_dxcc(_call);
// _get_dxcc gives "" for a call it does not know
if ((_dx).equals("")) { 
_dx = "?";};
_lbl_dxcc.setText(_dx);
// The info arrives later in main._get_z_info_fin, which sets _lbl_z_info.
_service_zusatz_info._get_z_info(_spn_z_info_art._getselecteditem(),_call);
return "";
}
/**
 * Another kind of call info: the typed call is looked up again.
 */
public String  _spn_z_info_art_selectedindexchanged(int _index) throws Exception{
// The handler ignores _old, so "" is enough here.
_txt_call_textchanged("",_txt_call.getText());
return "";
}
/**
 * Stores the entered info of the chosen kind for the typed call, then shows what is stored.
 */
public String  _btn_z_info_save_click() throws Exception{
// The call is trimmed the same way the lookup trims it, and the reload shows what was stored.
_service_zusatz_info._save_z_info(_spn_z_info_art._getselecteditem(),_txt_call.getText().trim(),_txt_z_info.getText().trim());
_service_zusatz_info._get_z_info(_spn_z_info_art._getselecteditem(),_txt_call.getText().trim());
return "";
}
/**
 * Enter in the target field shows the name of the summit reference; one that BergePos.db does not
 * know yet is loaded from the summit server first (servicemodul.RefToName_3). Then distance, map and
 * profile follow (loc_service.SetLocStatus).
 */
public void  _lbl_zumberg_action() throws Exception{
ResumableSub_lbl_zumBerg_Action rsub = new ResumableSub_lbl_zumBerg_Action(this);
rsub.resume(ba, null);
}
public static class ResumableSub_lbl_zumBerg_Action extends BA.ResumableSub {
public ResumableSub_lbl_zumBerg_Action(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
// Resumes at state 1 with result[0] holding the text from RefToName_3.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, servicemodul._reftoname_3(parent._lbl_zumberg.getText().trim()));
return;
case 1:
state = -1;
parent._lbl_status.setText(((String) result[0]).trim());
// Runs only once the lookup is complete, so a reference just loaded is already in place.
loc_service._setlocstatus();
break;
}
}
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is routed here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
