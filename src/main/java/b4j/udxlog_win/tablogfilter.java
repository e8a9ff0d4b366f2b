/*
 * Builds the log filter page: it turns combo-box choices into a SQL condition string over the
 * `log` table and stores it in `_starter._varfilter`, where the log view reads it. `_gen_filter`
 * reads every selector, records the choices in `_filtersi` and assembles the condition. The
 * `_fill_*` methods call it first and then query `SELECT DISTINCT` values under that condition, so
 * each list only offers values that still match the other choices. Changing most selectors refills
 * every list through `_fill_spinner_norm`. Changing the start date first snapshots the selections
 * into `_mapfilter`, then clears, refills and restores them. Band choice goes through a
 * multi-select dialog into `_btn_band_liste_select`, which `_gen_filter` mode 0 turns into an OR
 * group.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class driven by the B4X runtime: `_initialize` sets up the `BA` context and globals, the
 * `_b4xpage_*` methods handle page lifecycle events, and the `_btn_*`, `_spn_*` and `_rb_*`
 * methods handle control events.
 */
public class tablogfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Sub lookup table shared by all instances; only the first instance loads it from the class,
	 * and later instances reuse it.
	 */
	public static HashMap<String, Method> htSubs;
	/**
	 * Creates the `FxBA` context only once per instance, attaches the shared sub table, then runs
	 * `class_globals` so every field gets a fresh wrapper before the layout is loaded.
	 */
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
		if (ba == null) {
			ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogfilter", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
			
		}
		// In shell mode the globals sub is called by reflection; otherwise it is raised as an
		// event through the context.
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", b4j.udxlog_win.tablogfilter.class).invoke(this, new Object[] {null});
		}
		else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public b4j.udxlog_win.b4xcombobox _spn_vomberg = null;
public b4j.udxlog_win.b4xcombobox _spn_zumberg = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_band = null;
/**
 * Every band the last `_fill_liste` call found in the log under the current filter;
 * `_logfiltereinstellen` copies it into the selection.
 */
public anywheresoftware.b4a.objects.collections.List _btn_band_liste = null;
/**
 * Bands the user has ticked, in the order of the band list; `_gen_filter` mode 0 joins them with
 * ";" into the Band condition, and an empty list adds no band condition.
 */
public anywheresoftware.b4a.objects.collections.List _btn_band_liste_select = null;
public b4j.udxlog_win.b4xcombobox _spn_mode = null;
public b4j.udxlog_win.b4xcombobox _spn_flt_von = null;
public b4j.udxlog_win.b4xcombobox _spn_flt_bis = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_ed_today = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_ed_actberg = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_bzb_filter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_bzb_filter_hlp = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_ed_gma_upload = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_gma_upload_hlp = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_ed_qsl_send = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_flt_qsl_rcvd = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_anwenden = null;
/**
 * Checked by `_fill_spinner_filter` for "ed_<field>" and "m_<field>" keys; when one exists, the
 * previous selection is kept in the refilled list.
 */
public anywheresoftware.b4a.objects.collections.Map _spn_merker = null;
/**
 * Filter state written by each `_gen_filter` call: text choices by field name, operator strings
 * under `flt_von` and `flt_bis`, and selected indexes under `BzB`, `GMA_UP` and `QSL_Send`.
 */
public anywheresoftware.b4a.objects.collections.Map _filtersi = null;
/**
 * Localized texts for the "empty" and "not empty" entries, set in `_logfiltereinstellen`;
 * `_gen_filter` maps them to `=''` and `<>''`.
 */
public String _vartxtleer = "";
public String _vartxtnichtleer = "";
public anywheresoftware.b4j.objects.ButtonWrapper _btn_cancel = null;
public b4j.udxlog_win.b4xcombobox _spn_datum = null;
public b4j.udxlog_win.b4xcombobox _spn_bisdatum = null;
public b4j.udxlog_win.b4xcombobox _spn_call = null;
public b4j.udxlog_win.b4xcombobox _spn_bzb_filter = null;
public b4j.udxlog_win.b4xcombobox _spn_gma_upload = null;
public b4j.udxlog_win.b4xcombobox _spn_flt_qsl_send = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_sortdate_1 = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_sortdate_2 = null;
/**
 * Snapshot of all selector texts taken by `_warncangedate` before a date change, so
 * `_resetspinner` can restore the selections after the lists are refilled.
 */
public anywheresoftware.b4a.objects.collections.Map _mapfilter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_clearfilter = null;
/**
 * Minimum window height and width chosen in `_b4xpage_created` from the layout size;
 * `_b4xpage_resize` keeps the window from shrinking below them.
 */
public int _h = 0;
public int _w = 0;
public b4j.example.cssutils _cssutils = null;
public b4j.example.dateutils _dateutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.dbutils _dbutils = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.comaputilities _comaputilities = null;
public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public b4j.udxlog_win.gpx_modul _gpx_modul = null;
public b4j.udxlog_win.gpx_service _gpx_service = null;
public b4j.udxlog_win.karte _karte = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.logcheck _logcheck = null;
public b4j.udxlog_win.merge_service _merge_service = null;
public b4j.udxlog_win.setup _setup = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xcollections _b4xcollections = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.httputils2service _httputils2service = null;
public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Extends a combo box's items with "*", the empty text and the not-empty text, adding each one
 * only if it is missing, then reselects the entry that was selected before the item list was
 * replaced.
 */
public String  _addspinnerdefault(b4j.udxlog_win.b4xcombobox _act) throws Exception{
anywheresoftware.b4a.objects.collections.List _inhalt = null;
String _oldstr = "";
int _i = 0;
__c.LogImpl("8120586241","addSpinnerDefault",0);
_inhalt = new anywheresoftware.b4a.objects.collections.List();
_inhalt.Initialize();
_oldstr = "";
// Only a list that has items and a selection yields a text to restore; otherwise the old text
// stays empty.
if (_act._getsize()>0) { 
if (_act._getselectedindex()>=0) { 
_oldstr = _act._getselecteditem();
 };
 };
{
final int step13 = 1;
final int limit13 = (int) (_act._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_inhalt.Add(_act._getitem(_i));
 }
};
// Duplicate checks let this run again after every refill without stacking the special entries.
if (_inhalt.IndexOf((Object)("*"))<0) { 
_inhalt.Add((Object)("*"));
 };
if (_inhalt.IndexOf((Object)(_vartxtleer))<0) { 
_inhalt.Add((Object)(_vartxtleer));
 };
if (_inhalt.IndexOf((Object)(_vartxtnichtleer))<0) { 
_inhalt.Add((Object)(_vartxtnichtleer));
 };
_act._setitems(_inhalt);
// The index lookup for the old text can fail, so the failure is only logged and the combo keeps
// whatever selection `_setitems` left.
try {
_act._setselectedindex(_act._indexof(_oldstr));
 } 
       catch (Exception e40) {
			ba.setLastException(e40);
__c.LogImpl("8120586269",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
public String  _b4xpage_appear() throws Exception{
__c.LogImpl("8122290177","Page: "+_b4xpages._getpageid(this)+" Appear",0);
return "";
}
public String  _b4xpage_background() throws Exception{
__c.LogImpl("8122421249","Page: "+_b4xpages._getpageid(this)+" Background",0);
return "";
}
/**
 * Runs when the page is about to close: it saves the window geometry under the page id and always
 * answers True, so the close goes ahead.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);rsub.resume(ba, null);return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
parent.__c.LogImpl("8122552321","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
// Geometry is stored by page id so the same key is read back when the form is reopened.
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

            }
        }
    }
}
/**
 * Loads the small or normal layout, places the window from the saved positions under "logfilter",
 * and enlarges it to the layout's minimum size if needed. It then prepares the maps, the operator
 * lists and the band selection.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4j.objects.Form _m_frm = null;
boolean _resized = false;
__c.LogImpl("8120389633","=== TabLogFilter Created ===",0);
_root = _root1;
_b4xpages._getnativeparent(this);
_m_frm = _b4xpages._getnativeparent(this);
_m_frm.setIcon(_fx.LoadImage(__c.File.getDirAssets(),"logo.png").getObject());
// A setup value of "1" picks the small layout with a 520 by 590 minimum; anything else picks the
// normal layout with 550 by 670.
if ((_b4xpages._mainpage()._setup_smalllayout).equals(BA.NumberToString(1))) { 
_w = (int) (520);
_h = (int) (590);
_root.LoadLayout("LogFilter_small",ba);
 }
else {
_w = (int) (550);
_h = (int) (670);
_root.LoadLayout("LogFilter",ba);
 };
// Saved geometry is applied before the minimum check, so a stored size smaller than the layout is
// still raised to the minimum.
_starter._setformfrommap(_starter._windowposm,_m_frm,"logfilter");
__c.LogImpl("8120389653","Setze auf.... "+__c.SmartStringFormatter("",(Object)(_w))+", "+__c.SmartStringFormatter("",(Object)(_h))+"",0);
_resized = __c.False;
// For example, a restored width of 500 with the small layout is raised to 520 and marks the window
// as resized.
if (_m_frm.getWindowWidth()<_w) { 
_m_frm.setWindowWidth(_w);
_resized = __c.True;
 };
if (_m_frm.getWindowHeight()<_h) { 
_m_frm.setWindowHeight(_h);
_resized = __c.True;
 };
// After a forced enlargement the root view is stretched to the new window size so the layout fills
// it.
if (_resized) { 
_b4xpage_resize((int) (_m_frm.getWindowWidth()),(int) (_m_frm.getWindowHeight()));
_root.setWidth(_m_frm.getWindowWidth());
_root.setHeight(_m_frm.getWindowHeight());
 };
// These must be initialized before `_gen_filter` or `_fill_spinner_filter` use them; `_spn_merker`
// receives no keys anywhere in this class.
_spn_merker.Initialize();
_filtersi.Initialize();
// The start operator offers equality or "from"; the end operator offers equality or "up to".
// `_gen_filter` inserts the chosen operator straight into the date condition.
_spn_flt_von._setitems(__c.ArrayToList(new String[]{"=",">="}));
_spn_flt_bis._setitems(__c.ArrayToList(new String[]{"=","<="}));
_btn_band_liste_select.Initialize();
__c.LogImpl("8120389680","=== TabLogFilter Created finish ===",0);
return "";
}
public String  _b4xpage_disappear() throws Exception{
__c.LogImpl("8122486785","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
// Geometry is saved here as well, so hiding the page without closing it still keeps its position.
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_foreground() throws Exception{
__c.LogImpl("8122355713","Page: "+_b4xpages._getpageid(this)+" Foreground",0);
return "";
}
/**
 * Only enforces the minimum size from `_b4xpage_created`; a smaller requested width or height is
 * set back to `_w` or `_h`, and larger sizes are left alone.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
anywheresoftware.b4j.objects.Form _m_frm = null;
__c.LogImpl("8122617857","=> Resize Export: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_m_frm = _b4xpages._getnativeparent(this);
if (_height<_h) { 
_m_frm.setWindowHeight(_h);};
if (_width<_w) { 
_m_frm.setWindowWidth(_w);};
return "";
}
/**
 * Builds the full filter, bands included, into `_starter._varfilter`, then turns the log view's
 * filter switch on and applies it there.
 */
public String  _btn_anwenden_click() throws Exception{
_gen_filter((byte) (0));
_main._page_logview._switch_filter._setvalue(__c.True);
_main._page_logview._filter_on_off(__c.True);
return "";
}
/**
 * Starts the band dialog as a resumable sub, so the click handler returns while the dialog is
 * open.
 */
public void  _btn_band_click() throws Exception{
ResumableSub_btn_Band_Click rsub = new ResumableSub_btn_Band_Click(this);rsub.resume(ba, null);
}
/**
 * Resumable state machine for the band dialog. State 34 resumes with the dialog result, states 4
 * to 18 split the bands into selected and unselected, states 19 to 31 append the unselected ones,
 * and state 33 writes the button text and rebuilds the filter.
 */
public static class ResumableSub_btn_Band_Click extends BA.ResumableSub {
public ResumableSub_btn_Band_Click(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _not_select = null;
anywheresoftware.b4a.objects.collections.List _list_bandsel = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _j = 0;
int _i = 0;
int step14;
int limit14;
int step26;
int limit26;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// Rebuilds the filter without band conditions, so the picker lists every band that the other
// criteria allow. It then waits for the multi-select dialog.
this.state = 1;
parent.__c.LogImpl("8120848385","btn_Band_Click",0);
parent._gen_filter((byte) (2));
_l = new anywheresoftware.b4a.objects.collections.List();
_not_select = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_not_select.Initialize();
// `_fill_liste_return` runs `_gen_filter` mode 2 again itself, so the query behind this list never
// carries a band condition.
_l = parent._fill_liste_return(parent._main._page_logview._sql_lv,"Band",parent._starter._varfilter,parent.__c.False);
// The current selection is handed to the dialog, so bands chosen before show up as already ticked.
parent.__c.WaitFor("complete", ba, this, (Object)(parent._servicemodul._multilist_select(_l,"Bänder",parent._root,parent._btn_band_liste_select)));
this.state = 34;
return;
case 34:
this.state = 1;
_list_bandsel = (anywheresoftware.b4a.objects.collections.List) result[0];
parent.__c.LogImpl("8120848397","Fertig",0);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// The old selection is replaced by a new list, and the loop below fills it only from the dialog
// result, so bands that were not returned are dropped.
parent._btn_band_liste_select = new anywheresoftware.b4a.objects.collections.List();
parent._btn_band_liste_select.Initialize();
if (true) break;

case 1:
this.state = 33;
// When the result list is not initialized, both loops are skipped; the button text becomes empty
// and the selection stays empty, so the filter gets no band condition.
if (_list_bandsel.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.LogImpl("8120848406",BA.NumberToString(_list_bandsel.getSize()),0);
 if (true) break;

case 4:
this.state = 19;
step14 = 1;
// Walks the offered bands in query order. For offered A, B, C with B and C chosen, the text
// becomes "B, C" and A goes to `_not_select`.
limit14 = (int) (_l.getSize()-1);
_j = (int) (0) ;
this.state = 35;
if (true) break;

case 35:
this.state = 19;
if ((step14 > 0 && _j <= limit14) || (step14 < 0 && _j >= limit14)) this.state = 6;
if (true) break;

case 36:
this.state = 35;
_j = ((int)(0 + _j + step14)) ;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 18;
if (_list_bandsel.IndexOf(_l.Get(_j))>=0) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
parent.__c.LogImpl("8120848410",""+parent.__c.SmartStringFormatter("",(Object)(_j))+": "+parent.__c.SmartStringFormatter("",_l.Get(_j))+"",0);
parent._btn_band_liste_select.Add(_l.Get(_j));
 if (true) break;

case 10:
this.state = 15;
if (_sb.getLength()>0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
_sb.Append(", ");
 if (true) break;

case 15:
this.state = 18;
_sb.Append(BA.ObjectToString(_l.Get(_j)));
 if (true) break;

case 17:
this.state = 18;
_not_select.Add(_l.Get(_j));
 if (true) break;

case 18:
this.state = 36;
 if (true) break;

case 19:
this.state = 32;
// Unselected bands follow after two spaces in parentheses; the example gives "B, C  (A)". With
// everything chosen no parentheses are added.
if (_not_select.getSize()>0) { 
this.state = 21;
}if (true) break;

case 32:
this.state = 33;
if (true) break;

case 21:
this.state = 22;
_sb.Append("  (");
if (true) break;

case 22:
this.state = 31;
step26 = 1;
limit26 = (int) (_not_select.getSize()-1);
_i = (int) (0) ;
this.state = 37;
if (true) break;

case 37:
this.state = 31;
if ((step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26)) this.state = 24;
if (true) break;

case 38:
this.state = 37;
_i = ((int)(0 + _i + step26)) ;
if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_i>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(", ");
 if (true) break;

case 30:
this.state = 38;
_sb.Append(BA.ObjectToString(_not_select.Get(_i)));
 if (true) break;

case 31:
this.state = 32;
_sb.Append(")");
 if (true) break;

case 33:
this.state = -1;
// The text is written first, then the filter is rebuilt with mode 0 so the new band selection
// takes effect at once.
parent._btn_band.setText(_sb.ToString());
parent._gen_filter((byte) (0));
if (true) break;
}
}
}
}
public void  _complete(anywheresoftware.b4a.objects.collections.List _list_bandsel) throws Exception{
}
/**
 * Shows four localized help lines in an HTML message box titled from two localized texts, and
 * waits for it to close.
 */
public void  _btn_bzb_filter_hlp_click() throws Exception{
ResumableSub_btn_BzB_Filter_Hlp_Click rsub = new ResumableSub_btn_BzB_Filter_Hlp_Click(this);rsub.resume(ba, null);
}
public static class ResumableSub_btn_BzB_Filter_Hlp_Click extends BA.ResumableSub {
public ResumableSub_btn_BzB_Filter_Hlp_Click(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;
anywheresoftware.b4a.objects.collections.List _liste = null;
int _complete = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_liste = new anywheresoftware.b4a.objects.collections.List();
_liste.Initialize();
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_1"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_2"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_3"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_4"),"-"}));
parent.__c.WaitFor("complete", ba, this, (Object)(parent._servicemodul._msgbox_html(_liste,parent._main._loc._localize("txt_BzB_lbl")+" "+parent._main._loc._localize("txt_menue_4"),"o.K.","","","",parent._root)));
this.state = 1;
return;
case 1:
this.state = -1;
_complete = (Integer) result[0];
if (true) break;

            }
        }
    }
}
/**
 * Closes the page through the page manager, which also triggers the close-request and disappear
 * handlers that save the geometry.
 */
public String  _btn_cancel_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
/**
 * Clears every text and status selector and both dates, sets the start operator back to "=" and
 * the end operator to no selection, then rebuilds the filter. The band selection is not touched,
 * so chosen bands stay in the filter.
 */
public String  _btn_clearfilter_click() throws Exception{
_killspinner();
_spn_datum._setselectedindex((int) (-1));
_spn_bisdatum._setselectedindex((int) (-1));
_spn_flt_bis._setselectedindex((int) (-1));
_spn_flt_von._setselectedindex((int) (0));
_gen_filter((byte) (0));
return "";
}
/**
 * Selects the `vomBerg` entry whose text equals the label on the main page; if that text is not in
 * the list, the index passed on is whatever the lookup returns for a missing value.
 */
public String  _btn_ed_actberg_click() throws Exception{
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(_b4xpages._mainpage()._lbl_vomberg.getText()));
return "";
}
/**
 * Selects the start date whose text equals the date label on the main page, the same way.
 */
public String  _btn_ed_today_click() throws Exception{
_spn_datum._setselectedindex(_spn_datum._indexof(_b4xpages._mainpage()._lbl_datum.getText()));
return "";
}
/**
 * Shows the four localized help lines, joined with line breaks, in a non-blocking message box.
 */
public String  _btn_gma_upload_hlp_click() throws Exception{
_xui.MsgboxAsync(ba,""+__c.SmartStringFormatter("",_main._loc._localize("txt_Exp_GMA_hlp"))+"\n"+__c.SmartStringFormatter("",_main._loc._localize("txt_Exp_GMA_hlp_1"))+"\n"+__c.SmartStringFormatter("",_main._loc._localize("txt_Exp_GMA_hlp_2"))+"\n"+__c.SmartStringFormatter("",_main._loc._localize("txt_Exp_GMA_hlp_3"))+"\n",_main._loc._localize("txt_menue_4"));
return "";
}
/**
 * Gives every field a new, uninitialized wrapper and resets the size minimums; runs once from
 * `innerInitialize` before the layout binds the views.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_spn_vomberg = new b4j.udxlog_win.b4xcombobox();
_spn_zumberg = new b4j.udxlog_win.b4xcombobox();
_btn_band = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_band_liste = new anywheresoftware.b4a.objects.collections.List();
_btn_band_liste_select = new anywheresoftware.b4a.objects.collections.List();
_spn_mode = new b4j.udxlog_win.b4xcombobox();
_spn_flt_von = new b4j.udxlog_win.b4xcombobox();
_spn_flt_bis = new b4j.udxlog_win.b4xcombobox();
_btn_ed_today = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_ed_actberg = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_bzb_filter = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_bzb_filter_hlp = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_ed_gma_upload = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_gma_upload_hlp = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_ed_qsl_send = new anywheresoftware.b4j.objects.LabelWrapper();
_chk_flt_qsl_rcvd = new anywheresoftware.b4j.objects.CheckboxWrapper();
_btn_anwenden = new anywheresoftware.b4j.objects.ButtonWrapper();
_spn_merker = new anywheresoftware.b4a.objects.collections.Map();
_filtersi = new anywheresoftware.b4a.objects.collections.Map();
_vartxtleer = "";
_vartxtnichtleer = "";
_btn_cancel = new anywheresoftware.b4j.objects.ButtonWrapper();
_spn_datum = new b4j.udxlog_win.b4xcombobox();
_spn_bisdatum = new b4j.udxlog_win.b4xcombobox();
_spn_call = new b4j.udxlog_win.b4xcombobox();
_spn_bzb_filter = new b4j.udxlog_win.b4xcombobox();
_spn_gma_upload = new b4j.udxlog_win.b4xcombobox();
_spn_flt_qsl_send = new b4j.udxlog_win.b4xcombobox();
_rb_sortdate_1 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_rb_sortdate_2 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_mapfilter = new anywheresoftware.b4a.objects.collections.Map();
_btn_clearfilter = new anywheresoftware.b4j.objects.ButtonWrapper();
_h = (int) (0);
_w = (int) (0);
return "";
}
/**
 * Appends the distinct values of one column to the caller's list and writes them, joined by ", ",
 * as the band button text. The query uses the full mode 0 filter, so with bands selected only
 * those bands come back. The list is not cleared here.
 */
public String  _fill_liste(anywheresoftware.b4j.objects.SQL _sltable,anywheresoftware.b4a.objects.collections.List _l,String _feld,String _trennz,boolean _uc) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _query = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _result = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
__c.LogImpl("8120717313","------------------------",0);
__c.LogImpl("8120717314","fill_Liste",0);
__c.LogImpl("8120717315","Spinner (Feld): "+_feld,0);
_query = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_query.Initialize();
_gen_filter((byte) (0));
if (_uc) { 
_query.Append("SELECT DISTINCT UPPER("+_feld+") FROM log");
 }else {
_query.Append("SELECT DISTINCT "+_feld+" FROM log");
 };
// Date lists are never narrowed by the filter, so both date selectors always offer every date in
// the log.
if ((_starter._varfilter).equals("") == false && (_feld).equals("Datum") == false) { 
_query.Append(" WHERE "+_starter._varfilter+" COLLATE NOCASE");
 };
// Values are ordered case-insensitively; only the Datum column follows the sort radio buttons,
// ascending when the first one is selected and descending otherwise.
_query.Append(" ORDER By UPPER("+_feld);
if ((_feld).equals("Datum")) { 
if (_rb_sortdate_1.getSelected()) { 
_query.Append(") asc");
 }else {
_query.Append(") desc");
 };
 }else {
_query.Append(") asc");
 };
__c.LogImpl("8120717340","fill_Liste query: "+_query.ToString(),0);
_result = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_result = _sltable.ExecQuery(_query.ToString());
while (_result.NextRow()) {
// Rows whose value is empty or a single space are left out, so no blank entries come from the
// database.
if ((_result.GetString2((int) (0))).equals("") == false && (_result.GetString2((int) (0))).equals(" ") == false) { 
// An eight-character date is reformatted for display by `_datumformatieren`; `_gen_filter` later
// splits that display form back into year, month and day.
if (_result.GetString2((int) (0)).length()==8 && (_feld).equals("Datum")) { 
_l.Add((Object)(_servicemodul._datumformatieren(_result.GetString2((int) (0)))));
 }else {
_l.Add((Object)(_result.GetString2((int) (0))));
 };
 };
 }
;
_result.Close();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Joins the whole list, including anything that was in it before this call, into the button text.
if (_l.IsInitialized()) { 
__c.LogImpl("8120717364",BA.NumberToString(_l.getSize()),0);
{
final int step50 = 1;
final int limit50 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit50 ;_i = _i + step50 ) {
__c.LogImpl("8120717367",""+__c.SmartStringFormatter("",(Object)(_i))+": "+__c.SmartStringFormatter("",_l.Get(_i))+"",0);
if (_i>0) { 
_sb.Append(", ");};
_sb.Append(BA.ObjectToString(_l.Get(_i)));
 }
};
 };
// The text is set even when nothing was found; it then becomes empty.
_btn_band.setText(_sb.ToString());
return "";
}
/**
 * Same query as `_fill_liste`, but built with `_gen_filter` mode 2, so band choices are ignored.
 * Returns a new list and leaves the button text alone.
 */
public anywheresoftware.b4a.objects.collections.List  _fill_liste_return(anywheresoftware.b4j.objects.SQL _sltable,String _feld,String _trennz,boolean _uc) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _query = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _l = null;
__c.LogImpl("8120782849","------------------------",0);
__c.LogImpl("8120782850","fill_Liste_Return",0);
__c.LogImpl("8120782851","Spinner (Feld): "+_feld,0);
_query = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_query.Initialize();
_gen_filter((byte) (2));
if (_uc) { 
_query.Append("SELECT DISTINCT UPPER("+_feld+") FROM log");
 }else {
_query.Append("SELECT DISTINCT "+_feld+" FROM log");
 };
if ((_starter._varfilter).equals("") == false && (_feld).equals("Datum") == false) { 
_query.Append(" WHERE "+_starter._varfilter+" COLLATE NOCASE");
 };
_query.Append(" ORDER By UPPER("+_feld);
if ((_feld).equals("Datum")) { 
if (_rb_sortdate_1.getSelected()) { 
_query.Append(") asc");
 }else {
_query.Append(") desc");
 };
 }else {
_query.Append(") asc");
 };
__c.LogImpl("8120782876","fill_Liste query: "+_query.ToString(),0);
_result = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_result = _sltable.ExecQuery(_query.ToString());
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
while (_result.NextRow()) {
if ((_result.GetString2((int) (0))).equals("") == false && (_result.GetString2((int) (0))).equals(" ") == false) { 
if (_result.GetString2((int) (0)).length()==8 && (_feld).equals("Datum")) { 
_l.Add((Object)(_servicemodul._datumformatieren(_result.GetString2((int) (0)))));
 }else {
_l.Add((Object)(_result.GetString2((int) (0))));
 };
 };
 }
;
_result.Close();
return _l;
}
/**
 * Refills one combo box with the distinct values of a field that match the current filter, with a
 * blank first entry, and reselects the previous choice. A wildcard or special choice, or a
 * matching `_spn_merker` key, adds the previous text back even when the query does not return it.
 */
public String  _fill_spinner_filter(anywheresoftware.b4j.objects.SQL _sltable,b4j.udxlog_win.b4xcombobox _act,String _feld,String _trennz,boolean _uc) throws Exception{
String _oldstr = "";
boolean _found = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _query = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _result = null;
__c.LogImpl("8120651777","------------------------",0);
__c.LogImpl("8120651778","fill_Spinner_Filter",0);
__c.LogImpl("8120651779","Spinner (Feld): "+_feld,0);
__c.LogImpl("8120651780","Selected Index: "+BA.NumberToString(_act._getselectedindex()),0);
_oldstr = "";
_found = __c.False;
if (_act._getsize()>0) { 
if (_act._getselectedindex()>=0) { 
_oldstr = _act._getselecteditem();
// Entries with "%" or "*", or the empty and not-empty texts, are not column values, so the query
// cannot return them and they must be kept by hand.
if (_act._getselecteditem().contains("%") || _act._getselecteditem().contains("*") || (_act._getselecteditem()).equals(_vartxtleer) || (_act._getselecteditem()).equals(_vartxtnichtleer)) { 
_found = __c.True;
 };
 };
 };
__c.LogImpl("8120651792","selItem: "+_oldstr,0);
// Only `vomBerg`, `zumBerg`, `Call` and `Band` have marker keys; any other field relies only on
// the check above.
switch (BA.switchObjectToInt(_feld,"vomBerg","zumBerg","Call","Band")) {
case 0:
 if (_spn_merker.ContainsKey((Object)("ed_vomBerg"))) { 
_found = __c.True;};
 if (_spn_merker.ContainsKey((Object)("m_vomBerg"))) { 
_found = __c.True;};
 break;
case 1:
 if (_spn_merker.ContainsKey((Object)("ed_zumBerg"))) { 
_found = __c.True;};
 if (_spn_merker.ContainsKey((Object)("m_zumBerg"))) { 
_found = __c.True;};
 break;
case 2:
 if (_spn_merker.ContainsKey((Object)("ed_Call"))) { 
_found = __c.True;};
 if (_spn_merker.ContainsKey((Object)("m_Call"))) { 
_found = __c.True;};
 break;
case 3:
 if (_spn_merker.ContainsKey((Object)("ed_Band"))) { 
_found = __c.True;};
 if (_spn_merker.ContainsKey((Object)("m_Band"))) { 
_found = __c.True;};
 break;
}
;
_query = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_query.Initialize();
// Rebuilds the filter from the current selections first. The field's own selection is part of that
// filter, so its value still comes back from the query and stays selectable.
_gen_filter((byte) (0));
if (_uc) { 
_query.Append("SELECT DISTINCT UPPER("+_feld+") FROM log");
 }else {
_query.Append("SELECT DISTINCT "+_feld+" FROM log");
 };
if ((_starter._varfilter).equals("") == false && (_feld).equals("Datum") == false) { 
_query.Append(" WHERE "+_starter._varfilter+" COLLATE NOCASE");
 };
_query.Append(" ORDER By UPPER("+_feld);
if ((_feld).equals("Datum")) { 
if (_rb_sortdate_1.getSelected()) { 
_query.Append(") asc");
 }else {
_query.Append(") desc");
 };
 }else {
_query.Append(") asc");
 };
__c.LogImpl("8120651837","fill_Spinner query: "+_query.ToString(),0);
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// Index 0 is always the blank entry, which is why other methods treat only an index above 0 as a
// real value.
_l.Add((Object)(""));
_result = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_result = _sltable.ExecQuery(_query.ToString());
while (_result.NextRow()) {
if ((_result.GetString2((int) (0))).equals("") == false && (_result.GetString2((int) (0))).equals(" ") == false) { 
if (_result.GetString2((int) (0)).length()==8 && (_feld).equals("Datum")) { 
_l.Add((Object)(_servicemodul._datumformatieren(_result.GetString2((int) (0)))));
 }else {
_l.Add((Object)(_result.GetString2((int) (0))));
 };
 };
 }
;
_result.Close();
// Appended after the query rows, so a kept special entry sits at the end of the list.
if (_found==__c.True) { 
_l.Add((Object)(_oldstr));};
_act._setitems(_l);
try {
// Reselection happens after `_setitems` replaced the list; a failed lookup is only logged.
_act._setselectedindex(_act._indexof(_oldstr));
 } 
       catch (Exception e93) {
			ba.setLastException(e93);
__c.LogImpl("8120651864",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Opens the log database when it is not open yet and a path and file are set, then refills every
 * selector and the band list from it. Each fill calls `_gen_filter`, so selections made earlier in
 * this sequence narrow the later lists.
 */
public String  _fill_spinner_norm() throws Exception{
__c.LogImpl("8120520705","Fill_Spinner_Norm",0);
// Without an open connection and with no path or file set, the fills below run on a connection
// that was never opened.
if (__c.Not(_main._page_logview._sql_lv.IsInitialized()) && (_main._page_logview._vartoopenphat).equals("") == false && (_main._page_logview._vartoopenfile).equals("") == false) { 
_main._page_logview._sql_open();
 };
// The `vomBerg`, `zumBerg` and `Mode` lists also get the "*", empty and not-empty entries; `Call`
// and the dates do not.
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_vomberg,"vomBerg",_starter._varfilter,__c.False);
_addspinnerdefault(_spn_vomberg);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_zumberg,"zumBerg",_starter._varfilter,__c.False);
_addspinnerdefault(_spn_zumberg);
// Call signs are listed in upper case, so entries that differ only in case merge into one.
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_call,"Call",_starter._varfilter,__c.True);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_datum,"Datum",_starter._varfilter,__c.False);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_bisdatum,"Datum",_starter._varfilter,__c.False);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_mode,"Mode",_starter._varfilter,__c.False);
_addspinnerdefault(_spn_mode);
// The band list is emptied before the fill because `_fill_liste` only appends.
_btn_band_liste.Initialize();
__c.LogImpl("8120520723","btn_Band_Liste 1 länge: "+__c.SmartStringFormatter("",(Object)(_btn_band_liste.getSize()))+"",0);
_fill_liste(_main._page_logview._sql_lv,_btn_band_liste,"Band",_starter._varfilter,__c.False);
__c.LogImpl("8120520725","btn_Band_Liste 2 länge: "+__c.SmartStringFormatter("",(Object)(_btn_band_liste.getSize()))+"",0);
return "";
}
// mode 0 includes the selected bands, mode 2 ignores them; any other mode adds no spinner values
public String  _gen_filter(byte _mode) throws Exception{
boolean _err = false;
String _whereclausel = "";
String _selstr = "";
String _value = "";
int _i = 0;
String _valuefeld = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String[] _btnbands = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _vstr = null;
int _y = 0;
String[] _mindt = null;
String _mintst = "";
String[] _maxdt = null;
String _maxtst = "";
// Resets `_filtersi` and `_starter._varfilter` and rebuilds both. Text choices become prefix LIKE
// conditions; "*" becomes LIKE '%'; the empty and not-empty texts become `=''` and `<>''`; bands
// become an OR group; dates become comparisons. The condition strings are joined with " AND ".
__c.LogImpl("8120913921","gen_Filter "+BA.NumberToString(_mode),0);
_err = __c.False;
_whereclausel = "";
_selstr = "";
_value = "";
_filtersi.Initialize();
_whereclausel = "";
// `_varfilter` stays empty until the last step, so the fills never read a half-built filter.
_starter._varfilter = "";
// Each selector is read once inside its own try block; a selector that throws has its selection
// cleared, so the later reads get a value. Only the last value read is logged.
try {
__c.LogImpl("8120913940",BA.NumberToString(_spn_vomberg._getselectedindex()),0);
__c.LogImpl("8120913941",_spn_vomberg._getselecteditem(),0);
_selstr = _spn_vomberg._getselecteditem();
 } 
       catch (Exception e21) {
			ba.setLastException(e21);
__c.LogImpl("8120913944","Fehler, vomBerg",0);
_spn_vomberg._setselectedindex((int) (-1));
_err = __c.True;
 };
try {
_selstr = _spn_zumberg._getselecteditem();
 } 
       catch (Exception e28) {
			ba.setLastException(e28);
__c.LogImpl("8120913948","Fehler, zumBerg",0);
_spn_zumberg._setselectedindex((int) (-1));
_err = __c.True;
 };
try {
_selstr = _spn_datum._getselecteditem();
 } 
       catch (Exception e35) {
			ba.setLastException(e35);
__c.LogImpl("8120913949","Fehler, Datum",0);
_spn_datum._setselectedindex((int) (-1));
_err = __c.True;
 };
try {
_selstr = _spn_bisdatum._getselecteditem();
 } 
       catch (Exception e41) {
			ba.setLastException(e41);
__c.LogImpl("8120913950","Fehler, bisDatum",0);
_spn_bisdatum._setselectedindex((int) (-1));
_err = __c.True;
 };
try {
_selstr = _spn_mode._getselecteditem();
 } 
       catch (Exception e47) {
			ba.setLastException(e47);
__c.LogImpl("8120913951","Fehler, Mode",0);
_spn_mode._setselectedindex((int) (-1));
_err = __c.True;
 };
try {
_selstr = _spn_flt_von._getselecteditem();
 } 
       catch (Exception e54) {
			ba.setLastException(e54);
__c.LogImpl("8120913952","Fehler, flt_von",0);
_spn_flt_von._setselectedindex((int) (-1));
_err = __c.True;
 };
try {
_selstr = _spn_flt_bis._getselecteditem();
 } 
       catch (Exception e60) {
			ba.setLastException(e60);
__c.LogImpl("8120913953","Fehler, flt_bis",0);
_spn_flt_bis._setselectedindex((int) (-1));
_err = __c.True;
 };
try {
_selstr = _spn_bzb_filter._getselecteditem();
 } 
       catch (Exception e66) {
			ba.setLastException(e66);
__c.LogImpl("8120913954","Fehler, spn_BzB_Filter",0);
_spn_bzb_filter._setselectedindex((int) (-1));
_err = __c.True;
 };
try {
_selstr = _spn_gma_upload._getselecteditem();
 } 
       catch (Exception e72) {
			ba.setLastException(e72);
__c.LogImpl("8120913955","Fehler, spn_GMA_Upload",0);
_spn_gma_upload._setselectedindex((int) (-1));
_err = __c.True;
 };
try {
_selstr = _spn_flt_qsl_send._getselecteditem();
 } 
       catch (Exception e78) {
			ba.setLastException(e78);
__c.LogImpl("8120913956","Fehler, spn_flt_QSL_Send",0);
_spn_flt_qsl_send._setselectedindex((int) (-1));
_err = __c.True;
 };
__c.LogImpl("8120913957",_selstr,0);
// Setting BzB to -1 first means the loop below always finds a number here, even in modes that skip
// the switch.
_filtersi.Put((Object)("BzB"),(Object)(-1));
// The switch maps mode 0 to case 0 and mode 2 to case 1, which share one body; mode 1 maps to a
// case that does not exist here, and any other mode matches nothing.
switch (BA.switchObjectToInt(_mode,(byte) (0),(byte) (2),(byte) (1))) {
case 0: 
case 1: 
try {
_filtersi.Put((Object)("vomBerg"),(Object)(_spn_vomberg._getselecteditem()));
 } 
       catch (Exception e93) {
			ba.setLastException(e93);
__c.LogImpl("8120913967","Fehler Put vomBerg",0);
_filtersi.Put((Object)("vomBerg"),(Object)(""));
_err = __c.True;
 };
try {
_filtersi.Put((Object)("zumBerg"),(Object)(_spn_zumberg._getselecteditem()));
 } 
       catch (Exception e100) {
			ba.setLastException(e100);
__c.LogImpl("8120913971","Fehler Put zumBerg",0);
_filtersi.Put((Object)("zumBerg"),(Object)(""));
_err = __c.True;
 };
try {
_filtersi.Put((Object)("Call"),(Object)(_spn_call._getselecteditem()));
 } 
       catch (Exception e107) {
			ba.setLastException(e107);
__c.LogImpl("8120913972","Fehler Put Call",0);
_filtersi.Put((Object)("Call"),(Object)(""));
_err = __c.True;
 };
try {
_filtersi.Put((Object)("Datum"),(Object)(_spn_datum._getselecteditem()));
 } 
       catch (Exception e114) {
			ba.setLastException(e114);
__c.LogImpl("8120913973","Fehler Put Datum",0);
_filtersi.Put((Object)("Datum"),(Object)(""));
_err = __c.True;
 };
try {
_filtersi.Put((Object)("BisDatum"),(Object)(_spn_bisdatum._getselecteditem()));
 } 
       catch (Exception e121) {
			ba.setLastException(e121);
__c.LogImpl("8120913974","Fehler Put BisDatum",0);
_filtersi.Put((Object)("BisDatum"),(Object)(""));
_err = __c.True;
 };
try {
_filtersi.Put((Object)("Mode"),(Object)(_spn_mode._getselecteditem()));
 } 
       catch (Exception e128) {
			ba.setLastException(e128);
__c.LogImpl("8120913975","Fehler Put Mode",0);
_filtersi.Put((Object)("Mode"),(Object)(""));
_err = __c.True;
 };
// Selected bands are joined with ";", for example B and C become "B;C"; the Band condition below
// splits on that character.
if (_mode==0) { 
try {
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step190 = 1;
final int limit190 = (int) (_btn_band_liste_select.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit190 ;_i = _i + step190 ) {
if (_i>0) { 
_sb.Append(";");};
_sb.Append(BA.ObjectToString(_btn_band_liste_select.Get(_i)));
 }
};
_filtersi.Put((Object)("Band"),(Object)(_sb.ToString()));
 } 
       catch (Exception e186) {
			ba.setLastException(e186);
__c.LogImpl("8120913986","Fehler Put Band",0);
_filtersi.Put((Object)("Band"),(Object)(""));
_err = __c.True;
 };
 }else {
_filtersi.Put((Object)("Band"),(Object)(""));
 };
// Without a chosen operator, both dates default to "=", so a single date filters one day exactly.
if (_spn_flt_von._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_von"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_von"),(Object)(_spn_flt_von._getselecteditem()));
 };
if (_spn_flt_bis._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_bis"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_bis"),(Object)(_spn_flt_bis._getselecteditem()));
 };
try {
_filtersi.Put((Object)("BzB"),(Object)(_spn_bzb_filter._getselectedindex()));
 } 
       catch (Exception e199) {
			ba.setLastException(e199);
__c.LogImpl("8120914000","Fehler Put spn_BzB_Filter",0);
_filtersi.Put((Object)("BzB"),(Object)(-1));
_err = __c.True;
 };
try {
_filtersi.Put((Object)("GMA_UP"),(Object)(_spn_gma_upload._getselectedindex()));
 } 
       catch (Exception e205) {
			ba.setLastException(e205);
__c.LogImpl("8120914001","Fehler Put spn_GMA_Upload",0);
_filtersi.Put((Object)("GMA_UP"),(Object)(-1));
_err = __c.True;
 };
try {
_filtersi.Put((Object)("QSL_Send"),(Object)(_spn_flt_qsl_send._getselectedindex()));
 } 
       catch (Exception e211) {
			ba.setLastException(e211);
__c.LogImpl("8120914002","Fehler Put spn_flt_QSL_Send",0);
_filtersi.Put((Object)("QSL_Send"),(Object)(-1));
_err = __c.True;
 };
 break; }
;
__c.LogImpl("8120914019","FilterSI....",0);
__c.LogImpl("8120914020",BA.ObjectToString(_filtersi),0);
_selstr = "";
{
// Runs for `vomBerg`, `zumBerg` and `Call` in that order; only non-empty choices add a condition,
// joined with " AND ".
final int step219 = 1;
final int limit219 = (int) (3);
_i = (int) (1) ;
for (;_i <= limit219 ;_i = _i + step219 ) {
// a BzB filter adds its own condition and skips straight to the call sign
if (BA.ObjectToNumber(_filtersi.Get((Object)("BzB")))>0) { 
_selstr = _selstr+"vomberg <>'' AND zumBerg <>'' ";
_i = (int) (3);
 };
switch (_i) {
case 1:
_valuefeld = "vomBerg";
 break;
case 2:
_valuefeld = "zumBerg";
 break;
case 3:
_valuefeld = "Call";
 break;
}
;
// Single quotes in a value are doubled before it is placed inside the SQL literal.
if ((_filtersi.Get((Object)(_valuefeld))).equals("") == false) { 
_whereclausel = "";
switch (BA.switchObjectToInt(_filtersi.Get((Object)(_valuefeld)),"*",_vartxtleer,_vartxtnichtleer)) {
case 0:
_whereclausel = _valuefeld+" LIKE '%' ";
 break;
case 1:
_whereclausel = _valuefeld+" ='' ";
 break;
case 2:
_whereclausel = _valuefeld+" <>'' ";
 break;
default:
_value = BA.ObjectToString(_filtersi.Get((Object)(_valuefeld)));
if (_value.contains("*")) { 
// "DL*" becomes `Call LIKE 'DL%%' `, and collapsing "%%" leaves `Call LIKE 'DL%' `; a value
// without "*", such as "DL1", becomes the prefix match `Call LIKE 'DL1%' `.
_whereclausel = _valuefeld+" LIKE '"+_value.replace("'","''").replace("*","%")+"%' ";
_whereclausel = _whereclausel.replace("%%","%");
 }else {
_whereclausel = _valuefeld+" LIKE '"+_value.replace("'","''")+"%' ";
 };
 break; }
;
if ((_whereclausel).equals("") == false) { 
if ((_selstr).equals("") == false) { 
_selstr = _selstr+" AND ";};
_selstr = _selstr+_whereclausel;
 };
 };
 }
};
// Unlike the fields above, a Mode value is matched exactly, not as a prefix.
if ((_filtersi.Get((Object)("Mode"))).equals("") == false) { 
_whereclausel = "";
switch (BA.switchObjectToInt(_filtersi.Get((Object)("Mode")),"*",_vartxtleer,_vartxtnichtleer)) {
case 0:
_whereclausel = "Mode LIKE '%' ";
 break;
case 1:
_whereclausel = "Mode ='' ";
 break;
case 2:
_whereclausel = "Mode <>'' ";
 break;
default:
_whereclausel = "Mode='"+BA.ObjectToString(_filtersi.Get((Object)("Mode"))).replace("'","''")+"' ";
 break; }
;
if ((_whereclausel).equals("") == false) { 
if ((_selstr).equals("") == false) { 
_selstr = _selstr+" AND ";};
_selstr = _selstr+_whereclausel;
 };
 };
// With "B;C" the condition is `(Band='B' OR Band='C')`; a single band gives an equality; "all" in
// any case, or "*", matches every band.
if ((_filtersi.Get((Object)("Band"))).equals("") == false) { 
_value = BA.ObjectToString(_filtersi.Get((Object)("Band")));
if (_value.contains(";")) { 
_btnbands = __c.Regex.Split(";",_value);
_vstr = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_vstr.Initialize();
{
final int step256 = 1;
final int limit256 = (int) (_btnbands.length-1);
_y = (int) (0) ;
for (;_y <= limit256 ;_y = _y + step256 ) {
_vstr.Append("Band='").Append(_btnbands[_y].replace("'","''")).Append("'");
if (_y<_btnbands.length-1) { 
_vstr.Append(" OR ");};
 }
};
_whereclausel = "("+_vstr.ToString()+")";
 }else if (_value.toLowerCase().trim().equals("all") == false && _value.equals("*") == false) {
_whereclausel = "Band='"+_value.replace("'","''")+"' ";
 }else {
_whereclausel = "Band LIKE '%' ";
 };
if ((_whereclausel).equals("") == false) { 
if ((_selstr).equals("") == false) { 
_selstr = _selstr+" AND ";};
_selstr = _selstr+_whereclausel;
 };
 };
// The display date is split on the configured separator, escaped for the regex, and reassembled as
// year, month and day from the configured positions. A date shown as DD.MM.YYYY becomes YYYYMMDD,
// compared with the chosen operator, giving for example `Datum>='YYYYMMDD'`.
if ((_filtersi.Get((Object)("Datum"))).equals("") == false) { 
_mindt = __c.Regex.Split("\\"+_starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get((Object)("Datum"))));
_mintst = _mindt[_starter._vardatumposy]+_mindt[_starter._vardatumposm]+_mindt[_starter._vardatumposd];
if ((_selstr).equals("") == false) { 
_selstr = _selstr+" AND ";};
_selstr = _selstr+"Datum"+BA.ObjectToString(_filtersi.Get((Object)("flt_von")))+"'"+_mintst+"' ";
 };
if ((_filtersi.Get((Object)("BisDatum"))).equals("") == false) { 
_maxdt = __c.Regex.Split("\\"+_starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))));
_maxtst = _maxdt[_starter._vardatumposy]+_maxdt[_starter._vardatumposm]+_maxdt[_starter._vardatumposd];
if ((_selstr).equals("") == false) { 
_selstr = _selstr+" AND ";};
_selstr = _selstr+"Datum"+BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))+"'"+_maxtst+"' ";
 };
// GMA_UP holds the selected index: 1 means empty, 2 means not empty, 3 means a value ending in E
// after at least one character; 0 or no selection adds nothing.
try {
if ((_filtersi.Get((Object)("GMA_UP"))).equals("") == false) { 
if (_selstr.length()>0 && BA.ObjectToNumber(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1)))>0) { 
_selstr = _selstr+" AND ";};
switch (BA.switchObjectToInt(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1)),(int) (1),(int) (2),(int) (3))) {
case 0:
_selstr = _selstr+" GMA_Upload = ''";
 break;
case 1:
_selstr = _selstr+" GMA_Upload <> ''";
 break;
case 2:
_selstr = _selstr+" GMA_Upload LIKE '%_E'";
 break;
}
;
 };
 } 
       catch (Exception e289) {
			ba.setLastException(e289);
__c.LogImpl("8120914139","Fehler bei FilterSI.GET, GMA_UP",0);
__c.LogImpl("8120914140",BA.ObjectToString(__c.LastException(ba)),0);
 };
try {
if (_selstr.length()>0 && BA.ObjectToNumber(_filtersi.GetDefault((Object)("QSL_Send"),(Object)(-1)))>0) { 
_selstr = _selstr+" AND ";};
// Only the text before the first ";" of the selected QSL-send entry is used, in upper case, as a
// substring match. With no selection the text is empty and no QSL condition is added.
_value = __c.Regex.Split(";",_spn_flt_qsl_send._getselecteditem().toUpperCase())[(int) (0)];
if (_value.length()<0) { 
_value = "";};
if (_value.trim().length()>0) { 
_selstr = _selstr+" QSL_SND LIKE '%"+_value.trim().replace("'","''")+"%'";
 };
 } 
       catch (Exception e300) {
			ba.setLastException(e300);
__c.LogImpl("8120914152","Fehler bei FilterSI.GET, QSL SEND",0);
__c.LogImpl("8120914153",BA.ObjectToString(__c.LastException(ba)),0);
 };
// The checkbox adds a "QSL received" condition, with " AND" in front only when something came
// before it.
try {
if (_chk_flt_qsl_rcvd.getChecked()) { 
_selstr = _selstr+(_selstr.length()>0 ? " AND" : "")+" QSL_RCV <>''";};
 } 
       catch (Exception e306) {
			ba.setLastException(e306);
__c.LogImpl("8120914162","Fehler bei FilterSI.GET, QSL RCVD",0);
__c.LogImpl("8120914163",BA.ObjectToString(__c.LastException(ba)),0);
 };
// BzB index 2 ends the string with a GROUP BY on both columns; this must come last because SQL
// does not accept WHERE conditions after it.
if (2==BA.ObjectToNumber(_filtersi.Get((Object)("BzB")))) { 
_selstr = _selstr+" GROUP by vomBerg,zumBerg ";
 };
// Published only at the end, so readers see either the old empty value or the complete string.
_starter._varfilter = _selstr;
__c.LogImpl("8120914172","Filter:",0);
__c.LogImpl("8120914173",_starter._varfilter,0);
return "";
}
/**
 * Runs `innerInitialize` and returns this instance, so creation and initialization can be chained.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Clears the text and status selectors but leaves the dates, the operators and the band selection
 * alone.
 */
public String  _killspinner() throws Exception{
_spn_call._setselectedindex((int) (-1));
_spn_vomberg._setselectedindex((int) (-1));
_spn_zumberg._setselectedindex((int) (-1));
_spn_mode._setselectedindex((int) (-1));
_spn_bzb_filter._setselectedindex((int) (-1));
_spn_gma_upload._setselectedindex((int) (-1));
_spn_flt_qsl_send._setselectedindex((int) (-1));
return "";
}
/**
 * Prepares the page before it is shown. The localized special texts are set before the refill, so
 * `_addspinnerdefault` adds their real values. Then the selections are restored from `_filtersi`,
 * and every band found is selected.
 */
public String  _logfiltereinstellen() throws Exception{
int _i = 0;
String _oldstr = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i2 = 0;
__c.LogImpl("8120455169","LogFilterEinstellen",0);
_vartxtleer = _main._loc._localize("txt_leer");
_vartxtnichtleer = _main._loc._localize("txt_nicht_leer");
_fill_spinner_norm();
// `_filtersi` here holds what the last `_gen_filter` call inside `_fill_spinner_norm` read from
// the selectors. An index of 0 is the blank entry, and a missing text does not count, so both
// cases clear the selection.
if (_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg"))))>0) { 
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg")))));
 }else {
_spn_vomberg._setselectedindex((int) (-1));
 };
if (_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg"))))>0) { 
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg")))));
 }else {
_spn_zumberg._setselectedindex((int) (-1));
 };
if (_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call"))))>0) { 
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call")))));
 }else {
_spn_call._setselectedindex((int) (-1));
 };
if (_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum"))))>0) { 
_spn_datum._setselectedindex(_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum")))));
 }else {
_spn_datum._setselectedindex((int) (-1));
 };
if (_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))))>0) { 
_spn_bisdatum._setselectedindex(_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum")))));
 }else {
_spn_bisdatum._setselectedindex((int) (-1));
 };
if (_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode"))))>0) { 
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode")))));
 }else {
_spn_mode._setselectedindex((int) (-1));
 };
// The operators have no blank entry, so "=" at index 0 also fails the test above and is set
// directly; the start operator always ends up with a value.
if (_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von"))))>0) { 
_spn_flt_von._setselectedindex(_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von")))));
 }else {
_spn_flt_von._setselectedindex((int) (0));
 };
if (_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis"))))>0) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))));
 }else {
_spn_flt_bis._setselectedindex((int) (-1));
 };
{
// The selection becomes every band the last query found; with bands selected before, that query
// was already limited to those bands.
_btn_band_liste_select.Clear();
final int step87 = 1;
final int limit87 = (int) (_btn_band_liste.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit87 ;_i = _i + step87 ) {
_oldstr = BA.ObjectToString(_btn_band_liste.Get(_i));
_btn_band_liste_select.Add((Object)(_oldstr));
 }
};
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step97 = 1;
final int limit97 = (int) (_btn_band_liste_select.getSize()-1);
_i2 = (int) (0) ;
for (;_i2 <= limit97 ;_i2 = _i2 + step97 ) {
if (_i2>0) { 
_sb.Append(", ");};
_sb.Append(BA.ObjectToString(_btn_band_liste_select.Get(_i2)));
 }
};
_btn_band.setText(_sb.ToString());
return "";
}
/**
 * Changing the date sort order refills the lists so both date selectors reorder.
 */
public String  _rb_sortdate_1_selectedchange(boolean _selected) throws Exception{
_fill_spinner_norm();
return "";
}
public String  _rb_sortdate_2_selectedchange(boolean _selected) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Puts back the selections saved by `_warncangedate` after the lists are refilled under a new
 * date. The dates and operators are not restored, so the new date choice stays.
 */
public String  _resetspinner() throws Exception{
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Call")))));
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("vomBerg")))));
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("zumBerg")))));
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Mode")))));
_spn_bzb_filter._setselectedindex(_spn_bzb_filter._indexof(BA.ObjectToString(_mapfilter.Get((Object)("BzB")))));
_spn_gma_upload._setselectedindex(_spn_gma_upload._indexof(BA.ObjectToString(_mapfilter.Get((Object)("GMA_Upload")))));
_spn_flt_qsl_send._setselectedindex(_spn_flt_qsl_send._indexof(BA.ObjectToString(_mapfilter.Get((Object)("QSL_Send")))));
return "";
}
/**
 * Waits for `_warncangedate`, which also snapshots the selections, then refills the lists.
 */
public void  _spn_bisdatum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_bisDatum_SelectedIndexChanged rsub = new ResumableSub_spn_bisDatum_SelectedIndexChanged(this,_index);rsub.resume(ba, null);
}
public static class ResumableSub_spn_bisDatum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_bisDatum_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4j.udxlog_win.tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.WaitFor("complete", ba, this, (Object)(parent._warncangedate()));
this.state = 7;
return;
case 7:
this.state = 1;
_r = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
// The result is always True, because `_warncangedate` always ends by returning True.
if (_r) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
 if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * A new call sign narrows the other lists, so all of them are refilled.
 */
public String  _spn_call_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * On a new start date the selections are snapshotted, cleared, the lists refilled under the new
 * date, and the old choices reselected where they still exist.
 */
public void  _spn_datum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_Datum_SelectedIndexChanged rsub = new ResumableSub_spn_Datum_SelectedIndexChanged(this,_index);rsub.resume(ba, null);
}
public static class ResumableSub_spn_Datum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_Datum_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4j.udxlog_win.tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.WaitFor("complete", ba, this, (Object)(parent._warncangedate()));
this.state = 5;
return;
case 5:
this.state = 1;
_r = (Boolean) result[0];
if (true) break;

case 1:
this.state = 4;
if (_r) { 
this.state = 3;
}if (true) break;

// Clearing comes before the refill so the refilled lists are not narrowed by choices the new date
// may no longer allow. The map is emptied after the restore so a later change starts from a new
// snapshot.
case 3:
this.state = 4;
parent._killspinner();
parent._fill_spinner_norm();
parent._resetspinner();
parent._mapfilter.Clear();
 if (true) break;

case 4:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Changing the end-date operator refills the lists after the same snapshot step.
 */
public void  _spn_flt_bis_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_flt_bis_SelectedIndexChanged rsub = new ResumableSub_spn_flt_bis_SelectedIndexChanged(this,_index);rsub.resume(ba, null);
}
public static class ResumableSub_spn_flt_bis_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_flt_bis_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4j.udxlog_win.tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.WaitFor("complete", ba, this, (Object)(parent._warncangedate()));
this.state = 7;
return;
case 7:
this.state = 1;
_r = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
if (_r) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
 if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Choosing ">=" as the start operator switches the end operator to "<=", so the two dates form a
 * range.
 */
public String  _spn_flt_von_selectedindexchanged(int _index) throws Exception{
if ((_spn_flt_von._getselecteditem()).equals(">=")) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof("<="));};
_fill_spinner_norm();
return "";
}
/**
 * Mode, `vomBerg` and `zumBerg` changes all refill every list so the other selectors narrow.
 */
public String  _spn_mode_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
public String  _spn_vomberg_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
public String  _spn_zumberg_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Shows a non-blocking notice when any filter is set, snapshots every selector text into
 * `_mapfilter`, and always returns True. The notice is not awaited, so the caller continues at
 * once.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _warncangedate() throws Exception{
ResumableSub_WarnCangeDate rsub = new ResumableSub_WarnCangeDate(this);rsub.resume(ba, null);return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_WarnCangeDate extends BA.ResumableSub {
public ResumableSub_WarnCangeDate(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Text selectors count only above index 0, past the blank entry; the three status selectors count
// at any selection, because they are never refilled with a blank entry.
if (parent._spn_call._getselectedindex()>0 || parent._spn_vomberg._getselectedindex()>0 || parent._spn_zumberg._getselectedindex()>0 || parent._spn_mode._getselectedindex()>0 || parent._spn_bzb_filter._getselectedindex()>=0 || parent._spn_gma_upload._getselectedindex()>=0 || parent._spn_flt_qsl_send._getselectedindex()>=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._xui.MsgboxAsync(ba,"Filter werden zurück gesetzt","");
 if (true) break;

case 4:
this.state = -1;
// The map is reinitialized before the snapshot, so no key from an earlier snapshot remains.
parent._mapfilter.Initialize();
parent._mapfilter.Put((Object)("Datum"),(Object)(parent._spn_datum._getselecteditem()));
parent._mapfilter.Put((Object)("DatumBis"),(Object)(parent._spn_bisdatum._getselecteditem()));
parent._mapfilter.Put((Object)("Call"),(Object)(parent._spn_call._getselecteditem()));
parent._mapfilter.Put((Object)("BzB"),(Object)(parent._spn_bzb_filter._getselecteditem()));
parent._mapfilter.Put((Object)("GMA_Upload"),(Object)(parent._spn_gma_upload._getselecteditem()));
parent._mapfilter.Put((Object)("QSL_Send"),(Object)(parent._spn_flt_qsl_send._getselecteditem()));
parent._mapfilter.Put((Object)("vomBerg"),(Object)(parent._spn_vomberg._getselecteditem()));
parent._mapfilter.Put((Object)("zumBerg"),(Object)(parent._spn_zumberg._getselecteditem()));
parent._mapfilter.Put((Object)("Mode"),(Object)(parent._spn_mode._getselecteditem()));
parent._mapfilter.Put((Object)("flt_von"),(Object)(parent._spn_flt_von._getselecteditem()));
parent._mapfilter.Put((Object)("flt_bis"),(Object)(parent._spn_flt_bis._getselecteditem()));
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

            }
        }
    }
}
/**
 * Only the page-created event is sent here directly; any other name returns `SubNotFound`.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
