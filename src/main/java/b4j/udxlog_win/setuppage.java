package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The setup page (B4XPage "Setup Page"): log folder, home position, call list, summit lists and the
 * log-file name. The values live in the settings store (_kvs), section "Setup".
 */
public class setuppage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so every instance shares it: the sub table is built by reflection for the first
	 * instance only and reused afterwards.
	 */
	public static HashMap<String, Method> htSubs;
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
		if (ba == null) {
			ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.setuppage", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		// Runs class_globals on every initialize, so each field is reset to a fresh, unbound
		// wrapper.
		ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public b4j.udxlog_win.kvs _kvs = null;
public String _varlogpfad = "";
public anywheresoftware.b4j.objects.LabelWrapper _lbl_logpfad = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_logpfad = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_setup_lat = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_setup_lon = null;
public b4j.udxlog_win.b4xcombobox _spn_callliste = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_listen_intern = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_listen_extern = null;
public b4j.udxlog_win.b4xcombobox _spinnersavemode = null;
public b4j.udxlog_win.b4xcombobox _spn_dateiformat = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_dateinamein = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_dateiname = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_speichern = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_status = null;
public b4j.udxlog_win.b4xcombobox _spn_z_info_art = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_z_info_call = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_z_info_delcall = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_z_info_deldb = null;
public b4j.udxlog_win.b4xcombobox _spn_ar = null;
public String _ar_tabelle = "";
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_eqsl_user_1 = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_eqsl_pw_1 = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_eqsl_user_2 = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_eqsl_pw_2 = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_gpx_url = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_gpx_ref = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public b4j.udxlog_win.gpx_service _gpx_service = null;
/**
 * Each view field starts as an empty wrapper; LoadLayout in b4xpage_created binds them to the
 * controls of the layout.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_kvs = new b4j.udxlog_win.kvs();
_varlogpfad = "";
_lbl_logpfad = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_logpfad = new anywheresoftware.b4j.objects.ButtonWrapper();
_box_setup_lat = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_box_setup_lon = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_spn_callliste = new b4j.udxlog_win.b4xcombobox();
_rb_listen_intern = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_rb_listen_extern = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_spinnersavemode = new b4j.udxlog_win.b4xcombobox();
_spn_dateiformat = new b4j.udxlog_win.b4xcombobox();
_lbl_dateinamein = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_dateiname = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_speichern = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_status = new anywheresoftware.b4j.objects.LabelWrapper();
_spn_z_info_art = new b4j.udxlog_win.b4xcombobox();
_txt_z_info_call = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btn_z_info_delcall = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_z_info_deldb = new anywheresoftware.b4j.objects.ButtonWrapper();
_spn_ar = new b4j.udxlog_win.b4xcombobox();
_ar_tabelle = "";
_txt_eqsl_user_1 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_eqsl_pw_1 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_eqsl_user_2 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_eqsl_pw_2 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_gpx_url = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_gpx_ref = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
return "";
}
/**
 * Creates the settings store, which loads the saved settings.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The settings store needs this page's ba, so it is initialized only after innerInitialize has
// created it.
_kvs._initialize(ba);
return this;
}
/**
 * Loads the layout and sets every control from the saved settings. The call list and the summit
 * list are read by starter._start_genlisten, so this page is created before it runs.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4j.objects.Form _frm = null;
_root = _root1;
_root.LoadLayout("SetupPage",ba);
_b4xpages._settitle(this,_main._loc._localize("txt_setup_titel"));
_frm = _b4xpages._getnativeparent(this);
// the window fits the layout unless WindowPos.udx has its own size
_frm.setWindowWidth(920);
_frm.setWindowHeight(680);
_main._fensterpos(_frm,_b4xpages._getpageid(this));
// the two list radio buttons form one group
anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper.GroupRadioButtons(__c.ArrayToList(new Object[]{(Object)(_rb_listen_intern.getObject()),(Object)(_rb_listen_extern.getObject())}));
// Setup_Pos_CallListe holds the item text itself, so renaming these strings loses the saved
// choice.
_spn_callliste._setitems(__c.ArrayToList(new String[]{"Intern","Extern","Auto"}));
// The index is what servicemodul._gendateiname2 reads: 0 year, 1 month, 2 week, 3 day, 4 own name.
_spinnersavemode._setitems(__c.ArrayToList(new String[]{"jährlich","monatlich","wöchentlich","täglich","eigener Name"}));
// default log folder: the program's data folder
_varlogpfad = BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_LogPfad"),(Object)(__c.File.GetFileParent(_starter._pfad_service))));
_lbl_logpfad.setText(_varlogpfad);
_box_setup_lat.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_Lat"),(Object)(""))));
_box_setup_lon.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_Lon"),(Object)(""))));
// Stored as item text, not index; an unknown or missing text gives -1, which Max turns into the
// first item.
_spn_callliste._setselectedindex((int) (__c.Max(0,_spn_callliste._indexof(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_Pos_CallListe"),(Object)("Intern")))))));
// Only the extern flag is stored, as 1 or 0; intern is always set to its opposite.
_rb_listen_extern.setSelected(_servicemodul._bintobool((int) (BA.ObjectToNumber(_kvs._setupkey.GetDefault((Object)("Setup_Listen_Extern"),(Object)(0))))));
_rb_listen_intern.setSelected(__c.Not(_rb_listen_extern.getSelected()));
_lbl_dateinamein.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_DateiName"),(Object)(""))));
// The save mode is stored by index and must be set before _fill_dateiformat, which builds the
// pattern list from it.
_spinnersavemode._setselectedindex((int) (BA.ObjectToNumber(_kvs._setupkey.GetDefault((Object)("Setup_SaveMode"),(Object)(0)))));
// Replaces the pattern items and selects index 0, so it has to run after the mode is set and
// before the stored pattern is selected.
_fill_dateiformat();
// A stored pattern missing from the new list, such as one saved under another mode, gives indexOf
// -1, and Max(0, …) then picks the first pattern.
_spn_dateiformat._setselectedindex((int) (__c.Max(0,_spn_dateiformat._indexof(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_DateiFormat"),(Object)("")))))));
// the kinds of call info, as service_zusatz_info names them
_spn_z_info_art._setitems(__c.ArrayToList(new String[]{"Name","Locator","QSL"}));
_zeige_dateiname();
// the eQSL accounts of the upload (eqsl_upload): home and portable
_txt_eqsl_user_1.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_eQSL_User_1"),(Object)(""))));
_txt_eqsl_pw_1.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_eQSL_PW_1"),(Object)(""))));
_txt_eqsl_user_2.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_eQSL_User_2"),(Object)(""))));
_txt_eqsl_pw_2.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_eQSL_PW_2"),(Object)(""))));
return "";
}
/**
 * A closed window keeps its last position and size in WindowPos.udx.
 */
public String  _b4xpage_disappear() throws Exception{
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _btn_logpfad_click() throws Exception{
String _pfad = "";
_pfad = _servicemodul._browse_dir(_main._loc._localize("txt_setup_logpfad"),_varlogpfad,(Object)(_b4xpages._getnativeparent(this)));
// the chooser gives "" when cancelled
if ((_pfad).equals("") == false) { 
// The folder is kept only in _varlogpfad until Speichern stores it.
_varlogpfad = _pfad;
_lbl_logpfad.setText(_varlogpfad);
 };
return "";
}
/**
 * Stores every control in the "Setup" section; flags as 1 or 0.
 */
public String  _btn_speichern_click() throws Exception{
_kvs._setupkey.Put((Object)("Setup_LogPfad"),(Object)(_varlogpfad));
// Coordinates are stored as the typed text, trimmed, with no number check here.
_kvs._setupkey.Put((Object)("Setup_Lat"),(Object)(_box_setup_lat.getText().trim()));
_kvs._setupkey.Put((Object)("Setup_Lon"),(Object)(_box_setup_lon.getText().trim()));
_kvs._setupkey.Put((Object)("Setup_Pos_CallListe"),(Object)(_spn_callliste._getselecteditem()));
_kvs._setupkey.Put((Object)("Setup_Listen_Extern"),(Object)(_rb_listen_extern.getSelected() ? 1 : 0));
// The mode is saved by index, while the call list and file pattern are saved by item text.
_kvs._setupkey.Put((Object)("Setup_SaveMode"),(Object)(_spinnersavemode._getselectedindex()));
_kvs._setupkey.Put((Object)("Setup_DateiFormat"),(Object)(_spn_dateiformat._getselecteditem()));
_kvs._setupkey.Put((Object)("Setup_DateiName"),(Object)(_lbl_dateinamein.getText().trim()));
_kvs._setupkey.Put((Object)("Setup_eQSL_User_1"),(Object)(_txt_eqsl_user_1.getText().trim()));
// Passwords are stored untrimmed, so leading or trailing spaces remain part of them.
_kvs._setupkey.Put((Object)("Setup_eQSL_PW_1"),(Object)(_txt_eqsl_pw_1.getText()));
_kvs._setupkey.Put((Object)("Setup_eQSL_User_2"),(Object)(_txt_eqsl_user_2.getText().trim()));
_kvs._setupkey.Put((Object)("Setup_eQSL_PW_2"),(Object)(_txt_eqsl_pw_2.getText()));
// Writes the Setup section from the map filled by the Puts above.
_kvs._savesetupmap("Setup",_kvs._setupkey);
_lbl_status.setText(_main._loc._localize("txt_setup_gespeichert"));
return "";
}
/**
 * The name patterns the log-file name mode offers; the first part is the program's data folder
 * name without its "Win" ending, as servicemodul compares it.
 */
public String  _fill_dateiformat() throws Exception{
String _prefix = "";
_prefix = __c.File.GetName(__c.File.GetFileParent(_starter._pfad_service));
// Cuts after the last "_": a data folder "UDXLog_Win" gives "UDXLog_", so monthly offers
// "UDXLog_yyyy_mm" and "UDXLog_mm_yyyy". A name without "_" gives lastIndexOf -1, so the prefix
// becomes "".
_prefix = _prefix.substring(0,_prefix.lastIndexOf("_")+1);
// Index 4 (own name) and any other value fall to default, which offers only "-".
switch (BA.switchObjectToInt(_spinnersavemode._getselectedindex(),0,1,2,3)) {
case 0: {
_spn_dateiformat._setitems(__c.ArrayToList(new String[]{_prefix+"yyyy"}));
 break; }
case 1: {
_spn_dateiformat._setitems(__c.ArrayToList(new String[]{_prefix+"yyyy_mm",_prefix+"mm_yyyy"}));
 break; }
case 2: {
_spn_dateiformat._setitems(__c.ArrayToList(new String[]{_prefix+"yyyy_ww",_prefix+"ww_yyyy"}));
 break; }
case 3: {
_spn_dateiformat._setitems(__c.ArrayToList(new String[]{_prefix+"yyyy_mm_dd",_prefix+"dd_mm_yyyy"}));
 break; }
default: {
_spn_dateiformat._setitems(__c.ArrayToList(new String[]{"-"}));
 break; }
}
;
// Always resets to the first pattern; b4xpage_created selects the stored one afterwards.
_spn_dateiformat._setselectedindex((int) (0));
return "";
}
/**
 * Changing the mode rebuilds the pattern list, dropping the earlier pattern choice, then refreshes
 * the name preview.
 */
public String  _spinnersavemode_selectedindexchanged(int _index) throws Exception{
_fill_dateiformat();
_zeige_dateiname();
return "";
}
public String  _spn_dateiformat_selectedindexchanged(int _index) throws Exception{
_zeige_dateiname();
return "";
}
public String  _lbl_dateinamein_textchanged(String _old,String _new) throws Exception{
_zeige_dateiname();
return "";
}
public String  _zeige_dateiname() throws Exception{
_lbl_dateiname.setText(_servicemodul._gendateiname());
return "";
}
/**
 * End of a reference-data job (get_gma_refs, gpx_service): closes the progress dialogs and shows
 * the outcome.
 */
public String  _gpx_service_fin(boolean _success,String _msg) throws Exception{
// Closes both dialog kinds, whichever one the finished job opened.
_gpx_service._endtimer();
_servicemodul._progdiagalt_off();
_servicemodul._progdiagspin_off();
if (_success) { 
_lbl_status.setText(_main._loc._localize("txt_setup_job_ok"));
 }else {
_lbl_status.setText(_main._loc._localize("txt_setup_job_err")+" "+_msg);
 };
return "";
}
/**
 * The list of DXCC/region entries that get_gma_refs._cota_lh_get_ar fetched.
 */
public String  _getdatendb_ar_list_fin(boolean _success,anywheresoftware.b4a.objects.collections.List _liste) throws Exception{
_servicemodul._progdiagalt_off();
if (_success) { 
// On failure spn_AR stays empty, because _ar_laden cleared it before the load.
_spn_ar._setitems(_liste);
_lbl_status.setText(_main._loc._localizeparams("txt_setup_ar_liste",__c.ArrayToList(new Object[]{(Object)(_liste.getSize())})));
 }else {
_lbl_status.setText(_main._loc._localize("txt_setup_job_err"));
 };
return "";
}
/**
 * The reference-data downloads: a button loads the DXCC (for MILLS: DXCC;region) entries of its table
 * into spn_AR (they arrive in GetDatenDB_AR_List_Fin); Importieren loads the chosen entry into
 * BergePos.db, and GPX_Service_Fin reports the end.
 */
public String  _btn_cota_click() throws Exception{
_ar_laden("tv_cota");
return "";
}
public String  _btn_lh_click() throws Exception{
_ar_laden("lh");
return "";
}
public String  _btn_mills_click() throws Exception{
_ar_laden("mills");
return "";
}
public String  _ar_laden(String _tabelle) throws Exception{
// The table is remembered so Importieren sends the chosen entry to the matching update.
_ar_tabelle = _tabelle;
// Cleared first, so while a load is pending or after it fails nothing from the previous table can
// be imported.
_spn_ar._setitems(__c.ArrayToList(new String[]{}));
_lbl_status.setText("");
// This dialog is closed in GetDatenDB_AR_List_Fin.
_servicemodul._progdiagalt(_main._loc._localize("txt_Load_from_DB"),_root);
_get_gma_refs._cota_lh_get_ar(_tabelle);
return "";
}
public String  _btn_ar_import_click() throws Exception{
String _ar = "";
_ar = _spn_ar._getselecteditem();
// nothing to import before a list was loaded
if ((_ar).equals("")) { 
return "";};
_lbl_status.setText("");
// Only the three table names set by the buttons dispatch; any other value imports nothing.
switch (BA.switchObjectToInt(_ar_tabelle,"tv_cota","lh","mills")) {
case 0: {
_get_gma_refs._cota_update(_ar);
 break; }
case 1: {
_get_gma_refs._lh_update(_ar);
 break; }
case 2: {
_get_gma_refs._mills_update(_ar);
 break; }
}
;
return "";
}
/**
 * Summit positions into BergePos.db (gpx_service): the waypoints of a GPX file chosen on the disk or
 * loaded from a URL, or the summits of an association or region (a reference prefix such as DM/BW)
 * from the summit service; GPX_Service_Fin reports the end.
 */
public void  _btn_gpx_datei_click() throws Exception{
_datei_waehlen("gpx",false);
}
public String  _gpx_datei_import(String _pfad) throws Exception{
_lbl_status.setText("");
// dowhat selects the job service_start runs: "Parse" reads the file given as folder and name,
// "Download" fetches by reference.
_gpx_service._dowhat = "Parse";
_gpx_service._parsfile_pfad = __c.File.GetFileParent(_pfad);
_gpx_service._parsfile_datei = __c.File.GetName(_pfad);
// the timer shows the count of the waypoints read
_gpx_service._starttimer();
_gpx_service._service_start();
return "";
}
public String  _btn_gpx_download_click() throws Exception{
// An empty URL does nothing, and the status is left unchanged.
if ((_txt_gpx_url.getText().trim()).equals("")) { 
return "";};
_lbl_status.setText("");
// This dialog is closed in GPX_Service_Fin.
_servicemodul._progdiagalt("Download File",_root);
_gpx_service._gpx_target = _txt_gpx_url.getText().trim();
_gpx_service._startdownload();
return "";
}
public String  _btn_gpx_refs_click() throws Exception{
if ((_txt_gpx_ref.getText().trim()).equals("")) { 
return "";};
_lbl_status.setText("");
_servicemodul._progdiagalt(_main._loc._localize("txt_connect_DB"),_root);
_gpx_service._dowhat = "Download";
// Upper-cased, so dm/bw and DM/BW are sent the same way.
_gpx_service._gpx_target_neu = _txt_gpx_ref.getText().trim().toUpperCase();
_gpx_service._service_start();
return "";
}
/**
 * Looks for references stored twice in BergePos.db; get_gma_refs.CleanDB lists them in the log.
 */
public String  _btn_cleandb_click() throws Exception{
_get_gma_refs._cleandb();
// Set right after the call; the duplicates go to the log, not to this page.
_lbl_status.setText(_main._loc._localize("txt_setup_cleandb"));
return "";
}
/**
 * Call info (service_zusatz_info) of the kind chosen in spn_Z_Info_Art: Import... reads a properties
 * file (CALL:value lines), Export... writes one; the file comes from the chooser.
 */
public void  _btn_z_info_import_click() throws Exception{
_datei_waehlen("txt",false);
}
public void  _btn_z_info_export_click() throws Exception{
_datei_waehlen("txt",true);
}
/**
 * The chooser for a GPX file to import (ext "gpx") or a call-info file to import or export (ext "txt").
 */
public void  _datei_waehlen(String _ext,boolean _save) throws Exception{
// Runs as a resumable sub: it returns at the first Wait For and continues when the chooser raises
// complete.
ResumableSub_Datei_Waehlen rsub = new ResumableSub_Datei_Waehlen(this,_ext,_save);
rsub.resume(ba, null);
}
public static class ResumableSub_Datei_Waehlen extends BA.ResumableSub {
public ResumableSub_Datei_Waehlen(setuppage parent,String _ext,boolean _save) {
this.parent = parent;
this._ext = _ext;
this._save = _save;
}
setuppage parent;
String _ext;
boolean _save;
String _pfad = "";
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
// The chosen path comes back as result[0] in state 1; the page's window owns the chooser.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, servicemodul._browse_file(parent._varlogpfad,_ext,_save,(Object)(b4xpages._getnativeparent(parent))));
return;
case 1:
state = -1;
_pfad = (String) result[0];
// the chooser gives "" when cancelled
if ((_pfad).equals("") == false) { 
// The extension decides first: a gpx file is always imported, whatever _save says.
if ((_ext).equals("gpx")) { 
parent._gpx_datei_import(_pfad);
 }else if (_save) { 
parent._z_info_export(_pfad);
 }else {
parent._z_info_import(_pfad);
 };
 };
break;
}
}
}
}
/**
 * The counts arrive in Z_Info_Service_Import_Fin.
 */
public String  _z_info_import(String _pfad) throws Exception{
// Cleared so that the text set in Z_Info_Service_Import_Fin marks the end of the import.
_lbl_status.setText("");
_service_zusatz_info._import(_spn_z_info_art._getselecteditem(),__c.File.GetFileParent(_pfad),__c.File.GetName(_pfad));
return "";
}
public String  _z_info_export(String _pfad) throws Exception{
// Export reports its result on return, unlike import, whose counts arrive later.
if (_service_zusatz_info._export(_spn_z_info_art._getselecteditem(),__c.File.GetFileParent(_pfad),__c.File.GetName(_pfad))) { 
_lbl_status.setText(_main._loc._localizeparams("txt_setup_z_info_export",__c.ArrayToList(new Object[]{(Object)(_pfad)})));
 }else {
_lbl_status.setText(_main._loc._localize("txt_setup_z_info_export_err"));
 };
return "";
}
public String  _btn_z_info_delcall_click() throws Exception{
String _call = "";
_call = _txt_z_info_call.getText().trim();
if ((_call).equals("")) { 
return "";};
// Deletes the call only from the kind selected now.
_service_zusatz_info._deletecall(_spn_z_info_art._getselecteditem(),_call);
_lbl_status.setText(_main._loc._localizeparams("txt_setup_z_info_call_del",__c.ArrayToList(new Object[]{(Object)(_call),(Object)(_spn_z_info_art._getselecteditem())})));
return "";
}
public String  _btn_z_info_deldb_click() throws Exception{
// Empties the whole database of the selected kind in one step, with no confirmation.
_service_zusatz_info._deletedb(_spn_z_info_art._getselecteditem());
_lbl_status.setText(_main._loc._localizeparams("txt_setup_z_info_db_del",__c.ArrayToList(new Object[]{(Object)(_spn_z_info_art._getselecteditem())})));
return "";
}
/**
 * Counts of a call-info import (service_zusatz_info._import): imported and failed entries.
 */
public String  _z_info_service_import_fin(int _gc,int _bc) throws Exception{
_lbl_status.setText(_main._loc._localizeparams("txt_setup_import",__c.ArrayToList(new Object[]{(Object)(_gc),(Object)(_bc)})));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Kept so that Sender inside the called sub gives the raising object.
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here; every other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
