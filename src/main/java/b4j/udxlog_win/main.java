package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

import javafx.animation.PauseTransition;
import javafx.application.Application;
import javafx.beans.InvalidationListener;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * The start: sets up the process globals, the folders, the localizer, the settings store with the
 * setup page, the lists of starter and the DXCC table, then shows the main page.
 */
public class main {
	public static main mostCurrent = new main();
	public static BA ba;
	static {
		// Created once when the class loads, before start() runs.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.main", null);
		ba.loadHtSubs(main.class);
	}
	public static Common __c = null;
	public static Form _mainform = null;
	public static String _systrenner = "";
	public static String _varversion = "";
	public static String _ftilteserver = "";
	public static b4j.udxlog_win.localizator _loc = null;
	public static b4j.udxlog_win.setuppage _setuppage = null;
	public static b4j.udxlog_win.logviewpage _page_logview = null;
	public static b4j.udxlog_win.tablogfilter _page_logfilter = null;
	public static b4j.udxlog_win.osm_karte _page_osm_karte = null;
	public static b4j.udxlog_win.streckenprofil _page_streckenprofil = null;

	public static Class<?> getObject() {
		return main.class;
	}

	public static void main(String[] args) {
		Application.launch(app.class, args);
	}

	/** The JavaFX application; its primary stage is the main form. */
	public static class app extends Application {
		@Override
		public void start(Stage stage) throws Exception {
			// The process globals come first, since _appstart uses the objects they create.
			initializeProcessGlobals();
			Form _form1 = new Form();
			_form1.stage = stage;
			// 820 × 640 is the starting size. _fensterpos may replace it later.
			_form1.Initialize(ba, "mainform", 820, 640);
			_appstart(_form1, getParameters().getRaw().toArray(new String[0]));
		}
	}

	public static void initializeProcessGlobals() throws Exception {
		main._process_globals();
		starter._process_globals();
		dbutils._process_globals();
		servicemodul._process_globals();
		get_gma_refs._process_globals();
		service_zusatz_info._process_globals();
		dxcc_modul._process_globals();
		eqsl_upload._process_globals();
		logcheck._process_globals();
		loc_service._process_globals();
		gpx_service._process_globals();
		karte._process_globals();
	}

public static String  _process_globals() throws Exception{
_mainform = new Form();
// This is the platform's separator, used wherever a folder and a file name are joined.
_systrenner = java.io.File.separator;
_varversion = "1.0";
_ftilteserver = "";
_loc = new b4j.udxlog_win.localizator();
_setuppage = new b4j.udxlog_win.setuppage();
_page_logview = new b4j.udxlog_win.logviewpage();
_page_logfilter = new b4j.udxlog_win.tablogfilter();
_page_osm_karte = new b4j.udxlog_win.osm_karte();
_page_streckenprofil = new b4j.udxlog_win.streckenprofil();
return "";
}
public static String  _appstart(Form _form1,String[] _args) throws Exception{
_mainform = _form1;
// The localizer is loaded before the pages are created, because they localize their titles.
_loc._initialize(ba,"strings.properties");
gpx_service._service_create();
// The setup page's settings store reads the encrypted tables of UD_UDX.db; that also sets
// servicemodul._fold to the service folder, which is the program's service folder here too.
_setuppage._initialize(ba);
starter._pfad_service = servicemodul._fold;
// Karten sits beside the service folder: "/x/Service" gives "/x/Karten".
starter._pfad_karten = __c.File.GetFileParent(starter._pfad_service)+_systrenner+"Karten";
__c.File.MakeDir(__c.File.GetFileParent(starter._pfad_service),"Karten");
starter._liste_gma_pos = starter._pfad_service;
// separator between DXCC and region in the AR list (a regex for get_gma_refs._mills_update)
starter._liste_gma_ar_trenner = ";";
// Without WindowPos.udx the map starts empty, and every window keeps its default size.
if (__c.File.Exists(starter._pfad_service,"WindowPos.udx")) { 
starter._windowposm = __c.File.ReadMap(starter._pfad_service,"WindowPos.udx");
 }else {
starter._windowposm.Initialize();
 };
// AddPage does not create the page; it is created on its first show.
b4xpages._addpage("MainPage",new b4j.udxlog_win.b4xmainpage()._initialize(ba));
// the lists of starter read the setup page's controls, so the page is created first
b4xpages._addpageandcreate("Setup Page",_setuppage);
_page_logview._initialize(ba);
b4xpages._addpage("Logview Page",_page_logview);
// "LogFilter": the id under which tablogfilter restores its window position
_page_logfilter._initialize(ba);
b4xpages._addpageandcreate("LogFilter",_page_logfilter);
b4xpages._settitle(_page_logfilter,_loc._localize("txt_logfilter_titel"));
// the three combos that tablogfilter does not fill, in the forms its _gen_filter reads: the index
// for summit to summit and GMA upload, "CODE;text" for QSL sent; index 0 is no condition
_page_logfilter._spn_bzb_filter._setitems(__c.ArrayToList(new String[]{"alle","Berg zu Berg","Berg zu Berg, je Bergpaar einmal"}));
_page_logfilter._spn_gma_upload._setitems(__c.ArrayToList(new String[]{"alle","nicht hochgeladen","hochgeladen","hochgeladen (E)"}));
_page_logfilter._spn_flt_qsl_send._setitems(__c.ArrayToList(new String[]{";alle","B;Büro","D;Direkt","E;eQSL"}));
_page_logfilter._killspinner();
// the tile server the map's settings show (the map stand-in draws without tiles)
_ftilteserver = "https://tile.openstreetmap.org/";
// created at once: loc_service draws on and clears both pages before they are first shown
_page_osm_karte._initialize(ba);
b4xpages._addpageandcreate("OSM Karte",_page_osm_karte);
_page_streckenprofil._initialize(ba);
b4xpages._addpageandcreate("StreckenProfil",_page_streckenprofil);
b4xpages._addpage("Export Page",new b4j.udxlog_win.exportpage()._initialize(ba));
starter._start_genlisten();
dxcc_modul._initialize();
b4xpages._showpage("MainPage");
// This must follow _showpage, because _lbl_datum is only bound once the page has been created.
b4xpages._mainpage()._lbl_datum.setText(servicemodul._datumformatieren(BA.ObjectToString(servicemodul._datum_ymd("").Get((Object)("Date")))));
servicemodul._shownews(b4xpages._mainpage()._root);
return "";
}
/**
 * Sets the page's window from WindowPos.udx and writes its position and size there again half a
 * second after each move or resize.
 */
public static String  _fensterpos(final Form _frm,final String _id) throws Exception{
// Moving or resizing fires many changes. Each one restarts the 500 ms timer, so only the final
// state is saved.
final PauseTransition _pt = new PauseTransition(Duration.millis(500));
InvalidationListener _l = null;
// Blanks in the id become underscores in the keys: "Setup Page" gives "Setup_Page_left".
if (starter._windowposm.ContainsKey((Object)(_id.replace(" ","_")+"_left"))) { 
starter._setformfrommap(starter._windowposm,_frm,_id.replace(" ","_"));
 };
_pt.setOnFinished(e -> {
	try {
		starter._formtomap_save(_frm,_id);
	} catch (Exception ex) {
		// A failed save is only recorded as the last exception; the window keeps working.
		ba.setLastException(ex);
	}
});
// Every call adds four more listeners, so call this once per form.
_l = o -> _pt.playFromStart();
_frm.stage.xProperty().addListener(_l);
_frm.stage.yProperty().addListener(_l);
_frm.stage.widthProperty().addListener(_l);
_frm.stage.heightProperty().addListener(_l);
return "";
}
/**
 * The call info that service_zusatz_info._get_z_info found ("-" when none).
 */
public static String  _get_z_info_fin(String _info) throws Exception{
b4xpages._mainpage()._lbl_z_info.setText(_info);
return "";
}
/**
 * Progress text of eqsl_upload.
 */
public static String  _progdiagalt_change(String _txt) throws Exception{
servicemodul._progdiagalt_change(_txt,b4xpages._mainpage()._root);
return "";
}
/**
 * End of the eQSL upload, with its report.
 */
public static String  _uploadtoeqsl_fin(String _txt) throws Exception{
// The progress dialog is closed before the report is shown.
servicemodul._progdiagalt_off();
// the report marks its lines with <BR>
new anywheresoftware.b4a.objects.B4XViewWrapper.XUI().MsgboxAsync(ba,_txt.replace(__c.CRLF,"").replace("<BR>",__c.CRLF).trim(),_loc._localize("txt_eQSL_titel"));
return "";
}
/**
 * End of a failed GPX download (gpx_service._startdownload), reported on the setup page that started it.
 */
public static String  _gpx_service_fin(boolean _success,String _msg) throws Exception{
_setuppage._gpx_service_fin(_success,_msg);
return "";
}
}
