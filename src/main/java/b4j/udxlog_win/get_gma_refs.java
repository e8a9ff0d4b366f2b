/*
 * Downloads reference data from a web server and stores it in the Berge table of the local SQLite
 * file BergePos.db, with a progress dialog on the setup page for the bulk imports. Each sub that
 * waits for a download or a timer is a resumable state machine: a static wrapper creates it, runs
 * it up to its first wait and returns a handle callers can wait on. The COTA, LH, MILLS and
 * GetDatenDB imports fetch a JSON array, join each entry's codes into one " ;"-separated name,
 * upsert one row per entry and then call GPX_Service_Fin on the Setup Page. Single references go
 * from RefInfo_Abfragen through SingleRefToDB to GetSingleRef, and RefListe_2_db stores a whole
 * list from one request. The database subs share one static connection plus the progress counters
 * and text, which _process_globals must create before any of them runs.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class get_gma_refs {
    public static get_gma_refs mostCurrent = new get_gma_refs();
    /**
     * Runtime context of this static module; every wrapper below resumes its state machine with
     * it, and the Sleep and WaitFor calls and the HTTP jobs all receive it, so all of them run
     * against this module.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.get_gma_refs", null);
    public static Common __c;
    /**
     * Rows stored so far in the current import; it is the numerator of the percentage shown in the
     * spinner and the count shown in the final text. Each import resets it to zero before its
     * download starts.
     */
    public static long _gpx_count;
    /**
     * Rows stored since the progress bar last moved. When it reaches 20 the percentage is
     * recomputed, and it goes back to zero only when the bar actually advances, so the check can
     * repeat on every following row.
     */
    public static long _gpx_count_tmp;
    /**
     * Last percentage sent to the progress dialog. A byte is enough because the value stays
     * between 0 and 100, and a new value is shown only when it is larger than this one.
     */
    public static byte _gpx_procount;
    /**
     * One connection to BergePos.db shared by every database sub here. The static block leaves it
     * null, so _process_globals has to create the object first; each sub then opens it when it is
     * not already open, and the successful paths close it at their end.
     */
    public static SQL _sql_g_in;
    /**
     * Scratch holder for the SQL text of the current statement; every sub rebuilds it right before
     * use, so its old value never matters.
     */
    public static String _query_gpx;
    /**
     * Text of the progress dialog, built from the localized txt_GPX_Save template; each import
     * sets it to "-" once it has finished successfully.
     */
    public static String _gpx_prog_txt;
    public static cssutils _cssutils;
    public static dateutils _dateutils;
    public static main _main;
    public static servicemodul _servicemodul;
    public static dbutils _dbutils;
    public static service_zusatz_info _service_zusatz_info;
    public static comaputilities _comaputilities;
    public static dxcc_modul _dxcc_modul;
    public static eqsl_upload _eqsl_upload;
    public static gpx_modul _gpx_modul;
    public static gpx_service _gpx_service;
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
        // Loads the table of this class's subs into the context before anything else uses it.
        ba.loadHtSubs(get_gma_refs.class);
        // Only when the context class name ends in ShellBA are the SHELL and CREATE events raised
        // for this module, before the fields are reset below.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.get_gma_refs", ba);
        }
        // All static fields start empty here; _sql_g_in becomes a real SQL object only in
        // _process_globals, so nothing may touch it before that runs.
        __c = null;
        _gpx_count = 0L;
        _gpx_count_tmp = 0L;
        _gpx_procount = 0;
        _sql_g_in = null;
        _query_gpx = "";
        _gpx_prog_txt = "";
        _cssutils = null;
        _dateutils = null;
        _main = null;
        _servicemodul = null;
        _dbutils = null;
        _service_zusatz_info = null;
        _comaputilities = null;
        _dxcc_modul = null;
        _eqsl_upload = null;
        _gpx_modul = null;
        _gpx_service = null;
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
     * Returns the class itself; it is passed as the target to every httpjob here, so the jobs
     * report back to this static module.
     */
    public static Class<?> getObject() {
        return get_gma_refs.class;
    }

    /** Logs all reference IDs (text before the first ';') that occur in more than one row. */
    public static String _cleandb() throws Exception {
        Common.LogImpl("8110886913", "Clean DB", 0);
        // A missing database file is created with an empty Berge table, so the duplicate query
        // below runs on zero rows and logs nothing; an existing file is opened only when the
        // shared connection is not already open.
        if (!File.Exists(starter._pfad_service, "BergePos.db")) {
            Common.LogImpl("8110886916", "Datei wird angelegt (BergePos.db)", 0);
            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
            // id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid: inserting NULL there
            // assigns a new id. Every INSERT OR REPLACE below relies on this when its id lookup
            // finds no row.
            _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
            _sql_g_in.ExecNonQuery(_query_gpx);
        } else {
            Common.LogImpl("8110886921", "Datei wird ge\u00f6ffnet", 0);
            if (!_sql_g_in.IsInitialized()) {
                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
            }
        }
        // Takes each row whose Berg contains a semicolon, cuts the trimmed text before the first
        // semicolon and keeps groups of more than one row. Rows "R1 ;W1" and "R1 ;C1" both give
        // Berg_ID "R1": INSTR finds position 4, SUBSTR takes the three characters "R1 " and TRIM
        // drops the space, so the group has 2 rows and R1 is reported. Rows with no semicolon are
        // left out by the WHERE clause.
        SQL.ResultSetWrapper resultSet = _sql_g_in.ExecQuery("Select\n    TRIM(SUBSTR(Berg, 1, INSTR(Berg, ';') - 1)) AS Berg_ID,\n    COUNT(*) As Anzahl\nFROM \n    Berge\nWHERE \n    Berg LIKE '%;%'\nGROUP BY \n    Berg_ID\nHAVING \n    COUNT(*) > 1;");
        List resListe = new List();
        resListe.Initialize();
        // The result set is read completely into a list before anything is logged; the list keeps
        // the order the query returned.
        while (resultSet.NextRow()) {
            resListe.Add(resultSet.GetString("Berg_ID"));
        }
        int last = resListe.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            // Each ID is logged with its list index, e.g. "0: R1"; an empty list gives last = -1
            // and nothing is logged.
            Common.LogImpl("8110886945",
                    "" + Common.SmartStringFormatter("", i) + ": "
                    + Common.SmartStringFormatter("", resListe.Get(i)) + "", 0);
        }
        // Closes the shared connection, so the next sub that needs it has to open it again, as
        // each database sub here does for itself.
        _sql_g_in.Close();
        return "";
    }

    /**
     * Starts the AR download for the given table and runs it up to its first wait before
     * returning. The handle completes with no value; the collected lines go to the Setup Page's
     * GetDatenDB_AR_List_Fin instead.
     */
    public static Common.ResumableSubWrapper _cota_lh_get_ar(String _tabelle) throws Exception {
        ResumableSub_COTA_LH_Get_AR rsub = new ResumableSub_COTA_LH_Get_AR(null, _tabelle);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Each case is one step of the sub: state names the next step, continue runs it at once, and
     * return suspends until the runtime calls resume again. State 17 is the resume point after the
     * download, and states 18 and 19 form the loop over the split reply.
     */
    public static class ResumableSub_COTA_LH_Get_AR extends BA.ResumableSub {
        get_gma_refs parent;
        String _tabelle;

        public ResumableSub_COTA_LH_Get_AR(get_gma_refs parent, String _tabelle) {
            this.parent = parent;
            this._tabelle = _tabelle;
        }

        List _ar_list = null;
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        String[] _tmparry = null;
        int _i = 0;
        /**
         * Step and upper bound of the loop over the reply parts; they live in fields because the
         * loop is spread over several states and must survive between resume calls.
         */
        int step17;
        int limit17;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("8110559233", "COTA_LH_Get_AR", 0);
                        _ar_list = new List();
                        _ar_list.Initialize();
                        // Changes the dialog text to the localized loading message while the
                        // request runs; this sub does not switch to the spinner.
                        servicemodul._progdiagalt_change(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                        _getrefsinfo = new httpjob();
                        // getObject makes this module the job's target, and WaitFor below ties the
                        // job's jobdone event to this particular sub.
                        _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                        // The table name goes into the query string as it is; SmartStringFormatter
                        // with an empty format only turns the value into text.
                        _getrefsinfo._download("https://summits.example/api/Get_COTA_LH_AR.php?Tabelle="
                                + Common.SmartStringFormatter("", _tabelle) + "");
                        // Suspends here: state 17 is the resume point, and when jobdone fires for
                        // this job resume runs again with the finished job in result[0].
                        Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                        state = 17;
                        return;
                    case 1:
                        // State 16 is the common exit; it is overwritten right away by the success
                        // or the failure branch.
                        state = 16;
                        if (_getrefsinfo._success) {
                            state = 3;
                            continue;
                        }
                        state = 15;
                        continue;
                    case 3:
                        {
                            state = 4;
                            // The whole body is read as one string. The list is replaced by a new
                            // empty one, so only lines from this reply end up in it.
                            _tempstring = _getrefsinfo._getstring();
                            Common.LogImpl("8110559251",
                                    "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                            Common.LogImpl("8110559252", BA.NumberToString(_tempstring.length()), 0);
                            _ar_list = new List();
                            _ar_list.Initialize();
                            // Regex.Split takes "<br>" as a pattern, which here matches the tag
                            // literally. "A<br> B <br><br>C" gives "A", " B ", "" and "C", and the
                            // loop below keeps A, B and C after trimming.
                            _tmparry = Regex.Split("<br>", _tempstring);
                            Common.LogImpl("8110559257", BA.NumberToString(_tmparry.length), 0);
                            continue;
                        }
                    case 4:
                        // A loop from 0 to length - 1 in steps of 1; if the limit is below 0 the
                        // test in state 18 sends control straight to state 13.
                        state = 13;
                        step17 = 1;
                        limit17 = _tmparry.length - 1;
                        _i = 0;
                        state = 18;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        // Parts that are empty after trimming are skipped, so only real lines
                        // reach the list, and each stored line is trimmed.
                        if (!_tmparry[_i].trim().equals("")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        _ar_list.Add(_tmparry[_i].trim());
                        continue;
                    case 12:
                        state = 19;
                        continue;
                    case 13:
                        state = 16;
                        // Success: the job is released, then GetDatenDB_AR_List_Fin on the Setup
                        // Page gets true and the collected lines.
                        _getrefsinfo._release();
                        Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GetDatenDB_AR_List_Fin", true,
                                _ar_list);
                        continue;
                    case 15:
                        state = 16;
                        // Failure: the same callback gets false and the list created in state 0,
                        // which is still empty at this point.
                        _getrefsinfo._release();
                        Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GetDatenDB_AR_List_Fin", false,
                                _ar_list);
                        continue;
                    case 16:
                        state = -1;
                        continue;
                    case 17:
                        state = 1;
                        // Takes the job delivered with the event before state 1 reads its success
                        // flag.
                        _getrefsinfo = (httpjob) result[0];
                        continue;
                    case 18:
                        state = 13;
                        // Loop test written for either direction; with step17 = 1 it only checks
                        // _i <= limit17 and otherwise leaves the loop for state 13.
                        if (step17 > 0 && _i <= limit17 || step17 < 0 && _i >= limit17) {
                            state = 6;
                        }
                        continue;
                    case 19:
                        state = 18;
                        // Moves to the next part and returns to the test in state 18.
                        _i = 0 + _i + step17;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static void _jobdone(httpjob job) throws Exception {}

    /**
     * Starts the COTA import for a dxcc value and runs it up to its first wait. The handle
     * completes with no value; success or failure goes to GPX_Service_Fin on the Setup Page.
     */
    public static Common.ResumableSubWrapper _cota_update(String _dxcc) throws Exception {
        ResumableSub_COTA_Update rsub = new ResumableSub_COTA_Update(null, _dxcc);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * States 1 to 11 open or create BergePos.db, 12 starts the download, 13 to 18 check and parse
     * the reply, 19 to 75 loop over the JSON entries with one upsert each, and 76 to 95 finish up.
     * Each of the three codes is read inside its own try block.
     */
    public static class ResumableSub_COTA_Update extends BA.ResumableSub {
        get_gma_refs parent;
        String _dxcc;

        public ResumableSub_COTA_Update(get_gma_refs parent, String _dxcc) {
            this.parent = parent;
            this._dxcc = _dxcc;
        }

        String _tmperr = "";
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _ref = "";
        String _latitude = "";
        String _ref_name = "";
        String _locator = "";
        String _cota2 = "";
        String _longitude = "";
        String _cota1 = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;
        /**
         * State of the for-each over the JSON array: the list, the current index and its length,
         * which is read once before the loop.
         */
        BA.IterableList group35;
        int index35;
        int groupLen35;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // The try sits inside the outer loop, so after a caught exception the switch
                // starts again at the catch state the inner code had set.
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("8110755841", "GetDatenDB_COTA", 0);
                                _tmperr = "";
                                // Opens the progress dialog with the localized loading message
                                // before the database is opened.
                                servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                                continue;
                            case 1:
                                state = 12;
                                // A missing BergePos.db is created along with the Berge table; the
                                // true argument to InitializeSQLite lets it create the file.
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                    continue;
                                }
                                state = 5;
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("8110755849", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("8110755854", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                // An existing file is opened only when the shared connection is
                                // not open yet, so a connection left open is reused as it is.
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                // The counters and the last progress value restart for every run
                                // because the progress value below is computed from them.
                                _gpx_count = 0L;
                                _gpx_count_tmp = 0L;
                                _gpx_procount = (byte) 0;
                                Common.LogImpl("8110755861",
                                        "Sub COTA, Rufe php auf:\nhttps://summits.example/api/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="
                                        + Common.SmartStringFormatter("", _dxcc) + "", 0);
                                _getrefsinfo = new httpjob();
                                _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                                // The dxcc value goes into the query unchanged; the Tabelle
                                // parameter fixes this request to tv_cota.
                                _getrefsinfo._download("https://summits.example/api/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="
                                        + Common.SmartStringFormatter("", _dxcc) + "");
                                // Suspends until the download finishes; state 89 stores the
                                // delivered job and continues with state 13.
                                Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                                state = 89;
                                return;
                            case 13:
                                state = 88;
                                // A failed request skips parsing and goes to state 87, which
                                // releases the job and reports false.
                                if (_getrefsinfo._success) {
                                    state = 15;
                                    continue;
                                }
                                state = 87;
                                continue;
                            case 15:
                                state = 16;
                                _tempstring = _getrefsinfo._getstring();
                                Common.LogImpl("8110755873",
                                        "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                                continue;
                            case 16:
                                state = 85;
                                // A reply counts as usable only when it is longer than 20
                                // characters and does not contain "failed" anywhere; an empty
                                // array "[]" has 2 characters and goes to the failure branch in
                                // state 84.
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 18;
                                    continue;
                                }
                                state = 84;
                                continue;
                            case 18:
                                {
                                    state = 19;
                                    Common.LogImpl("8110755876", "Query: sugcess 3", 0);
                                    _parser = new JSONParser();
                                    _parser.Initialize(_tempstring);
                                    _jroot = new List();
                                    // The reply must be a JSON array of objects; its size becomes
                                    // _varcountresult, the total the percentage is computed
                                    // against.
                                    _jroot = _parser.NextArray();
                                    _varcountresult = _jroot.getSize();
                                    Common.LogImpl("8110755884", "StarteSpinner", 0);
                                    String[] params = new String[2];
                                    params[0] = BA.NumberToString(_varcountresult);
                                    params[1] = main._loc._localize("txt_GPX_Save_COTA");
                                    // The spinner text comes from the txt_GPX_Save template with
                                    // two parameters: the number of entries and the localized COTA
                                    // label.
                                    _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                    // Switches the dialog to a spinner that starts at 0.
                                    servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                                    Common.LogImpl("8110755887", "gestartet 3", 0);
                                    Common.LogImpl("8110755888", _gpx_prog_txt, 0);
                                    // Sleep(0) hands control back to the message loop once so the
                                    // dialog can repaint before the long loop; resume comes back
                                    // at state 90, which goes to 19.
                                    Common.Sleep(ba, this, 0);
                                    state = 90;
                                    return;
                                }
                            case 19:
                                state = 76;
                                _coljroot = new Map();
                                group35 = _jroot;
                                index35 = 0;
                                // The loop in state 91 runs index35 from 0 while it is below this
                                // length; an empty array goes straight to the end in state 76.
                                groupLen35 = group35.getSize();
                                state = 91;
                                continue;
                            case 21:
                                state = 22;
                                // Every field is read as text; the checks below skip values that
                                // are empty or whose text is null in any letter case.
                                _ref = BA.ObjectToString(_coljroot.Get("ref"));
                                _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                                _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                                _locator = BA.ObjectToString(_coljroot.Get("locator"));
                                _cota2 = BA.ObjectToString(_coljroot.Get("cota2"));
                                _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                                _cota1 = BA.ObjectToString(_coljroot.Get("cota1"));
                                // A fresh builder per entry collects the codes of that entry only,
                                // joined by " ;".
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                continue;
                            case 22:
                                // Opens a try block for ref: catchState 36 makes an exception
                                // there get logged and processing go on with cota1 instead of
                                // ending the import.
                                state = 37;
                                catchState = 36;
                                state = 24;
                                continue;
                            case 24:
                                state = 25;
                                catchState = 36;
                                continue;
                            case 25:
                                state = 34;
                                // ref is added unless it is empty, reads null, or already occurs
                                // in the text built so far; contains matches substrings, so a
                                // value found inside a code already added is skipped too.
                                if (!_ref.equals("") && !_ref.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_ref)) {
                                    state = 27;
                                }
                                continue;
                            case 27:
                                state = 28;
                                continue;
                            case 28:
                                state = 33;
                                // The separator goes only between codes, never before the first:
                                // with ref "R1" and cota1 "C1" the name becomes "R1 ;C1".
                                if (_sb.getLength() > 0) {
                                    state = 30;
                                }
                                continue;
                            case 30:
                                state = 33;
                                _sb.Append(" ;");
                                continue;
                            case 33:
                                state = 34;
                                _sb.Append(_ref);
                                continue;
                            case 34:
                                state = 37;
                                continue;
                            // Catch branch: catchState is cleared first so an exception while
                            // logging is not caught again, and LastException returns the error the
                            // outer catch saved.
                            case 36:
                                state = 37;
                                catchState = 0;
                                Common.LogImpl("8110755911",
                                        "Error bei ref, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 37:
                                state = 52;
                                catchState = 0;
                                // Leaves the ref try block and opens one for cota1, so an error
                                // there is logged separately in state 51.
                                catchState = 51;
                                state = 39;
                                continue;
                            case 39:
                                state = 40;
                                catchState = 51;
                                continue;
                            case 40:
                                state = 49;
                                // cota1 follows the same rules as ref; it is appended after ref
                                // when both are present.
                                if (!_cota1.equals("") && !_cota1.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_cota1)) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                continue;
                            case 43:
                                state = 48;
                                if (_sb.getLength() > 0) {
                                    state = 45;
                                }
                                continue;
                            case 45:
                                state = 48;
                                _sb.Append(" ;");
                                continue;
                            case 48:
                                state = 49;
                                _sb.Append(_cota1);
                                continue;
                            case 49:
                                state = 52;
                                continue;
                            case 51:
                                state = 52;
                                catchState = 0;
                                Common.LogImpl("8110755920",
                                        "Error bei cota1, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 52:
                                state = 67;
                                catchState = 0;
                                // Third try block, for cota2, with its own catch state 66; the
                                // order ref, cota1, cota2 fixes the order of codes in the name.
                                catchState = 66;
                                state = 54;
                                continue;
                            case 54:
                                state = 55;
                                catchState = 66;
                                continue;
                            case 55:
                                state = 64;
                                if (!_cota2.equals("") && !_cota2.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_cota2)) {
                                    state = 57;
                                }
                                continue;
                            case 57:
                                state = 58;
                                continue;
                            case 58:
                                state = 63;
                                if (_sb.getLength() > 0) {
                                    state = 60;
                                }
                                continue;
                            case 60:
                                state = 63;
                                _sb.Append(" ;");
                                continue;
                            case 63:
                                state = 64;
                                _sb.Append(_cota2);
                                continue;
                            case 64:
                                state = 67;
                                continue;
                            case 66:
                                state = 67;
                                catchState = 0;
                                Common.LogImpl("8110755929",
                                        "Error bei cota2, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 67:
                                state = 68;
                                catchState = 0;
                                // The joined codes become the Berg value; if all three codes were
                                // skipped it is an empty string.
                                _name = _sb.ToString();
                                // Reuse the id of an existing row with the same name so the row is replaced
                                _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                                // Parameters in order: the upper-cased name for the id lookup, the
                                // name, latitude, longitude, the entry's name as Cmt, the locator
                                // and an empty Ele. When no row matches, the subquery gives NULL
                                // and a new row is inserted.
                                _sql_g_in.ExecNonQuery2(_query_gpx,
                                        Common.ArrayToList(new Object[]{_name.toUpperCase(), _name, _latitude, _longitude,
                                        _ref_name, _locator, ""}));
                                // Yields after every insert so the UI keeps running; state 93 then
                                // counts the stored row.
                                Common.Sleep(ba, this, 0);
                                state = 93;
                                return;
                            case 68:
                                state = 75;
                                // The percentage is recomputed only after at least 20 rows since
                                // the last visible update.
                                if (_gpx_count_tmp >= 20L) {
                                    state = 70;
                                }
                                continue;
                            case 70:
                                state = 71;
                                // Percentage of rows stored, rounded to a whole number; the
                                // product is taken in long and divided as a double. With 250
                                // entries, after 20 rows 20*100/250 = 8, so the bar moves to 8.
                                _varbyte = (byte) Common.Round2((double) (_gpx_count * 100L)
                                        / _varcountresult, 0);
                                continue;
                            case 71:
                                state = 74;
                                // The bar only moves forward. With 5000 entries, 20 rows give 0.4,
                                // rounded to 0, which is not larger, so the counter is not reset
                                // and the check runs again after each row; at 30 rows 0.6 rounds
                                // to 1 and the bar moves.
                                if (_varbyte > _gpx_procount) {
                                    state = 73;
                                }
                                continue;
                            case 73:
                                state = 74;
                                servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                                _gpx_procount = _varbyte;
                                // The 20-row wait restarts only after a visible update.
                                _gpx_count_tmp = 0L;
                                Common.Sleep(ba, this, 0);
                                state = 94;
                                return;
                            case 74:
                                state = 75;
                                continue;
                            case 75:
                                state = 92;
                                continue;
                            case 76:
                                {
                                    state = 77;
                                    String[] params = new String[2];
                                    // The final text reports _gpx_count, the number of rows
                                    // actually stored, not the size of the array.
                                    params[0] = BA.NumberToString(_gpx_count);
                                    params[1] = main._loc._localize("txt_GPX_Save_COTA");
                                    _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                    servicemodul._progdiagalt_change(_gpx_prog_txt, main._setuppage._root);
                                    continue;
                                }
                            case 77:
                                state = 82;
                                catchState = 81;
                                state = 79;
                                continue;
                            case 79:
                                state = 82;
                                catchState = 81;
                                // Writes starter._liste_gma to gma_locator.txt in
                                // starter._liste_gma_pos; a failure is only logged in state 81 and
                                // the import still ends as a success.
                                File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
                                continue;
                            case 81:
                                state = 82;
                                catchState = 0;
                                Common.LogImpl("8110755965", "Save GMA_Locator.txt fehlgeschlagen", 0);
                                continue;
                            case 82:
                                state = 85;
                                catchState = 0;
                                // Pauses 100 ms; state 95 then closes the connection, sets the
                                // progress text to "-", releases the job and reports true.
                                Common.Sleep(ba, this, 100);
                                state = 95;
                                return;
                            case 84:
                                state = 85;
                                // Rejected reply: the job is released and GPX_Service_Fin gets
                                // false and _tmperr, which this sub only ever sets to an empty
                                // string.
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false,
                                        _tmperr);
                                continue;
                            case 85:
                                state = 88;
                                continue;
                            case 87:
                                state = 88;
                                _getrefsinfo._release();
                                // Failed request: same report as for a rejected reply, without
                                // parsing or touching the table.
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false,
                                        _tmperr);
                                continue;
                            case 88:
                                state = -1;
                                continue;
                            case 89:
                                state = 13;
                                // Takes the finished job from the event arguments; state 13 then
                                // checks its success flag.
                                _getrefsinfo = (httpjob) result[0];
                                continue;
                            case 90:
                                state = 19;
                                continue;
                            case 91:
                                state = 76;
                                // For-each test: while index35 is in range the entry at that index
                                // is wrapped as a Map and handled from state 21; after the last
                                // entry state 76 closes the loop.
                                if (index35 < groupLen35) {
                                    state = 21;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group35.Get(index35));
                                }
                                continue;
                            case 92:
                                state = 91;
                                index35++;
                                continue;
                            case 93:
                                state = 68;
                                // Counts the stored row in both counters once the Sleep(0) after
                                // the insert has returned.
                                _gpx_count += 1L;
                                _gpx_count_tmp += 1L;
                                continue;
                            case 94:
                                state = 74;
                                continue;
                            case 95:
                                state = 85;
                                _sql_g_in.Close();
                                _gpx_prog_txt = "-";
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With catchState 0 no try block is active and the exception leaves resume;
                    // otherwise it is saved for LastException and execution jumps to the catch
                    // state.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Starts the import of the entries the server returns for one reference query and runs it up
     * to its first wait; the outcome goes to GPX_Service_Fin on the Setup Page.
     */
    public static Common.ResumableSubWrapper _getdatendb(String _referenz) throws Exception {
        ResumableSub_GetDatenDB rsub = new ResumableSub_GetDatenDB(null, _referenz);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Unlike the COTA, LH and MILLS imports, this one always starts the name with ref, checks
     * seven further codes in the order wff, gna, cota, wca, gca, wlota, iota, finds the row to
     * replace by its ref, and stores the height in Ele.
     */
    public static class ResumableSub_GetDatenDB extends BA.ResumableSub {
        get_gma_refs parent;
        String _referenz;

        public ResumableSub_GetDatenDB(get_gma_refs parent, String _referenz) {
            this.parent = parent;
            this._referenz = _referenz;
        }

        String _tmperr = "";
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _gca = "";
        String _ref = "";
        String _wca = "";
        String _wlota = "";
        String _height = "";
        String _longitude = "";
        String _iota = "";
        String _ref_name = "";
        String _locator = "";
        String _latitude = "";
        String _gna = "";
        String _wff = "";
        String _cota = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;
        /**
         * For-each state over the JSON array: list, current index and length read once before the
         * loop.
         */
        BA.IterableList group40;
        int index40;
        int groupLen40;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("8110624769",
                                        "GetDatenDB: " + Common.SmartStringFormatter("", _referenz) + "", 0);
                                _tmperr = "";
                                // Changes the dialog text to the localized loading message while
                                // the database is opened and the request runs.
                                servicemodul._progdiagalt_change(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                                continue;
                            case 1:
                                state = 12;
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                    continue;
                                }
                                state = 5;
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("8110624779", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("8110624784", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                // Counters and last percentage start from zero for this import,
                                // since the percentage is derived from them.
                                _gpx_count = 0L;
                                _gpx_count_tmp = 0L;
                                _gpx_procount = (byte) 0;
                                Common.LogImpl("8110624792",
                                        "Sub GetDatenDB, Rufe Get_Sumits.php auf:\nhttps://summits.example/api/Get_Sumits.php?Ref="
                                        + Common.SmartStringFormatter("", _referenz) + "", 0);
                                _getrefsinfo = new httpjob();
                                _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                                // The reference query goes into the request as it is, turned to
                                // text by SmartStringFormatter with an empty format.
                                _getrefsinfo._download("https://summits.example/api/Get_Sumits.php?Ref="
                                        + Common.SmartStringFormatter("", _referenz) + "");
                                Common.LogImpl("8110624802", "Wait....", 0);
                                // Suspends until the download finishes; state 107 stores the job,
                                // logs and continues with state 13.
                                Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                                state = 107;
                                return;
                            case 13:
                                state = 106;
                                // A failed request goes to state 105, which logs, releases the job
                                // and reports false without touching the table.
                                if (_getrefsinfo._success) {
                                    state = 15;
                                    continue;
                                }
                                state = 105;
                                continue;
                            case 15:
                                state = 16;
                                Common.LogImpl("8110624806", "und success", 0);
                                _tempstring = _getrefsinfo._getstring();
                                Common.LogImpl("8110624808",
                                        "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                                continue;
                            case 16:
                                state = 103;
                                // Same test as the other imports: the reply must be longer than 20
                                // characters and contain no "failed".
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 18;
                                    continue;
                                }
                                state = 102;
                                continue;
                            case 18:
                                state = 19;
                                Common.LogImpl("8110624811", "Query: sugcess 3", 0);
                                _parser = new JSONParser();
                                _parser.Initialize(_tempstring);
                                _jroot = new List();
                                // The reply is parsed as a JSON array; its size is the total for
                                // the percentage.
                                _jroot = _parser.NextArray();
                                _varcountresult = _jroot.getSize();
                                // Closes the loading dialog; after a Sleep(0) state 108 opens the
                                // spinner with the entry count.
                                servicemodul._progdiagalt_off();
                                Common.Sleep(ba, this, 0);
                                state = 108;
                                return;
                            case 19:
                                state = 94;
                                _coljroot = new Map();
                                group40 = _jroot;
                                index40 = 0;
                                groupLen40 = group40.getSize();
                                state = 110;
                                continue;
                            case 21:
                                state = 22;
                                // Thirteen fields are read as text per entry; height goes to Ele
                                // and name to Cmt when the row is stored.
                                _gca = BA.ObjectToString(_coljroot.Get("gca"));
                                _ref = BA.ObjectToString(_coljroot.Get("ref"));
                                _wca = BA.ObjectToString(_coljroot.Get("wca"));
                                _wlota = BA.ObjectToString(_coljroot.Get("wlota"));
                                _height = BA.ObjectToString(_coljroot.Get("height"));
                                _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                                _iota = BA.ObjectToString(_coljroot.Get("iota"));
                                _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                                _locator = BA.ObjectToString(_coljroot.Get("locator"));
                                _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                                _gna = BA.ObjectToString(_coljroot.Get("gna"));
                                _wff = BA.ObjectToString(_coljroot.Get("wff"));
                                _cota = BA.ObjectToString(_coljroot.Get("cota"));
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                // ref is appended first without any check; every further code is
                                // checked before it is added.
                                _sb.Append(_ref);
                                continue;
                            case 22:
                                state = 31;
                                // wff is added unless it is empty, is exactly "null", or already
                                // occurs in the text built so far; here the null test is
                                // case-sensitive.
                                if (!_wff.equals("") && !_wff.equals("null") && !_sb.ToString().contains(_wff)) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 25;
                                continue;
                            case 25:
                                state = 30;
                                // No separator before the first code in the builder: when ref was
                                // empty, wff starts the name.
                                if (_sb.getLength() > 0) {
                                    state = 27;
                                }
                                continue;
                            case 27:
                                state = 30;
                                _sb.Append(" ;");
                                continue;
                            case 30:
                                state = 31;
                                _sb.Append(_wff);
                                continue;
                            case 31:
                                state = 40;
                                // gna, and after it cota, wca, gca, wlota and iota, pass the same
                                // three checks, so the order of these blocks fixes the order in
                                // the name. With ref "R1", wff "W1", cota "C1" and the rest empty
                                // the name is "R1 ;W1 ;C1".
                                if (!_gna.equals("") && !_gna.equals("null") && !_sb.ToString().contains(_gna)) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                continue;
                            case 34:
                                state = 39;
                                if (_sb.getLength() > 0) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 39;
                                _sb.Append(" ;");
                                continue;
                            case 39:
                                state = 40;
                                _sb.Append(_gna);
                                continue;
                            case 40:
                                state = 49;
                                if (!_cota.equals("") && !_cota.equals("null") && !_sb.ToString().contains(_cota)) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                continue;
                            case 43:
                                state = 48;
                                if (_sb.getLength() > 0) {
                                    state = 45;
                                }
                                continue;
                            case 45:
                                state = 48;
                                _sb.Append(" ;");
                                continue;
                            case 48:
                                state = 49;
                                _sb.Append(_cota);
                                continue;
                            case 49:
                                state = 58;
                                if (!_wca.equals("") && !_wca.equals("null") && !_sb.ToString().contains(_wca)) {
                                    state = 51;
                                }
                                continue;
                            case 51:
                                state = 52;
                                continue;
                            case 52:
                                state = 57;
                                if (_sb.getLength() > 0) {
                                    state = 54;
                                }
                                continue;
                            case 54:
                                state = 57;
                                _sb.Append(" ;");
                                continue;
                            case 57:
                                state = 58;
                                _sb.Append(_wca);
                                continue;
                            case 58:
                                state = 67;
                                if (!_gca.equals("") && !_gca.equals("null") && !_sb.ToString().contains(_gca)) {
                                    state = 60;
                                }
                                continue;
                            case 60:
                                state = 61;
                                continue;
                            case 61:
                                state = 66;
                                if (_sb.getLength() > 0) {
                                    state = 63;
                                }
                                continue;
                            case 63:
                                state = 66;
                                _sb.Append(" ;");
                                continue;
                            case 66:
                                state = 67;
                                _sb.Append(_gca);
                                continue;
                            case 67:
                                state = 76;
                                if (!_wlota.equals("") && !_wlota.equals("null") && !_sb.ToString().contains(_wlota)) {
                                    state = 69;
                                }
                                continue;
                            case 69:
                                state = 70;
                                continue;
                            case 70:
                                state = 75;
                                if (_sb.getLength() > 0) {
                                    state = 72;
                                }
                                continue;
                            case 72:
                                state = 75;
                                _sb.Append(" ;");
                                continue;
                            case 75:
                                state = 76;
                                _sb.Append(_wlota);
                                continue;
                            case 76:
                                state = 85;
                                if (!_iota.equals("") && !_iota.equals("null") && !_sb.ToString().contains(_iota)) {
                                    state = 78;
                                }
                                continue;
                            case 78:
                                state = 79;
                                continue;
                            case 79:
                                state = 84;
                                if (_sb.getLength() > 0) {
                                    state = 81;
                                }
                                continue;
                            case 81:
                                state = 84;
                                _sb.Append(" ;");
                                continue;
                            case 84:
                                state = 85;
                                _sb.Append(_iota);
                                continue;
                            case 85:
                                state = 86;
                                // The full joined name is stored as Berg, while the id lookup
                                // below uses only the upper-cased ref.
                                _name = _sb.ToString();
                                // Reuse the id of an existing row containing this reference as one of its " ;"-joined
                                // entries so the row is replaced (not a row of a longer reference it begins)
                                _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE ' ;' || UPPER(Berg) || ' ;' LIKE ?),?,?,?,?,?,?)";
                                Common.LogImpl("8110624941", "GetDatenDB Query: " + _query_gpx, 0);
                                // With ref "r1" the pattern is "% ;R1 ;%"; against " ;W1 ;R1 ;"
                                // built from a stored "W1 ;R1" it matches, so that row is
                                // replaced.
                                _sql_g_in.ExecNonQuery2(_query_gpx,
                                        Common.ArrayToList(new Object[]{"% ;" + _ref.toUpperCase() + " ;%", _name, _latitude,
                                        _longitude, _ref_name, _locator, _height}));
                                // Yields after every insert; state 112 then counts the row.
                                Common.Sleep(ba, this, 0);
                                state = 112;
                                return;
                            case 86:
                                state = 93;
                                // The percentage is recomputed only once 20 rows have been stored
                                // since the last visible update.
                                if (_gpx_count_tmp >= 20L) {
                                    state = 88;
                                }
                                continue;
                            case 88:
                                state = 89;
                                // With 60 entries: after 20 rows 20*100/60 = 33.3, shown as 33;
                                // after 40 rows 66.7, shown as 67.
                                _varbyte = (byte) Common.Round2((double) (_gpx_count * 100L)
                                        / _varcountresult, 0);
                                continue;
                            case 89:
                                state = 92;
                                // Only a larger value is sent, so the bar never moves back;
                                // otherwise the 20-row counter stays and the check repeats on the
                                // next row.
                                if (_varbyte > _gpx_procount) {
                                    state = 91;
                                }
                                continue;
                            case 91:
                                state = 92;
                                servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                                _gpx_procount = _varbyte;
                                _gpx_count_tmp = 0L;
                                Common.Sleep(ba, this, 0);
                                state = 113;
                                return;
                            case 92:
                                state = 93;
                                continue;
                            case 93:
                                state = 111;
                                continue;
                            case 94:
                                {
                                    state = 95;
                                    String[] params = new String[2];
                                    // Final text with the count of rows stored and the localized
                                    // summits label.
                                    params[0] = BA.NumberToString(_gpx_count);
                                    params[1] = main._loc._localize("txt_GPX_Save_Summits");
                                    _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                    servicemodul._progdiagalt_change(_gpx_prog_txt, main._setuppage._root);
                                    continue;
                                }
                            case 95:
                                state = 100;
                                catchState = 99;
                                state = 97;
                                continue;
                            case 97:
                                state = 100;
                                catchState = 99;
                                // The locator file write sits in its own try block; a failure is
                                // logged in state 99 and the import still reports success.
                                File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
                                continue;
                            case 99:
                                state = 100;
                                catchState = 0;
                                Common.LogImpl("8110624971", "Save GMA_Locator.txt fehlgeschlagen", 0);
                                continue;
                            case 100:
                                state = 103;
                                catchState = 0;
                                // Pauses 100 ms; state 114 then closes the connection, sets the
                                // progress text to "-", releases the job and reports true.
                                Common.Sleep(ba, this, 100);
                                state = 114;
                                return;
                            case 102:
                                state = 103;
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false,
                                        _tmperr);
                                continue;
                            case 103:
                                state = 106;
                                continue;
                            case 105:
                                state = 106;
                                // Failed request: logged, the job released and GPX_Service_Fin
                                // told false with an empty message.
                                Common.LogImpl("8110624986", "mist, Fehler", 0);
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false,
                                        _tmperr);
                                continue;
                            case 106:
                                state = -1;
                                continue;
                            case 107:
                                state = 13;
                                _getrefsinfo = (httpjob) result[0];
                                // Takes the finished job from the event; state 13 then reads its
                                // success flag.
                                Common.LogImpl("8110624804", "Fin...", 0);
                                continue;
                            case 108:
                                {
                                    state = 19;
                                    Common.LogImpl("8110624821", "StarteSpinner", 0);
                                    String[] params = new String[2];
                                    params[0] = BA.NumberToString(_varcountresult);
                                    params[1] = main._loc._localize("txt_GPX_Save_Summits");
                                    _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                    // Spinner with the entry count and the localized summits
                                    // label, starting at 0; a Sleep(0) follows so it can appear
                                    // before the loop.
                                    servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                                    Common.LogImpl("8110624824", "gestartet 3", 0);
                                    Common.LogImpl("8110624825", _gpx_prog_txt, 0);
                                    Common.Sleep(ba, this, 0);
                                    state = 109;
                                    return;
                                }
                            case 109:
                                state = 19;
                                continue;
                            case 110:
                                state = 94;
                                // While index40 is in range the next entry is wrapped as a Map and
                                // handled from state 21; after the last one state 94 finishes.
                                if (index40 < groupLen40) {
                                    state = 21;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group40.Get(index40));
                                }
                                continue;
                            case 111:
                                state = 110;
                                index40++;
                                continue;
                            case 112:
                                state = 86;
                                // Counts the stored row once the Sleep(0) after the insert has
                                // returned.
                                _gpx_count += 1L;
                                _gpx_count_tmp += 1L;
                                continue;
                            case 113:
                                state = 92;
                                continue;
                            case 114:
                                state = 103;
                                _sql_g_in.Close();
                                _gpx_prog_txt = "-";
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Starts the lookup of one reference and runs it up to its first wait; the handle completes
     * with a Map that has Success = true only when the reply was parsed, which SingleRefToDB reads
     * with a default of false.
     */
    public static Common.ResumableSubWrapper _getsingleref(String _reference) throws Exception {
        ResumableSub_GetSingleRef rsub = new ResumableSub_GetSingleRef(null, _reference);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Downloads at most a few entries for one reference, keeps the values of the last one and
     * returns them joined and named in a Map; it writes nothing to the database.
     */
    public static class ResumableSub_GetSingleRef extends BA.ResumableSub {
        get_gma_refs parent;
        String _reference;

        public ResumableSub_GetSingleRef(get_gma_refs parent, String _reference) {
            this.parent = parent;
            this._reference = _reference;
        }

        /**
         * Created in state 0 and returned from state 48, which every path reaches, so callers
         * always get an initialized map, empty when the download fails or the reply is rejected.
         */
        Map _retmap = null;
        httpjob _getrefinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _lat = "";
        String _lon = "";
        String _ele = "";
        String _ref = "";
        String _wca = "";
        String _wff = "";
        String _wlota = "";
        String _iota = "";
        String _cota = "";
        String _ref_name = "";
        String _locator = "";
        StringBuilderWrapper _sb = null;
        BA.IterableList group16;
        int index16;
        int groupLen16;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("8110362625", "GetSingleRef f\u00fcr " + _reference, 0);
                                _retmap = new Map();
                                _retmap.Initialize();
                                _getrefinfo = new httpjob();
                                _getrefinfo._initialize(ba, "", get_gma_refs.getObject());
                                // The Limit=3 parameter is sent with the reference, which goes in
                                // as it is.
                                _getrefinfo._download("http://summits.example/api/Get_Sumits.php?Ref="
                                        + Common.SmartStringFormatter("", _reference) + "&Limit=3");
                                Common.WaitFor("jobdone", ba, this, _getrefinfo);
                                state = 49;
                                return;
                            case 1:
                                state = 48;
                                // On failure state 48 is reached directly, so the job is still
                                // released and the empty map returned.
                                if (_getrefinfo._success) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                _tempstring = _getrefinfo._getstring();
                                Common.LogImpl("8110362639",
                                        "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                                continue;
                            case 4:
                                state = 47;
                                // A reply of 20 characters or fewer, or one containing "failed",
                                // skips parsing and returns the empty map.
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 46;
                                // Parsing, the loop and the map puts form one try block; any
                                // exception is logged in state 45 and the map is returned without
                                // Success.
                                catchState = 45;
                                state = 9;
                                continue;
                            case 9:
                                state = 10;
                                catchState = 45;
                                _parser = new JSONParser();
                                _parser.Initialize(_tempstring);
                                _jroot = new List();
                                _jroot = _parser.NextArray();
                                continue;
                            case 10:
                                state = 13;
                                _coljroot = new Map();
                                // The loop in state 50 visits every entry; state 12 overwrites the
                                // values each time, and after the loop state 13 builds the name.
                                group16 = _jroot;
                                index16 = 0;
                                groupLen16 = group16.getSize();
                                state = 50;
                                continue;
                            case 12:
                                // Only the values of the last entry are kept
                                state = 51;
                                _lat = BA.ObjectToString(_coljroot.Get("latitude"));
                                _lon = BA.ObjectToString(_coljroot.Get("longitude"));
                                _ele = BA.ObjectToString(_coljroot.Get("height"));
                                _ref = BA.ObjectToString(_coljroot.Get("ref"));
                                _wca = BA.ObjectToString(_coljroot.Get("wca"));
                                _wff = BA.ObjectToString(_coljroot.Get("wff"));
                                _wlota = BA.ObjectToString(_coljroot.Get("wlota"));
                                _iota = BA.ObjectToString(_coljroot.Get("iota"));
                                _cota = BA.ObjectToString(_coljroot.Get("cota"));
                                _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                                _locator = BA.ObjectToString(_coljroot.Get("locator"));
                                continue;
                            case 13:
                                state = 14;
                                // The name starts with ref and then takes wff, cota, wca, wlota
                                // and iota, each with " ;" in front.
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                _sb.Append(_ref);
                                continue;
                            case 14:
                                state = 19;
                                // Only an empty value is skipped here. With ref "R1", wff "W1" and
                                // cota "C1" the result is "R1 ;W1 ;C1".
                                if (!_wff.equals("")) {
                                    state = 16;
                                }
                                continue;
                            case 16:
                                state = 19;
                                _sb.Append(" ;").Append(_wff);
                                continue;
                            case 19:
                                state = 20;
                                continue;
                            case 20:
                                state = 25;
                                if (!_cota.equals("")) {
                                    state = 22;
                                }
                                continue;
                            case 22:
                                state = 25;
                                _sb.Append(" ;").Append(_cota);
                                continue;
                            case 25:
                                state = 26;
                                continue;
                            case 26:
                                state = 31;
                                if (!_wca.equals("")) {
                                    state = 28;
                                }
                                continue;
                            case 28:
                                state = 31;
                                _sb.Append(" ;").Append(_wca);
                                continue;
                            case 31:
                                state = 32;
                                continue;
                            case 32:
                                state = 37;
                                if (!_wlota.equals("")) {
                                    state = 34;
                                }
                                continue;
                            case 34:
                                state = 37;
                                _sb.Append(" ;").Append(_wlota);
                                continue;
                            case 37:
                                state = 38;
                                continue;
                            case 38:
                                state = 43;
                                if (!_iota.equals("")) {
                                    state = 40;
                                }
                                continue;
                            case 40:
                                state = 43;
                                _sb.Append(" ;").Append(_iota);
                                continue;
                            case 43:
                                state = 46;
                                Common.LogImpl("8110362687", "4", 0);
                                // Referenzen holds the joined codes; SingleRefToDB stores it as
                                // the Berg value and uses it, upper-cased, for the id lookup.
                                _retmap.Put("Referenzen", _sb.ToString());
                                _retmap.Put("lat", _lat);
                                _retmap.Put("lon", _lon);
                                _retmap.Put("Ref_Name", _ref_name);
                                _retmap.Put("locator", _locator);
                                _retmap.Put("ele", _ele);
                                // Success is put after every other key, so its presence means the
                                // whole map is filled.
                                _retmap.Put("Success", true);
                                continue;
                            case 45:
                                state = 46;
                                catchState = 0;
                                Common.LogImpl("8110362697", "Feler bei GetSingleRef", 0);
                                Common.LogImpl("8110362698", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 46:
                                state = 47;
                                catchState = 0;
                                continue;
                            case 47:
                                state = 48;
                                continue;
                            case 48:
                                state = -1;
                                // Every branch ends here, so the job is released once on each path
                                // before the map is returned.
                                _getrefinfo._release();
                                Common.ReturnFromResumableSub(this, _retmap);
                                return;
                            case 49:
                                state = 1;
                                _getrefinfo = (httpjob) result[0];
                                continue;
                            case 50:
                                state = 13;
                                if (index16 < groupLen16) {
                                    state = 12;
                                    // While index16 is in range the next entry is wrapped as a Map
                                    // for state 12; afterwards state 13 builds the name from the
                                    // values kept.
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group16.Get(index16));
                                }
                                continue;
                            case 51:
                                state = 50;
                                index16++;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Starts the LH import for a dxcc value and runs it up to its first wait; the outcome goes to
     * GPX_Service_Fin on the Setup Page.
     */
    public static Common.ResumableSubWrapper _lh_update(String _dxcc) throws Exception {
        ResumableSub_LH_Update rsub = new ResumableSub_LH_Update(null, _dxcc);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Same flow as the COTA import, but the name joins wlota, arlhs and illw with no ref field,
     * the null tests are case-sensitive, there are no try blocks around the codes, and Ele is
     * stored empty.
     */
    public static class ResumableSub_LH_Update extends BA.ResumableSub {
        get_gma_refs parent;
        String _dxcc;

        public ResumableSub_LH_Update(get_gma_refs parent, String _dxcc) {
            this.parent = parent;
            this._dxcc = _dxcc;
        }

        String _tmperr = "";
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _latitude = "";
        String _longitude = "";
        String _wlota = "";
        String _ref_name = "";
        String _arlhs = "";
        String _locator = "";
        String _illw = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;
        BA.IterableList group35;
        int index35;
        int groupLen35;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("8110690305", "GetDatenDB LH", 0);
                                _tmperr = "";
                                // Opens the progress dialog with the localized loading message
                                // before the database is opened.
                                servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                                continue;
                            case 1:
                                state = 12;
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                    continue;
                                }
                                state = 5;
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("8110690313", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("8110690318", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                _gpx_count = 0L;
                                _gpx_count_tmp = 0L;
                                _gpx_procount = (byte) 0;
                                Common.LogImpl("8110690326",
                                        "Sub LH_Update, Rufe php auf:\nhttps://summits.example/api/Get_COTA_LH.php?Tabelle=lh&dxcc="
                                        + Common.SmartStringFormatter("", _dxcc) + "", 0);
                                _getrefsinfo = new httpjob();
                                _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                                // The dxcc value goes into the query unchanged; the Tabelle
                                // parameter selects the lh table of the same endpoint the COTA
                                // import uses.
                                _getrefsinfo._download("https://summits.example/api/Get_COTA_LH.php?Tabelle=lh&dxcc="
                                        + Common.SmartStringFormatter("", _dxcc) + "");
                                Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                                state = 71;
                                return;
                            case 13:
                                state = 70;
                                if (_getrefsinfo._success) {
                                    state = 15;
                                    continue;
                                }
                                state = 69;
                                continue;
                            case 15:
                                state = 16;
                                _tempstring = _getrefsinfo._getstring();
                                Common.LogImpl("8110690338",
                                        "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                                continue;
                            case 16:
                                state = 67;
                                // Replies of 20 characters or fewer, or containing "failed", go to
                                // state 66 and are reported as false.
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 18;
                                    continue;
                                }
                                state = 66;
                                continue;
                            case 18:
                                {
                                    state = 19;
                                    Common.LogImpl("8110690341", "Query: sugcess 3", 0);
                                    _parser = new JSONParser();
                                    _parser.Initialize(_tempstring);
                                    _jroot = new List();
                                    _jroot = _parser.NextArray();
                                    _varcountresult = _jroot.getSize();
                                    Common.LogImpl("8110690349", "StarteSpinner", 0);
                                    String[] params = new String[2];
                                    params[0] = BA.NumberToString(_varcountresult);
                                    params[1] = main._loc._localize("txt_GPX_Save_LH");
                                    _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                    // Spinner with the entry count and the localized LH label,
                                    // starting at 0.
                                    servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                                    Common.LogImpl("8110690352", "gestartet 3", 0);
                                    Common.LogImpl("8110690353", _gpx_prog_txt, 0);
                                    Common.Sleep(ba, this, 0);
                                    state = 72;
                                    return;
                                }
                            case 19:
                                state = 58;
                                _coljroot = new Map();
                                group35 = _jroot;
                                index35 = 0;
                                groupLen35 = group35.getSize();
                                state = 73;
                                continue;
                            case 21:
                                state = 22;
                                // Seven fields are read as text per entry; name becomes Cmt and
                                // the three codes form the Berg name.
                                _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                                _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                                _wlota = BA.ObjectToString(_coljroot.Get("wlota"));
                                _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                                _arlhs = BA.ObjectToString(_coljroot.Get("arlhs"));
                                _locator = BA.ObjectToString(_coljroot.Get("locator"));
                                _illw = BA.ObjectToString(_coljroot.Get("illw"));
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                continue;
                            case 22:
                                state = 31;
                                // The builder starts empty, so wlota is the first code when
                                // present; it is skipped when empty, exactly "null", or already
                                // contained in the builder.
                                if (!_wlota.equals("") && !_wlota.equals("null") && !_sb.ToString().contains(_wlota)) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 25;
                                continue;
                            case 25:
                                state = 30;
                                if (_sb.getLength() > 0) {
                                    state = 27;
                                }
                                continue;
                            case 27:
                                state = 30;
                                _sb.Append(" ;");
                                continue;
                            case 30:
                                state = 31;
                                _sb.Append(_wlota);
                                continue;
                            case 31:
                                state = 40;
                                // arlhs is appended after wlota with the same three checks,
                                // preceded by " ;" only if something is already in the builder.
                                if (!_arlhs.equals("") && !_arlhs.equals("null") && !_sb.ToString().contains(_arlhs)) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                continue;
                            case 34:
                                state = 39;
                                if (_sb.getLength() > 0) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 39;
                                _sb.Append(" ;");
                                continue;
                            case 39:
                                state = 40;
                                _sb.Append(_arlhs);
                                continue;
                            case 40:
                                state = 49;
                                // illw comes last, with the same checks: wlota "L1", arlhs "A1"
                                // and illw "I1" give "L1 ;A1 ;I1".
                                if (!_illw.equals("") && !_illw.equals("null") && !_sb.ToString().contains(_illw)) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                continue;
                            case 43:
                                state = 48;
                                if (_sb.getLength() > 0) {
                                    state = 45;
                                }
                                continue;
                            case 45:
                                state = 48;
                                _sb.Append(" ;");
                                continue;
                            case 48:
                                state = 49;
                                _sb.Append(_illw);
                                continue;
                            case 49:
                                state = 50;
                                // If all three codes were skipped the name is empty and the lookup
                                // matches an existing row whose Berg is empty.
                                _name = _sb.ToString();
                                // Reuse the id of an existing row with the same name so the row is replaced
                                _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                                _sql_g_in.ExecNonQuery2(_query_gpx,
                                        Common.ArrayToList(new Object[]{_name.toUpperCase(), _name, _latitude, _longitude,
                                        _ref_name, _locator, ""}));
                                Common.Sleep(ba, this, 0);
                                state = 75;
                                return;
                            case 50:
                                state = 57;
                                if (_gpx_count_tmp >= 20L) {
                                    state = 52;
                                }
                                continue;
                            case 52:
                                state = 53;
                                // With 500 entries, 20 rows give 20*100/500 = 4 and 40 rows give
                                // 8.
                                _varbyte = (byte) Common.Round2((double) (_gpx_count * 100L)
                                        / _varcountresult, 0);
                                continue;
                            case 53:
                                state = 56;
                                // Only a larger percentage is sent; a smaller or equal one leaves
                                // the 20-row counter as it is so the check repeats.
                                if (_varbyte > _gpx_procount) {
                                    state = 55;
                                }
                                continue;
                            case 55:
                                state = 56;
                                servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                                _gpx_procount = _varbyte;
                                _gpx_count_tmp = 0L;
                                Common.Sleep(ba, this, 0);
                                state = 76;
                                return;
                            case 56:
                                state = 57;
                                continue;
                            case 57:
                                state = 74;
                                continue;
                            case 58:
                                {
                                    state = 59;
                                    String[] params = new String[2];
                                    params[0] = BA.NumberToString(_gpx_count);
                                    // Final text with the count of rows stored and the localized
                                    // LH label.
                                    params[1] = main._loc._localize("txt_GPX_Save_LH");
                                    _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                    servicemodul._progdiagalt_change(_gpx_prog_txt, main._setuppage._root);
                                    continue;
                                }
                            case 59:
                                state = 64;
                                catchState = 63;
                                state = 61;
                                continue;
                            case 61:
                                state = 64;
                                catchState = 63;
                                // A failed write of gma_locator.txt is only logged in state 63;
                                // the import still ends with success.
                                File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
                                continue;
                            case 63:
                                state = 64;
                                catchState = 0;
                                Common.LogImpl("8110690418", "Save GMA_Locator.txt fehlgeschlagen", 0);
                                continue;
                            case 64:
                                state = 67;
                                catchState = 0;
                                // Pauses 100 ms; state 77 then closes the connection, resets the
                                // progress text, releases the job and reports true.
                                Common.Sleep(ba, this, 100);
                                state = 77;
                                return;
                            case 66:
                                state = 67;
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false,
                                        _tmperr);
                                continue;
                            case 67:
                                state = 70;
                                continue;
                            case 69:
                                state = 70;
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false,
                                        _tmperr);
                                continue;
                            case 70:
                                state = -1;
                                continue;
                            case 71:
                                state = 13;
                                _getrefsinfo = (httpjob) result[0];
                                continue;
                            case 72:
                                state = 19;
                                continue;
                            case 73:
                                state = 58;
                                if (index35 < groupLen35) {
                                    state = 21;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group35.Get(index35));
                                }
                                continue;
                            case 74:
                                state = 73;
                                index35++;
                                continue;
                            case 75:
                                state = 50;
                                _gpx_count += 1L;
                                _gpx_count_tmp += 1L;
                                continue;
                            case 76:
                                state = 56;
                                continue;
                            case 77:
                                state = 67;
                                _sql_g_in.Close();
                                _gpx_prog_txt = "-";
                                _getrefsinfo._release();
                                // Success is reported with an empty message once the connection is
                                // closed and the job released.
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Starts the MILLS import for a dxcc value, which may carry a region too, and runs it up to
     * its first wait; the outcome goes to GPX_Service_Fin on the Setup Page.
     */
    public static Common.ResumableSubWrapper _mills_update(String _dxcc) throws Exception {
        ResumableSub_MILLS_Update rsub = new ResumableSub_MILLS_Update(null, _dxcc);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Same flow as the COTA import with ref, wff and iota as codes, each in its own try block, but
     * it sends dxcc and an optional region, and it goes from the loop straight to the final pause
     * without writing gma_locator.txt.
     */
    public static class ResumableSub_MILLS_Update extends BA.ResumableSub {
        get_gma_refs parent;
        String _dxcc;

        public ResumableSub_MILLS_Update(get_gma_refs parent, String _dxcc) {
            this.parent = parent;
            this._dxcc = _dxcc;
        }

        String _tmperr = "";
        /**
         * Parts of the dxcc argument after splitting at starter._liste_gma_ar_trenner, which
         * Regex.Split reads as a regular expression.
         */
        String[] _tmpstr = null;
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _iota = "";
        String _latitude = "";
        String _ref = "";
        String _wff = "";
        String _ref_name = "";
        String _locator = "";
        String _longitude = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;
        BA.IterableList group41;
        int index41;
        int groupLen41;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("8110821377", "GetDatenDB_MILLS", 0);
                                _tmperr = "";
                                servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                                continue;
                            case 1:
                                state = 12;
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                    continue;
                                }
                                state = 5;
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("8110821385", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("8110821390", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                _gpx_count = 0L;
                                _gpx_count_tmp = 0L;
                                _gpx_procount = (byte) 0;
                                // dxcc may carry a region after the separator
                                _tmpstr = Regex.Split(starter._liste_gma_ar_trenner, _dxcc);
                                // Logs how many parts the split produced; that count decides which
                                // request form is used in state 13.
                                Common.LogImpl("8110821400", BA.NumberToString(_tmpstr.length), 0);
                                // The job is created before the branch so both request forms use
                                // it; the download starts in state 15 or 17 and the wait follows
                                // in state 18.
                                _getrefsinfo = new httpjob();
                                _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                                Common.LogImpl("8110821405", "Sub MILLS Update, Rufe php auf", 0);
                                continue;
                            case 13:
                                state = 18;
                                // With two or more parts the first two are sent as dxcc and regio
                                // and any further parts are dropped; with one part the original
                                // string is sent as dxcc.
                                if (_tmpstr.length > 1) {
                                    state = 15;
                                    continue;
                                }
                                state = 17;
                                continue;
                            case 15:
                                state = 18;
                                _getrefsinfo._download("https://summits.example/api/Get_MILLS.php?dxcc="
                                        + Common.SmartStringFormatter("", _tmpstr[0]) + "&regio="
                                        + Common.SmartStringFormatter("", _tmpstr[1]) + "");
                                continue;
                            case 17:
                                state = 18;
                                _getrefsinfo._download("https://summits.example/api/Get_MILLS.php?dxcc="
                                        + Common.SmartStringFormatter("", _dxcc) + "");
                                continue;
                            case 18:
                                state = 19;
                                Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                                state = 89;
                                return;
                            case 19:
                                state = 88;
                                if (_getrefsinfo._success) {
                                    state = 21;
                                    continue;
                                }
                                state = 87;
                                continue;
                            case 21:
                                state = 22;
                                _tempstring = _getrefsinfo._getstring();
                                Common.LogImpl("8110821418",
                                        "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                                continue;
                            case 22:
                                state = 85;
                                // Replies of 20 characters or fewer, or containing "failed", go to
                                // state 84 and are reported as false.
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 24;
                                    continue;
                                }
                                state = 84;
                                continue;
                            case 24:
                                {
                                    state = 25;
                                    Common.LogImpl("8110821421", "Query: sugcess 3", 0);
                                    _parser = new JSONParser();
                                    _parser.Initialize(_tempstring);
                                    _jroot = new List();
                                    // The array size is the total for the percentage and appears
                                    // in the spinner text with the localized MILLS label.
                                    _jroot = _parser.NextArray();
                                    _varcountresult = _jroot.getSize();
                                    Common.LogImpl("8110821428", "StarteSpinner", 0);
                                    String[] params = new String[2];
                                    params[0] = BA.NumberToString(_varcountresult);
                                    params[1] = main._loc._localize("txt_GPX_Save_MILLS");
                                    _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                    servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                                    Common.LogImpl("8110821431", "gestartet 3", 0);
                                    Common.LogImpl("8110821432", _gpx_prog_txt, 0);
                                    Common.Sleep(ba, this, 0);
                                    state = 90;
                                    return;
                                }
                            case 25:
                                state = 82;
                                _coljroot = new Map();
                                group41 = _jroot;
                                index41 = 0;
                                groupLen41 = group41.getSize();
                                state = 91;
                                continue;
                            case 27:
                                state = 28;
                                _iota = BA.ObjectToString(_coljroot.Get("iota"));
                                _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                                _ref = BA.ObjectToString(_coljroot.Get("ref"));
                                _wff = BA.ObjectToString(_coljroot.Get("wff"));
                                _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                                _locator = BA.ObjectToString(_coljroot.Get("locator"));
                                _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                continue;
                            case 28:
                                // Opens the try block for ref; an exception is logged in state 42
                                // and processing goes on with wff.
                                state = 43;
                                catchState = 42;
                                state = 30;
                                continue;
                            case 30:
                                state = 31;
                                catchState = 42;
                                continue;
                            case 31:
                                state = 40;
                                // ref is added unless it is empty, reads null in any letter case,
                                // or already occurs in the builder; as the first code it gets no
                                // separator.
                                if (!_ref.equals("") && !_ref.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_ref)) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                continue;
                            case 34:
                                state = 39;
                                if (_sb.getLength() > 0) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 39;
                                _sb.Append(" ;");
                                continue;
                            case 39:
                                state = 40;
                                _sb.Append(_ref);
                                continue;
                            case 40:
                                state = 43;
                                continue;
                            case 42:
                                state = 43;
                                catchState = 0;
                                Common.LogImpl("8110821471",
                                        "Error bei ref, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 43:
                                state = 58;
                                catchState = 0;
                                // Closes the ref try block and opens the one for wff with catch
                                // state 57.
                                catchState = 57;
                                state = 45;
                                continue;
                            case 45:
                                state = 46;
                                catchState = 57;
                                continue;
                            case 46:
                                state = 55;
                                // wff follows the same checks and comes after ref: ref "M1" and
                                // wff "W1" give "M1 ;W1".
                                if (!_wff.equals("") && !_wff.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_wff)) {
                                    state = 48;
                                }
                                continue;
                            case 48:
                                state = 49;
                                continue;
                            case 49:
                                state = 54;
                                if (_sb.getLength() > 0) {
                                    state = 51;
                                }
                                continue;
                            case 51:
                                state = 54;
                                _sb.Append(" ;");
                                continue;
                            case 54:
                                state = 55;
                                _sb.Append(_wff);
                                continue;
                            case 55:
                                state = 58;
                                continue;
                            case 57:
                                state = 58;
                                catchState = 0;
                                Common.LogImpl("8110821481",
                                        "Error bei wff, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 58:
                                state = 73;
                                catchState = 0;
                                // Third try block, for iota, with catch state 72.
                                catchState = 72;
                                state = 60;
                                continue;
                            case 60:
                                state = 61;
                                catchState = 72;
                                continue;
                            case 61:
                                state = 70;
                                // iota is appended last under the same checks, so the order in the
                                // name is always ref, wff, iota.
                                if (!_iota.equals("") && !_iota.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_iota)) {
                                    state = 63;
                                }
                                continue;
                            case 63:
                                state = 64;
                                continue;
                            case 64:
                                state = 69;
                                if (_sb.getLength() > 0) {
                                    state = 66;
                                }
                                continue;
                            case 66:
                                state = 69;
                                _sb.Append(" ;");
                                continue;
                            case 69:
                                state = 70;
                                _sb.Append(_iota);
                                continue;
                            case 70:
                                state = 73;
                                continue;
                            case 72:
                                state = 73;
                                catchState = 0;
                                Common.LogImpl("8110821490",
                                        "Error bei iota, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 73:
                                state = 74;
                                catchState = 0;
                                // An entry whose three codes were all skipped gives an empty name
                                // here.
                                _name = _sb.ToString();
                                // Reuse the id of an existing row with the same name so the row is replaced
                                _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                                // Ele is stored empty; the entry's name goes to Cmt. A name that
                                // matches no row gives a NULL id, so a new row is inserted.
                                _sql_g_in.ExecNonQuery2(_query_gpx,
                                        Common.ArrayToList(new Object[]{_name.toUpperCase(), _name, _latitude, _longitude,
                                        _ref_name, _locator, ""}));
                                Common.Sleep(ba, this, 0);
                                state = 93;
                                return;
                            case 74:
                                state = 81;
                                if (_gpx_count_tmp >= 20L) {
                                    state = 76;
                                }
                                continue;
                            case 76:
                                state = 77;
                                // With 400 entries, 20 rows give 20*100/400 = 5 and the bar moves
                                // to 5.
                                _varbyte = (byte) Common.Round2((double) (_gpx_count * 100L)
                                        / _varcountresult, 0);
                                continue;
                            case 77:
                                state = 80;
                                // A smaller or equal percentage is not sent and the 20-row counter
                                // is kept, so the check runs again after the next row.
                                if (_varbyte > _gpx_procount) {
                                    state = 79;
                                }
                                continue;
                            case 79:
                                state = 80;
                                servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                                _gpx_procount = _varbyte;
                                _gpx_count_tmp = 0L;
                                Common.Sleep(ba, this, 0);
                                state = 94;
                                return;
                            case 80:
                                state = 81;
                                continue;
                            case 81:
                                state = 92;
                                continue;
                            case 82:
                                state = 85;
                                // Reached right after the loop; state 95 then closes the
                                // connection, resets the progress text, releases the job and
                                // reports true.
                                Common.Sleep(ba, this, 100);
                                state = 95;
                                return;
                            case 84:
                                state = 85;
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false,
                                        _tmperr);
                                continue;
                            case 85:
                                state = 88;
                                continue;
                            case 87:
                                state = 88;
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false,
                                        _tmperr);
                                continue;
                            case 88:
                                state = -1;
                                continue;
                            case 89:
                                state = 19;
                                _getrefsinfo = (httpjob) result[0];
                                continue;
                            case 90:
                                state = 25;
                                continue;
                            case 91:
                                state = 82;
                                if (index41 < groupLen41) {
                                    state = 27;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group41.Get(index41));
                                }
                                continue;
                            case 92:
                                state = 91;
                                index41++;
                                continue;
                            case 93:
                                state = 74;
                                _gpx_count += 1L;
                                _gpx_count_tmp += 1L;
                                continue;
                            case 94:
                                state = 80;
                                continue;
                            case 95:
                                state = 85;
                                // Closing here means the next database sub opens the connection
                                // again.
                                _sql_g_in.Close();
                                _gpx_prog_txt = "-";
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Resets the shared counters and text and creates the SQL object; it must run before any sub
     * here, since every database sub calls methods on _sql_g_in.
     */
    public static String _process_globals() throws Exception {
        _gpx_count = 0L;
        _gpx_count_tmp = 0L;
        _gpx_procount = 0;
        // A new, not yet opened SQL object; the subs open it against BergePos.db themselves when
        // IsInitialized reports false.
        _sql_g_in = new SQL();
        _query_gpx = "";
        _gpx_prog_txt = "";
        return "";
    }

    /**
     * Starts the lookup of a reference in the local table and runs it up to its first wait; the
     * handle completes with a Map built from the matching row, fetching the reference from the
     * server first when no row matches.
     */
    public static Common.ResumableSubWrapper _refinfo_abfragen(String _referenzen) throws Exception {
        ResumableSub_RefInfo_Abfragen rsub = new ResumableSub_RefInfo_Abfragen(null, _referenzen);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(),
                rsub);
    }

    /**
     * Opens the database, searches Berge for the reference, fetches and stores it through
     * SingleRefToDB when it is absent, and returns the row read afterward.
     */
    public static class ResumableSub_RefInfo_Abfragen extends BA.ResumableSub {
        get_gma_refs parent;
        String _referenzen;

        public ResumableSub_RefInfo_Abfragen(get_gma_refs parent, String _referenzen) {
            this.parent = parent;
            this._referenzen = _referenzen;
        }

        Map _mapreturn = null;
        String _tmpref = "";
        String _id = "";
        /**
         * True once a matching row has been found locally or SingleRefToDB reports that it stored
         * one.
         */
        boolean _vorhanden = false;
        boolean _r = false;
        String _ele = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("8110493697", "RefInfo Abfragen", 0);
                                _mapreturn = new Map();
                                continue;
                            case 1:
                                state = 12;
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                    continue;
                                }
                                state = 5;
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("8110493701", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("8110493706", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                // The argument is passed through servicemodul._ext_gma_ref, and
                                // every lookup below uses that result wrapped in % for a substring
                                // match.
                                _tmpref = servicemodul._ext_gma_ref(_referenzen);
                                // ExecQuerySingleResult2 gives the first column of the first
                                // matching row, or null when none matches, which is why the test
                                // below checks null as well as empty. SQLite's LIKE ignores letter
                                // case for ASCII letters.
                                _id = _sql_g_in.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ?",
                                        Common.ArrayToList(new Object[]{"%" + _tmpref + "%"}));
                                Common.LogImpl("8110493712", "ID: " + Common.SmartStringFormatter("", _id) + "", 0);
                                _vorhanden = false;
                                continue;
                            case 13:
                                state = 24;
                                // The presence check runs in a try block; an exception is logged
                                // in state 23 and _vorhanden stays false, so the reference is
                                // fetched from the server.
                                catchState = 23;
                                state = 15;
                                continue;
                            case 15:
                                state = 16;
                                catchState = 23;
                                continue;
                            case 16:
                                state = 21;
                                // A row counts as present only when a non-empty id came back.
                                if (_id != null && !_id.equals("")) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 21;
                                _vorhanden = true;
                                continue;
                            case 21:
                                state = 24;
                                continue;
                            case 23:
                                state = 24;
                                catchState = 0;
                                Common.LogImpl("8110493719", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 24:
                                state = 25;
                                catchState = 0;
                                Common.LogImpl("8110493722",
                                        "vorhanden??" + BA.ObjectToString(_vorhanden), 0);
                                continue;
                            case 25:
                                state = 30;
                                // Absent references go to state 27 to be fetched; present ones go
                                // to state 29.
                                if (Common.Not(_vorhanden)) {
                                    state = 27;
                                    continue;
                                }
                                state = 29;
                                continue;
                            case 27:
                                // Not in the local DB yet: fetch it from the server first
                                state = 30;
                                // Waits for SingleRefToDB; its boolean result arrives in result[0]
                                // in state 31.
                                Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_tmpref));
                                state = 31;
                                return;
                            case 29:
                                state = 30;
                                // The height of the existing row is read and logged only; the map
                                // returned below comes from its own query.
                                _ele = _sql_g_in.ExecQuerySingleResult2("SELECT ele FROM Berge WHERE Berg LIKE ?",
                                        Common.ArrayToList(new Object[]{"%" + _tmpref + "%"}));
                                Common.LogImpl("8110493729", "Ele: " + Common.SmartStringFormatter("", _ele) + "",
                                        0);
                                continue;
                            case 30:
                                state = -1;
                                // Both paths end here: the returned Map is built by
                                // dbutils._executemap from rows matching the same substring
                                // pattern.
                                _mapreturn = dbutils._executemap(_sql_g_in,
                                        "SELECT * FROM Berge WHERE Berg  LIKE ?",
                                        new String[]{"%" + _tmpref + "%"});
                                // The connection is closed before the map is returned, so the
                                // caller cannot go on using it.
                                _sql_g_in.Close();
                                Common.ReturnFromResumableSub(this, _mapreturn);
                                return;
                            case 31:
                                state = 30;
                                // result[0] is the Boolean SingleRefToDB completes with: true
                                // after storing, false when GetSingleRef reported no success.
                                _r = (Boolean) result[0];
                                _vorhanden = _r;
                                // SingleRefToDB closes the shared connection after storing; the row is read below
                                if (!_sql_g_in.IsInitialized()) {
                                    _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                }
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    public static void _complete(boolean success) throws Exception {}

    /**
     * Starts storing a list of references and runs it up to its first wait; the result is
     * delivered later to the RefListe_2_db_Fin sub of _target as a boolean, while the handle
     * completes with no value.
     */
    public static Common.ResumableSubWrapper _refliste_2_db(Object _target, List _referenzen) throws Exception {
        ResumableSub_RefListe_2_db rsub = new ResumableSub_RefListe_2_db(null, _target, _referenzen);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(),
                rsub);
    }

    /**
     * Joins the references into one request, parses the returned array and upserts each entry,
     * with a 100 ms pause per row; the entries are stored inside one try block.
     */
    public static class ResumableSub_RefListe_2_db extends BA.ResumableSub {
        get_gma_refs parent;
        Object _target;
        List _referenzen;

        public ResumableSub_RefListe_2_db(get_gma_refs parent, Object _target, List _referenzen) {
            this.parent = parent;
            this._target = _target;
            this._referenzen = _referenzen;
        }

        Map _retmap = null;
        /**
         * Becomes true only after every returned entry was stored without an exception; it stays
         * false for a failed download, a rejected reply or any error.
         */
        boolean _erfolg = false;
        StringBuilderWrapper _sb = null;
        int _i = 0;
        httpjob _getrefinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _lat = "";
        String _lon = "";
        String _ele = "";
        String _ref = "";
        String _wca = "";
        String _wwff = "";
        String _wlota = "";
        String _iota = "";
        String _cota = "";
        String _ref_name = "";
        String _locator = "";
        StringBuilderWrapper _sb_1 = null;
        int step7;
        int limit7;
        BA.IterableList group32;
        int index32;
        int groupLen32;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("8110297089", "RefListe_2_db", 0);
                                _retmap = new Map();
                                _retmap.Initialize();
                                _erfolg = false;
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                continue;
                            case 1:
                                state = 10;
                                step7 = 1;
                                // The loop joins the references with commas: ["R1","R2","R3"]
                                // gives "R1,R2,R3"; an empty list gives limit -1, the loop is
                                // skipped and the value is empty.
                                limit7 = _referenzen.getSize() - 1;
                                _i = 0;
                                state = 71;
                                continue;
                            case 3:
                                state = 4;
                                continue;
                            case 4:
                                state = 9;
                                // A comma goes only between items, never before the first one.
                                if (_i > 0) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 9;
                                _sb.Append(",");
                                continue;
                            case 9:
                                state = 72;
                                _sb.Append(BA.ObjectToString(_referenzen.Get(_i)));
                                continue;
                            case 10:
                                state = 11;
                                _getrefinfo = new httpjob();
                                _getrefinfo._initialize(ba, "", get_gma_refs.getObject());
                                // The comma list goes into one Ref parameter, turned to text by
                                // SmartStringFormatter.
                                _getrefinfo._download("http://summits.example/api/Get_Sumits_List.php?Ref="
                                        + Common.SmartStringFormatter("", _sb.ToString()) + "");
                                // Suspends until the download finishes; state 73 stores the
                                // delivered job and goes on to state 11.
                                Common.WaitFor("jobdone", ba, this, _getrefinfo);
                                state = 73;
                                return;
                            case 11:
                                state = 70;
                                // On failure state 70 follows directly: no database work, the job
                                // is released and the target is told false.
                                if (_getrefinfo._success) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                _tempstring = _getrefinfo._getstring();
                                Common.LogImpl("8110297112",
                                        "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                                continue;
                            case 14:
                                state = 69;
                                // A reply of 20 characters or fewer, or containing "failed", also
                                // ends in state 70 with false, without opening the database.
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 16;
                                }
                                continue;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 68;
                                // From here to the end of the loop everything is one try block
                                // with catch state 67; an exception stops the remaining entries,
                                // leaves _erfolg false and still reaches the close in state 68.
                                catchState = 67;
                                state = 19;
                                continue;
                            case 19:
                                state = 20;
                                catchState = 67;
                                continue;
                            case 20:
                                state = 31;
                                // The database is opened only after the reply has been accepted,
                                // so a rejected request leaves the connection as it was.
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 22;
                                    continue;
                                }
                                state = 24;
                                continue;
                            case 22:
                                state = 31;
                                Common.LogImpl("8110297118", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 24:
                                state = 25;
                                Common.LogImpl("8110297123", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 25:
                                state = 30;
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 27;
                                }
                                continue;
                            case 27:
                                state = 30;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 30:
                                state = 31;
                                continue;
                            case 31:
                                state = 32;
                                // The reply must be a JSON array of objects; any other shape
                                // throws and is handled by catch state 67.
                                _parser = new JSONParser();
                                _parser.Initialize(_tempstring);
                                _jroot = new List();
                                _jroot = _parser.NextArray();
                                continue;
                            case 32:
                                state = 65;
                                _coljroot = new Map();
                                group32 = _jroot;
                                index32 = 0;
                                groupLen32 = group32.getSize();
                                state = 74;
                                continue;
                            case 34:
                                state = 35;
                                _lat = BA.ObjectToString(_coljroot.Get("latitude"));
                                _lon = BA.ObjectToString(_coljroot.Get("longitude"));
                                _ele = BA.ObjectToString(_coljroot.Get("height"));
                                _ref = BA.ObjectToString(_coljroot.Get("ref"));
                                _wca = BA.ObjectToString(_coljroot.Get("wca"));
                                // This list reply names the field wwff, while the single-reference
                                // reply read in GetSingleRef names it wff.
                                _wwff = BA.ObjectToString(_coljroot.Get("wwff"));
                                _wlota = BA.ObjectToString(_coljroot.Get("wlota"));
                                _iota = BA.ObjectToString(_coljroot.Get("iota"));
                                _cota = BA.ObjectToString(_coljroot.Get("cota"));
                                _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                                _locator = BA.ObjectToString(_coljroot.Get("locator"));
                                _sb_1 = new StringBuilderWrapper();
                                _sb_1.Initialize();
                                // The name starts with ref and then takes wwff, cota, wca, wlota
                                // and iota, each with " ;" in front, skipping only empty values.
                                _sb_1.Append(_ref);
                                continue;
                            case 35:
                                state = 40;
                                // With ref "R1", wwff "W1" and iota "I1" the stored name is "R1
                                // ;W1 ;I1".
                                if (!_wwff.equals("")) {
                                    state = 37;
                                }
                                continue;
                            case 37:
                                state = 40;
                                _sb_1.Append(" ;").Append(_wwff);
                                continue;
                            case 40:
                                state = 41;
                                continue;
                            case 41:
                                state = 46;
                                if (!_cota.equals("")) {
                                    state = 43;
                                }
                                continue;
                            case 43:
                                state = 46;
                                _sb_1.Append(" ;").Append(_cota);
                                continue;
                            case 46:
                                state = 47;
                                continue;
                            case 47:
                                state = 52;
                                if (!_wca.equals("")) {
                                    state = 49;
                                }
                                continue;
                            case 49:
                                state = 52;
                                _sb_1.Append(" ;").Append(_wca);
                                continue;
                            case 52:
                                state = 53;
                                continue;
                            case 53:
                                state = 58;
                                if (!_wlota.equals("")) {
                                    state = 55;
                                }
                                continue;
                            case 55:
                                state = 58;
                                _sb_1.Append(" ;").Append(_wlota);
                                continue;
                            case 58:
                                state = 59;
                                continue;
                            case 59:
                                state = 64;
                                if (!_iota.equals("")) {
                                    state = 61;
                                }
                                continue;
                            case 61:
                                state = 64;
                                _sb_1.Append(" ;").Append(_iota);
                                continue;
                            case 64:
                                state = 75;
                                // Reuse the id of an existing row containing this reference as one of its " ;"-joined
                                // entries so the row is replaced (not a row of a longer reference it begins)
                                _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE ' ;' || UPPER(Berg) || ' ;' LIKE ?),?,?,?,?,?,?)";
                                // The joined codes become Berg and the entry's height becomes Ele;
                                // a ref found in no stored name gives a NULL id and a new row.
                                _sql_g_in.ExecNonQuery2(_query_gpx,
                                        Common.ArrayToList(new Object[]{"% ;" + _ref.toUpperCase() + " ;%", _sb_1.ToString(),
                                        _lat, _lon, _ref_name, _locator, _ele}));
                                // A 100 ms pause follows each row, so 50 entries take at least 5
                                // seconds.
                                Common.Sleep(ba, this, 100);
                                state = 76;
                                return;
                            case 65:
                                state = 68;
                                // Reached only after the loop has handled every entry without an
                                // exception.
                                _erfolg = true;
                                continue;
                            case 67:
                                state = 68;
                                catchState = 0;
                                // Catch branch: the error is logged, _erfolg stays false and state
                                // 68 still closes the connection.
                                Common.LogImpl("8110297179", "Feler bei RefListe_2_db", 0);
                                Common.LogImpl("8110297180", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 68:
                                state = 69;
                                catchState = 0;
                                // Closes the connection on both the success and the error path of
                                // the try block.
                                _sql_g_in.Close();
                                continue;
                            case 69:
                                state = 70;
                                continue;
                            case 70:
                                state = -1;
                                _getrefinfo._release();
                                // The target's RefListe_2_db_Fin gets the result on a later turn
                                // of the message loop; state -1 then completes the handle with no
                                // value.
                                Common.CallSubDelayed2(ba, _target, "RefListe_2_db_Fin", _erfolg);
                                continue;
                            case 71:
                                state = 10;
                                if (step7 > 0 && _i <= limit7 || step7 < 0 && _i >= limit7) {
                                    state = 3;
                                }
                                continue;
                            case 72:
                                state = 71;
                                _i = 0 + _i + step7;
                                continue;
                            case 73:
                                state = 11;
                                _getrefinfo = (httpjob) result[0];
                                continue;
                            case 74:
                                state = 65;
                                if (index32 < groupLen32) {
                                    state = 34;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group32.Get(index32));
                                }
                                continue;
                            case 75:
                                state = 74;
                                index32++;
                                continue;
                            case 76:
                                state = 75;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    public static String _service_create() throws Exception {
        Common.LogImpl("8110231553", "create Service Get_GMA_Refs", 0);
        return "";
    }

    /**
     * Starts fetching one reference and storing it, and runs up to the first wait; the handle
     * completes with true when the row was stored and false when GetSingleRef reported no success.
     */
    public static Common.ResumableSubWrapper _singlereftodb(String _reference) throws Exception {
        ResumableSub_SingleRefToDB rsub = new ResumableSub_SingleRefToDB(null, _reference);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Waits for GetSingleRef, opens the database, upserts the returned values and closes the
     * connection before completing.
     */
    public static class ResumableSub_SingleRefToDB extends BA.ResumableSub {
        get_gma_refs parent;
        String _reference;

        public ResumableSub_SingleRefToDB(get_gma_refs parent, String _reference) {
            this.parent = parent;
            this._reference = _reference;
        }

        Map _retm = null;
        String _varsuchref = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("8110428161", "SingleRefToDB f\u00fcr: " + _reference, 0);
                        // Waits for GetSingleRef's map; state 19 stores it in _retm and continues
                        // with state 1.
                        Common.WaitFor("complete", ba, this, get_gma_refs._getsingleref(_reference));
                        state = 19;
                        return;
                    case 1:
                        state = 18;
                        // A map without Success, as returned after a failed download, a rejected
                        // reply or a parse error, counts as false through GetDefault, and nothing
                        // is written.
                        if (BA.ObjectToBoolean(_retm.GetDefault("Success", false))) {
                            state = 3;
                            continue;
                        }
                        state = 17;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 15;
                        // The database is opened only on the success path; a missing file is
                        // created with the Berge table first.
                        if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 15;
                        Common.LogImpl("8110428170", "Datei wird angelegt (BergePos.db)", 0);
                        _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                        _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                        _sql_g_in.ExecNonQuery(_query_gpx);
                        continue;
                    case 8:
                        state = 9;
                        Common.LogImpl("8110428175", "Datei wird ge\u00f6ffnet", 0);
                        continue;
                    case 9:
                        state = 14;
                        if (!_sql_g_in.IsInitialized()) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 14;
                        _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 18;
                        // The joined codes from GetSingleRef serve both as the Berg value and,
                        // upper-cased, as the lookup key for the row to replace.
                        _varsuchref = BA.ObjectToString(_retm.Get("Referenzen"));
                        // Reuse the id of an existing row with the same name so the row is replaced
                        _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                        // Values come straight from the map: Referenzen, lat, lon, Ref_Name as
                        // Cmt, locator and ele; a name matching no row gives a NULL id and a new
                        // row.
                        _sql_g_in.ExecNonQuery2(_query_gpx,
                                Common.ArrayToList(new Object[]{_varsuchref.toUpperCase(), _retm.Get("Referenzen"),
                                _retm.Get("lat"), _retm.Get("lon"), _retm.Get("Ref_Name"), _retm.Get("locator"),
                                _retm.Get("ele")}));
                        // Pauses 100 ms after the insert; state 20 then closes the connection and
                        // completes with true.
                        Common.Sleep(ba, this, 100);
                        state = 20;
                        return;
                    case 17:
                        state = 18;
                        // Completes with false without opening the database.
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 18:
                        state = -1;
                        continue;
                    case 19:
                        state = 1;
                        _retm = (Map) result[0];
                        continue;
                    case 20:
                        state = 18;
                        // Closes the shared connection, then completes with true.
                        _sql_g_in.Close();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }
}
