package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class karte {
    public static karte mostCurrent = new karte();
    public static BA ba;

    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.karte", null);
        ba.loadHtSubs(karte.class);
        if (ba.getClass().getName().endsWith("ShellBA"))
        {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.karte", ba);

        }
    }
    public static Class<?> getObject() {
        return karte.class;
    }
	public static Common __c;
	public static JFX _fx;
	public static String _target = "";
	public static String _ordner = "";
	public static int _berge_wrk;
	public static int _berge_akt;
	public static StringBuilderWrapper _txt_out_wrk;
	public static StringBuilderWrapper _txt_out_akt;
	public static anywheresoftware.b4a.objects.collections.Map _listedatein;
	public static anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer;
	public static anywheresoftware.b4j.objects.SQL _sql_k;
	public static anywheresoftware.b4a.objects.collections.List _l_vomberg;
	public static anywheresoftware.b4a.objects.collections.List _l_zumberg;
	public static anywheresoftware.b4a.objects.collections.List _l_loc_vomberg;
	public static anywheresoftware.b4a.objects.collections.List _l_loc_zumberg;
	public static anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cur;
	public static String _filter = "";
	public static String _nameadd = "";
	public static boolean _chklatlon;
	public static anywheresoftware.b4a.objects.collections.Map _sumexport;
	public static anywheresoftware.b4a.objects.collections.List _expfiles;
	public static b4j.example.cssutils _cssutils;
	public static b4j.example.dateutils _dateutils;
	public static b4j.udxlog_win.main _main;
	public static b4j.udxlog_win.servicemodul _servicemodul;
	public static b4j.udxlog_win.dbutils _dbutils;
	public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info;
	public static b4j.udxlog_win.comaputilities _comaputilities;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul;
	public static b4j.udxlog_win.eqsl_upload _eqsl_upload;
	public static b4j.udxlog_win.get_gma_refs _get_gma_refs;
	public static b4j.udxlog_win.gpx_modul _gpx_modul;
	public static b4j.udxlog_win.gpx_service _gpx_service;
	public static b4j.udxlog_win.loc_service _loc_service;
	public static b4j.udxlog_win.logcheck _logcheck;
	public static b4j.udxlog_win.merge_service _merge_service;
	public static b4j.udxlog_win.setup _setup;
	public static b4j.udxlog_win.starter _starter;
	public static b4j.udxlog_win.b4xcollections _b4xcollections;
	public static b4j.udxlog_win.b4xpages _b4xpages;
	public static b4j.udxlog_win.httputils2service _httputils2service;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils;
public static String  _copy_posdaten(anywheresoftware.b4j.objects.SQL _sql_kopie) throws Exception{
String _updatevomberg = "";
String _updatezumberg = "";
 //BA.debugLineNum = 446;BA.debugLine="Private Sub copy_PosDaten(sql_kopie As SQL) As String";
 //BA.debugLineNum = 448;BA.debugLine="Log(\"copy_PosDaten\")";
Common.LogImpl("8112197633","copy_PosDaten",0);
 //BA.debugLineNum = 449;BA.debugLine="Try";
try { //BA.debugLineNum = 450;BA.debugLine="If File.Exists(starter.pfad_service, \"bergepos.db\"";
// When BergePos.db is missing, the bundled BergePos_sx.db is copied next to it each time and
// attached in its place; an existing BergePos.db is always preferred.
if (Common.File.Exists(karte._starter._pfad_service,"BergePos.db")==Common.False) { 
 //BA.debugLineNum = 451;BA.debugLine="Log(\"Copy BergePos SX\")";
Common.LogImpl("8112197636","Copy BergePos SX",0);
 //BA.debugLineNum = 452;BA.debugLine="File.Copy(File.DirAssets, \"BergePos_sx.db\", star";
Common.File.Copy(Common.File.getDirAssets(),"BergePos_sx.db",karte._starter._pfad_service,"BergePos_sx.db");
 //BA.debugLineNum = 453;BA.debugLine="sql_Kopie.ExecNonQuery(\"ATTACH DATABASE '\"&File";
_sql_kopie.ExecNonQuery("ATTACH DATABASE '"+Common.File.Combine(karte._starter._pfad_service,"BergePos_sx.db").replace("'","''")+"' AS db2");
 }else {
 //BA.debugLineNum = 457;BA.debugLine="Log(\"BergePos Existiert\")";
Common.LogImpl("8112197640","BergePos Existiert",0);
 //BA.debugLineNum = 458;BA.debugLine="sql_Kopie.ExecNonQuery(\"ATTACH DATABASE '\"&File";
_sql_kopie.ExecNonQuery("ATTACH DATABASE '"+Common.File.Combine(karte._starter._pfad_service,"BergePos.db").replace("'","''")+"' AS db2");
 };
 } 
       catch (Exception e26) {
			// An attach failure is only logged, so the UPDATE statements below then run against a
			// missing db2 and throw to the caller.
			ba.setLastException(e26); //BA.debugLineNum = 463;BA.debugLine="Log(\"Error Datenbank ATTACH\")";
Common.LogImpl("8112197644","Error Datenbank ATTACH",0);
 };
 //BA.debugLineNum = 467;BA.debugLine="Log(\"Übertrage vom Berg\")";
Common.LogImpl("8112197649","Übertrage vom Berg",0);
 //BA.debugLineNum = 468;BA.debugLine="Dim updateVomBerg As String = _";
 //BA.debugLineNum = 469;BA.debugLine="\"UPDATE vomBergTable";
 //BA.debugLineNum = 470;BA.debugLine="\tSET ";
 //BA.debugLineNum = 471;BA.debugLine="\t    Lat = COALESCE((Select Lat FROM db2.Berge WH";
 //BA.debugLineNum = 472;BA.debugLine="\t    Lon = COALESCE((Select Lon FROM db2.Berge WH";
_updatevomberg = "UPDATE vomBergTable\n"+"\tSET \n"+"\t    Lat = COALESCE((Select Lat FROM db2.Berge WHERE INSTR(Berg, vomBerg) > 0 ORDER BY ID DESC LIMIT 1), Lat),\n"+"\t    Lon = COALESCE((Select Lon FROM db2.Berge WHERE INSTR(Berg, vomBerg) > 0 ORDER BY ID DESC LIMIT 1), Lon)";
 //BA.debugLineNum = 473;BA.debugLine="Log(updateVomBerg)";
Common.LogImpl("8112197654",_updatevomberg,0);
 //BA.debugLineNum = 474;BA.debugLine="sql_Kopie.ExecNonQuery(updateVomBerg)";
_sql_kopie.ExecNonQuery(_updatevomberg);
 //BA.debugLineNum = 478;BA.debugLine="Log(\"Übertrage zum Berg\")";
Common.LogImpl("8112197658","Übertrage zum Berg",0);
 //BA.debugLineNum = 479;BA.debugLine="Dim updateZumBerg As String = _";
 //BA.debugLineNum = 480;BA.debugLine="\"UPDATE zumBergTable";
 //BA.debugLineNum = 481;BA.debugLine="\tSET ";
 //BA.debugLineNum = 482;BA.debugLine="\t    Lat = COALESCE((Select Lat FROM db2.Berge WH";
 //BA.debugLineNum = 483;BA.debugLine="\t    Lon = COALESCE((Select Lon FROM db2.Berge WH";
_updatezumberg = "UPDATE zumBergTable\n"+"\tSET \n"+"\t    Lat = COALESCE((Select Lat FROM db2.Berge WHERE INSTR(Berg, zumBerg) > 0 ORDER BY ID DESC LIMIT 1), Lat),\n"+"\t    Lon = COALESCE((Select Lon FROM db2.Berge WHERE INSTR(Berg, zumBerg) > 0 ORDER BY ID DESC LIMIT 1), Lon)";
 //BA.debugLineNum = 484;BA.debugLine="Log(updateZumBerg)";
Common.LogImpl("8112197663",_updatezumberg,0);
 //BA.debugLineNum = 485;BA.debugLine="sql_Kopie.ExecNonQuery(updateZumBerg)";
_sql_kopie.ExecNonQuery(_updatezumberg);
 //BA.debugLineNum = 489;BA.debugLine="sql_Kopie.ExecNonQuery(\"DETACH DATABASE 'db2'\")";
_sql_kopie.ExecNonQuery("DETACH DATABASE 'db2'");
 //BA.debugLineNum = 492;BA.debugLine="Log(\"Fin copy_PosDaten\")";
Common.LogImpl("8112197668","Fin copy_PosDaten",0);
 //BA.debugLineNum = 493;BA.debugLine="Return \"\"";
if (true) return "";
 //BA.debugLineNum = 494;BA.debugLine="End Sub";
return "";
}
/**
 * Collects, from every log database in listedatein, the entries for feld ("vomBerg" or "zumBerg"):
 * rows with an extractable reference go to "Liste", and the rest, when they yield a locator, go to
 * "Locator". Each element is a String[3] of key, comment and band.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getdaten(String _feld) throws Exception{
anywheresoftware.b4a.objects.collections.Map _returnmap = null;
anywheresoftware.b4a.objects.collections.List _ref_liste = null;
anywheresoftware.b4a.objects.collections.List _loc_liste = null;
int _i = 0;
String[] _datei = null;
String[] _daten = null;
String _refs = "";
String _loc = "";
StringBuilderWrapper _query = null;
 //BA.debugLineNum = 386;BA.debugLine="Private Sub GetDaten(feld As String) As Map";
 //BA.debugLineNum = 388;BA.debugLine="log(\"GetDaten\")";
Common.LogImpl("8112263169","GetDaten",0);
 //BA.debugLineNum = 389;BA.debugLine="Dim query As StringBuilder";
_query = new StringBuilderWrapper();
 //BA.debugLineNum = 390;BA.debugLine="Dim ref_liste As List";
_ref_liste = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 391;BA.debugLine="Dim loc_liste As List";
_loc_liste = new anywheresoftware.b4a.objects.collections.List();
// The returned map always has both keys, with empty lists when listedatein is empty or nothing
// matches.
_returnmap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 393;BA.debugLine="query.Initialize";
_query.Initialize();
 //BA.debugLineNum = 394;BA.debugLine="ref_liste.Initialize";
_ref_liste.Initialize();
 //BA.debugLineNum = 395;BA.debugLine="loc_liste.Initialize";
_loc_liste.Initialize();
 //BA.debugLineNum = 396;BA.debugLine="returnmap.Initialize";
_returnmap.Initialize();
 //BA.debugLineNum = 398;BA.debugLine="query.Append(\"SELECT \"&$\"${feld}\"$&\", Kommentar,";
_query.Append("SELECT "+(Common.SmartStringFormatter("",(Object)(_feld)))+", Kommentar, Band FROM log WHERE ("+(Common.SmartStringFormatter("",(Object)(_feld)))+"<>'' OR (Kommentar Is NOT Null AND UPPER(Kommentar) LIKE '%GRIDSQUARE:6>%'))");
 //BA.debugLineNum = 400;BA.debugLine="If filter <> \"\" Then";
if ((_filter).equals("") == false) { 
 //BA.debugLineNum = 401;BA.debugLine="query.Append(\" \"&$\"AND ${filter} \"$)";
_query.Append(" "+("AND "+Common.SmartStringFormatter("",(Object)(karte._filter))+" "));
 };
 //BA.debugLineNum = 404;BA.debugLine="query.Append(\" \"&$\"GROUP BY ${feld}, Kommentar, B";
_query.Append(" "+("GROUP BY "+Common.SmartStringFormatter("",(Object)(_feld))+", Kommentar, Band"));
 //BA.debugLineNum = 406;BA.debugLine="Log(\"Query: \"&query.ToString)";
Common.LogImpl("8112263183","Query: "+_query.ToString(),0);
 //BA.debugLineNum = 408;BA.debugLine="For i = 0 To listedatein.Size -1";
{
// With an empty listedatein the limit is -1 and the loop body never runs.
final int step24 = 1;
final int limit24 = (int) (_listedatein.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
 //BA.debugLineNum = 409;BA.debugLine="Dim datei() As String = listedatein.GetValueAt(i)";
_datei = (String[])(_listedatein.GetValueAt(_i));
 //BA.debugLineNum = 410;BA.debugLine="Log(\"Get Daten From: \"&datei(0)&\", \"&datei(1))";
Common.LogImpl("8112263187","Get Daten From: "+_datei[(int) (0)]+", "+_datei[(int) (1)],0);
 //BA.debugLineNum = 412;BA.debugLine="sql_k.InitializeSQLite(datei(0),datei(1), False)";
_sql_k.InitializeSQLite(_datei[(int) (0)],_datei[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 414;BA.debugLine="cur = sql_k.ExecQuery(query.ToString)";
_cur = _sql_k.ExecQuery(_query.ToString());
 //BA.debugLineNum = 416;BA.debugLine="Do While cur.NextRow";
while (_cur.NextRow()) {
 //BA.debugLineNum = 417;BA.debugLine="Dim refs As String = \"\"";
_refs = "";
 //BA.debugLineNum = 419;BA.debugLine="Dim daten(3) As String";
_daten = new String[(int) (3)];
// Filling with "" keeps daten(0) non-null until it is set, so ref and locator entries never carry
// a null key.
java.util.Arrays.fill(_daten,"");
 //BA.debugLineNum = 421;BA.debugLine="refs = cur.GetString2(0)";
_refs = _cur.GetString2((int) (0));
 //BA.debugLineNum = 422;BA.debugLine="daten(1) = cur.GetString2(1)";
_daten[(int) (1)] = _cur.GetString2((int) (1));
 //BA.debugLineNum = 423;BA.debugLine="daten(2) = cur.GetString2(2)";
_daten[(int) (2)] = _cur.GetString2((int) (2));
 //BA.debugLineNum = 424;BA.debugLine="Log(\"Daten: \"&datei&\", \"&daten(1)&\",\"&daten(2)&";
Common.LogImpl("8112263198","Daten: "+BA.ObjectToString(_datei)+", "+_daten[(int) (1)]+","+_daten[(int) (2)]+" ",0);
 //BA.debugLineNum = 425;BA.debugLine="refs = servicemodul.ext_ref_f_karte(refs)";
_refs = karte._servicemodul._ext_ref_f_karte(_refs);
 //BA.debugLineNum = 426;BA.debugLine="If refs <>\"\" Then";
if ((_refs).equals("") == false) { 
 //BA.debugLineNum = 427;BA.debugLine="daten(0) = refs.ToUpperCase";
_daten[(int) (0)] = _refs.toUpperCase();
 //BA.debugLineNum = 428;BA.debugLine="Log(\"Add Ref: \"&daten(0)&\", \"&daten)";
Common.LogImpl("8112263203","Add Ref: "+_daten[(int) (0)]+", "+BA.ObjectToString(_daten),0);
 //BA.debugLineNum = 429;BA.debugLine="ref_liste.Add(daten)";
_ref_liste.Add((Object)(_daten));
 }else {
 //BA.debugLineNum = 431;BA.debugLine="Log(\"Bei \"&cur.GetString2(0)&\" keine Referenz ";
Common.LogImpl("8112263206","Bei "+_cur.GetString2((int) (0))+" keine Referenz extrahieren können",0);
 //BA.debugLineNum = 432;BA.debugLine="Dim loc As String = \"\" : loc = \"\"";
_loc = "";
// Rows that have neither a reference nor a locator are dropped, and so is any feld other than the
// two names checked below.
_loc = "";
 //BA.debugLineNum = 433;BA.debugLine="If feld = \"vomBerg\" Then";
if ((_feld).equals("vomBerg")) { 
 //BA.debugLineNum = 434;BA.debugLine="loc = servicemodul.getmylocator(daten(1))";
_loc = karte._servicemodul._getmylocator(_daten[(int) (1)]);
 //BA.debugLineNum = 435;BA.debugLine="Log(\"Add Locator, von, \"&daten(1)&\", \"&loc)";
Common.LogImpl("8112263210","Add Locator, von, "+_daten[(int) (1)]+", "+_loc,0);
 }else if((_feld).equals("zumBerg")) { 
 //BA.debugLineNum = 437;BA.debugLine="loc = servicemodul.getlocator(daten(1))";
_loc = karte._servicemodul._getlocator(_daten[(int) (1)]);
 //BA.debugLineNum = 438;BA.debugLine="Log(\"Add Locator, zum, \"&daten(1)&\", \"&loc)";
Common.LogImpl("8112263213","Add Locator, zum, "+_daten[(int) (1)]+", "+_loc,0);
 };
 //BA.debugLineNum = 440;BA.debugLine="If loc <> \"\" Then";
if ((_loc).equals("") == false) { 
 //BA.debugLineNum = 441;BA.debugLine="daten(0) = loc";
_daten[(int) (0)] = _loc;
 //BA.debugLineNum = 442;BA.debugLine="loc_liste.Add(daten)";
_loc_liste.Add((Object)(_daten));
 };
 };
 }
;
 //BA.debugLineNum = 447;BA.debugLine="cur.Close";
_cur.Close();
 //BA.debugLineNum = 448;BA.debugLine="sql_k.Close";
_sql_k.Close();
 }
};
 //BA.debugLineNum = 452;BA.debugLine="returnmap.Put(\"Liste\", ref_liste)";
_returnmap.Put((Object)("Liste"),(Object)(_ref_liste.getObject()));
 //BA.debugLineNum = 453;BA.debugLine="returnmap.Put(\"Locator\", loc_liste)";
_returnmap.Put((Object)("Locator"),(Object)(_loc_liste.getObject()));
 //BA.debugLineNum = 455;BA.debugLine="Log(\"Size: \"&ref_liste.Size&\", \"&loc_liste.Size&\",";
Common.LogImpl("8112263229","Size: "+BA.NumberToString(_ref_liste.getSize())+", "+BA.NumberToString(_loc_liste.getSize())+", "+BA.NumberToString(_returnmap.getSize()),0);
 //BA.debugLineNum = 457;BA.debugLine="Return returnmap";
if (true) return _returnmap;
 //BA.debugLineNum = 458;BA.debugLine="End Sub";
return null;
}
/**
 * Returns one String[3] per distinct comment carrying both mylat and mylon: "lat, lon", then lat,
 * then lon.
 */
public static anywheresoftware.b4a.objects.collections.List  _getposfromfile() throws Exception{
anywheresoftware.b4a.objects.collections.List _posliste = null;
anywheresoftware.b4a.objects.collections.Map _mydata = null;
int _i = 0;
String[] _daten = null;
String _kommentar = "";
 //BA.debugLineNum = 496;BA.debugLine="Private Sub GetPosFromFile As List";
 //BA.debugLineNum = 498;BA.debugLine="Log(\"GetPosFromFile\")";
Common.LogImpl("8112328705","GetPosFromFile",0);
 //BA.debugLineNum = 500;BA.debugLine="Dim mydata As Map";
_mydata = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 501;BA.debugLine="Dim posliste As List";
_posliste = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 503;BA.debugLine="posliste.Initialize";
_posliste.Initialize();
 //BA.debugLineNum = 505;BA.debugLine="For i = 0 To listedatein.Size -1";
{
final int step5 = 1;
final int limit5 = (int) (_listedatein.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
 //BA.debugLineNum = 506;BA.debugLine="Dim daten() As String = listedatein.GetValueAt(i)";
_daten = (String[])(_listedatein.GetValueAt(_i));
 //BA.debugLineNum = 507;BA.debugLine="sql_k.InitializeSQLite(daten(0),daten(1), False)";
_sql_k.InitializeSQLite(_daten[(int) (0)],_daten[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 508;BA.debugLine="cur = sql_k.ExecQuery(\"SELECT Kommentar FROM log";
_cur = _sql_k.ExecQuery("SELECT Kommentar FROM log WHERE LOWER(Kommentar) LIKE '%<mylat:%' GROUP BY Kommentar");
 //BA.debugLineNum = 510;BA.debugLine="Do While cur.NextRow";
while (_cur.NextRow()) {
 //BA.debugLineNum = 511;BA.debugLine="Dim kommentar As String";
_kommentar = "";
 //BA.debugLineNum = 512;BA.debugLine="kommentar = cur.GetString2(0)";
_kommentar = _cur.GetString2((int) (0));
 //BA.debugLineNum = 513;BA.debugLine="mydata.Initialize";
_mydata.Initialize();
 //BA.debugLineNum = 514;BA.debugLine="mydata = servicemodul.trennadif(kommentar)";
_mydata = karte._servicemodul._trennadif(_kommentar);
 //BA.debugLineNum = 516;BA.debugLine="If mydata.ContainsKey(\"mylat\") And mydata.Contain";
if (_mydata.ContainsKey((Object)("mylat")) && _mydata.ContainsKey((Object)("mylon"))) { 
 //BA.debugLineNum = 517;BA.debugLine="posliste.Add(Array As String(\"\"&mydata.Get(\"myla";
_posliste.Add((Object)(new String[]{""+BA.ObjectToString(_mydata.Get((Object)("mylat")))+", "+""+BA.ObjectToString(_mydata.Get((Object)("mylon")))+"",BA.ObjectToString(_mydata.Get((Object)("mylat"))),BA.ObjectToString(_mydata.Get((Object)("mylon")))}));
 };
 }
;
 //BA.debugLineNum = 521;BA.debugLine="cur.Close";
_cur.Close();
 //BA.debugLineNum = 522;BA.debugLine="sql_k.Close";
_sql_k.Close();
 }
};
 //BA.debugLineNum = 526;BA.debugLine="Return posliste";
if (true) return _posliste;
 //BA.debugLineNum = 527;BA.debugLine="End Sub";
return null;
}
/**
 * Resets all process globals to their empty start values.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 10;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 13;BA.debugLine="Public fx As JFX";
_fx = new anywheresoftware.b4j.objects.JFX();
 //BA.debugLineNum = 15;BA.debugLine="Private target As String";
_target = "";
 //BA.debugLineNum = 16;BA.debugLine="Private ordner As String";
_ordner = "";
 //BA.debugLineNum = 19;BA.debugLine="Private berge_wrk As Int = 0";
_berge_wrk = (int) (0);
 //BA.debugLineNum = 20;BA.debugLine="Private berge_akt As Int = 0";
_berge_akt = (int) (0);
 //BA.debugLineNum = 21;BA.debugLine="Private txt_out_wrk As StringBuilder";
_txt_out_wrk = new StringBuilderWrapper();
 //BA.debugLineNum = 22;BA.debugLine="Private txt_out_akt As StringBuilder";
_txt_out_akt = new StringBuilderWrapper();
 //BA.debugLineNum = 23;BA.debugLine="Private listedatein As Map";
_listedatein = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 26;BA.debugLine="Private writer As TextWriter";
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 27;BA.debugLine="Private sql_k As SQL";
_sql_k = new anywheresoftware.b4j.objects.SQL();
 //BA.debugLineNum = 28;BA.debugLine="Private l_vomberg As List";
_l_vomberg = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 29;BA.debugLine="Private l_zumberg As List";
_l_zumberg = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 30;BA.debugLine="Private l_loc_vomberg As List";
_l_loc_vomberg = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 31;BA.debugLine="Private l_loc_zumberg As List";
_l_loc_zumberg = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 32;BA.debugLine="Private cur As ResultSet";
_cur = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLineNum = 33;BA.debugLine="Private filter, nameadd As String";
_filter = "";
_nameadd = "";
 //BA.debugLineNum = 34;BA.debugLine="Private chklatlon As Boolean";
_chklatlon = false;
 //BA.debugLineNum = 35;BA.debugLine="Private sumexport As Map";
_sumexport = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 36;BA.debugLine="Private expfiles As List";
_expfiles = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 37;BA.debugLine="End Sub";
return "";
}
/**
 * Builds the map data: fills a temporary KartenDB.db with summits from the logs, adds positions,
 * fetches missing ones, then writes one HTML page each for activated and worked summits.
 */
public static void  _service_start() throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null);
rsub.resume(ba, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(b4j.udxlog_win.karte parent) {
this.parent = parent;
}
b4j.udxlog_win.karte parent;
anywheresoftware.b4a.objects.collections.Map _datemap = null;
anywheresoftware.b4a.objects.collections.Map _m_vomberg = null;
anywheresoftware.b4a.objects.collections.Map _m_zumberg = null;
String[] _daten = null;
int _z = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
Object _senderfilter = null;
boolean _success = false;
String _sql_k_query = "";
anywheresoftware.b4a.objects.collections.List _missinglist = null;
String _tmpstring = "";
anywheresoftware.b4a.objects.collections.Map _bandmap = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rsbaender = null;
String _aktband = "";
anywheresoftware.b4a.objects.collections.List _bergeliste = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rsberge = null;
anywheresoftware.b4a.objects.collections.Map _bergdaten = null;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _gen = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _textzumersetzen = "";
boolean _ersetzungerfolgt = false;
String _zeile = "";
int step3;
int limit3;
int step12;
int limit12;
int step17;
int limit17;
int step27;
int limit27;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
 //BA.debugLineNum = 40;BA.debugLine="Log(\"========================================\")";
Common.LogImpl("8112132097","========================================",0);
 //BA.debugLineNum = 41;BA.debugLine="Log(\"Start Service Karte\")";
Common.LogImpl("8112132098","Start Service Karte",0);
 //BA.debugLineNum = 42;BA.debugLine="Dim datemap As Map";
_datemap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 43;BA.debugLine="datemap.Initialize";
_datemap.Initialize();
 //BA.debugLineNum = 44;BA.debugLine="datemap = servicemodul.datum_ymd(\", \")";
_datemap = parent._servicemodul._datum_ymd(", ");
 //BA.debugLineNum = 45;BA.debugLine="sumexport.Initialize";
parent._sumexport.Initialize();
 //BA.debugLineNum = 46;BA.debugLine="expfiles.Initialize";
parent._expfiles.Initialize();
 //BA.debugLineNum = 48;BA.debugLine="Dim m_vomberg As Map";
_m_vomberg = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 49;BA.debugLine="Dim m_zumberg As Map";
_m_zumberg = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 51;BA.debugLine="m_vomberg.Initialize";
_m_vomberg.Initialize();
 //BA.debugLineNum = 52;BA.debugLine="m_zumberg.Initialize";
_m_zumberg.Initialize();
 //BA.debugLineNum = 54;BA.debugLine="Log(\"Step 1\")";
Common.LogImpl("8112132112","Step 1",0);
 //BA.debugLineNum = 55;BA.debugLine="m_vomberg = GetDaten(\"vomBerg\")";
_m_vomberg = _getdaten("vomBerg");
 //BA.debugLineNum = 56;BA.debugLine="Log(\"Step 2\")";
Common.LogImpl("8112132115","Step 2",0);
 //BA.debugLineNum = 57;BA.debugLine="m_zumberg = GetDaten(\"zumBerg\")";
_m_zumberg = _getdaten("zumBerg");
 //BA.debugLineNum = 59;BA.debugLine="l_vomberg.Initialize";
parent._l_vomberg.Initialize();
 //BA.debugLineNum = 60;BA.debugLine="l_loc_vomberg.Initialize";
parent._l_loc_vomberg.Initialize();
 //BA.debugLineNum = 61;BA.debugLine="l_vomberg = m_vomberg.Get(\"Liste\")";
parent._l_vomberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Liste")))));
 //BA.debugLineNum = 62;BA.debugLine="l_loc_vomberg = m_vomberg.Get(\"Locator\")";
parent._l_loc_vomberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Locator")))));
 //BA.debugLineNum = 64;BA.debugLine="l_zumberg.Initialize";
parent._l_zumberg.Initialize();
 //BA.debugLineNum = 65;BA.debugLine="l_loc_zumberg.Initialize";
parent._l_loc_zumberg.Initialize();
 //BA.debugLineNum = 66;BA.debugLine="l_zumberg = m_zumberg.Get(\"Liste\")";
parent._l_zumberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Liste")))));
 //BA.debugLineNum = 67;BA.debugLine="l_loc_zumberg = m_zumberg.Get(\"Locator\")";
parent._l_loc_zumberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Locator")))));
 //BA.debugLineNum = 69;BA.debugLine="Log(\"Ordner Temp: \"&File.DirTemp&\"\")";
Common.LogImpl("8112132131","Ordner Temp: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.getDirTemp())+"",0);
 //BA.debugLineNum = 70;BA.debugLine="File.Delete(File.DirTemp, \"KartenDB.db\")";
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db");
 //BA.debugLineNum = 72;BA.debugLine="sql_k.InitializeSQLite(File.DirTemp,\"KartenDB.db\"";
parent._sql_k.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 73;BA.debugLine="sql_k.ExecNonQuery(\"CREATE TABLE vomBergTable (i";
parent._sql_k.ExecNonQuery("CREATE TABLE vomBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, vomBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
 //BA.debugLineNum = 74;BA.debugLine="sql_k.ExecNonQuery(\"CREATE TABLE zumBergTable (i";
parent._sql_k.ExecNonQuery("CREATE TABLE zumBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, zumBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
 //BA.debugLineNum = 76;BA.debugLine="Dim daten(0) As String";
_daten = new String[(int) (0)];
java.util.Arrays.fill(_daten,"");
 //BA.debugLineNum = 79;BA.debugLine="Log(\"vomBerg, Referenzen\")";
Common.LogImpl("8112132139","vomBerg, Referenzen",0);
 //BA.debugLineNum = 80;BA.debugLine="For z = 0 To l_vomberg.Size - 1";
if (true) break;

case 1:
//for
state = 4;
step3 = 1;
limit3 = (int) (parent._l_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 86;
if (true) break;

case 86:
//C
this.state = 4;
// This For loop is split into states: 86 tests the bound, 3 is the body and 87 steps z; an empty
// list goes straight to state 4.
if ((step3 > 0 && _z <= limit3) || (step3 < 0 && _z >= limit3)) this.state = 3;
if (true) break;

case 87:
//C
this.state = 86;
_z = ((int)(0 + _z + step3)) ;
if (true) break;

case 3:
//C
this.state = 87;
 //BA.debugLineNum = 81;BA.debugLine="daten = l_vomberg.Get(z)";
_daten = (String[])(parent._l_vomberg.Get(_z));
 //BA.debugLineNum = 82;BA.debugLine="Log(z & \": \"&daten(0))";
Common.LogImpl("8112132142",BA.NumberToString(_z)+": "+_daten[(int) (0)],0);
 //BA.debugLineNum = 83;BA.debugLine="sql_k.AddNonQueryToBatch(\"INSERT INTO vomBergTab";
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])})));
 if (true) break;
if (true) break;

case 4:
//C
this.state = 5;
 //BA.debugLineNum = 87;BA.debugLine="Log(\"vomBerg, Locator\")";
Common.LogImpl("8112132145","vomBerg, Locator",0);
 //BA.debugLineNum = 88;BA.debugLine="For z = 0 To l_loc_vomberg.Size - 1";
if (true) break;

case 5:
//for
state = 8;
step12 = 1;
limit12 = (int) (parent._l_loc_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 88;
if (true) break;

case 88:
//C
this.state = 8;
if ((step12 > 0 && _z <= limit12) || (step12 < 0 && _z >= limit12)) this.state = 7;
if (true) break;

case 89:
//C
this.state = 88;
_z = ((int)(0 + _z + step12)) ;
if (true) break;

case 7:
//C
this.state = 89;
 //BA.debugLineNum = 89;BA.debugLine="daten = l_loc_vomberg.Get(z)";
_daten = (String[])(parent._l_loc_vomberg.Get(_z));
 //BA.debugLineNum = 90;BA.debugLine="Log(z & \": \"&daten(0))";
Common.LogImpl("8112132148",BA.NumberToString(_z)+": "+_daten[(int) (0)],0);
 //BA.debugLineNum = 91;BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 93;BA.debugLine="m = loc_service.loc2latlon(daten(0))";
_m = parent._loc_service._loc2latlon(_daten[(int) (0)]);
 //BA.debugLineNum = 94;BA.debugLine="sql_k.AddNonQueryToBatch(\"INSERT INTO vomBergTab";
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])})));
 if (true) break;
if (true) break;

case 8:
//C
this.state = 9;
 //BA.debugLineNum = 98;BA.debugLine="Log(\"zumBerg, Referenzen\")";
Common.LogImpl("8112132153","zumBerg, Referenzen",0);
 //BA.debugLineNum = 99;BA.debugLine="For z = 0 To l_zumberg.Size - 1";
if (true) break;

case 9:
//for
state = 12;
step17 = 1;
limit17 = (int) (parent._l_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 90;
if (true) break;

case 90:
//C
this.state = 12;
if ((step17 > 0 && _z <= limit17) || (step17 < 0 && _z >= limit17)) this.state = 11;
if (true) break;

case 91:
//C
this.state = 90;
_z = ((int)(0 + _z + step17)) ;
if (true) break;

case 11:
//C
this.state = 91;
 //BA.debugLineNum = 100;BA.debugLine="daten = l_zumberg.Get(z)";
_daten = (String[])(parent._l_zumberg.Get(_z));
 //BA.debugLineNum = 101;BA.debugLine="Log(z & \": \"&daten(0))";
Common.LogImpl("8112132156",BA.NumberToString(_z)+": "+_daten[(int) (0)],0);
 //BA.debugLineNum = 104;BA.debugLine="sql_k.AddNonQueryToBatch(\"INSERT INTO zumBergTab";
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])})));
 if (true) break;
if (true) break;

case 12:
//C
this.state = 13;
 //BA.debugLineNum = 105;BA.debugLine="Log(\"zumBerg, Locator\")";
Common.LogImpl("8112132159","zumBerg, Locator",0);
 //BA.debugLineNum = 106;BA.debugLine="For z = 0 To l_loc_zumberg.Size - 1";
if (true) break;

case 13:
//for
state = 16;
step27 = 1;
limit27 = (int) (parent._l_loc_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 92;
if (true) break;

case 92:
//C
this.state = 16;
if ((step27 > 0 && _z <= limit27) || (step27 < 0 && _z >= limit27)) this.state = 15;
if (true) break;

case 93:
//C
this.state = 92;
_z = ((int)(0 + _z + step27)) ;
if (true) break;

case 15:
//C
this.state = 93;
 //BA.debugLineNum = 107;BA.debugLine="daten = l_loc_zumberg.Get(z)";
_daten = (String[])(parent._l_loc_zumberg.Get(_z));
 //BA.debugLineNum = 108;BA.debugLine="Log(z & \": \"&daten(0))";
Common.LogImpl("8112132162",BA.NumberToString(_z)+": "+_daten[(int) (0)],0);
 //BA.debugLineNum = 111;BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 115;BA.debugLine="m = loc_service.loc2latlon(daten(0))";
_m = parent._loc_service._loc2latlon(_daten[(int) (0)]);
 //BA.debugLineNum = 116;BA.debugLine="Log(\"Return: \"&m&\"\")";
Common.LogImpl("8112132164","Return: "+BA.ObjectToString(_m.getObject())+"",0);
 //BA.debugLineNum = 118;BA.debugLine="sql_k.AddNonQueryToBatch(\"INSERT INTO zumBergTab";
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])})));
 if (true) break;
if (true) break;

case 16:
//C
this.state = 17;
 //BA.debugLineNum = 121;BA.debugLine="Wait For (sql_k.ExecNonQueryBatch(\"SQL_K\")) Sql_N";
_senderfilter = parent._sql_k.ExecNonQueryBatch(ba,"SQL_K");
// The batch runs asynchronously; resume returns here and is re-entered at state 94 once
// sql_k_nonquerycomplete fires for the sender filter returned above, with result[0] holding the
// success flag.
anywheresoftware.b4a.keywords.Common.WaitFor("sql_k_nonquerycomplete", ba, this, _senderfilter);
this.state = 94;
return;
case 94:
//C
this.state = 17;
// success decides the whole remaining flow and is also the value passed to ExportKarte_Fin, so a
// later refliste_2_db_fin overwrites it with that event's flag.
_success = (Boolean) result[0];
;
 //BA.debugLineNum = 122;BA.debugLine="Log(\"NonQuery: \"&success)";
Common.LogImpl("8112132172","NonQuery: "+BA.ObjectToString(_success),0);
 if (true) break;

case 17:
//if
this.state = 85;
if (_success) { 
this.state = 19;
}else {
this.state = 84;
}if (true) break;

case 19:
//C
this.state = 20;
 //BA.debugLineNum = 125;BA.debugLine="Dim sql_k_query As String = \"\"";
_sql_k_query = "";
 //BA.debugLineNum = 127;BA.debugLine="copy_PosDaten(sql_k)";
_copy_posdaten(parent._sql_k);
 //BA.debugLineNum = 130;BA.debugLine="Log(\"Abfrage Einträge ohne Lat/Lon\")";
Common.LogImpl("8112132178","Abfrage Einträge ohne Lat/Lon",0);
 //BA.debugLineNum = 131;BA.debugLine="Log(\"Fehlt bei:\")";
Common.LogImpl("8112132179","Fehlt bei:",0);
 //BA.debugLineNum = 133;BA.debugLine="sql_k_query =  _";
 //BA.debugLineNum = 134;BA.debugLine="\"SELECT Name";
 //BA.debugLineNum = 135;BA.debugLine="\tFROM (";
 //BA.debugLineNum = 136;BA.debugLine="\t    Select vomBerg As Name";
 //BA.debugLineNum = 137;BA.debugLine="\t    FROM vomBergTable";
 //BA.debugLineNum = 138;BA.debugLine="\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS  _";
 //BA.debugLineNum = 139;BA.debugLine="\tUNION ALL";
 //BA.debugLineNum = 140;BA.debugLine="\t    Select zumBerg As Name";
 //BA.debugLineNum = 141;BA.debugLine="\t    FROM zumBergTable";
 //BA.debugLineNum = 142;BA.debugLine="\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS  _";
 //BA.debugLineNum = 143;BA.debugLine="\t)";
 //BA.debugLineNum = 144;BA.debugLine="\tGROUP BY Name";
 //BA.debugLineNum = 145;BA.debugLine="\"";
_sql_k_query = "SELECT Name\n"+"\tFROM (\n"+"\t    Select vomBerg As Name\n"+"\t    FROM vomBergTable\n"+"\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n"+"\tUNION ALL\n"+"\t    Select zumBerg As Name\n"+"\t    FROM zumBergTable\n"+"\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n"+"\t)\n"+"\tGROUP BY Name";
 //BA.debugLineNum = 147;BA.debugLine="Dim missinglist As List";
_missinglist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 148;BA.debugLine="missinglist.Initialize";
_missinglist.Initialize();
 //BA.debugLineNum = 149;BA.debugLine="cur = sql_k.ExecQuery(sql_k_query)";
parent._cur = parent._sql_k.ExecQuery(_sql_k_query);
 //BA.debugLineNum = 150;BA.debugLine="Do While cur.NextRow";
if (true) break;

case 20:
//do while
this.state = 27;
if (parent._cur.NextRow()) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 23;
 //BA.debugLineNum = 151;BA.debugLine="Dim tmpstring As String";
_tmpstring = "";
 //BA.debugLineNum = 152;BA.debugLine="tmpstring = cur.GetString2(0)";
_tmpstring = parent._cur.GetString2((int) (0));
 //BA.debugLineNum = 154;BA.debugLine="If Regex.IsMatch(\"(?i)^[A-R]{2}[0-9]{2}([A-X]{2}";
if (true) break;

case 23:
//if
this.state = 26;
// Only names not shaped like a 4- or 6-character locator (a locator has its position already) are
// collected, to be fetched as references.
if (!anywheresoftware.b4a.keywords.Common.Regex.IsMatch("(?i)^[A-R]{2}[0-9]{2}([A-X]{2})?$",_tmpstring)) { 
this.state = 25;
}if (true) break;

case 25:
//C
this.state = 26;
 //BA.debugLineNum = 155;BA.debugLine="missinglist.Add(cur.GetString2(0))";
_missinglist.Add((Object)(parent._cur.GetString2((int) (0))));
 if (true) break;

case 26:
//C
this.state = 20;
;
 if (true) break;

case 27:
//C
this.state = 28;
;
 //BA.debugLineNum = 158;BA.debugLine="cur.Close";
parent._cur.Close();
 //BA.debugLineNum = 160;BA.debugLine="Log(\"Ende Fehlt bei\")";
Common.LogImpl("8112132201","Ende Fehlt bei",0);
 //BA.debugLineNum = 162;BA.debugLine="If missinglist.Size > 0 Then";
if (true) break;

case 28:
//if
this.state = 31;
if (_missinglist.getSize()>0) { 
this.state = 30;
}if (true) break;

case 30:
//C
this.state = 31;
 //BA.debugLineNum = 163;BA.debugLine="Log(\"Hohle Daten und lasse in DB Schreiben\")";
Common.LogImpl("8112132205","Hohle Daten und lasse in DB Schreiben",0);
 //BA.debugLineNum = 165;BA.debugLine="get_gma_refs.refliste_2_db(karte,missinglist)";
parent._get_gma_refs._refliste_2_db(karte.getObject(),_missinglist);
 //BA.debugLineNum = 167;BA.debugLine="Log(\"Warte auf Finish\")";
Common.LogImpl("8112132207","Warte auf Finish",0);
 //BA.debugLineNum = 168;BA.debugLine="Wait For refliste_2_db_fin(success As Boolean)";
anywheresoftware.b4a.keywords.Common.WaitFor("refliste_2_db_fin", ba, this, null);
// State 95 is re-entered only after refliste_2_db_fin is raised; if that event never arrives, the
// export page is never notified and sql_k stays open.
this.state = 95;
return;
case 95:
//C
this.state = 31;
_success = (Boolean) result[0];
;
 //BA.debugLineNum = 169;BA.debugLine="Log(\"Done\")";
Common.LogImpl("8112132209","Done",0);
 //BA.debugLineNum = 171;BA.debugLine="copy_PosDaten(sql_k)";
_copy_posdaten(parent._sql_k);
 if (true) break;

case 31:
//C
this.state = 32;
 //BA.debugLineNum = 174;BA.debugLine="txt_out_akt.Initialize";
parent._txt_out_akt.Initialize();
 //BA.debugLineNum = 175;BA.debugLine="txt_out_wrk.Initialize";
parent._txt_out_wrk.Initialize();
 //BA.debugLineNum = 178;BA.debugLine="berge_akt = sql_k.ExecQuerySingleResult(\"SELECT  _";
parent._berge_akt = (int)(Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT vomBerg) FROM vomBergTable WHERE vomBerg <> '';")));
 //BA.debugLineNum = 179;BA.debugLine="berge_wrk = sql_k.ExecQuerySingleResult(\"SELECT  _";
parent._berge_wrk = (int)(Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT zumBerg) FROM zumBergTable WHERE zumBerg <> '';")));
 //BA.debugLineNum = 183;BA.debugLine="If berge_akt > 0 Then";
if (true) break;

case 32:
//if
this.state = 57;
if (parent._berge_akt>0) { 
this.state = 34;
}if (true) break;

case 34:
//C
this.state = 35;
 //BA.debugLineNum = 184;BA.debugLine="Log(\"vom Berg....\")";
Common.LogImpl("8112132222","vom Berg....",0);
 //BA.debugLineNum = 190;BA.debugLine="Log(\"Schreibe Aktivierte\")";
Common.LogImpl("8112132223","Schreibe Aktivierte",0);
 //BA.debugLineNum = 192;BA.debugLine="Dim bandmap As Map";
_bandmap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 193;BA.debugLine="bandmap.Initialize";
_bandmap.Initialize();
 //BA.debugLineNum = 194;BA.debugLine="Dim RSBaender As ResultSet";
_rsbaender = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLineNum = 195;BA.debugLine="RSBaender = sql_k.ExecQuery(\"SELECT DISTINCT Ban";
_rsbaender = parent._sql_k.ExecQuery("SELECT DISTINCT Band FROM vomBergTable");
 //BA.debugLineNum = 198;BA.debugLine="Do While RSBaender.NextRow";
if (true) break;

case 35:
//do while
this.state = 42;
if (_rsbaender.NextRow()) { 
this.state = 37;
}if (true) break;

case 37:
//C
this.state = 38;
 //BA.debugLineNum = 199;BA.debugLine="aktband = RSBaender.GetString(\"Band\")";
_aktband = _rsbaender.GetString("Band");
 //BA.debugLineNum = 200;BA.debugLine="Dim bergeliste As List";
_bergeliste = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 201;BA.debugLine="bergeliste.Initialize";
_bergeliste.Initialize();
 //BA.debugLineNum = 202;BA.debugLine="Dim rsberge As ResultSet";
_rsberge = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLineNum = 203;BA.debugLine="rsberge = sql_k.ExecQuery2(\"SELECT vomBerg, lat,  _";
_rsberge = parent._sql_k.ExecQuery2("SELECT vomBerg, lat, lon FROM vomBergTable WHERE Band = ? AND lat <> '' GROUP BY vomBerg",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new String[]{_aktband})));
 //BA.debugLineNum = 204;BA.debugLine="Do While rsberge.NextRow";
if (true) break;

case 38:
//do while
this.state = 41;
if (_rsberge.NextRow()) { 
this.state = 40;
}if (true) break;

case 40:
//C
this.state = 38;
 //BA.debugLineNum = 205;BA.debugLine="Dim bergdaten As Map";
_bergdaten = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 206;BA.debugLine="bergdaten.Initialize";
_bergdaten.Initialize();
 //BA.debugLineNum = 207;BA.debugLine="bergdaten.Put(\"lat\", rsberge.GetDouble(\"lat\"))";
_bergdaten.Put((Object)("lat"),(Object)(_rsberge.GetDouble("lat")));
 //BA.debugLineNum = 208;BA.debugLine="bergdaten.Put(\"lon\", rsberge.GetDouble(\"lon\"))";
_bergdaten.Put((Object)("lon"),(Object)(_rsberge.GetDouble("lon")));
 //BA.debugLineNum = 209;BA.debugLine="bergdaten.Put(\"BergName\", rsberge.GetString(\"vom  _";
_bergdaten.Put((Object)("BergName"),(Object)(_rsberge.GetString("vomBerg")));
 //BA.debugLineNum = 210;BA.debugLine="bergeliste.Add(bergdaten)";
_bergeliste.Add((Object)(_bergdaten.getObject()));
 if (true) break;
if (true) break;

case 41:
//C
this.state = 35;
;
 //BA.debugLineNum = 212;BA.debugLine="rsberge.Close";
_rsberge.Close();
 //BA.debugLineNum = 214;BA.debugLine="bandmap.Put(aktband, bergeliste)";
_bandmap.Put((Object)(_aktband),(Object)(_bergeliste.getObject()));
 if (true) break;
if (true) break;

case 42:
//C
this.state = 43;
;
 //BA.debugLineNum = 216;BA.debugLine="RSBaender.Close";
_rsbaender.Close();
 //BA.debugLineNum = 217;BA.debugLine="Dim gen As JSONGenerator";
_gen = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
 //BA.debugLineNum = 218;BA.debugLine="gen.Initialize(bandmap)";
_gen.Initialize(_bandmap);
 //BA.debugLineNum = 219;BA.debugLine="txt_out_akt.Append(\"  const bandData = \")";
parent._txt_out_akt.Append("  const bandData = ");
 //BA.debugLineNum = 220;BA.debugLine="txt_out_akt.Append(gen.ToPrettyString(2))";
parent._txt_out_akt.Append(_gen.ToPrettyString((int) (2)));
 //BA.debugLineNum = 222;BA.debugLine="Log(txt_out_akt.ToString)";
Common.LogImpl("8112132266",parent._txt_out_akt.ToString(),0);
 //BA.debugLineNum = 225;BA.debugLine="Dim tr As TextReader";
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 //BA.debugLineNum = 226;BA.debugLine="Dim tw As TextWriter";
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 227;BA.debugLine="Dim   textzumersetzen As String = \"const bandData  _";
_textzumersetzen = "const bandData = {};";
 //BA.debugLineNum = 228;BA.debugLine="Dim  ersetzungerfolgt As Boolean = False";
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 229;BA.debugLine="Log(\"Schreibe nach: \"&ordner&\"\")";
Common.LogImpl("8112132295","Schreibe nach: "+BA.ObjectToString(parent._ordner)+"",0);
 //BA.debugLineNum = 230;BA.debugLine="Try";
if (true) break;

case 43:
//try
this.state = 56;
this.catchState = 55;
this.state = 45;
if (true) break;

case 45:
//C
this.state = 46;
this.catchState = 55;
 //BA.debugLineNum = 231;BA.debugLine="tr.Initialize(File.OpenInput(File.DirAssets, \"Ma  _";
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MapRAW.html").getObject()));
 //BA.debugLineNum = 232;BA.debugLine="tw.Initialize(File.OpenOutput(ordner, \"Summits_A  _";
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Activated_"+BA.ObjectToString(parent._nameadd)+".htm",anywheresoftware.b4a.keywords.Common.False).getObject()));
 //BA.debugLineNum = 233;BA.debugLine="Dim zeile As String = \"\"";
_zeile = "";
 //BA.debugLineNum = 234;BA.debugLine="zeile = tr.ReadLine";
_zeile = _tr.ReadLine();
 //BA.debugLineNum = 236;BA.debugLine="Do Until zeile = Null";
if (true) break;

case 46:
//do until
this.state = 53;
if (_zeile != null) { 
this.state = 48;
}if (true) break;

case 48:
//C
this.state = 49;
// MapRAW.html is copied line by line, and the line with the placeholder gets the generated
// bandData JSON in its place.
if (true) break;

case 49:
//if
this.state = 52;
// only the first line holding the placeholder is replaced
if (anywheresoftware.b4a.keywords.Common.Not(_ersetzungerfolgt) && _zeile.contains(_textzumersetzen)) { 
this.state = 51;
}if (true) break;

case 51:
//C
this.state = 52;
// replace swaps every occurrence on this one line, but the flag keeps later lines unchanged, so a
// placeholder repeated on a following line stays as the literal text.
_zeile = _zeile.replace(_textzumersetzen, parent._txt_out_akt.ToString());
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 52:
//C
this.state = 46;
;
 //BA.debugLineNum = 251;BA.debugLine="tw.WriteLine(zeile)";
_tw.WriteLine(_zeile);
 //BA.debugLineNum = 252;BA.debugLine="zeile = tr.ReadLine";
_zeile = _tr.ReadLine();
 if (true) break;
if (true) break;

case 53:
//C
this.state = 56;
;
 if (true) break;

case 55:
//C
this.state = 56;
this.catchState = 0;
 //BA.debugLineNum = 255;BA.debugLine="Log(LastException.Message)";
Common.LogImpl("8112132329",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 56:
//C
this.state = 57;
this.catchState = 0;
 //BA.debugLineNum = 258;BA.debugLine="tr.Close";
_tr.Close();
 //BA.debugLineNum = 259;BA.debugLine="tw.Close";
_tw.Close();
 //BA.debugLineNum = 261;BA.debugLine="Log(\"-------------------------------------------- _";
Common.LogImpl("8112132336","-------------------------------------------------",0);
 //BA.debugLineNum = 262;BA.debugLine="expfiles.Add(\"Summits_Activated_\"&nameadd&\".htm\"";
parent._expfiles.Add((Object)("Summits_Activated_"+BA.ObjectToString(parent._nameadd)+".htm"));
 //BA.debugLineNum = 263;BA.debugLine="sumexport.Put(\"Akt\",berge_akt)";
parent._sumexport.Put((Object)("Akt"),(Object)(parent._berge_akt));
 if (true) break;

case 57:
//if
this.state = 82;
 //BA.debugLineNum = 268;BA.debugLine="If berge_wrk > 0 Then";
if (parent._berge_wrk>0) { 
this.state = 59;
}if (true) break;

case 59:
//C
this.state = 60;
 //BA.debugLineNum = 270;BA.debugLine="Log(\"Schreibe Gearbeitete\")";
Common.LogImpl("8112132344","Schreibe Gearbeitete",0);
 //BA.debugLineNum = 271;BA.debugLine="Dim bandmap As Map";
_bandmap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 272;BA.debugLine="bandmap.Initialize";
_bandmap.Initialize();
 //BA.debugLineNum = 273;BA.debugLine="Dim RSBaender As ResultSet";
_rsbaender = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLineNum = 274;BA.debugLine="RSBaender = sql_k.ExecQuery(\"SELECT DISTINCT Ban";
_rsbaender = parent._sql_k.ExecQuery("SELECT DISTINCT Band FROM zumBergTable");
 //BA.debugLineNum = 277;BA.debugLine="Do While RSBaender.NextRow";
if (true) break;

case 60:
//do while
this.state = 67;
if (_rsbaender.NextRow()) { 
this.state = 62;
}if (true) break;

case 62:
//C
this.state = 63;
 //BA.debugLineNum = 278;BA.debugLine="aktband = RSBaender.GetString(\"Band\")";
_aktband = _rsbaender.GetString("Band");
 //BA.debugLineNum = 279;BA.debugLine="Dim bergeliste As List";
_bergeliste = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 280;BA.debugLine="bergeliste.Initialize";
_bergeliste.Initialize();
 //BA.debugLineNum = 281;BA.debugLine="Dim rsberge As ResultSet";
_rsberge = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLineNum = 282;BA.debugLine="rsberge = sql_k.ExecQuery2(\"SELECT zumBerg, lat,  _";
_rsberge = parent._sql_k.ExecQuery2("SELECT zumBerg, lat, lon FROM zumBergTable WHERE Band = ? AND lat <> '' GROUP BY zumBerg",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new String[]{_aktband})));
 //BA.debugLineNum = 283;BA.debugLine="Do While rsberge.NextRow";
if (true) break;

case 63:
//do while
this.state = 66;
if (_rsberge.NextRow()) { 
this.state = 65;
}if (true) break;

case 65:
//C
this.state = 63;
 //BA.debugLineNum = 284;BA.debugLine="Dim bergdaten As Map";
_bergdaten = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 285;BA.debugLine="bergdaten.Initialize";
_bergdaten.Initialize();
 //BA.debugLineNum = 286;BA.debugLine="bergdaten.Put(\"lat\", rsberge.GetDouble(\"lat\"))";
_bergdaten.Put((Object)("lat"),(Object)(_rsberge.GetDouble("lat")));
 //BA.debugLineNum = 287;BA.debugLine="bergdaten.Put(\"lon\", rsberge.GetDouble(\"lon\"))";
_bergdaten.Put((Object)("lon"),(Object)(_rsberge.GetDouble("lon")));
 //BA.debugLineNum = 288;BA.debugLine="bergdaten.Put(\"BergName\", rsberge.GetString(\"zum  _";
_bergdaten.Put((Object)("BergName"),(Object)(_rsberge.GetString("zumBerg")));
 //BA.debugLineNum = 289;BA.debugLine="bergeliste.Add(bergdaten)";
_bergeliste.Add((Object)(_bergdaten.getObject()));
 if (true) break;
if (true) break;

case 66:
//C
this.state = 60;
;
 //BA.debugLineNum = 291;BA.debugLine="rsberge.Close";
_rsberge.Close();
 //BA.debugLineNum = 293;BA.debugLine="bandmap.Put(aktband, bergeliste)";
_bandmap.Put((Object)(_aktband),(Object)(_bergeliste.getObject()));
 if (true) break;
if (true) break;

case 67:
//C
this.state = 68;
;
 //BA.debugLineNum = 295;BA.debugLine="RSBaender.Close";
_rsbaender.Close();
 //BA.debugLineNum = 296;BA.debugLine="Dim gen As JSONGenerator";
_gen = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
 //BA.debugLineNum = 297;BA.debugLine="gen.Initialize(bandmap)";
_gen.Initialize(_bandmap);
 //BA.debugLineNum = 298;BA.debugLine="txt_out_wrk.Append(\"  const bandData = \")";
parent._txt_out_wrk.Append("  const bandData = ");
 //BA.debugLineNum = 299;BA.debugLine="txt_out_wrk.Append(gen.ToPrettyString(2))";
parent._txt_out_wrk.Append(_gen.ToPrettyString((int) (2)));
// reader, writer and placeholder are also needed when no activated summits were written
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_textzumersetzen = "const bandData = {};";
 //BA.debugLineNum = 301;BA.debugLine="ersetzungerfolgt = False";
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 304;BA.debugLine="Try";
if (true) break;

case 68:
//try
this.state = 81;
this.catchState = 80;
this.state = 70;
if (true) break;

case 70:
//C
this.state = 71;
this.catchState = 80;
 //BA.debugLineNum = 305;BA.debugLine="tr.Initialize(File.OpenInput(File.DirAssets, \"Ma  _";
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MapRAW.html").getObject()));
 //BA.debugLineNum = 306;BA.debugLine="tw.Initialize(File.OpenOutput(ordner, \"Summits_W  _";
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Worked_"+BA.ObjectToString(parent._nameadd)+".htm",anywheresoftware.b4a.keywords.Common.False).getObject()));
 //BA.debugLineNum = 307;BA.debugLine="Dim zeile As String = \"\"";
_zeile = "";
 //BA.debugLineNum = 308;BA.debugLine="zeile = tr.ReadLine";
_zeile = _tr.ReadLine();
 //BA.debugLineNum = 310;BA.debugLine="Do Until zeile = Null";
if (true) break;

case 71:
//do until
this.state = 78;
if (_zeile != null) { 
this.state = 73;
}if (true) break;

case 73:
//C
this.state = 74;
if (true) break;

case 74:
//if
this.state = 77;
// only the first line holding the placeholder is replaced
if (anywheresoftware.b4a.keywords.Common.Not(_ersetzungerfolgt) && _zeile.contains(_textzumersetzen)) { 
this.state = 76;
}if (true) break;

case 76:
//C
this.state = 77;
_zeile = _zeile.replace(_textzumersetzen, parent._txt_out_wrk.ToString());
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 77:
//C
this.state = 71;
 //BA.debugLineNum = 326;BA.debugLine="tw.WriteLine(zeile)";
_tw.WriteLine(_zeile);
 //BA.debugLineNum = 327;BA.debugLine="zeile = tr.ReadLine";
_zeile = _tr.ReadLine();
 if (true) break;
if (true) break;

case 78:
//C
this.state = 81;
;
 if (true) break;

case 80:
//C
this.state = 81;
this.catchState = 0;
 //BA.debugLineNum = 330;BA.debugLine="Log(LastException.Message)";
Common.LogImpl("8112132459",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 81:
//C
this.state = 82;
this.catchState = 0;
 //BA.debugLineNum = 333;BA.debugLine="tr.Close";
_tr.Close();
 //BA.debugLineNum = 334;BA.debugLine="tw.Close";
_tw.Close();
 //BA.debugLineNum = 337;BA.debugLine="expfiles.Add(\"Summits_Worked_\"&nameadd&\".htm\")";
parent._expfiles.Add((Object)("Summits_Worked_"+BA.ObjectToString(parent._nameadd)+".htm"));
 //BA.debugLineNum = 338;BA.debugLine="sumexport.Put(\"Wrk\",berge_wrk)";
parent._sumexport.Put((Object)("Wrk"),(Object)(parent._berge_wrk));
 if (true) break;

case 82:
//C
this.state = 85;
;
 //BA.debugLineNum = 342;BA.debugLine="Log(\"Karte, Sucess True\")";
Common.LogImpl("8112132474","Karte, Sucess True",0);
 if (true) break;

case 84:
//C
this.state = 85;
 //BA.debugLineNum = 345;BA.debugLine="Log(\"Karte, Sucess false\")";
Common.LogImpl("8112132476","Karte, Sucess false",0);
 if (true) break;

case 85:
//C
this.state = -1;
;
 //BA.debugLineNum = 360;BA.debugLine="sql_k.Close";
parent._sql_k.Close();
 //BA.debugLineNum = 362;BA.debugLine="CallSubNew2(b4xpages, b4xpages.GetPage(\"Export  _";
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(parent._b4xpages._getpage("Export Page")),"ExportKarte_Fin",(Object)(_success));
 //BA.debugLineNum = 365;BA.debugLine="End Sub";
if (true) break;

if (true) break;
}
        } catch (Exception e0) {
            // A catch state of 0 means no Try block is active, so the exception leaves resume;
            // otherwise control jumps to the matching catch state and LastException is set for the
            // Log call there.
            if (this.catchState == 0)
                throw e0;
            else {
                // Jumping to catchState skips the rest of the Try body, but the following state
                // still closes tr and tw, so an exception while copying the template still
                // releases both streams.
                this.state = this.catchState;
                ba.setLastException(e0);
            }
        }
}
}
}
/**
 * An empty handler, so the event name exists for the Wait For above.
 */
public static void  _sql_k_nonquerycomplete(boolean _success) throws Exception{
}
public static void  _refliste_2_db_fin(boolean _success) throws Exception{
}
/**
 * Builds OpenLayers point script for each String array in liste, holding title, lat, lon and an
 * optional description. The color picks the icon: gruen 0, rot 1, gelb 2, blau 3, anything else 4.
 */
public static String  _writemain(anywheresoftware.b4a.objects.collections.List _liste,String _color) throws Exception{
String _output = "";
int _i = 0;
String _pic = "";
StringBuilderWrapper _writer = null;
String[] _comment = null;
String _pointname = "";
String _inhalt = "";
 //BA.debugLineNum = 529;BA.debugLine="Private Sub WriteMain(liste As List,color As Strin";
 //BA.debugLineNum = 531;BA.debugLine="Log(\"WriteMain\")";
Common.LogImpl("8112394241","WriteMain",0);
 //BA.debugLineNum = 532;BA.debugLine="Dim output As String = \"\"";
_output = "";
 //BA.debugLineNum = 534;BA.debugLine="Dim i As Int";
_i = 0;
 //BA.debugLineNum = 536;BA.debugLine="Dim pic As String";
_pic = "";
 //BA.debugLineNum = 539;BA.debugLine="Select Case color";
switch (BA.switchObjectToInt(_color,"gruen","rot","gelb","blau")) {
case 0: {
 //BA.debugLineNum = 540;BA.debugLine="pic = BA.NumberToString(0)";
_pic = BA.NumberToString(0);
 break; }
case 1: {
 //BA.debugLineNum = 542;BA.debugLine="pic = BA.NumberToString(1)";
_pic = BA.NumberToString(1);
 break; }
case 2: {
 //BA.debugLineNum = 544;BA.debugLine="pic = BA.NumberToString(2)";
_pic = BA.NumberToString(2);
 break; }
case 3: {
 //BA.debugLineNum = 546;BA.debugLine="pic = BA.NumberToString(3)";
_pic = BA.NumberToString(3);
 break; }
default: {
 //BA.debugLineNum = 548;BA.debugLine="pic = BA.NumberToString(4)";
_pic = BA.NumberToString(4);
 break; }
}
;
 //BA.debugLineNum = 551;BA.debugLine="Dim writer As StringBuilder";
_writer = new StringBuilderWrapper();
 //BA.debugLineNum = 552;BA.debugLine="writer.Initialize";
_writer.Initialize();
 //BA.debugLineNum = 554;BA.debugLine="For i = 0 To liste.Size -1";
{
final int step13 = 1;
final int limit13 = (int) (_liste.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
 //BA.debugLineNum = 556;BA.debugLine="Dim comment As String = \"\"";
_comment = (String[])(anywheresoftware.b4a.keywords.Common.Null);
 //BA.debugLineNum = 557;BA.debugLine="Dim comment() As String = liste.Get(i)";
_comment = (String[])(_liste.Get(_i));
 //BA.debugLineNum = 559;BA.debugLine="Dim pointname As String = \"TestPoint\"&\"1\"";
_pointname = "TestPoint"+"1";
 //BA.debugLineNum = 561;BA.debugLine="Dim inhalt As String = _";
 //BA.debugLineNum = 563;BA.debugLine="\"    var \"&pointname&\" = new OpenLayers.Geome _";
_inhalt = ("    var "+_pointname+" = new OpenLayers.Geometry.Point("+BA.ObjectToString(_comment[(int) (2)])+", "+BA.ObjectToString(_comment[(int) (1)])+").transform(PROJECTION_4326, PROJECTION_MERC);\n"+"    var "+_pointname+"_Attributes = {title: \""+BA.ObjectToString(_comment[(int) (0)])+"\", description: \""+BA.ObjectToString((_comment.length>=4 ? _comment[(int) (3)] : ""))+"\"};\n"+"\tvar "+_pointname+"_Feature = new OpenLayers.Feature.Vector("+_pointname+", "+_pointname+"_Attributes,icon"+BA.ObjectToString(_pic)+");\n"+"    VectorLayer.addFeatures("+_pointname+"_Feature);");
 //BA.debugLineNum = 566;BA.debugLine="writer.Append(inhalt).Append(CRLF)";
_writer.Append(_inhalt).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 567;BA.debugLine="writer.Append(CRLF)";
_writer.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
};
 //BA.debugLineNum = 569;BA.debugLine="output = writer.ToString";
_output = _writer.ToString();
 //BA.debugLineNum = 574;BA.debugLine="Return output";
if (true) return _output;
 //BA.debugLineNum = 576;BA.debugLine="End Sub";
return "";
}
}
