package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The export page (B4XPage "Export Page"): maps of the summits activated and worked in the chosen log
 * files, written by karte into the chosen folder; an optional filter is a condition on the table log.
 */
public class exportpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public static HashMap<String, Method> htSubs;
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
		if (ba == null) {
			ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.exportpage", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
/**
 * The list is created but left uninitialized, which _btn_export_click checks for.
 */
public anywheresoftware.b4a.objects.collections.List _dateien = null;
public String _ordner = "";
public anywheresoftware.b4j.objects.LabelWrapper _lbl_dateien = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_ordner = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_nameadd = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_filter = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_status = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.karte _karte = null;
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_dateien = new anywheresoftware.b4a.objects.collections.List();
_ordner = "";
_lbl_dateien = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_ordner = new anywheresoftware.b4j.objects.LabelWrapper();
_txt_nameadd = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_filter = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_status = new anywheresoftware.b4j.objects.LabelWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * The files are written into the log folder unless another folder is chosen.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4j.objects.Form _frm = null;
_root = _root1;
_root.LoadLayout("ExportPage",ba);
_b4xpages._settitle(this,_main._loc._localize("txt_export_titel"));
_frm = _b4xpages._getnativeparent(this);
// the window fits the layout unless WindowPos.udx has its own size
_frm.setWindowWidth(620);
_frm.setWindowHeight(380);
_main._fensterpos(_frm,_b4xpages._getpageid(this));
_ordner = _main._setuppage._varlogpfad;
_lbl_ordner.setText(_ordner);
return "";
}
public String  _b4xpage_disappear() throws Exception{
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _btn_dateien_click() throws Exception{
// the chooser opens in the parent of the path given: the log folder
_dateien = _servicemodul._browse_file_multi(__c.File.Combine(_main._setuppage._varlogpfad,"."),"db",(Object)(_b4xpages._getnativeparent(this)));
// the chooser gives an uninitialized list when cancelled
if (_dateien.IsInitialized()==false) { 
// An empty list keeps the label and the export check working; a cancel also drops the earlier
// choice.
_dateien.Initialize();};
// The label shows only the file names; an empty list leaves it blank.
_lbl_dateien.setText(String.join(", ",_dateien.getObject().stream().map(f -> __c.File.GetName(String.valueOf(f))).toArray(String[]::new)));
return "";
}
public String  _btn_ordner_click() throws Exception{
String _pfad = "";
_pfad = _servicemodul._browse_dir(_main._loc._localize("txt_export_ordner"),_ordner,(Object)(_b4xpages._getnativeparent(this)));
// An empty result from the dialog leaves the folder as it was.
if ((_pfad).equals("") == false) { 
_ordner = _pfad;
_lbl_ordner.setText(_ordner);
 };
return "";
}
/**
 * Hands the files (folder and name each), the folder, the name suffix and the filter to karte; the
 * outcome arrives in ExportKarte_Fin.
 */
public String  _btn_export_click() throws Exception{
int _i = 0;
if (_dateien.IsInitialized()==false || _dateien.getSize()==0) { 
_lbl_status.setText(_main._loc._localize("txt_export_nosel"));
return "";
 };
// The list is refilled on each export. Because it is keyed by the full path, a file chosen twice
// is listed once.
_karte._listedatein.Initialize();
for (_i = 0; _i < _dateien.getSize(); _i++) {
String _pfad = String.valueOf(_dateien.Get(_i));
// Each file maps to {folder, name}: "/logs/a.db" gives {"/logs", "a.db"}.
_karte._listedatein.Put((Object)(_pfad),(Object)(new String[]{__c.File.GetFileParent(_pfad),__c.File.GetName(_pfad)}));
 }
_karte._ordner = _ordner;
_karte._nameadd = _txt_nameadd.getText().trim();
_karte._filter = _txt_filter.getText().trim();
_lbl_status.setText(_main._loc._localizeparams("txt_Lade_x",__c.ArrayToList(new Object[]{(Object)(_main._loc._localize("txt_export_titel"))})));
try {
// A normal end is reported by karte through _exportkarte_fin. Any exception thrown here is logged
// and reported as a failure.
_karte._service_start();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("8112132099",BA.ObjectToString(__c.LastException(ba)),0);
// a filter that is no valid condition: nothing is written
_exportkarte_fin(__c.False);
 };
return "";
}
/**
 * The outcome and the files written; karte reports False also when none of the missing summit
 * positions could be fetched, and still writes its files.
 */
public String  _exportkarte_fin(boolean _success) throws Exception{
String _txt = "";
// On failure the error text is put in front, followed by either "none" or the list of files.
if (_success==false) { 
_txt = _main._loc._localize("txt_export_err")+" ";
 };
if (_karte._expfiles.getSize()==0) { 
_txt = _txt+_main._loc._localize("txt_export_keine");
 }else {
_txt = _txt+_main._loc._localizeparams("txt_export_fertig",__c.ArrayToList(new Object[]{(Object)(String.join(", ",_karte._expfiles.getObject().stream().map(String::valueOf).toArray(String[]::new)))}));
 };
_lbl_status.setText(_txt);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
