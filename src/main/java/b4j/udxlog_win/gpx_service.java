/*
 * Runs a background job that loads GPX waypoints, each a summit, into the SQLite table Berge in
 * BergePos.db and into the shared name-to-locator map starter._liste_gma, which is then written to
 * gma_locator.txt. _service_start reads _dowhat, which callers set beforehand. "Parse" runs the
 * ParseGPXFile state machine on _parsfile_pfad/_parsfile_datei. "Download" hands _gpx_target_neu
 * to get_gma_refs instead. _startdownload fetches _gpx_target over HTTP into the temp folder and
 * then parses that copy. _process_globals must run before _service_create and before any parse,
 * since it creates the timer and SQL objects those use. A one-second timer copies _gpx_prog_txt
 * into the progress dialog, and the end of a run is reported through GPX_Service_Fin.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Every member is static, so each run shares the same counters, connection, progress text and
 * timer with any other run.
 */
public class gpx_service {
    public static gpx_service mostCurrent = new gpx_service();
    /**
     * Context for timers, waits, delayed calls and raised events; the generated resumable subs
     * receive it in resume.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_service", null);
    public static Common __c;
    public static Timer _timer_dl;
    public static String _parsfile_pfad;
    public static String _parsfile_datei;
    /**
     * Only "Download" and "Parse" select work in _service_start; any other value, including the
     * initial "", makes a start do nothing.
     */
    public static String _dowhat;
    /**
     * Waypoints queued for insertion in the current parse; reset to 0 at the start of every
     * ParseGPXFile run and reported in the final progress text.
     */
    public static long _gpx_count;
    /**
     * Waypoints since the last progress log; set back to 0 each time it reaches 10.
     */
    public static long _gpx_count_tmp;
    /**
     * Created in _process_globals, opened or created on disk by ParseGPXFile and closed after that
     * sub's batch and file write finish.
     */
    public static SQL _sql_g_in;
    public static String _query_gpx;
    /**
     * Address fetched by StartDownload, both on the first attempt and on the retry.
     */
    public static String _gpx_target;
    /**
     * Passed to get_gma_refs._getdatendb when _dowhat is "Download".
     */
    public static String _gpx_target_neu;
    /**
     * Progress text read by _timer_dl_tick; an empty value is shown as "Download File", and the
     * parse sets it to "-" at its end.
     */
    public static String _gpx_prog_txt;
    /**
     * Last text pushed to the dialog, compared on each tick so an unchanged text does not redraw
     * it.
     */
    public static String _msg_txt_old;
    public static cssutils _cssutils;
    public static dateutils _dateutils;
    public static main _main;
    public static servicemodul _servicemodul;
    public static dbutils _dbutils;
    public static service_zusatz_info _service_zusatz_info;
    public static comaputilities _comaputilities;
    public static dxcc_modul _dxcc_modul;
    public static eqsl_upload _eqsl_upload;
    public static get_gma_refs _get_gma_refs;
    public static gpx_modul _gpx_modul;
    public static karte _karte;
    public static loc_service _loc_service;
    public static logcheck _logcheck;
    public static merge_service _merge_service;
    public static setup _setup;
    public static starter _starter;
    public static b4xcollections _b4xcollections;
    public static b4xpages _b4xpages;
    public static httputils2service _httputils2service;
    public static xuiviewsutils _xuiviewsutils;

    static {
        // Registers this class's subs by name, so events such as timer_dl ticks, jobdone and SQL
        // completion can find their handlers.
        ba.loadHtSubs(gpx_service.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.gpx_service", ba);
        }
        // Placeholder values only; the working Timer and SQL objects are created later in
        // _process_globals.
        __c = null;
        _timer_dl = null;
        _parsfile_pfad = "";
        _parsfile_datei = "";
        _dowhat = "";
        _gpx_count = 0L;
        _gpx_count_tmp = 0L;
        _sql_g_in = null;
        _query_gpx = "";
        _gpx_target = "";
        _gpx_target_neu = "";
        _gpx_prog_txt = "";
        _msg_txt_old = "";
        _cssutils = null;
        _dateutils = null;
        _main = null;
        _servicemodul = null;
        _dbutils = null;
        _service_zusatz_info = null;
        _comaputilities = null;
        _dxcc_modul = null;
        _eqsl_upload = null;
        _get_gma_refs = null;
        _gpx_modul = null;
        _karte = null;
        _loc_service = null;
        _logcheck = null;
        _merge_service = null;
        _setup = null;
        _starter = null;
        _b4xcollections = null;
        _b4xpages = null;
        _httputils2service = null;
        _xuiviewsutils = null;
    }

    /**
     * Returned class is the target for CallSubDelayed and the event owner given to httpjob.
     */
    public static Class<?> getObject() {
        return gpx_service.class;
    }

    /**
     * Stops the progress ticks; within this class it is called only when a download fails.
     */
    public static String _endtimer() throws Exception {
        _timer_dl.setEnabled(false);
        return "";
    }

    /**
     * Shows the connecting text and hands _gpx_target_neu to get_gma_refs; no parse or timer work
     * happens here.
     */
    public static String _get_data_from_db() throws Exception {
        Common.LogImpl("8111935489", "Get Data from DB", 0);
        servicemodul._progdiagalt_change(main._loc._localize("txt_connect_DB"), main._setuppage._root);
        get_gma_refs._getdatendb(_gpx_target_neu);
        return "";
    }

    /**
     * Runs the state machine on the caller's thread until its first wait, the batch completion or
     * a Sleep, then returns to the caller while the rest continues later.
     */
    public static void _parsegpxfile(String _gpx_pfad, String _gpx_file) throws Exception {
        ResumableSub_ParseGPXFile rsub = new ResumableSub_ParseGPXFile(null, _gpx_pfad, _gpx_file);
        rsub.resume(ba, null);
    }

    /**
     * Each case sets the next state and breaks or returns, and the loop in resume runs the next
     * case. catchState names the case to jump to when a guarded step throws; 0 means the exception
     * leaves resume. Order: open or create the database, parse the XML, collect waypoints, queue
     * one insert per waypoint, run the batch and wait for it, write the locator file, sleep, close
     * and report.
     */
    public static class ResumableSub_ParseGPXFile extends BA.ResumableSub {
        public ResumableSub_ParseGPXFile(gpx_service parent, String _gpx_pfad, String _gpx_file) {
            this.parent = parent;
            this._gpx_pfad = _gpx_pfad;
            this._gpx_file = _gpx_file;
        }

        gpx_service parent;
        String _gpx_pfad;
        String _gpx_file;
        /**
         * Text of the parse or extraction exception, sent to the finish callback when _fehler is
         * true.
         */
        String _tmperr = "";
        /**
         * Start time in milliseconds, used for both DiffTime logs.
         */
        long _varmesstime = 0L;
        xml2map _xm = null;
        /**
         * Set true in case 17; case 18 then sends the run to the failure report instead of the
         * waypoint loop.
         */
        boolean _fehler = false;
        Map _parseddata = null;
        String _lon = "";
        String _lat = "";
        String _name = "";
        String _cmt = "";
        String _ele = "";
        Map _gpx = null;
        List _wpt = null;
        Map _colwpt = null;
        Map _attributes = null;
        Regex.MatcherWrapper _matcher1 = null;
        String _loc = "";
        Map _loc_m = null;
        long _varmesstimediff = 0L;
        long _varmessende = 0L;
        Object _senderfilter = null;
        boolean _success = false;
        /**
         * Loop cursor over _wpt, driven by cases 62 and 63; _wptcount is read once before the loop
         * starts.
         */
        BA.IterableList _wptgroup;
        int _wptindex;
        int _wptcount;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            Common.LogImpl("8112001025", "GPX Service ParseGPXFile", 0);
                            _tmperr = "";
                            servicemodul._progdiagalt_change(main._loc._localize("txt_GPX_Verarbeite"), main._setuppage._root);
                            break;

                        case 1:
                            this.state = 12;
                            // A missing file is created with its table in case 3; an existing file
                            // is opened in cases 6 to 8.
                            if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                this.state = 3;
                            } else {
                                this.state = 5;
                            }
                            break;

                        case 3:
                            this.state = 12;
                            Common.LogImpl("8112001033", "Datei wird angelegt (BergePos.db)", 0);
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            // Every column other than id holds text; Berg stores the waypoint
                            // name, and the upsert looks up id by that name.
                            _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                            _sql_g_in.ExecNonQuery(_query_gpx);
                            break;

                        case 5:
                            this.state = 6;
                            Common.LogImpl("8112001038", "Datei wird ge\u00f6ffnet", 0);
                            break;

                        case 6:
                            this.state = 11;
                            // An already open connection is reused rather than opened a second
                            // time.
                            if (!_sql_g_in.IsInitialized()) {
                                this.state = 8;
                            }
                            break;

                        case 8:
                            this.state = 11;
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            break;

                        case 11:
                            this.state = 12;
                            break;

                        case 12:
                            this.state = 13;
                            _gpx_count = 0L;
                            _gpx_count_tmp = 0L;
                            _varmesstime = DateTime.getNow();
                            Common.LogImpl("8112001046", "StartTime: " + BA.NumberToString(_varmesstime), 0);
                            // A fresh parser is made for each run, so no state is carried over
                            // from an earlier file.
                            _xm = new xml2map();
                            _xm._initialize(ba);
                            _fehler = false;
                            break;

                        case 13:
                            this.state = 18;
                            // Guards the parse in state 15: a file that cannot be opened or read
                            // as XML lands in state 17.
                            this.catchState = 17;
                            this.state = 15;
                            break;

                        case 15:
                            this.state = 18;
                            this.catchState = 17;
                            _parseddata = new Map();
                            // Returns nested maps; later steps read the "gpx" root, its "wpt"
                            // entries and each point's "Attributes" map.
                            _parseddata = _xm._parse2(File.OpenInput(_gpx_pfad, _gpx_file));
                            _fehler = false;
                            break;

                        case 17:
                            this.state = 18;
                            this.catchState = 0;
                            _fehler = true;
                            Common.LogImpl("8112001058", "Fehler bei Parsing", 0);
                            _tmperr = BA.ObjectToString(Common.LastException(ba));
                            Common.LogImpl("8112001060", _tmperr, 0);
                            break;

                        case 18:
                            this.state = 61;
                            this.catchState = 0;
                            // A failure goes to state 60, which reports false with the exception
                            // text; success goes on to the waypoint extraction.
                            if (!_fehler) {
                                this.state = 20;
                            } else {
                                this.state = 60;
                            }
                            break;

                        case 20:
                            this.state = 21;
                            Common.LogImpl("8112001064", "Parsen Finish", 0);
                            _lon = "";
                            _lat = "";
                            _name = "";
                            _cmt = "";
                            _ele = "";
                            _gpx = new Map();
                            // Expects the document root to be "gpx"; another document gives no map
                            // here, and the failing call is reported through state 17. Several
                            // waypoints come as a list, a single one as its map, none as no entry.
                            this.catchState = 17;
                            _gpx = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _parseddata.Get("gpx"));
                            _wpt = new List();
                            _wpt.Initialize();
                            if (_gpx.Get("wpt") instanceof java.util.List) {
                                _wpt = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _gpx.Get("wpt"));
                            } else if (_gpx.Get("wpt") != null) {
                                _wpt.Add(_gpx.Get("wpt"));
                            }
                            break;

                        case 21:
                            // iterate over all waypoints
                            this.state = 52;
                            // catchState is 0 from here, so an exception in the loop body outside
                            // the elevation check is thrown out of resume.
                            _colwpt = new Map();
                            _wptgroup = _wpt;
                            _wptindex = 0;
                            _wptcount = _wptgroup.getSize();
                            this.catchState = 0;
                            this.state = 62;
                            break;

                        case 23:
                            this.state = 24;
                            _attributes = new Map();
                            // lon and lat are read from attributes of the point; name, cmt and ele
                            // are read from its child entries.
                            _attributes = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _colwpt.Get("Attributes"));
                            _lon = BA.ObjectToString(_attributes.Get("lon"));
                            _lat = BA.ObjectToString(_attributes.Get("lat"));
                            _name = BA.ObjectToString(_colwpt.Get("name"));
                            _cmt = BA.ObjectToString(_colwpt.Get("cmt"));
                            _ele = BA.ObjectToString(_colwpt.Get("ele"));
                            // The pattern is two capitals, two digits, two capitals, such as
                            // "AB12CD".
                            _matcher1 = new Regex.MatcherWrapper();
                            _loc = "";
                            // look for a locator in the comment
                            _matcher1 = Regex.Matcher("[A-Z]{2}\\d{2}[A-Z]{2}", _cmt);
                            break;

                        case 24:
                            this.state = 27;
                            // Cases 24 and 26 call Find until it fails, overwriting _loc on each
                            // match, so the last match wins: a cmt of "AB12CD near EF34GH" gives
                            // "EF34GH".
                            if (_matcher1.Find()) {
                                this.state = 26;
                            }
                            break;

                        case 26:
                            this.state = 24;
                            _loc = _matcher1.getMatch();
                            break;

                        case 27:
                            this.state = 30;
                            if (_loc.equals("")) {
                                this.state = 29;
                            }
                            break;

                        case 29:
                            // no locator in the comment, compute it from the coordinates
                            this.state = 30;
                            _loc_m = new Map();
                            _loc_m.Initialize();
                            // Double.parseDouble throws on text that is not numeric; with
                            // catchState 0 that ends the run with the exception.
                            _loc_m = loc_service._latlon2loc(Double.parseDouble(_lat), Double.parseDouble(_lon));
                            _loc = BA.ObjectToString(_loc_m.Get("norm"));
                            break;

                        case 30:
                            this.state = 35;
                            // Only a non-empty locator is stored, and Put with a name already
                            // present replaces the earlier locator, so the last waypoint of that
                            // name wins.
                            if (!_loc.equals("")) {
                                this.state = 32;
                            }
                            break;

                        case 32:
                            this.state = 35;
                            starter._liste_gma.Put(_name, _loc);
                            break;

                        case 35:
                            this.state = 36;
                            break;

                        case 36:
                            this.state = 47;
                            // Guards the elevation check: missing or non-numeric ele jumps to
                            // state 46, which logs it and blanks the value.
                            this.catchState = 46;
                            this.state = 38;
                            break;

                        case 38:
                            this.state = 39;
                            this.catchState = 46;
                            break;

                        case 39:
                            this.state = 44;
                            // Values up to 1.0 are stored as empty text: "0" or "1" become "",
                            // while "1.5" is kept.
                            if (Double.parseDouble(_ele) <= 1.0) {
                                this.state = 41;
                            }
                            break;

                        case 41:
                            this.state = 44;
                            _ele = "";
                            break;

                        case 44:
                            this.state = 47;
                            break;

                        case 46:
                            this.state = 47;
                            this.catchState = 0;
                            Common.LogImpl("8112001104", "Fehler H\u00f6he bei Datensatz #" + BA.NumberToString(_gpx_count), 0);
                            // Logs the comment with the locator text removed, matching what is
                            // stored in Cmt.
                            Common.LogImpl("8112001105", _name + ", " + _lat + ", " + _lon + ", " + _cmt.replace(_loc, "") + ", " + _loc, 0);
                            _ele = "";
                            break;

                        case 47:
                            this.state = 48;
                            this.catchState = 0;
                            // The inner SELECT matches names case-insensitively, so "Foo" replaces
                            // an existing "FOO" row and keeps its id; an unknown name gives a NULL
                            // id, and SQLite assigns a new one to the INTEGER PRIMARY KEY.
                            _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                            // Only queues the statement; nothing is written until
                            // ExecNonQueryBatch in state 52. Cmt is stored with every occurrence
                            // of the locator removed, and a computed locator absent from the
                            // comment leaves it unchanged.
                            _sql_g_in.AddNonQueryToBatch(_query_gpx, Common.ArrayToList(new Object[]{_name.toUpperCase(), _name, _lat, _lon, _cmt.replace(_loc, ""), _loc, _ele}));
                            _gpx_count += 1L;
                            _gpx_count_tmp += 1L;
                            break;

                        case 48:
                            this.state = 51;
                            // Logs progress after every tenth waypoint, at counts 10, 20, 30 and
                            // so on; the timer shows the same text while it runs.
                            if (_gpx_count_tmp >= 10L) {
                                this.state = 50;
                            }
                            break;

                        case 50:
                            this.state = 51;
                            _gpx_prog_txt = "Lade Summit # " + BA.NumberToString(_gpx_count);
                            _gpx_count_tmp = 0L;
                            Common.LogImpl("8112001118", _gpx_prog_txt, 0);
                            break;

                        case 51:
                            // Goes to state 63, which advances the index and returns to the loop
                            // test.
                            this.state = 63;
                            break;

                        case 52:
                            this.state = 53;
                            // Measured before the batch runs, so this DiffTime covers parsing and
                            // queuing but not the database write.
                            _varmesstimediff = DateTime.getNow() - _varmesstime;
                            _varmessende = DateTime.getNow();
                            Common.LogImpl("8112001129", "EndTime: " + BA.NumberToString(_varmessende), 0);
                            Common.LogImpl("8112001130", "DiffTime: " + BA.NumberToString(_varmesstimediff), 0);
                            _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new String[]{BA.NumberToString(_gpx_count), main._loc._localize("txt_GPX_Save_Summits")}));
                            // Runs the queued statements in the background and raises
                            // SQL_NonQueryComplete under the "SQL" prefix; WaitFor resumes in
                            // state 64 with the success flag in result[0].
                            _senderfilter = _sql_g_in.ExecNonQueryBatch(ba, "SQL");
                            Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                            this.state = 64;
                            return;

                        case 53:
                            this.state = 58;
                            this.catchState = 57;
                            this.state = 55;
                            break;

                        case 55:
                            this.state = 58;
                            this.catchState = 57;
                            // A failed write is caught in state 57 and only logged, so the run
                            // still finishes as the batch did.
                            File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
                            break;

                        case 57:
                            this.state = 58;
                            this.catchState = 0;
                            Common.LogImpl("8112001143", "Save GMA_Locator.txt fehlgeschlagen", 0);
                            Common.LogImpl("8112001144", servicemodul._http_err_check(Common.LastException(ba).getMessage(), "GPX_Save_GMA_Locator"), 0);
                            break;

                        case 58:
                            this.state = 61;
                            this.catchState = 0;
                            // A 100 ms pause before state 65 closes the connection and reports the
                            // result.
                            Common.Sleep(ba, this, 100);
                            this.state = 65;
                            return;

                        case 60:
                            this.state = 61;
                            // Failure path: reports false with the exception text; the waypoint
                            // loop, batch and locator file are all skipped.
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                            break;

                        case 61:
                            this.state = -1;
                            break;

                        case 62:
                            this.state = 52;
                            // Ends once the index reaches the count; an empty waypoint list goes
                            // straight to state 52 and runs a batch with zero inserts.
                            if (_wptindex < _wptcount) {
                                this.state = 23;
                                _colwpt = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _wptgroup.Get(_wptindex));
                            }
                            break;

                        case 63:
                            this.state = 62;
                            _wptindex++;
                            break;

                        case 64:
                            this.state = 53;
                            // The locator file is written whether the batch succeeded or not; the
                            // finish callback reports the flag.
                            _success = (Boolean) result[0];
                            Common.LogImpl("8112001137", "NonQuery: " + BA.ObjectToString(_success), 0);
                            break;

                        case 65:
                            this.state = 61;
                            _sql_g_in.Close();
                            _gpx_prog_txt = "-";
                            _varmesstimediff = DateTime.getNow() - _varmesstime;
                            _varmessende = DateTime.getNow();
                            Common.LogImpl("8112001155", "EndTime_2: " + BA.NumberToString(_varmessende), 0);
                            Common.LogImpl("8112001156", "DiffTime_2: " + BA.NumberToString(_varmesstimediff), 0);
                            // Reports the batch flag to the Setup Page with an empty message.
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", _success, "");
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With no handler the exception leaves resume; otherwise the run jumps to the
                    // handler, and LastException can read what was thrown.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Empty handler; the completion value is taken by the WaitFor in ParseGPXFile.
     */
    public static void _sql_nonquerycomplete(boolean _success) throws Exception {
    }

    /**
     * Creates the Timer and SQL objects; _service_create and ParseGPXFile both use them, so this
     * must run first.
     */
    public static String _process_globals() throws Exception {
        _timer_dl = new Timer();
        _parsfile_pfad = "";
        _parsfile_datei = "";
        _dowhat = "";
        _gpx_count = 0L;
        _gpx_count_tmp = 0L;
        _sql_g_in = new SQL();
        _query_gpx = "";
        _gpx_target = "";
        _gpx_target_neu = "";
        _gpx_prog_txt = "";
        _msg_txt_old = "";
        return "";
    }

    public static String _service_create() throws Exception {
        // Ticks every 1000 ms into _timer_dl_tick, but only after _starttimer enables it.
        _timer_dl.Initialize(ba, "timer_dl", 1000L);
        return "";
    }

    public static String _service_start() throws Exception {
        Common.LogImpl("8111607809", "GPX Service Start", 0);
        // "Download" maps to case 0 and "Parse" to case 1; any other value matches neither and the
        // start does nothing.
        switch (BA.switchObjectToInt(_dowhat, "Download", "Parse")) {
            case 0: {
                _get_data_from_db();
                break;
            }
            case 1: {
                // Opens the progress dialog before parsing, so the parse's first change call has a
                // dialog to update.
                servicemodul._progdiagalt("Parse File", main._setuppage._root);
                _parsegpxfile(_parsfile_pfad, _parsfile_datei);
                break;
            }
            default:
                break;
        }
        return "";
    }

    public static void _startdownload() throws Exception {
        ResumableSub_StartDownload rsub = new ResumableSub_StartDownload(null);
        rsub.resume(ba, null);
    }

    /**
     * Downloads _gpx_target with one retry. On success it saves the body to DownloadGPXFile.gpx in
     * the temp folder and parses it; on failure it stops the timer and reports to main.
     */
    public static class ResumableSub_StartDownload extends BA.ResumableSub {
        public ResumableSub_StartDownload(gpx_service parent) {
            this.parent = parent;
        }

        gpx_service parent;
        httpjob _h_dl_gpx = null;
        File.InputStreamWrapper _instr = null;
        File.OutputStreamWrapper _out = null;
        String _sreturn = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        Common.LogImpl("8111869953", "GPX Service StartDL", 0);
                        Common.LogImpl("8111869954", _gpx_target, 0);
                        _gpx_prog_txt = "Download File";
                        // Delayed, so the timer is enabled only after this code yields; from then
                        // on each tick shows _gpx_prog_txt.
                        Common.CallSubDelayed(ba, gpx_service.getObject(), "StartTimer");
                        servicemodul._progdiagalt_change("Download File", main._setuppage._root);
                        _h_dl_gpx = new httpjob();
                        // An empty job name with this class as owner; its jobdone event resumes
                        // the WaitFor below in state 10.
                        _h_dl_gpx._initialize(ba, "", gpx_service.getObject());
                        _h_dl_gpx._download(_gpx_target);
                        Common.WaitFor("jobdone", ba, this, _h_dl_gpx);
                        this.state = 10;
                        return;

                    case 1:
                        this.state = 4;
                        // Only one retry: the same job is released, set up again and re-run, and
                        // state 4 then takes whatever the second result is.
                        if (!_h_dl_gpx._success) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        _h_dl_gpx._release();
                        _h_dl_gpx._initialize(ba, "", gpx_service.getObject());
                        _h_dl_gpx._download(_gpx_target);
                        Common.WaitFor("jobdone", ba, this, _h_dl_gpx);
                        this.state = 11;
                        return;

                    case 4:
                        this.state = 9;
                        if (_h_dl_gpx._success) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;

                    case 6:
                        this.state = 9;
                        Common.LogImpl("8111869981", "DL Success!", 0);
                        _instr = new File.InputStreamWrapper();
                        _instr = _h_dl_gpx._getinputstream();
                        _out = new File.OutputStreamWrapper();
                        // Opened with append false, so each download replaces the previous temp
                        // file.
                        _out = File.OpenOutput(File.getDirTemp(), "DownloadGPXFile.gpx", false);
                        // The copy must finish and the output close before _release, because the
                        // input stream comes from the job.
                        File.Copy2(_instr.getObject(), _out.getObject());
                        _out.Close();
                        _h_dl_gpx._release();
                        // Yields once to the message loop before parsing starts in state 12.
                        Common.Sleep(ba, this, 0);
                        this.state = 12;
                        return;

                    case 8:
                        this.state = 9;
                        _sreturn = _h_dl_gpx._errormessage;
                        Common.LogImpl("8111869992", "GPX Service Error: " + _sreturn, 0);
                        _h_dl_gpx._release();
                        // On success the timer keeps running, showing the texts the parse sets,
                        // ending with "-".
                        gpx_service._endtimer();
                        // Download failures are reported to main with the job's error text,
                        // whereas parse results go to the Setup Page.
                        Common.CallSubNew3(ba, main.getObject(), "GPX_Service_Fin", false, _sreturn);
                        break;

                    case 9:
                        this.state = -1;
                        break;

                    case 10:
                        this.state = 1;
                        // WaitFor hands the finished job back in result[0]; state 11 does the same
                        // after the retry.
                        _h_dl_gpx = (httpjob) result[0];
                        break;

                    case 11:
                        this.state = 4;
                        _h_dl_gpx = (httpjob) result[0];
                        break;

                    case 12:
                        this.state = 9;
                        Common.LogImpl("8111869987", "Stream/Copy Fin", 0);
                        gpx_service._parsegpxfile(File.getDirTemp(), "DownloadGPXFile.gpx");
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty handler; job results are taken by the WaitFor in StartDownload.
     */
    public static void _jobdone(httpjob _job) throws Exception {
    }

    public static String _starttimer() throws Exception {
        _timer_dl.setEnabled(true);
        return "";
    }

    public static String _timer_dl_tick() throws Exception {
        String _tmp_txt = "";
        try {
            // An empty progress text shows "Download File"; a thrown exception is logged and
            // leaves _tmp_txt as "".
            if (_gpx_prog_txt.length() < 1) {
                _tmp_txt = "Download File";
            } else {
                _tmp_txt = _gpx_prog_txt;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("8111673357", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        // only refresh the progress dialog when the text has changed
        if (!_tmp_txt.equals(_msg_txt_old)) {
            servicemodul._progdiagalt_change(_tmp_txt, main._setuppage._root);
            // Stored so identical texts on later ticks skip the redraw: two ticks reading "Lade
            // Summit # 10" update the dialog once.
            _msg_txt_old = _tmp_txt;
        }
        return "";
    }
}
