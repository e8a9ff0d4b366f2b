/*
 * Static helper routines for the logging program. They classify reference strings and complete
 * them while the user types, turn frequency text into band names and band codes, format and check
 * dates against the locale date pattern, and split ADIF-style "<name:len>value" records. They also
 * build log database file names and read or write an encrypted setup table in SQLite. Several
 * routines share static state: _datumanzeiger carries date parts, _sql is the setup connection
 * that is closed and reopened on each setup access, and the dialog, label and progress fields are
 * expected to be filled by layouts loaded into panels. The static block leaves every field null,
 * so _process_globals must run before any dialog or date helper is used. The dialog helpers are
 * resumable subs whose resume walks numbered states, leaves at each WaitFor or Sleep and delivers
 * its result with ReturnFromResumableSub.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;
import anywheresoftware.b4x.object.B4XEncryption;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;

import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.text.Font;
import javafx.scene.text.TextBoundsType;

// class Modul, for global objects & Subs
public class servicemodul {

	/**
	 * Single instance of the module. Every member is static, so all state lives in the class
	 * rather than in this object.
	 */
	public static servicemodul mostCurrent = new servicemodul();
	/**
	 * Runtime context for this module. Resumable subs resume against it, layouts load into panels
	 * through it, and setLastException and LastException store and read the caught exception
	 * through it.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.servicemodul", null);

	public static Common __c;
	public static B4XViewWrapper.XUI _xui;
	public static JFX _fx;
	/**
	 * Three date parts, indexed 0 to 2 in output order. Both date formatters overwrite it on every
	 * call, so a value read from it is only valid until the next call. _process_globals creates it
	 * with three empty strings; before that it is null and the formatters throw.
	 */
	public static String[] _datumanzeiger;
	/**
	 * Last date text built by _datumformatieren or _datumformatieren_sbw. It has the same short
	 * lifetime as _datumanzeiger.
	 */
	public static String _datumanzeige;
	public static FileChooserWrapper _fc;
	public static DirectoryChooserWrapper _dc;
	/**
	 * Label and circular bar of the spinner progress dialog. The code only writes to them, so they
	 * must be attached to views by the "ProgDiagSpin" layout before their texts and values can
	 * show.
	 */
	public static LabelWrapper _lbl_progdiagspin;
	public static circularprogressbar _cpb;
	/**
	 * Dialog objects are kept across calls. They are initialized on first show only, so later
	 * shows reuse the same dialog, and the _off routines close that same instance.
	 */
	public static b4xdialog _cld_progdiagspin;
	public static b4xdialog _cld_progdiagalt;
	public static b4xloadingindicator _b4xloadingindicator1;
	public static LabelWrapper _lbl_progdiagalt;
	/**
	 * Target of LoadHtml in both HTML message boxes. It needs to be the view from the "WebView"
	 * layout loaded just before, not the detached wrapper created in _process_globals.
	 */
	public static WebViewWrapper _webview1;
	/**
	 * Background, button and text colours applied to every dialog built here. _process_globals
	 * sets them to light grey-white, light gray and black.
	 */
	public static int _bgc;
	public static int _buttoncolor;
	public static int _textcolor;
	/**
	 * Shared connection to the setup database UD_UDX.db. _readsetupmapencoded and
	 * _writesetupmapencodet close it and open it again on each call, so it must not be held open
	 * elsewhere across those calls.
	 */
	public static SQL _sql;
	/**
	 * Service folder under the data directory. It is recomputed by both setup map routines before
	 * each use.
	 */
	public static String _fold;
	/**
	 * Bar and label of the bar progress dialog. Like the spinner fields, they are written here and
	 * are expected to come from the "ProgDiagBar" layout.
	 */
	public static ProgressIndicatorWrapper.ProgressBarWrapper _progbar;
	public static LabelWrapper _lbl_progdiagbar;
	public static b4xdialog _cld_progdiagbar;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static get_gma_refs _get_gma_refs;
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
		// Registers this class's subs with ba. When ba is a ShellBA, it also raises the SHELL
		// event and a CREATE event carrying this class name and ba.
		ba.loadHtSubs(servicemodul.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.servicemodul", ba);
		}
		// Every field starts as null, "" or 0. Objects are only created in _process_globals, so
		// any helper that touches a dialog, colour or date field before then sees these empty
		// values.
		__c = null;
		_xui = null;
		_fx = null;
		_datumanzeiger = null;
		_datumanzeige = "";
		_fc = null;
		_dc = null;
		_lbl_progdiagspin = null;
		_cpb = null;
		_cld_progdiagspin = null;
		_cld_progdiagalt = null;
		_b4xloadingindicator1 = null;
		_lbl_progdiagalt = null;
		_webview1 = null;
		_bgc = 0;
		_buttoncolor = 0;
		_textcolor = 0;
		_sql = null;
		_fold = "";
		_progbar = null;
		_lbl_progdiagbar = null;
		_cld_progdiagbar = null;
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_dbutils = null;
		_service_zusatz_info = null;
		_comaputilities = null;
		_dxcc_modul = null;
		_eqsl_upload = null;
		_get_gma_refs = null;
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
	 * Returns the class object, not an instance. _measuremultilinetextheight wraps it in a
	 * JavaObject so that it can call the static MeasureMultilineTextHeight at the end of this
	 * file.
	 */
	public static Class<?> getObject() {
		return servicemodul.class;
	}

	/**
	 * NumberFormat rounds to zero decimals, and every "," is removed so that grouped text such as
	 * "1,235" parses as 1235. If rounding went down or matched, that value is returned. If it went
	 * up, the overshoot is subtracted once from the input before truncation. Example: 3.4 gives
	 * "3", the difference 0.4 is not negative, result 3. Example: 3.6 gives "4", difference -0.4,
	 * so 3.6 - 0.4 = 3.2, and the cast gives 3.
	 */
	public static int _abrunden(double _number) throws Exception {
		double _tempzah = 0;
		_tempzah = Double.parseDouble(__c.NumberFormat(_number, 1, 0).replace(",", ""));
		__c.LogImpl("812124163", "TempZah: " + __c.SmartStringFormatter("", (Object) (_tempzah)) + "", 0);
		if (_number - _tempzah >= 0) {
			return (int) (_tempzah);
		} else {
			return (int) (_number + (_number - _tempzah));
		}
	}

	/**
	 * Only 1 maps to true; 0, 2 and negative values all give false. The catch branch returns false
	 * as well.
	 */
	public static boolean _bintobool(int _zahl) throws Exception {
		try {
			if (_zahl != 1) {
				return false;
			}
			return true;
		} catch (Exception e7) {
			ba.setLastException(e7);
			return false;
		}
	}

	/**
	 * Opens a modal directory chooser over the given form. The initial folder is set only when
	 * _current_path exists; an empty file name makes the Exists check apply to the path itself.
	 * Returns whatever Show yields for the chosen folder.
	 */
	public static String _browse_dir(String _titel, String _current_path, Object _targetform) throws Exception {
		_dc.Initialize();
		if (__c.File.Exists(_current_path, "")) {
			_dc.setInitialDirectory(_current_path);
		}
		return _dc.Show((Form) _targetform);
	}

	/**
	 * Creates the state machine and runs it at once. No state waits, so the path is handed to
	 * ReturnFromResumableSub during this call, and the returned wrapper lets the caller Wait For
	 * that path.
	 */
	public static Common.ResumableSubWrapper _browse_file(String _current_path, String _extension, boolean _save, Object _targetform) throws Exception {
		ResumableSub_Browse_File rsub = new ResumableSub_Browse_File(null, _current_path, _extension, _save, _targetform);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * State machine behind _browse_file. Path through the states: 0 initializes the chooser, 1
	 * goes to 3 only if the current path exists (3 sets the chooser to that path's parent folder),
	 * 6 sets the filter, 7 picks 9 (save) or 11 (open), and 12 returns the path and ends.
	 */
	public static class ResumableSub_Browse_File extends BA.ResumableSub {
		public ResumableSub_Browse_File(servicemodul parent, String _current_path, String _extension, boolean _save, Object _targetform) {
			this.parent = parent;
			this._current_path = _current_path;
			this._extension = _extension;
			this._save = _save;
			this._targetform = _targetform;
		}

		servicemodul parent;
		String _current_path;
		String _extension;
		boolean _save;
		Object _targetform;
		/**
		 * Result path. It is reset to "" in state 6 before either dialog fills it, so a reused
		 * object cannot return an older value.
		 */
		String _path = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					__c.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					_fc.Initialize();
					break;
				case 1:
					state = 6;
					if (__c.File.Exists(_current_path, "")) {
						state = 3;
					}
					break;
				case 3:
					state = 6;
					_fc.setInitialDirectory(__c.File.GetFileParent(_current_path));
					break;
				case 6:
					state = 7;
					// The filter shows only one pattern built from the extension, so extension
					// "adi" gives the description "adi" and the pattern "*.adi".
					_fc.SetExtensionFilter(_extension,
							__c.ArrayToList(new Object[] { ("*." + __c.SmartStringFormatter("", (Object) (_extension)) + "") }));
					_path = "";
					break;
				case 7:
					state = 12;
					if (_save) {
						state = 9;
					} else {
						state = 11;
					}
					break;
				case 9:
					state = 12;
					_path = _fc.ShowSave((Form) _targetform);
					break;
				case 11:
					state = 12;
					_path = _fc.ShowOpen((Form) _targetform);
					break;
				case 12:
					state = -1;
					__c.ReturnFromResumableSub(this, _path);
					return;
				}
			}

		}
	}

	/**
	 * Same chooser setup as _browse_file, but synchronous and with multiple selection. Returns the
	 * List that ShowOpenMultiple produces. The initial folder is the parent of _current_path when
	 * that path exists.
	 */
	public static List _browse_file_multi(String _current_path, String _extension, Object _targetform) throws Exception {
		_fc.Initialize();
		if (__c.File.Exists(_current_path, "")) {
			_fc.setInitialDirectory(__c.File.GetFileParent(_current_path));
		}
		_fc.SetExtensionFilter(_extension, __c.ArrayToList(new Object[] { ("*." + __c.SmartStringFormatter("", (Object) (_extension)) + "") }));
		return _fc.ShowOpenMultiple((Form) _targetform);
	}

	/**
	 * Completes a reference prefix while it is typed. The switch is chosen by the length of
	 * _stralt, while the content tested is _strnew, upper-cased. A match returns _strnew plus "/"
	 * or "-"; no match returns _stralt unchanged. _chk_refs passes the previous text as _strnew
	 * and the new text, ending in a space, as _stralt. Example: old "ABFF", new "ABFF " has length
	 * 5, so case 3 runs, and the endsWith "FF" test returns "ABFF-".
	 */
	public static String _check_referenz(String _strnew, String _stralt) throws Exception {
		String _strreturn = "";
		__c.LogImpl("87929857", "check_Referenz", 0);
		__c.LogImpl("87929858", BA.NumberToString(_stralt.length()), 0);
		_strreturn = "";
		// Lengths 2 to 7 map to cases 0 to 5, so length 2 is case 0 and length 5 is case 3. Any
		// other length skips every case and ends in the fallback below.
		switch (BA.switchObjectToInt(_stralt.length(), 2, 3, 4, 5, 6, 7)) {
		case 0:
			// Length 2, typically one character plus a space: only membership in
			// _starter._varrefprefix_1 is tested, and a hit adds "/".
			if (_starter._varrefprefix_1.IndexOf(_strnew.toUpperCase()) >= 0) {
				_strreturn = (_strnew.toUpperCase() + "/");
			}
			break;
		case 1:
			// Length 3: the three prefix-2 lists add "/", and _starter._variotalist adds "-". The
			// "/" lists are checked first, so a value in both gets "/".
			if (_starter._varrefprefix_2.IndexOf(_strnew.toUpperCase()) >= 0 || _starter._varrefprefix_2_a.IndexOf(_strnew.toUpperCase()) >= 0
					|| _starter._varrefprefix_2_b.IndexOf(_strnew.toUpperCase()) >= 0) {
				_strreturn = (_strnew.toUpperCase() + "/");
			} else if (_starter._variotalist.IndexOf(_strnew.toUpperCase()) >= 0) {
				_strreturn = (_strnew.toUpperCase() + "-");
			}
			break;
		case 2:
			// Length 4: the prefix-3 lists add "/", _starter._varcotadllist adds "-", and any
			// value ending in "FF" adds "-". The tests run in that order.
			if (_starter._varrefprefix_3.IndexOf(_strnew.toUpperCase()) >= 0 || _starter._varrefprefix_3_a.IndexOf(_strnew.toUpperCase()) >= 0
					|| _starter._varrefprefix_3_b.IndexOf(_strnew.toUpperCase()) >= 0) {
				_strreturn = (_strnew.toUpperCase() + "/");
			} else if (_starter._varcotadllist.IndexOf(_strnew.toUpperCase()) >= 0) {
				_strreturn = (_strnew.toUpperCase() + "-");
			} else if (_strnew.toUpperCase().endsWith("FF")) {
				_strreturn = (_strnew.toUpperCase() + "-");
			}
			break;
		case 3:
			// Length 5: unlike earlier cases, these ifs are not chained, so each later hit
			// overwrites the result; every one of them yields the "-" form anyway. With no "/",
			// indexOf is -1, so the tail-length test compares the full length with 2.
			if (_starter._varrefprefix_1.IndexOf(_strnew.substring((int) (0), (int) (1)).toUpperCase()) >= 0 && _strnew.length() - _strnew.indexOf("/") - 1 == 2) {
				_strreturn = (_strnew.toUpperCase() + "-");
			}
			// Matches a value starting with "G" whose "/" sits after position 1 and is followed by
			// exactly three characters starting with "H". Example: "GX/HAB" has "/" at 1, which is
			// not greater than 1, so it fails here; at lengths 6 and 7 the test below accepts it
			// because it only needs "/" after position 0.
			if (_strnew.toUpperCase().startsWith("G") && _strnew.indexOf("/") > 1 && _strnew.length() - _strnew.indexOf("/") - 1 == 3
					&& _strnew.toUpperCase().substring((int) (_strnew.indexOf("/")), (int) (_strnew.indexOf("/") + 2)).equals("/H")) {
				_strreturn = (_strnew.toUpperCase() + "-");
			}
			if (_strnew.toUpperCase().endsWith("FF")) {
				_strreturn = (_strnew.toUpperCase() + "-");
			}
			if (_starter._vartplist.IndexOf(_strnew.toUpperCase()) >= 0) {
				_strreturn = (_strnew.toUpperCase() + "-");
			}
			break;
		case 4:
		case 5: {
			// Lengths 6 and 7 only act when a "/" follows at least one character. Exactly two
			// characters after the slash add "-": "AB/CD" becomes "AB/CD-".
			if (_strnew.indexOf("/") > 0) {
				if (_strnew.toUpperCase().startsWith("G") && _strnew.indexOf("/") > 0 && _strnew.length() - _strnew.indexOf("/") - 1 == 3
						&& _strnew.toUpperCase().substring((int) (_strnew.indexOf("/")), (int) (_strnew.indexOf("/") + 2)).equals("/H")) {
					_strreturn = (_strnew.toUpperCase() + "-");
				}
				if (_strnew.length() - _strnew.indexOf("/") - 1 == 2) {
					_strreturn = (_strnew.toUpperCase() + "-");
				}

			}
			break;
		}
		}
		;
		// Falling back to _stralt returns the text exactly as typed, trailing space included.
		if (_strreturn.equals("")) {
			__c.LogImpl("87929935", "varReturn leer, Return = neu", 0);
			_strreturn = _stralt;
		} else {
			__c.LogImpl("87929938", "Return: " + _strreturn, 0);
		}
		return _strreturn;
	}

	/**
	 * Classifies a reference by whole-string regex tests in a fixed order; the first match wins.
	 * Returns "" when nothing matches. Examples: "EU-123" gives "IOTA", "AB-12345" gives "WCA",
	 * "AB1234" gives "WLOTA", "L1234" gives "ILLW", "ABFF-1234" gives "WWFF", "ABC 123" gives
	 * "ARLHS", "TPAB-123" gives "STPW", "X12345" gives "MOTA". Only the IOTA, COTA, STPW and
	 * SOTA/GMA tests upper-case the input; the others allow either case in their patterns.
	 */
	public static String _chk_ref(String _str) throws Exception {
		String _strreturn = "";
		_strreturn = "";
		// IOTA
		if (__c.Regex.IsMatch("(EU|AS|AF|NA|SA|OC|AN)-\\d{3}", _str.trim().toUpperCase())) {
			_strreturn = "IOTA";
		} else if (__c.Regex.IsMatch("[A-Za-z]{2}-\\d{5}", _str.trim())) {
			_strreturn = "WCA";
		} else if (__c.Regex.IsMatch("\\d{1}[A-Za-z]{1}-\\d{5}", _str.trim())) {
			_strreturn = "WCA";
		} else if (__c.Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}-\\d{5}", _str.trim())) {
			_strreturn = "WCA";
		} else if (__c.Regex.IsMatch("[A-Za-z]{1}\\d{1}-\\d{5}", _str.trim()) && _str.trim().length() == 8) {
			_strreturn = "WCA";
		} else if (__c.Regex.IsMatch("[A-Za-z]{2}\\d{1}-\\d{5}", _str.trim())) {
			_strreturn = "WCA";
		} else if (__c.Regex.IsMatch("[A-Za-z]{2}\\d{4}", _str.trim())) {
			_strreturn = "WLOTA";
		} else if (__c.Regex.IsMatch("(L|l)\\d{4}", _str.trim())) {
			_strreturn = "ILLW";
		} else if (__c.Regex.IsMatch("(L|l)\\s\\d{4}", _str.trim())) {
			_strreturn = "ILLW";
		} else if (__c.Regex.IsMatch("[A-Za-z]{2}(FF|ff)-\\d{4}", _str.trim())) {
			_strreturn = "WWFF";
		} else if (__c.Regex.IsMatch("\\d{1}[A-Za-z]{1}(FF|ff)-\\d{4}", _str.trim())) {
			_strreturn = "WWFF";
		} else if (__c.Regex.IsMatch("[A-Za-z]{1}(FF|ff)-\\d{4}", _str.trim())) {
			_strreturn = "WWFF";
		} else if (__c.Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}(FF|ff)-\\d{4}", _str.trim())) {
			_strreturn = "WWFF";
		} else if (__c.Regex.IsMatch("[A-Za-z]{1}\\d{1}(FF|ff)-\\d{4}", _str.trim()) && _str.trim().length() == 8) {
			_strreturn = "WWFF";
		} else if (__c.Regex.IsMatch("[A-Za-z]{2}\\d{1}(FF|ff)-\\d{4}", _str.trim())) {
			_strreturn = "WWFF";
		} else if (__c.Regex.IsMatch("(BBN|BLB|BOB|BRB|FBN|HBN|HHB|KAB|MVB|NBN|NRB|NSB|OBB|RBN|RPB|SAB|SAR|SAX|SHB|SWB|THB|WBB|WNB|WSB)-\\d{3}", _str.trim().toUpperCase())) {
			_strreturn = "COTA";
		} else if (__c.Regex.IsMatch("[A-Za-z]{3}\\s\\d{3}", _str.trim())) {
			_strreturn = "ARLHS";
		} else if (__c.Regex.IsMatch("[A-Za-z]{3}-\\d{3}", _str.trim())) {
			_strreturn = "ARLHS";
		} else if (__c.Regex.IsMatch("TP[A-Za-z]{2}-\\d{3}", _str.trim().toUpperCase())) {
			_strreturn = "STPW";
		} else if (__c.Regex.IsMatch("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}", _str.trim().toUpperCase())) {
			// The split uses the trimmed but not upper-cased input, so the key looked up in
			// _starter._sota_assoz keeps the case the user typed, although the pattern was tested
			// in upper case.
			String tmpstrArr[] = __c.Regex.Split("/", _str.trim());
			try {
				// SOTA association known, otherwise GMA
				if (_starter._sota_assoz.ContainsKey(tmpstrArr[(int) (0)])) {
					_strreturn = "SOTA";
				} else {
					_strreturn = "GMA";
				}
			} catch (Exception e26) {
				ba.setLastException(e26);
				__c.LogImpl("810354734", "chk_Ref Error", 0);
				__c.LogImpl("810354735", BA.ObjectToString(__c.LastException(ba)), 0);
				_strreturn = "GMA";
			}
		} else if (__c.Regex.IsMatch("(X|x)\\d{5}", _str.trim())) {
			_strreturn = "MOTA";
		}

		__c.LogImpl("810354744", "Ref: " + __c.SmartStringFormatter("", (Object) (_str)) + " -> " + __c.SmartStringFormatter("", (Object) (_strreturn)) + "", 0);
		return _strreturn;
	}

	/**
	 * Auto-completes the last reference in a text field after a space is typed. For ";"-separated
	 * lists, only the last segment is checked, and the earlier segments of the old text are kept
	 * as the prefix _rs. Example: old "X1;AB", new "X1;AB " gives _txt_old "AB", _txt_new "AB "
	 * and _rs "X1;". A completion "AB/" then sets the field to "X1;AB/". Always returns ""; the
	 * only effect is on _tf.
	 */
	public static String _chk_refs(String _sref_new, String _sref_old, TextInputControlWrapper.TextFieldWrapper _tf) throws Exception {
		String _rs = "";
		String _str = "";
		String _txt_new = "";
		String _txt_old = "";
		StringBuilderWrapper _sb = null;
		int _i = 0;
		__c.LogImpl("87864321", "Chk_Refs:\n" + "\talt: +" + __c.SmartStringFormatter("", (Object) (_sref_old)) + "+ "
				+ __c.SmartStringFormatter("", (Object) (_sref_old.length())) + "" + "\n" + "\tneu: +" + __c.SmartStringFormatter("", (Object) (_sref_new)) + "+ "
				+ __c.SmartStringFormatter("", (Object) (_sref_new.length())) + "", 0);
		_str = "";
		_rs = "";
		if (_sref_new.contains(";")) {
			__c.LogImpl("87864328", "neu Contains ;", 0);
			// When the new text ends with ";", _rs becomes the whole new text and both _txt values
			// stay "". The trigger below then never fires, because "" does not end with a space.
			if (_sref_new.endsWith(";") == false) {
				__c.LogImpl("87864330", "end with ; false", 0);
				String arrNeu[] = __c.Regex.Split(";", _sref_new);
				String arrAlt[] = __c.Regex.Split(";", _sref_old);
				// Regex.Split drops trailing empty parts, so these are the last non-empty
				// segments. The ";" check above guarantees at least one separator in the new text.
				_txt_new = arrNeu[(int) (arrNeu.length - 1)];
				_txt_old = arrAlt[(int) (arrAlt.length - 1)];

				__c.LogImpl("87864337", "Neu", 0);
				{
					final int step338 = 1;
					final int limit338 = (int) (arrNeu.length - 1);
					_i = (int) (0);
					for (; (step338 > 0 && _i <= limit338) || (step338 < 0 && _i >= limit338); _i = ((int) (0 + _i + step338))) {
						__c.LogImpl("87864339", "" + __c.SmartStringFormatter("", (Object) (_i)) + ", " + __c.SmartStringFormatter("", (Object) (arrNeu[_i])) + "", 0);
					}
				}
				;
				__c.LogImpl("87864342", "alt", 0);
				_sb = new StringBuilderWrapper();
				_sb.Initialize();
				{
					final int step345 = 1;
					// Stops one before the last old segment, so the segment being edited is left
					// out of the kept prefix, and each kept segment gets its own ";".
					final int limit345 = (int) (arrAlt.length - 2);
					_i = (int) (0);
					for (; (step345 > 0 && _i <= limit345) || (step345 < 0 && _i >= limit345); _i = ((int) (0 + _i + step345))) {
						_sb.Append(arrAlt[_i]).Append(";");
						__c.LogImpl("87864347", "" + __c.SmartStringFormatter("", (Object) (_i)) + ", " + __c.SmartStringFormatter("", (Object) (arrAlt[_i])) + "", 0);
					}
				}
				;

				_rs = _sb.ToString();
			} else {
				_rs = _sref_new;
			}
		} else {
			_txt_new = _sref_new;
			_txt_old = _sref_old;
		}
		__c.LogImpl("87864358",
				"Chk_Refs, txt_:\n" + "\talt: +" + __c.SmartStringFormatter("", (Object) (_txt_old)) + "+ "
						+ __c.SmartStringFormatter("", (Object) (_txt_old.length())) + "" + "\n" + "\tneu: +" + __c.SmartStringFormatter("", (Object) (_txt_new))
						+ "+ " + __c.SmartStringFormatter("", (Object) (_txt_new.length())) + "" + "\n" + "\tvorhanden: +"
						+ __c.SmartStringFormatter("", (Object) (_rs)) + "+ " + __c.SmartStringFormatter("", (Object) (_rs.length())) + "",
				0);
		// Completion is only tried right after a space is typed, while the new text is at most
		// seven characters long and some old text exists. These limits cover the lengths that
		// _check_referenz handles.
		if (_txt_new.endsWith(" ") && _txt_new.length() <= 7 && _txt_old.length() >= 1) {
			// The arguments are passed old first, then new. _check_referenz matches on the first
			// and switches on the length of the second.
			_str = _check_referenz(_txt_old, _txt_new);
		}

		// _check_referenz returns the new text itself when nothing matches, so the field is also
		// rewritten in that case. The result is then the typed text, or _rs followed by it.
		if (_str.equals("") == false && _str.equals(" ") == false) { // gefunden
			__c.LogImpl("87864406", "txt_replace <>''", 0);
			if (_sref_old.contains(";")) {
				__c.LogImpl("87864408", "alt contains ;", 0);
				_tf.setText(_rs + _str);
			} else {
				__c.LogImpl("87864411", "lbl=replace ;", 0);
				_tf.setText(_str);
			}
		}
		return "";
	}

	/**
	 * Looks anywhere in the text for a header such as "<call:5>", with letters, a colon and one to
	 * three digits. "<call:1234>" does not count, because a fourth digit prevents the closing ">"
	 * from following.
	 */
	public static boolean _chkcommentcontadif(String _comment) throws Exception {
		Regex.MatcherWrapper _mr = null;
		// ADIF style field header like <name:12>
		_mr = __c.Regex.Matcher("<[A-Za-z]+:\\d{1,3}>", _comment);
		if (_mr.Find()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true when the maps differ and false when they are equal. Different sizes return true
	 * at once. Otherwise each key of _m1 must exist in _m2 with an equal value. Example: {a=1}
	 * against {a=2} gives true; {a=1,b=2} against {b=2,a=1} gives false.
	 */
	public static boolean _comp_map(Map _m1, Map _m2) throws Exception {
		int _i = 0;
		if (_m1.getSize() != _m2.getSize()) {
			return true; // true: Size ungleich
		}
		{
			final int step150 = 1;
			final int limit150 = (int) (_m1.getSize() - 1);
			_i = (int) (0);
			for (; (step150 > 0 && _i <= limit150) || (step150 < 0 && _i >= limit150); _i = ((int) (0 + _i + step150))) {
				if (_m2.ContainsKey(_m1.GetKeyAt((int) (_i))) == false) {
					return true; // Key in m2 nicht vorhanden
				}
				if (_m2.Get(_m1.GetKeyAt((int) (_i))).equals(_m1.GetValueAt((int) (_i))) == false) {
					return true; // Values ungleich
				}
			}
		}
		;
		return false;
	}

	/**
	 * Returns the current local date and time as "Date" (yyyymmdd), "Time" (hh:mm) and "All"
	 * (date, separator, time). Month, day, hour and minute are zero-padded to two digits. With
	 * separator " ", "All" looks like "YYYYMMDD hh:mm".
	 */
	public static Map _datum_ymd(String _separator) throws Exception {
		String _str = "";
		String _jahr = "";
		String _monat = "";
		String _tag = "";
		String _std = "";
		String _min = "";
		Map _map = null;
		_map = new Map();

		// The tick count goes through a string and back to long for each part; all parts read the
		// same captured value, so they cannot drift across a minute change.
		_str = BA.NumberToString(__c.DateTime.getNow());
		_jahr = BA.NumberToString(__c.DateTime.GetYear((long) (Double.parseDouble(_str))));
		_monat = __c.NumberFormat2(__c.DateTime.GetMonth((long) (Double.parseDouble(_str))), (int) (2), (int) (0), (int) (0), false);
		_tag = __c.NumberFormat2(__c.DateTime.GetDayOfMonth((long) (Double.parseDouble(_str))), (int) (2), (int) (0), (int) (0), false);
		_std = __c.NumberFormat2(__c.DateTime.GetHour((long) (Double.parseDouble(_str))), (int) (2), (int) (0), (int) (0), false);
		_min = __c.NumberFormat2(__c.DateTime.GetMinute((long) (Double.parseDouble(_str))), (int) (2), (int) (0), (int) (0), false);
		_map.Initialize();
		_map.Put((Object) ("Date"), (Object) (_jahr + _monat + _tag));
		_map.Put((Object) ("Time"), (Object) (_std + ":" + _min));
		_map.Put((Object) ("All"), (Object) (_jahr + _monat + _tag + _separator + _std + ":" + _min));
		return _map;
	}

	/**
	 * Expects the date as "YYYYMMDD". It drops year, month and day into the slots named by the
	 * _starter position fields and joins them with the locale separator. Example: with positions
	 * day 0, month 1, year 2 and separator ".", "YYYYMMDD" becomes "DD.MM.YYYY". Inputs shorter
	 * than 6 characters throw in substring. The positions must have been set by
	 * _datumformatservice.
	 */
	public static String _datumformatieren(String _input) throws Exception {
		_datumanzeiger[(int) (_starter._vardatumposy)] = _input.substring((int) (0), (int) (4));
		_datumanzeiger[(int) (_starter._vardatumposm)] = _input.substring((int) (4), (int) (6));
		_datumanzeiger[(int) (_starter._vardatumposd)] = _input.substring((int) (6));
		_datumanzeige = _datumanzeiger[(int) (0)] + _starter._vardatumtrenn + _datumanzeiger[(int) (1)] + _starter._vardatumtrenn + _datumanzeiger[(int) (2)];

		return _datumanzeige;
	}

	/**
	 * Same split as _datumformatieren, but with the order fixed to day, month, year whatever the
	 * locale. It still uses the locale separator. It writes the shared _datumanzeiger as well.
	 */
	public static String _datumformatieren_sbw(String _input) throws Exception {
		_datumanzeiger[(int) (2)] = _input.substring((int) (0), (int) (4));
		_datumanzeiger[(int) (1)] = _input.substring((int) (4), (int) (6));
		_datumanzeiger[(int) (0)] = _input.substring((int) (6));
		_datumanzeige = _datumanzeiger[(int) (0)] + _starter._vardatumtrenn + _datumanzeiger[(int) (1)] + _starter._vardatumtrenn + _datumanzeiger[(int) (2)];

		return _datumanzeige;
	}

	/**
	 * Derives the separator and the positions of year, month and day from the platform date
	 * format. Returns "" and works only through the _starter fields. Example: "dd.MM.yyyy" finds
	 * "." at the third character; the first part "dd" has length 2, so year goes to position 2;
	 * the format starts with "d", so day is 0 and month is 1. Example: "yyyy/MM/dd" finds "/" at
	 * the fifth character, the first part has length 4, year is 0, and the sixth character "M"
	 * makes month 1 and day 2.
	 */
	public static String _datumformatservice() throws Exception {
		String _dateformat = "";
		int _i = 0;
		byte _trn = 0;
		_trn = (byte) (0);
		_dateformat = __c.DateTime.getDateFormat();
		{
			final int step589 = 1;
			final int limit589 = (int) (5);
			_i = (int) (1);
			for (; (step589 > 0 && _i <= limit589) || (step589 < 0 && _i >= limit589); _i = ((int) (0 + _i + step589))) {
				// The separator field is overwritten on every pass. If neither "." nor "/" appears
				// in the first five characters, it keeps the fifth character and _trn stays 0, and
				// then neither case below runs, so the old positions remain.
				_starter._vardatumtrenn = _dateformat.substring((int) (_i - 1), (int) (_i));
				if (_starter._vardatumtrenn.equals(".") || _starter._vardatumtrenn.equals("/")) {
					// length of the first date part
					_trn = (byte) (__c.Regex.Split("\\" + _dateformat.substring((int) (_i - 1), (int) (_i)), __c.DateTime.getDateFormat())[(int) (0)].length());

					break;
				}
			}
		}
		;
		// Only first-part lengths 2 and 4 are handled. A leading two-letter field puts the year
		// last; a leading year puts the year first and looks at the sixth character for month or
		// day.
		switch (BA.switchObjectToInt(_trn, (byte) 2, (byte) 4)) {
		case 0:
			_starter._vardatumposy = (int) (2);
			switch (BA.switchObjectToInt(__c.DateTime.getDateFormat().substring((int) (0), (int) (1)).toLowerCase(), "d", "m")) {
			case 0:
				_starter._vardatumposd = (int) (0);
				_starter._vardatumposm = (int) (1);

				break;
			case 1:
				_starter._vardatumposd = (int) (1);
				_starter._vardatumposm = (int) (0);

				break;
			}

			break;
		case 1:
			_starter._vardatumposy = (int) (0);
			switch (BA.switchObjectToInt(__c.DateTime.getDateFormat().substring((int) (5), (int) (6)).toLowerCase(), "d", "m")) {
			case 0:
				_starter._vardatumposd = (int) (1);
				_starter._vardatumposm = (int) (2);

				break;
			case 1:
				_starter._vardatumposd = (int) (2);
				_starter._vardatumposm = (int) (1);

				break;
			}

			break;
		}
		return "";
	}

	/**
	 * Fills a list view with the entries of _src that contain _qrg, ignoring case. If at most ten
	 * match and the mountain database exists, it adds up to 15 more matches from the Berge table,
	 * leaving out references already listed. Grouped mode lists them under a header line;
	 * otherwise a single line reports their count. Database errors are logged and leave the local
	 * matches in place. Always returns "".
	 */
	public static String _executelistview_1(String _qrg, List _src, ListViewWrapper _lv_box, boolean _grouped) throws Exception {
		int _i = 0;
		String[] _reader = null;
		SQL _sql1 = null;
		String _str = "";
		String _filter = "";
		String _like = "";
		List _l = null;
		__c.LogImpl("87995393",
				"Execute List View Main: " + __c.SmartStringFormatter("", (Object) (_qrg)) + ", " + __c.SmartStringFormatter("", (Object) (_grouped)) + "", 0);
		_lv_box.getItems().Clear();
		{
			final int step31 = 1;
			final int limit31 = (int) (_src.getSize() - 1);
			_i = (int) (0);
			for (; (step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31); _i = ((int) (0 + _i + step31))) {
				_str = BA.ObjectToString(_src.Get((int) (_i)));
				if (_str.toUpperCase().contains(_qrg.toUpperCase())) {
					_lv_box.getItems().Add(_str);
				}
			}
		}
		;
		// The database lookup is a supplement for short result lists; with more than ten local
		// matches the view keeps only those.
		if (_lv_box.getItems().getSize() <= 10) {
			if (__c.File.Exists(_starter._pfad_service, "BergePos.db")) {
				try {
					// exclude the GMA refs already in the list
					if (_lv_box.getItems().getSize() > 0) {
						// _extract_gma supplies the rest of the NOT LIKE chain, including the
						// closing "%'". Example: items holding "A1/BC-001" and "A1/BC-002" give "
						// AND Berg NOT LIKE '%A1/BC-001%' AND Berg NOT LIKE '%A1/BC-002%'".
						_filter = " AND Berg NOT LIKE '%" + _extract_gma(_lv_box.getItems());
					}

					__c.LogImpl("87995413", "Str Filter: " + _filter, 0);
					_sql1 = new SQL();
					_sql1.InitializeSQLite(_starter._pfad_service, "BergePos.db", false);
					_like = "%" + _qrg + "%";
					_l = new List();
					// The three parameters are the same "%qrg%". AND binds tighter than OR, so the
					// query returns rows whose comment matches, plus rows whose reference matches
					// and that are not already among the comment matches. Rows are grouped by
					// comment, sorted, and capped at 15. Each row comes back as a String array of
					// Berg and Cmt.
					_l.Initialize2(_dbutils._executememorytable(_sql1,
							"SELECT Berg, Cmt\nFROM Berge\nWHERE Cmt LIKE ? " + _filter + " \n   Or Berg LIKE ? " + _filter
									+ " \n   And (Berg, Cmt) Not IN (\n   Select Berg, Cmt\n   FROM Berge\n   WHERE Cmt LIKE ? " + _filter
									+ ")\n   GROUP by Cmt ORDER BY Cmt ASC LIMIT 15",
							new String[] { _like, _like, _like }, 0));
					__c.LogImpl("87995434", "Size von l: " + __c.SmartStringFormatter("", (Object) (_l.getSize())) + "", 0);
					if (_l.getSize() > 0) {
						// Grouped mode shows each row as "Berg; Cmt". Otherwise only the count
						// appears, for example "-> weitere 7 von GMA?".
						if (_grouped) {
							_lv_box.getItems().Add("---- folgendes sind \"nur\" GMA usw. ----");
							{
								final int step79 = 1;
								final int limit79 = (int) (_l.getSize() - 1);
								_i = (int) (0);
								for (; (step79 > 0 && _i <= limit79) || (step79 < 0 && _i >= limit79); _i = ((int) (0 + _i + step79))) {
									_reader = (String[]) (_l.Get((int) (_i)));
									_lv_box.getItems().Add("" + __c.SmartStringFormatter("", (Object) (_reader[(int) (0)])) + "; "
											+ __c.SmartStringFormatter("", (Object) (_reader[(int) (1)])) + "");
								}
							}
							;
						} else {
							_lv_box.getItems().Add("-> weitere " + __c.SmartStringFormatter("", (Object) (_l.getSize())) + " von GMA?");
						}
					}
				} catch (Exception e100) {
					ba.setLastException(e100);
					__c.LogImpl("87995447", BA.ObjectToString(__c.LastException(ba)), 0);
				}

				// Closed after the try block so that the connection is also released when the
				// query threw.
				_sql1.Close();
			}
		}
		return "";
	}

	/**
	 * Returns the first non-empty substring shaped like "AB/CD-123" found anywhere in _pref, or ""
	 * when none is found. Unlike the whole-string test in _chk_ref, Find also matches inside
	 * longer text, for example "Summit AB/CD-123 today".
	 */
	public static String _ext_gma_ref(String _pref) throws Exception {
		String _strreturn = "";
		Regex.MatcherWrapper _mr = null;
		String _strmatch = "";
		_strreturn = "";
		_strmatch = "";

		_mr = __c.Regex.Matcher("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
				_pref);

		while (_mr.Find()) {
			_strmatch = _mr.getMatch().trim();
			if (_strmatch.equals("") == false) {
				_strreturn = _strmatch;
				break;
			}
		}

		return _strreturn;
	}

	/**
	 * Returns the first substring of _pref shaped like "AB/CD-123", found anywhere in it, or ""
	 * when there is none. The matching is the same as in _ext_gma_ref.
	 */
	public static String _ext_locator(String _pmdy, String _pref) throws Exception {
		String _strreturn = "";
		Regex.MatcherWrapper _mr = null;
		String _strmatch = "";
		_strreturn = "";
		_strmatch = "";

		_mr = __c.Regex.Matcher("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
				_pref);

		while (_mr.Find()) {
			_strmatch = _mr.getMatch().trim();
			if (_strmatch.equals("") == false) {
				_strreturn = _strmatch;
				break;
			}
		}

		return _strreturn;
	}

	/**
	 * Returns the first candidate that _chk_ref can classify, or "" when none can. Candidates are,
	 * in order, each ";" segment trimmed, followed by each space-separated word of that segment.
	 * Example: "AB-12345 test; XY/ZZ-001" gives "AB-12345 test", "AB-12345", "test", "XY/ZZ-001",
	 * "XY/ZZ-001". The first classified one is "AB-12345", as WCA.
	 */
	public static String _ext_ref(String _pref) throws Exception {
		String[] _arr = null;
		String _str = "";
		int _i = 0;
		int _j = 0;
		byte _k = 0;
		// Room for 200 candidates, but the index _k is a byte. Past 127 candidates it turns
		// negative and the store throws, so only inputs with at most 128 candidates can be used.
		_arr = new String[(int) (200)];
		Arrays.fill(_arr, "");
		_k = (byte) (0);
		// every ";" part and every word of it is a candidate
		String arrTmp1[] = __c.Regex.Split(";", _pref);
		{
			final int step7 = 1;
			final int limit7 = (int) (arrTmp1.length - 1);
			_i = (int) (0);
			for (; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int) (0 + _i + step7))) {
				_arr[_k] = arrTmp1[_i].trim();
				_k++;
				String arrTmp2[] = __c.Regex.Split(" ", arrTmp1[_i].trim());
				{
					final int step11 = 1;
					final int limit11 = (int) (arrTmp2.length - 1);
					_j = (int) (0);
					for (; (step11 > 0 && _j <= limit11) || (step11 < 0 && _j >= limit11); _j = ((int) (0 + _j + step11))) {
						_arr[_k] = arrTmp2[_j].trim();
						_k++;
					}
				}
				;
			}
		}
		;
		_str = "";
		{
			final int step22 = 1;
			final int limit22 = (int) (_k - 1);
			_i = (int) (0);
			// Whole segments come before their words. A segment that is a reference on its own,
			// such as "EU-123", is therefore returned before any of its words are tried.
			for (; (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int) (0 + _i + step22))) {
				if (_chk_ref(_arr[(int) (_i)]).equals("") == false) {
					_str = _arr[_i];
					break;
				}
			}
		}
		;
		return _str;
	}

	/**
	 * Tries _ext_gma_ref first, so a GMA-shaped reference anywhere in the text wins over
	 * everything else. Otherwise it falls back to the same candidate scan as _ext_ref, with the
	 * same limit of 128 candidates.
	 */
	public static String _ext_ref_f_karte(String _pref) throws Exception {
		String[] _arr = null;
		String _str = "";
		int _i = 0;
		int _j = 0;
		byte _k = 0;

		_str = _ext_gma_ref(_pref); // suche nach GMA
		if (_str.equals("") == false) {
			return _str;
		}
		_arr = new String[(int) (200)];
		Arrays.fill(_arr, "");
		_k = (byte) (0);
		String arrTmp1[] = __c.Regex.Split(";", _pref);
		{
			final int step22 = 1;
			final int limit22 = (int) (arrTmp1.length - 1);
			_i = (int) (0);
			for (; (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int) (0 + _i + step22))) {
				_arr[_k] = arrTmp1[_i].trim();
				_k++;
				String arrTmp2[] = __c.Regex.Split(" ", arrTmp1[_i].trim());
				{
					final int step26 = 1;
					final int limit26 = (int) (arrTmp2.length - 1);
					_j = (int) (0);
					for (; (step26 > 0 && _j <= limit26) || (step26 < 0 && _j >= limit26); _j = ((int) (0 + _j + step26))) {
						_arr[_k] = arrTmp2[_j].trim();
						_k++;
					}
				}
				;
			}
		}
		;
		_str = "";
		{
			final int step37 = 1;
			final int limit37 = (int) (_k - 1);
			_i = (int) (0);
			for (; (step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37); _i = ((int) (0 + _i + step37))) {
				if (_chk_ref(_arr[(int) (_i)]).equals("") == false) {
					_str = _arr[_i];
					break;
				}
			}
		}
		;
		return _str;
	}

	/**
	 * Builds a map from reference type to reference text over the same candidates as _ext_ref.
	 * Each candidate that _chk_ref classifies is put under its type. A later candidate of the same
	 * type replaces an earlier one, so "EU-123; OC-456" yields IOTA = "OC-456". A one-word segment
	 * is added twice with the same value.
	 */
	public static Map _ext_ref_map(String _pref) throws Exception {
		String[] _arr = null;
		String _mapkey = "";
		int _i = 0;
		Map _m = null;
		int _j = 0;
		byte _k = 0;
		_arr = new String[(int) (200)];
		Arrays.fill(_arr, "");

		_k = (byte) (0);
		String arrTmp1[] = __c.Regex.Split(";", _pref);
		_m = new Map();
		_m.Initialize();
		_m.Clear();
		{
			final int step8 = 1;
			final int limit8 = (int) (arrTmp1.length - 1);
			_i = (int) (0);
			for (; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int) (0 + _i + step8))) {
				_arr[_k] = arrTmp1[_i].trim();
				_k++;
				String arrTmp2[] = __c.Regex.Split(" ", arrTmp1[_i].trim());
				{
					final int step12 = 1;
					final int limit12 = (int) (arrTmp2.length - 1);
					_j = (int) (0);
					for (; (step12 > 0 && _j <= limit12) || (step12 < 0 && _j >= limit12); _j = ((int) (0 + _j + step12))) {
						_arr[_k] = arrTmp2[_j].trim();
						_k++;
					}
				}
				;
			}
		}
		;
		{
			final int step17 = 1;
			final int limit17 = (int) (_k - 1);
			_i = (int) (0);
			for (; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int) (0 + _i + step17))) {
				_mapkey = _chk_ref(_arr[(int) (_i)]);
				if (_mapkey.equals("") == false) {
					_m.Put((Object) (_mapkey), (Object) (_arr[_i]));
				}
			}
		}
		;
		return _m;
	}

	/**
	 * Builds the tail of a SQL NOT LIKE chain from the first reference shaped like "AB/CD-123" in
	 * each list item. Items without such a match add nothing. The caller supplies the opening "
	 * AND Berg NOT LIKE '%", and this routine closes the last term with "%'". An empty result is
	 * returned when no item matched.
	 */
	public static String _extract_gma(List _l_items_org) throws Exception {
		Regex.MatcherWrapper _mr2 = null;
		int _i = 0;
		StringBuilderWrapper _sb = null;
		String _strmatch = "";
		_sb = new StringBuilderWrapper();
		_sb.Initialize();
		{
			final int step5 = 1;
			final int limit5 = (int) (_l_items_org.getSize() - 1);
			_i = (int) (0);
			for (; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int) (0 + _i + step5))) {
				_mr2 = __c.Regex.Matcher("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
						BA.ObjectToString(_l_items_org.Get((int) (_i))));
				while (_mr2.Find()) {
					_strmatch = _mr2.getMatch().trim();
					if (_strmatch.equals("") == false) {
						if (_sb.getLength() > 0) {
							// Each term after the first is preceded by "%' AND Berg NOT LIKE '%",
							// which closes the previous pattern and opens the next one.
							_sb.Append("%' AND Berg NOT LIKE '%");
						}
						_sb.Append(_strmatch);
						break;
					}
				}
			}
		}
		;
		if (_sb.getLength() > 0) {
			_sb.Append("%'");
		}
		return _sb.ToString();
	}

	/**
	 * Shifts the current time by the time-zone offset, in hours, times 3,600,000 ms before naming
	 * the file. An offset of 2 moves the time 7,200,000 ms earlier, so the name follows that
	 * shifted day, week or month.
	 */
	public static String _gendateiname() throws Exception {
		return _gendateiname2((long) (__c.DateTime.getNow() - 3.6E06 * __c.DateTime.getTimeZoneOffset()));
	}

	/**
	 * Chooses the log database name from the save mode and name format selected on the setup page.
	 * Year is unpadded, month and day are padded to two digits, and the week is unpadded. Example
	 * for day 7 of month 3 in daily mode with "UDXLog_dd_mm_yyyy": "UDXLog_07_03_<year>.db"; any
	 * other daily format gives "UDXLog_<year>_03_07.db".
	 */
	public static String _gendateiname2(long _lvardate) throws Exception {
		String _year = "";
		String _mon = "";
		String _day = "";
		String _week = "";
		String _strdbname = "";
		_year = BA.NumberToString(__c.DateTime.GetYear(_lvardate));
		_mon = __c.NumberFormat2(__c.DateTime.GetMonth(_lvardate), (int) (2), (int) (0), (int) (0), false);
		_day = __c.NumberFormat2(__c.DateTime.GetDayOfMonth(_lvardate), (int) (2), (int) (0), (int) (0), false);
		_week = BA.NumberToString(_getweekofyear(_lvardate));
		// Maps the spinner index to a case: index 3 is daily, 2 weekly, 1 monthly, 0 yearly, and 4
		// a name taken from the setup label. Other indexes match no case and return "".
		switch (BA.switchObjectToInt(_main._setuppage._spinnersavemode._getselectedindex(), (int) (3), (int) (2), (int) (1), (int) (0), (int) (4))) {
		case 0: {
			switch (BA.switchObjectToInt(_main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_dd_mm_yyyy")) {
			case 0: {
				_strdbname = "UDXLog_" + _day + "_" + _mon + "_" + _year + ".db";
				break;
			}
			default: {
				_strdbname = "UDXLog_" + _year + "_" + _mon + "_" + _day + ".db";
				break;
			}
			}

			break;
		}
		case 1: {
			switch (BA.switchObjectToInt(_main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_yyyy_ww")) {
			case 0: {
				_strdbname = "UDXLog_" + _year + "_" + _week + ".db";
				break;
			}
			default: {
				_strdbname = "UDXLog_" + _week + "_" + _year + ".db";
				break;
			}
			}

			break;
		}
		case 2: {
			switch (BA.switchObjectToInt(_main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_yyyy_mm")) {
			case 0: {
				_strdbname = "UDXLog_" + _year + "_" + _mon + ".db";
				break;
			}
			default: {
				_strdbname = "UDXLog_" + _mon + "_" + _year + ".db";
				break;
			}
			}

			break;
		}
		case 3:

			_strdbname = "UDXLog_" + _year + ".db";

			break;
		case 4:

			// Index 4 uses the label text as the name, adding ".db" when it is missing. An empty
			// label falls back to "UDXLog_Logfile.db".
			if (_main._setuppage._lbl_dateinamein.getText().equals("") == false && _main._setuppage._lbl_dateinamein.getText().toLowerCase().endsWith(".db")) {
				_strdbname = _main._setuppage._lbl_dateinamein.getText();
			} else if (_main._setuppage._lbl_dateinamein.getText().equals("") == false) {
				_strdbname = _main._setuppage._lbl_dateinamein.getText() + ".db";
			} else {
				_strdbname = "UDXLog_Logfile.db";
			}
			break;
		}
		;
		return _strdbname;
	}

	/**
	 * Picks the call sign out of a "/"-separated reference by testing each part against two
	 * call-sign shapes. Example: "QQ/QQ9ZZ/P" returns "QQ9ZZ". The loop does not stop at a hit, so
	 * the last matching part wins, and "" comes back if none matches.
	 */
	public static String _getcall(String _sref) throws Exception {
		String _strreturn = "";
		String[] _s = null;
		int _i = 0;
		_strreturn = "";
		_s = __c.Regex.Split("/", _sref.trim());
		// Text that starts with "D" and ends in "/t", in either case, is returned whole, without
		// splitting.
		if (_sref.toUpperCase().startsWith("D") && _sref.toLowerCase().endsWith("/t")) {
			_strreturn = _sref;
		} else {
			{
				final int step7 = 1;
				final int limit7 = (int) (_s.length - 1);
				_i = (int) (0);
				for (; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int) (0 + _i + step7))) {
					if (__c.Regex.IsMatch("[A-Za-z]{1,2}\\d{1,2}[A-Za-z]{1,4}", _s[_i]) || __c.Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}[A-Za-z]{1,4}", _s[_i])) {
						_strreturn = _s[_i];
					}
				}
			}
			;
		}
		return _strreturn;
	}

	/**
	 * Reads the country of the JVM default Locale through reflection. The result is
	 * Locale.getCountry, an upper-case country code or "" when the default locale has no country.
	 */
	public static String _getcountry() throws Exception {
		String _getcountry = "";
		Reflection _ref = null;
		_getcountry = "";
		_ref = new Reflection();

		_ref.Target = _ref.RunStaticMethod("java.util.Locale", "getDefault", (Object[]) (__c.Null),
				(String[]) (__c.Null));
		_getcountry = BA.ObjectToString(_ref.RunMethod("getCountry"));
		_ref = null;
		return _getcountry;
	}

	/**
	 * Parses an ADIF-style record like _trennadif and returns the value of "gridsquare", or ""
	 * when the field is absent. The value is everything after ">" up to the next "<", so trailing
	 * spaces stay in it.
	 */
	public static String _getlocator(String _qso) throws Exception {
		Map _mlocator = null;
		String[] _strarr = null;
		int _i = 0;
		String _locator = "";
		_locator = "";
		_mlocator = new Map();
		_mlocator.Initialize();

		_strarr = __c.Regex.Split("<", _qso);
		{
			final int step16 = 1;
			final int limit16 = (int) (_strarr.length - 1);
			_i = (int) (1);
			for (; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int) (0 + _i + step16))) {
				// The text before the first "<" is skipped by starting at index 1. Each later part
				// must contain ":", because indexOf returns -1 otherwise and substring(0, -1)
				// throws.
				_mlocator.Put((Object) (_strarr[_i].substring((int) (0), (int) (_strarr[_i].indexOf(":"))).toLowerCase()),
						(Object) (_strarr[_i].substring((int) (_strarr[_i].indexOf(">") + 1))));
			}
		}
		;
		_locator = BA.ObjectToString(_mlocator.GetDefault((Object) ("gridsquare"), (Object) ("")));
		_mlocator = null;

		return _locator;
	}

	/**
	 * Same parse as _getlocator, but returns the "my_gridsquare" field, or "" when it is absent.
	 */
	public static String _getmylocator(String _qso) throws Exception {
		Map _mlocator = null;
		String[] _strarr = null;
		String _mylocator = "";
		int _i = 0;
		_mylocator = "";
		_mlocator = new Map();
		_mlocator.Initialize();

		_strarr = __c.Regex.Split("<", _qso);
		{
			final int step16 = 1;
			final int limit16 = (int) (_strarr.length - 1);
			_i = (int) (1);
			for (; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int) (0 + _i + step16))) {
				_mlocator.Put((Object) (_strarr[_i].substring((int) (0), (int) (_strarr[_i].indexOf(":"))).toLowerCase()),
						(Object) (_strarr[_i].substring((int) (_strarr[_i].indexOf(">") + 1))));
			}
		}
		;
		_mylocator = BA.ObjectToString(_mlocator.GetDefault((Object) ("my_gridsquare"), (Object) ("")));
		_mlocator = null;
		return _mylocator;
	}

	/**
	 * Counts weeks starting on Sunday, with week 1 being the possibly partial week that holds the
	 * first day of the year. _weekday2 is the weekday of that first day minus 1, with Sunday as 0.
	 * Example: if the first day of the year is a Thursday (offset 4), day 4 of the year gives
	 * floor((3 + 4) / 7) + 1 = 2.
	 */
	public static int _getweekofyear(long _date1) throws Exception {
		int _weekday = 0;
		int _weekday2 = 0;
		_weekday2 = (int) (__c.DateTime.GetDayOfWeek(_dateutils._setdate((int) (__c.DateTime.GetYear(_date1)), (int) (1), (int) (1))) - 1);
		_weekday = (int) (__c.Floor((__c.DateTime.GetDayOfYear(_date1) - 1 + _weekday2) / (double) 7) + 1);
		return _weekday;
	}

	/**
	 * Turns an error text into a localized message by substring tests, checked in this order: SSL
	 * handshake, unknown host, permission denied, assets folder, then a generic message. For the
	 * first two, the source "GPX_DL" gets its own wording. Matching ignores case.
	 */
	public static String _http_err_check(String _err, String _comefrom) throws Exception {
		StringBuilderWrapper _sb = null;
		_sb = new StringBuilderWrapper();
		_sb.Initialize();
		if (_err.toLowerCase().contains("sslhandshakeexception")) {
			switch (BA.switchObjectToInt(_comefrom, "GPX_DL")) {
			case 0:
				_sb.Append("\n" + _main._loc._localize("txt_err_code_1") + "\n");
				_sb.Append(_main._loc._localize("txt_err_code_2"));
				break;
			default:
				_sb.Append(_main._loc._localize("txt_err_code_6"));
				break;
			}

		} else if (_err.toLowerCase().contains("unable to resolve host")) {
			switch (BA.switchObjectToInt(_comefrom, "GPX_DL")) {
			case 0:
				_sb.Append("\n" + _main._loc._localize("txt_err_code_3"));
				break;
			default:
				_sb.Append(_main._loc._localize("txt_err_code_4"));
				break;
			}

		} else if (_err.toLowerCase().contains("permission denied")) {
			_sb.Append(_main._loc._localize("txt_err_code_7"));
		} else if (_err.toLowerCase().contains("assets folder")) {
			_sb.Append("Assets Folder, keine Schreibrechte");

		} else {
			_sb.Append(_main._loc._localize("txt_err_code_5"));

		}
		return _sb.ToString();
	}

	/**
	 * Builds an HTML page from message entries without showing it. An entry is either plain text
	 * or a String pair of text and format. Consecutive entries with format "-" become one bullet
	 * list; all other entries become lines preceded by <br>. Example: "A", {"B","-"}, {"C","-"},
	 * "D" gives <br>A, <ul>, <li>B, <li>C, </ul>, <br>D. Text is inserted unescaped. An empty list
	 * returns "".
	 */
	public static String _list_to_html(List _l_msg, String _titel) throws Exception {
		StringBuilderWrapper _b = null;
		boolean _vargentable = false;
		int _i = 0;
		String[] _s = null;
		String _toch = "";
		__c.LogImpl("811862017", "list_to_html", 0);
		_vargentable = false;
		_b = new StringBuilderWrapper();
		_b.Initialize();
		if (_l_msg.getSize() > 0) {
			_b.Append(
					"\n<!DOCTYPE html Public \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n   <html>\n\t\t<head>\n\t\t<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">\n\t\t<title>UDXLog "
							+ __c.SmartStringFormatter("", (Object) (_titel)) + "</title>\n\t\t</head>\n\t<body>\n");
			{
				final int step135 = 1;
				final int limit135 = (int) (_l_msg.getSize() - 1);
				_i = (int) (0);
				for (; (step135 > 0 && _i <= limit135) || (step135 < 0 && _i >= limit135); _i = ((int) (0 + _i + step135))) {
					_toch = "";
					_s = new String[(int) (2)];
					Arrays.fill(_s, "");
					// entries are either a String or String(text, format)
					if (__c.GetType(_l_msg.Get((int) (_i))).startsWith("[")) {
						String _org[] = (String[]) (_l_msg.Get((int) (_i)));
						if (_org[(int) (0)] == null || _org[(int) (0)].toLowerCase().equals("null")) {
							_s[(int) (0)] = "";
						} else {
							_toch = _org[(int) (0)];
						}

						if (_org[(int) (1)] == null || _org[(int) (1)].toLowerCase().equals("null")) {
							_s[(int) (1)] = "";
						} else {
							_s[(int) (1)] = _org[(int) (1)];
						}

					} else {
						_toch = BA.ObjectToString(_l_msg.Get((int) (_i)));
						_s[(int) (1)] = "";
					}
					_s[(int) (0)] = _toch;
					// Leaving a run of "-" entries closes the open list before the current entry
					// is written.
					if (_s[(int) (1)].trim().equals("-") == false && _vargentable == true) {
						_b.Append("</ul>");
						_vargentable = false;
					}
					if (_s[(int) (1)] == null) {
						_b.Append("<br>").Append(_s[(int) (0)]).Append("\n"); // directly without format
					} else {
						switch (BA.switchObjectToInt(_s[(int) (1)].trim(), "-")) {
						case 0: {
							if (_vargentable == false) {
								_b.Append("<ul>").Append("\n");
							}
							_b.Append("  <li>" + __c.SmartStringFormatter("", (Object) (_s[(int) (0)])) + "</li>").Append("\n");
							_vargentable = true;

							break;
						}
						default: {
							_b.Append("<br>").Append(_s[(int) (0)]).Append("\n"); // directly without format

							break;
						}
						}

					}
				}
			}
			;
			if (_vargentable == true) {
				_b.Append("</ul>").Append("\n");
				_vargentable = false;
			}
			_b.Append("</body>").Append("\n");
			_b.Append("</html>");
			__c.LogImpl("811862091", "msgbox_html, Lade html", 0);
			__c.LogImpl("811862092", "HTML zum Anzeigen:", 0);
			__c.LogImpl("811862093", _b.ToString(), 0);
			__c.LogImpl("811862094", "--------------------------------------", 0);
		}
		return _b.ToString();
	}

	/**
	 * The wrapper takes font, width and text, and passes them on as font, text and width to the
	 * static Java method at the end of this file.
	 */
	public static double _measuremultilinetextheight(JFX.FontWrapper _f, double _width, String _text) throws Exception {
		JavaObject _obj = null;
		_obj = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
		return BA.ObjectToNumber(
				_obj.RunMethod("MeasureMultilineTextHeight", new Object[] { (Object) (_f.getObject()), _text, (Object) (_width) }));
	}

	/**
	 * Shows the entries as HTML in a dialog and returns the dialog response. With no entries, the
	 * sub ends without a dialog and returns null.
	 */
	public static Common.ResumableSubWrapper _msgbox_html(List _l_msg, String _titel, String _pos, String _can, String _neg,
			String _showprog, B4XViewWrapper _target) throws Exception {
		ResumableSub_msgbox_html rsub = new ResumableSub_msgbox_html(null, _l_msg, _titel, _pos, _can, _neg, _showprog, _target);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * State machine behind _msgbox_html. It builds the same HTML as _list_to_html: states 24 to 65
	 * handle one entry, 71 and 72 drive the loop, and 66 to 69 close the page and show the dialog.
	 * The entry text first goes through _processtextwithattributes, so only a few formatting tags
	 * survive. State 73 receives the dialog response.
	 */
	public static class ResumableSub_msgbox_html extends BA.ResumableSub {
		public ResumableSub_msgbox_html(servicemodul parent, List _l_msg, String _titel, String _pos, String _can,
				String _neg, String _showprog, B4XViewWrapper _target) {
			this.parent = parent;
			this._l_msg = _l_msg;
			this._titel = _titel;
			this._pos = _pos;
			this._can = _can;
			this._neg = _neg;
			this._showprog = _showprog;
			this._target = _target;
		}

		servicemodul parent;
		List _l_msg;
		String _titel;
		String _pos;
		String _can;
		String _neg;
		String _showprog;
		B4XViewWrapper _target;
		boolean _vargentable = false;
		StringBuilderWrapper _sbn = null;
		int _i = 0;
		String _toch = "";
		String[] _str = null;
		String[] _org = null;
		b4xdialog _dialog = null;
		B4XViewWrapper _pwv = null;
		Common.ResumableSubWrapper _rs = null;
		int _ret = 0;
		int step10;
		int limit10;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					__c.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					__c.LogImpl("811599873", "msgbox_html", 0);
					break;
				case 1:
					state = 6;
					// States 1 to 15 turn each empty button text into a single space. All three
					// buttons are positioned and styled after the dialog opens, unlike
					// _msgbox_webview, which skips the negative button when its text is empty.
					if (_pos.equals("")) {
						state = 3;
					}
					break;
				case 3:
					state = 6;
					_pos = " ";
					break;
				case 6:
					state = 7;
					break;
				case 7:
					state = 12;
					if (_neg.equals("")) {
						state = 9;
					}
					break;
				case 9:
					state = 12;
					_neg = " ";
					break;
				case 12:
					state = 13;
					break;
				case 13:
					state = 18;
					if (_can.equals("")) {
						state = 15;
					}
					break;
				case 15:
					state = 18;
					_can = " ";
					break;
				case 18:
					state = 19;
					break;
				case 19:
					// With no entries the machine jumps straight to state 70 and then -1, whose
					// ReturnFromResumableSub passes null.
					state = 70;
					if (_l_msg.getSize() > 0) {
						state = 21;
					}
					break;
				case 21:
					state = 22;
					_vargentable = false;
					_sbn = new StringBuilderWrapper();
					_sbn.Initialize();
					_sbn.Append(
							"\n<!DOCTYPE html Public \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n   <html>\n\t\t<head>\n\t\t<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">\n\t\t<title>UDXLog "
									+ __c.SmartStringFormatter("", (Object) (_titel)) + "</title>\n\t\t</head>\n\t<body>\n");
					break;
				case 22:
					state = 66;
					step10 = 1;
					limit10 = (int) (_l_msg.getSize() - 1);
					_i = (int) (0);
					state = 71;
					break;
				case 24:
					state = 25;
					_toch = "";
					_str = new String[(int) (2)];
					Arrays.fill(_str, "");
					break;
				case 25:
					state = 46;
					if (__c.GetType(_l_msg.Get((int) (_i))).startsWith("[")) {
						state = 27;
					} else {
						state = 45;
					}
					break;
				case 27:
					state = 28;
					_org = (String[]) (_l_msg.Get((int) (_i)));
					break;
				case 28:
					state = 35;
					if (_org[(int) (0)] != null && _org[(int) (0)].toLowerCase().equals("null") == false) {
						state = 32;
					} else {
						state = 30;
					}
					break;
				case 30:
					state = 35;
					_str[(int) (0)] = "";
					break;
				case 32:
					state = 35;
					_toch = _org[(int) (0)];
					break;
				case 35:
					state = 36;
					break;
				case 36:
					state = 43;
					if (_org[(int) (1)] != null && _org[(int) (1)].toLowerCase().equals("null") == false) {
						state = 40;
					} else {
						state = 38;
					}
					break;
				case 38:
					state = 43;
					_str[(int) (1)] = "";
					break;
				case 40:
					state = 43;
					_str[(int) (1)] = _org[(int) (1)];
					break;
				case 43:
					state = 46;
					break;
				case 45:
					state = 46;
					_toch = BA.ObjectToString(_l_msg.Get((int) (_i)));
					_str[(int) (1)] = "";
					break;
				case 46:
					state = 47;
					// Escapes every tag except a, b, i, u and span, and their closing forms, so an
					// entry can carry simple formatting but nothing else is taken as markup.
					_str[(int) (0)] = _processtextwithattributes(_toch);
					break;
				case 47:
					state = 50;
					if (_str[(int) (1)].trim().equals("-") == false && _vargentable == true) {
						state = 49;
					}
					break;
				case 49:
					state = 50;
					_sbn.Append("</ul>");
					_vargentable = false;
					break;
				case 50:
					state = 65;
					if (_str[(int) (1)] == null) {
						state = 52;
					} else {
						state = 54;
					}
					break;
				case 52:
					state = 65;
					_sbn.Append("<br>").Append(_str[(int) (0)]).Append("\n"); // directly without format
					break;
				case 54:
					state = 55;
					break;
				case 55:
					state = 64;
					switch (BA.switchObjectToInt(_str[(int) (1)].trim(), "-")) {
					case 0:
						state = 57;
						break;
					default:
						state = 63;
						break;
					}
					break;
				case 57:
					state = 58;
					break;
				case 58:
					state = 61;
					if (_vargentable == false) {
						state = 60;
					}
					break;
				case 60:
					state = 61;
					_sbn.Append("<ul>").Append("\n");
					break;
				case 61:
					state = 64;
					_sbn.Append("  <li>" + __c.SmartStringFormatter("", (Object) (_str[(int) (0)])) + "</li>").Append("\n");
					_vargentable = true;
					break;
				case 63:
					state = 64;
					_sbn.Append("<br>").Append(_str[(int) (0)]).Append("\n"); // directly without format
					break;
				case 64:
					state = 65;
					break;
				case 65:
					state = 72;
					break;
				case 66:
					state = 69;
					if (_vargentable == true) {
						state = 68;
					}
					break;
				case 68:
					state = 69;
					_sbn.Append("</ul>").Append("\n");
					_vargentable = false;
					break;
				case 69:
					state = 70;
					_sbn.Append("</body>").Append("\n");
					_sbn.Append("</html>");
					__c.LogImpl("811599952", "msgbox_html, Lade html", 0);
					__c.LogImpl("811599953", "HTML zum Anzeigen:", 0);
					__c.LogImpl("811599954", _sbn.ToString(), 0);
					__c.LogImpl("811599955", "--------------------------------------", 0);
					_dialog = new b4xdialog();
					_dialog._initialize(ba, _target);
					_dialog._putattop = true;
					__c.LogImpl("811599961", "Create Panel und Load Layout", 0);
					_pwv = new B4XViewWrapper();
					_pwv = _xui.CreatePanel(ba, "");
					// A 400 by 500 panel. The positive button is moved to x 0, and the 200-wide
					// negative button to x 200, so the two fill the left and right halves.
					_pwv.SetLayoutAnimated(0, 0, 0, 400, 500);
					_pwv.LoadLayout("WebView", ba);
					__c.LogImpl("811599968", "Show Custom", 0);
					_rs = new Common.ResumableSubWrapper();
					_rs = _dialog._showcustom(_pwv, _pos, _neg, _can);
					_dialog._getbutton(_xui.DialogResponse_Positive).setLeft((double) (0));
					_dialog._getbutton(_xui.DialogResponse_Negative).setLeft((double) (200));
					_dialog._getbutton(_xui.DialogResponse_Negative).setWidth((double) (200));
					_dialog._getbutton(_xui.DialogResponse_Negative).SetTextAlignment("CENTER", "LEFT");
					_dialog._buttonscolor = _buttoncolor;
					_dialog._buttonstextcolor = _textcolor;
					_dialog._buttonsheight = __c.DipToCurrent((int) (30));

					__c.LogImpl("811599981", "Lade HTML String", 0);
					// The HTML is loaded after the dialog is shown, into _webview1, which the
					// "WebView" layout loaded above is expected to supply.
					_webview1.LoadHtml(_sbn.ToString());
					__c.LogImpl("811599990", "Warte auf Entscheidung", 0);
					// The sub returns here and is resumed at state 73 when the dialog completes;
					// result[0] then holds the dialog response code.
					__c.WaitFor("complete", ba, this, _rs);
					state = 73;
					return;
				case 70:
					state = -1;
					break;
				case 71:
					state = 66;
					if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) {
						state = 24;
					}
					break;
				case 72:
					state = 71;
					_i = ((int) (0 + _i + step10));
					break;
				case 73:
					state = 70;
					_ret = (Integer) result[0];
					__c.ReturnFromResumableSub(this, _ret);
					return;
				}
			}

		}
	}

	/**
	 * Empty body. The dialog results in this module are read from the result array passed to
	 * resume, not through this method.
	 */
	public static void _complete(int _ret) throws Exception {
	}

	/**
	 * Shows prepared HTML in a 600 by 500 dialog and returns the response code. Unlike
	 * _msgbox_html, empty button texts are passed as they are, and the HTML is not filtered.
	 */
	public static Common.ResumableSubWrapper _msgbox_webview(String _html, String _titel, String _pos, String _can, String _neg, String _showprog,
			B4XViewWrapper _target) throws Exception {
		ResumableSub_msgbox_WebView rsub = new ResumableSub_msgbox_WebView(null, _html, _titel, _pos, _can, _neg, _showprog, _target);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_msgbox_WebView extends BA.ResumableSub {
		public ResumableSub_msgbox_WebView(servicemodul parent, String _html, String _titel, String _pos, String _can, String _neg, String _showprog,
				B4XViewWrapper _target) {
			this.parent = parent;
			this._html = _html;
			this._titel = _titel;
			this._pos = _pos;
			this._can = _can;
			this._neg = _neg;
			this._showprog = _showprog;
			this._target = _target;
		}

		servicemodul parent;
		String _html;
		String _titel;
		String _pos;
		String _can;
		String _neg;
		String _showprog;
		B4XViewWrapper _target;
		b4xdialog _dialog = null;
		B4XViewWrapper _p = null;
		Common.ResumableSubWrapper _rs = null;
		int _ret = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					__c.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					__c.LogImpl("811796481", "msgbox_WebView", 0);
					__c.LogImpl("811796482",
							"Pos: " + __c.SmartStringFormatter("", (Object) (_pos)) + "\n" + "Neg: " + __c.SmartStringFormatter("", (Object) (_neg)) + "\n"
									+ "Can: " + __c.SmartStringFormatter("", (Object) (_can)) + "",
							0);
					_dialog = new b4xdialog();
					_dialog._initialize(ba, _target);
					__c.LogImpl("811796491", "Create Panel und Load Layout", 0);
					_p = new B4XViewWrapper();
					_p = _xui.CreatePanel(ba, "");
					_p.SetLayoutAnimated(0, 0, 0, 600, 500);
					_p.LoadLayout("WebView", ba);
					__c.LogImpl("811796498", "Show Custom", 0);
					_rs = new Common.ResumableSubWrapper();
					_rs = _dialog._showcustom(_p, _pos, _neg, _can);
					_dialog._getbutton(_xui.DialogResponse_Positive).setLeft((double) (0));
					break;
				case 1:
					state = 4;
					// The negative button is only positioned and aligned when a text for it was
					// given.
					if (_neg.equals("") == false) {
						state = 3;
					}
					break;
				case 3:
					state = 4;
					_dialog._getbutton(_xui.DialogResponse_Negative).setLeft((double) (200));
					_dialog._getbutton(_xui.DialogResponse_Negative).setWidth((double) (200));
					_dialog._getbutton(_xui.DialogResponse_Negative).SetTextAlignment("CENTER", "LEFT");
					break;
				case 4:
					state = -1;
					_dialog._buttonscolor = _buttoncolor;
					_dialog._buttonstextcolor = _textcolor;
					_dialog._buttonsheight = __c.DipToCurrent((int) (30));

					__c.LogImpl("811796513", "Lade HTML String", 0);
					_webview1.LoadHtml(_html);
					__c.LogImpl("811796522", "Warte auf Entscheidung", 0);
					__c.WaitFor("complete", ba, this, _rs);
					state = 5;
					return;
				case 5:
					state = -1;
					_ret = (Integer) result[0];
					__c.ReturnFromResumableSub(this, _ret);
					return;
				}
			}

		}
	}

	/**
	 * Shows _l_source as a multi-select list dialog with OK and Cancel. OK returns the template's
	 * selected items; any other response returns a new empty List. Rows are resized to 40 dip
	 * after the dialog opens and before the wait.
	 */
	public static Common.ResumableSubWrapper _multilist(List _l_source, String _titel, B4XViewWrapper _target)
			throws Exception {
		ResumableSub_MultiList rsub = new ResumableSub_MultiList(null, _l_source, _titel, _target);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_MultiList extends BA.ResumableSub {
		public ResumableSub_MultiList(servicemodul parent, List _l_source, String _titel,
				B4XViewWrapper _target) {
			this.parent = parent;
			this._l_source = _l_source;
			this._titel = _titel;
			this._target = _target;
		}

		servicemodul parent;
		List _l_source;
		String _titel;
		B4XViewWrapper _target;
		b4xdialog _dialog = null;
		b4xlisttemplate _options = null;
		Common.ResumableSubWrapper _rs = null;
		int _z = 0;
		int _result = 0;
		List _l = null;
		int step23;
		int limit23;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					__c.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					_dialog = new b4xdialog();
					_dialog._initialize(ba, _target);
					_dialog._backgroundcolor = _bgc;
					_dialog._putattop = true;

					_dialog._buttonsheight = __c.DipToCurrent((int) (30));

					_dialog._buttonscolor = _buttoncolor;
					_dialog._buttonstextcolor = _textcolor;
					_dialog._title = _titel;
					_dialog._titlebartextcolor = _textcolor;
					_options = new b4xlisttemplate();
					_options._initialize(ba);

					// At least one row must be selected for the selection to count. The pressed
					// colour is opaque red.
					_options._options = _l_source;
					_options._allowmultiselection = true;
					_options._multiselectionminimum = (int) (1);
					_options._customlistview1._defaulttextcolor = _textcolor;
					_options._customlistview1._defaulttextbackgroundcolor = _bgc;
					_options._customlistview1._pressedcolor = _xui.Color_ARGB((int) (255), (int) (255),
							(int) (0), (int) (0));
					_options._mbase.setColor(_bgc);
					_options._customlistview1._designerlabel.setAlignment("CENTER_LEFT");

					_options._customlistview1._sv.setColor(_bgc);

					_rs = new Common.ResumableSubWrapper();
					_rs = _dialog._showtemplate(_options, "OK", "", "Cancel");
					__c.LogImpl("811468826", BA.NumberToString(_options._customlistview1._getsize()), 0);
					break;
				case 1:
					state = 4;
					step23 = 1;
					limit23 = (int) (_options._customlistview1._getsize() - 1);
					_z = (int) (0);
					state = 11;
					break;
				case 3:
					state = 12;
					// States 1, 3, 11 and 12 resize every row of the shown list to 40 dip before
					// state 4 waits for the dialog.
					_options._customlistview1._resizeitem((int) (_z), __c.DipToCurrent((int) (40)));
					break;
				case 4:
					state = 5;
					__c.WaitFor("complete", ba, this, _rs);
					state = 13;
					return;
				case 5:
					state = 10;
					// _result is set in state 13 from result[0] before this test runs.
					if (_result == _xui.DialogResponse_Positive) {
						state = 7;
					} else {
						state = 9;
					}
					break;
				case 7:
					state = 10;
					__c.LogImpl("811468843", BA.NumberToString(_options._selecteditem.length()), 0);
					__c.ReturnFromResumableSub(this, _options._selecteditems);
					return;
				case 9:
					state = 10;
					_l = new List(); // returns empty List
					_l.Initialize();
					__c.ReturnFromResumableSub(this, _l);
					return;
				case 10:
					state = -1;
					break;
				case 11:
					state = 4;
					if ((step23 > 0 && _z <= limit23) || (step23 < 0 && _z >= limit23)) {
						state = 3;
					}
					break;
				case 12:
					state = 11;
					_z = ((int) (0 + _z + step23));
					break;
				case 13:
					state = 5;
					_result = (Integer) result[0];
					break;
				}
			}

		}
	}

	/**
	 * Like _multilist, but rows from _preselected start out selected. Cancel returns the caller's
	 * _preselected list itself, not an empty one.
	 */
	public static Common.ResumableSubWrapper _multilist_select(List _l_source, String _titel, B4XViewWrapper _target,
			List _preselected) throws Exception {
		ResumableSub_MultiList_Select rsub = new ResumableSub_MultiList_Select(null, _l_source, _titel, _target, _preselected);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_MultiList_Select extends BA.ResumableSub {
		public ResumableSub_MultiList_Select(servicemodul parent, List _l_source, String _titel,
				B4XViewWrapper _target, List _preselected) {
			this.parent = parent;
			this._l_source = _l_source;
			this._titel = _titel;
			this._target = _target;
			this._preselected = _preselected;
		}

		servicemodul parent;
		List _l_source;
		String _titel;
		B4XViewWrapper _target;
		List _preselected;
		b4xdialog _dialog = null;
		b4xlisttemplate _options = null;
		List _preselectedcopy = null;
		Common.ResumableSubWrapper _rs = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					__c.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					_dialog = new b4xdialog();
					_dialog._initialize(ba, _target);
					_dialog._backgroundcolor = _bgc;
					_dialog._putattop = true;

					_dialog._buttonsheight = __c.DipToCurrent((int) (30));

					_dialog._buttonscolor = _buttoncolor;
					_dialog._buttonstextcolor = _textcolor;
					_dialog._title = _titel;
					_dialog._titlebartextcolor = _textcolor;
					_options = new b4xlisttemplate();
					_options._initialize(ba);

					_options._options = _l_source;
					_options._allowmultiselection = true;
					_options._multiselectionminimum = (int) (1);
					_options._customlistview1._defaulttextcolor = _textcolor;
					_options._customlistview1._defaulttextbackgroundcolor = _bgc;
					_options._customlistview1._pressedcolor = _xui.Color_ARGB((int) (255), (int) (255),
							(int) (0), (int) (0));
					_options._mbase.setColor(_bgc);
					_options._customlistview1._designerlabel.setAlignment("CENTER_LEFT");

					_options._customlistview1._sv.setColor(_bgc);

					// The preselection goes into a fresh copy, and the copy is given to the
					// template. If the template changes its selection list, the caller's list
					// keeps its original entries, which Cancel then returns.
					_preselectedcopy = new List();
					_preselectedcopy.Initialize();
					break;
				case 1:
					state = 4;
					if (_preselected.IsInitialized()) {
						state = 3;
					}
					break;
				case 3:
					state = 4;
					_preselectedcopy.AddAll(_preselected);
					break;
				case 4:
					state = 5;
					_options._selecteditems = _preselectedcopy;
					_rs = new Common.ResumableSubWrapper();
					_rs = _dialog._showtemplate(_options, "OK", "", "Cancel");
					__c.WaitFor("complete", ba, this, _rs);
					state = 11;
					return;
				case 5:
					state = 10;
					if (_result == _xui.DialogResponse_Positive) {
						state = 7;
					} else {
						state = 9;
					}
					break;
				case 7:
					state = 10;
					__c.LogImpl("811534374", BA.NumberToString(_options._selecteditem.length()), 0);
					__c.ReturnFromResumableSub(this, _options._selecteditems);
					return;
				case 9:
					state = 10;
					// An uninitialized _preselected is returned as received on Cancel, just as an
					// initialized one would be.
					__c.ReturnFromResumableSub(this, _preselected);
					return;
				case 10:
					state = -1;
					break;
				case 11:
					state = 5;
					_result = (Integer) result[0];
					break;
				}
			}

		}
	}

	/**
	 * Creates every shared object, dialog and colour that the routines above rely on. It must run
	 * once before them, since the static block leaves these fields null. It creates new dialogs
	 * and wrappers, so running it again replaces any dialog that is showing.
	 */
	public static String _process_globals() throws Exception {
		_xui = new B4XViewWrapper.XUI();
		_fx = new JFX();

		_datumanzeiger = new String[(int) (3)];
		Arrays.fill(_datumanzeiger, "");
		_datumanzeige = "";
		_fc = new FileChooserWrapper();
		_dc = new DirectoryChooserWrapper();
		_lbl_progdiagspin = new LabelWrapper();
		_cpb = new circularprogressbar();
		_cld_progdiagspin = new b4xdialog();
		_cld_progdiagalt = new b4xdialog();
		_b4xloadingindicator1 = new b4xloadingindicator();
		_lbl_progdiagalt = new LabelWrapper();
		_webview1 = new WebViewWrapper();
		_bgc = _xui.Color_ARGB((int) (255), (int) (245), (int) (245), (int) (245)); // whitesmoke
		_buttoncolor = _xui.Color_LightGray;
		_textcolor = _xui.Color_Black;
		_sql = new SQL();
		_fold = "";

		_progbar = new ProgressIndicatorWrapper.ProgressBarWrapper();
		_lbl_progdiagbar = new LabelWrapper();
		_cld_progdiagbar = new b4xdialog();
		return "";
	}

	/**
	 * Escapes all markup except a small allow-list. Each match is either a tag (group 1) or a run
	 * of text without "<" (group 2). Allowed tags are copied as they are, attributes included;
	 * everything else has "<" and ">" replaced by entities. Example: "<b>Hi</b><script>x" becomes
	 * "<b>Hi</b>&lt;script&gt;x".
	 */
	public static String _processtextwithattributes(String _htmlstring) throws Exception {
		Regex.MatcherWrapper _matcher = null;
		Regex.MatcherWrapper _tagmatcher = null;
		StringBuilderWrapper _sb = null;
		String _fragment = "";
		String _tagkey = "";
		String _tagname = "";
		List _allowedtags = null;
		_allowedtags = new List();
		_allowedtags.Initialize2(
				__c.ArrayToList(new String[] { "a", "/a", "b", "/b", "i", "/i", "u", "/u", "span", "/span" }));
		_sb = new StringBuilderWrapper();
		_sb.Initialize();
		// group 1: a tag, group 2: plain text; only allowed tags stay as HTML
		_matcher = __c.Regex.Matcher("(<[^>]+>)|([^<]+)", _htmlstring);
		// A "<" with no ">" after it matches neither group, so Find skips it: "a < b" comes out as
		// "a  b".
		while (_matcher.Find()) {
			if (_matcher.Group((int) (1)) != null && _matcher.Group((int) (1)).equals("") == false) {
				_fragment = _matcher.Group((int) (1));
				// Reads the tag name after an optional "/" and whitespace. "<b >" counts as b,
				// while "<!-- -->" has no name and is escaped.
				_tagmatcher = __c.Regex.Matcher("^</?\\s*([a-zA-Z0-9]+)", _fragment);
				if (_tagmatcher.Find()) {
					_tagname = _tagmatcher.Group((int) (1)).toLowerCase();
					_tagkey = "";
					if (_fragment.startsWith("</")) {
						_tagkey = "/" + _tagname;
					} else {
						_tagkey = _tagname;
					}
					if (_allowedtags.IndexOf((Object) (_tagkey)) > -1) {
						_sb.Append(_fragment);
					} else {
						_fragment = _fragment.replace("<", "&lt;").replace(">", "&gt;");
						_sb.Append(_fragment);
					}

				} else {
					_fragment = _fragment.replace("<", "&lt;").replace(">", "&gt;");
					_sb.Append(_fragment);

				}

			} else if (_matcher.Group((int) (2)) != null && _matcher.Group((int) (2)).equals("") == false) {
				_fragment = _matcher.Group((int) (2));
				_fragment = _fragment.replace("<", "&lt;").replace(">", "&gt;");
				_sb.Append(_fragment);

			}

		}
		return _sb.ToString();
	}

	/**
	 * Shows the simple text progress dialog, or only changes its text if it is already showing,
	 * and always returns true. Whether it is showing is taken from _starter._progdialogalt_run,
	 * not from the dialog itself.
	 */
	public static Common.ResumableSubWrapper _progdiagalt(String _text, B4XViewWrapper _target) throws Exception {
		ResumableSub_ProgDiagAlt rsub = new ResumableSub_ProgDiagAlt(null, _text, _target);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * State machine behind _progdiagalt. State 1 chooses 3 (build and show) when the flag is
	 * false, or 9 (update through _progdiagalt_change) when it is true; both paths meet in state
	 * 10, which sets the flag and returns.
	 */
	public static class ResumableSub_ProgDiagAlt extends BA.ResumableSub {
		public ResumableSub_ProgDiagAlt(servicemodul parent, String _text, B4XViewWrapper _target) {
			this.parent = parent;
			this._text = _text;
			this._target = _target;
		}

		servicemodul parent;
		String _text;
		B4XViewWrapper _target;
		B4XViewWrapper _p = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					__c.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					__c.LogImpl("811206657", "ProgDiagAlt: " + _text, 0);
					break;
				case 1:
					state = 10;
					if (_starter._progdialogalt_run == false) {
						state = 3;
					} else {
						state = 9;
					}
					break;
				case 3:
					state = 4;
					break;
				case 4:
					state = 7;
					// The shared dialog is initialized only once. Later shows reuse it with a
					// newly built panel.
					if (_cld_progdiagalt.IsInitialized() == false) {
						state = 6;
					}
					break;
				case 6:
					state = 7;
					_cld_progdiagalt._initialize(ba, _target);
					break;
				case 7:
					state = 10;
					_p = new B4XViewWrapper();
					_p = _xui.CreatePanel(ba, "");
					_p.SetLayoutAnimated(0, 0, 0, 300, 150);
					_p.LoadLayout("ProgDiagAlt", ba);
					_p.setColor(_xui.Color_White);
					_lbl_progdiagalt.setText(_text);

					_cld_progdiagalt._showcustom(_p, "", "", "");
					break;
				case 9:
					state = 10;
					_progdiagalt_change(_text, _target);
					break;
				case 10:
					state = -1;
					// Set on both paths, so after any call the module treats the dialog as open
					// until _progdiagalt_off clears the flag.
					_starter._progdialogalt_run = true;
					__c.ReturnFromResumableSub(this, true);
					return;
				}
			}

		}
	}

	/**
	 * Changes the text of the open dialog; if the label is no longer usable, the dialog is shown
	 * again.
	 */
	public static void _progdiagalt_change(String _text, B4XViewWrapper _target) throws Exception {
		new ResumableSub_ProgDiagAlt_Change(null, _text, _target).resume(ba, null);
	}

	/**
	 * State 3 sets the label with catchState 5. An exception jumps to state 5 and then 6. If its
	 * message says the object must first be initialized, state 8 clears the run flag, shows the
	 * dialog again, and sleeps 50 ms before finishing. Any other exception is dropped quietly.
	 */
	public static class ResumableSub_ProgDiagAlt_Change extends BA.ResumableSub {
		public ResumableSub_ProgDiagAlt_Change(servicemodul parent, String _text, B4XViewWrapper _target) {
			this.parent = parent;
			this._text = _text;
			this._target = _target;
		}

		servicemodul parent;
		String _text;
		B4XViewWrapper _target;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							break;
						case 1:
							state = 10;
							catchState = 5;
							state = 3;
							break;
						case 3:
							state = 10;
							catchState = 5;
							_lbl_progdiagalt.setText(_text);
							break;
						case 5:
							state = 6;
							catchState = 0;
							break;
						case 6:
							state = 9;
							// dialog is gone: show it again
							if (__c.LastException(ba).getMessage().contains("Object should first be initialized")) {
								state = 8;
							}
							break;
						case 8:
							state = 9;
							_starter._progdialogalt_run = false;
							_progdiagalt(_text, _target);
							__c.Sleep(ba, this, (int) (50));
							state = 11;
							return;
						case 9:
							state = 10;
							break;
						case 10:
							state = -1;
							catchState = 0;
							break;
						case 11:
							state = 9;
							break;
						}
					}
				} catch (Exception e) {
					if (catchState == 0)
						throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Closes the dialog with a positive response and clears the flag. If closing throws, the error
	 * is logged and the flag stays true.
	 */
	public static String _progdiagalt_off() throws Exception {
		__c.LogImpl("811337729", "ProgDiagAlt_Off", 0);

		try {
			_cld_progdiagalt._close(_xui.DialogResponse_Positive);
			_starter._progdialogalt_run = false;
		} catch (Exception e5) {
			ba.setLastException(e5);

			__c.LogImpl("811337734", BA.ObjectToString(__c.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Shows the bar progress dialog the first time, otherwise passes the update to
	 * _progdiagbar_change. Both paths then set label, visibility and value, and the flag, so on
	 * the update path the label and value are written twice. Returns "".
	 */
	public static String _progdiagbar(String _param, long _wert, B4XViewWrapper _target) throws Exception {
		B4XViewWrapper _p = null;
		__c.LogImpl("810944513", "ProgDiagBar", 0);

		if (_starter._progdialogbar_run == false) {
			if (_cld_progdiagbar.IsInitialized() == false) {
				_cld_progdiagbar._initialize(ba, _target);
			}
			_p = new B4XViewWrapper();
			_p = _xui.CreatePanel(ba, "");
			_p.SetLayoutAnimated(0, 0, 0, 330, 100);

			_p.LoadLayout("ProgDiagBar", ba);
			_p.setColor(_xui.Color_White);

			_cld_progdiagbar._showcustom(_p, "", "", "");

		} else {
			_progdiagbar_change(_param, _wert, _target);
		}
		_lbl_progdiagbar.setText(_param);
		_progbar.setVisible(true);
		_progbar.setProgress((double) (_wert));

		_starter._progdialogbar_run = true;
		return "";
	}

	/**
	 * Updates label and bar value; if those views are no longer usable, the dialog is shown again.
	 * The recovery works as in _progdiagalt_change.
	 */
	public static void _progdiagbar_change(String _param, long _wert, B4XViewWrapper _target) throws Exception {
		new ResumableSub_ProgDiagBar_Change(null, _param, _wert, _target).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagBar_Change extends BA.ResumableSub {
		public ResumableSub_ProgDiagBar_Change(servicemodul parent, String _param, long _wert, B4XViewWrapper _target) {
			this.parent = parent;
			this._param = _param;
			this._wert = _wert;
			this._target = _target;
		}

		servicemodul parent;
		String _param;
		long _wert;
		B4XViewWrapper _target;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							break;
						case 1:
							state = 10;
							catchState = 5;
							state = 3;
							break;
						case 3:
							state = 10;
							catchState = 5;
							_lbl_progdiagbar.setText(_param);
							_progbar.setProgress((double) (_wert));
							break;
						case 5:
							state = 6;
							catchState = 0;
							break;
						case 6:
							state = 9;
							if (__c.LastException(ba).getMessage().contains("Object should first be initialized")) {
								state = 8;
							}
							break;
						case 8:
							state = 9;
							_starter._progdialogbar_run = false;
							_progdiagbar(_param, _wert, _target);
							__c.Sleep(ba, this, (int) (50));
							state = 11;
							return;
						case 9:
							state = 10;
							break;
						case 10:
							state = -1;
							catchState = 0;
							break;
						case 11:
							state = 9;
							break;
						}
					}
				} catch (Exception e) {
					if (catchState == 0)
						throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Closes the bar dialog and clears its flag. A failing close is logged and leaves the flag
	 * set.
	 */
	public static String _progdiagbar_off() throws Exception {

		try {
			_cld_progdiagbar._close(_xui.DialogResponse_Positive);
			_starter._progdialogbar_run = false;
		} catch (Exception e2) {
			ba.setLastException(e2);

			__c.LogImpl("811141126", BA.ObjectToString(__c.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Changes only the bar value. On an uninitialized-object error it reshows the dialog; the text
	 * given to the new dialog is read from _lbl_progdiagalt.
	 */
	public static void _progdiagbar_value(double _wert, B4XViewWrapper _target) throws Exception {
		new ResumableSub_ProgDiagBar_Value(null, _wert, _target).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagBar_Value extends BA.ResumableSub {
		public ResumableSub_ProgDiagBar_Value(servicemodul parent, double _wert, B4XViewWrapper _target) {
			this.parent = parent;
			this._wert = _wert;
			this._target = _target;
		}

		servicemodul parent;
		double _wert;
		B4XViewWrapper _target;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							break;
						case 1:
							state = 10;
							catchState = 5;
							state = 3;
							break;
						case 3:
							state = 10;
							catchState = 5;
							_progbar.setProgress((double) (_wert));
							break;
						case 5:
							state = 6;
							catchState = 0;
							__c.LogImpl("811075590", "Catch", 0);
							break;
						case 6:
							state = 9;
							if (__c.LastException(ba).getMessage().contains("Object should first be initialized")) {
								state = 8;
							}
							break;
						case 8:
							state = 9;
							_starter._progdialogbar_run = false;
							_progdiagbar(_lbl_progdiagalt.getText(), (long) (_wert), _target);
							__c.Sleep(ba, this, (int) (50));
							state = 11;
							return;
						case 9:
							state = 10;
							break;
						case 10:
							state = -1;
							catchState = 0;
							break;
						case 11:
							state = 9;
							break;
						}
					}
				} catch (Exception e) {
					if (catchState == 0)
						throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Spinner version of _progdiagbar. The first call shows the "ProgDiagSpin" layout, later calls
	 * go through _progdiagspin_change. Both then set label, value and
	 * _starter._progdialogspin_run.
	 */
	public static String _progdiagspin(String _param, long _wert, B4XViewWrapper _target) throws Exception {
		B4XViewWrapper _p = null;
		__c.LogImpl("810682369", "ProgDiagSpin", 0);

		if (_starter._progdialogspin_run == false) {

			if (_cld_progdiagspin.IsInitialized() == false) {
				_cld_progdiagspin._initialize(ba, _target);
			}
			_p = new B4XViewWrapper();
			_p = _xui.CreatePanel(ba, "");
			_p.SetLayoutAnimated(0, 0, 0, 300, 150);

			_p.LoadLayout("ProgDiagSpin", ba);
			_p.setColor(_xui.Color_White);

			_cld_progdiagspin._showcustom(_p, "", "", "");

		} else {
			_progdiagspin_change(_param, _wert, _target);
		}
		_lbl_progdiagspin.setText(_param);
		_cpb._setvalue((double) (_wert));

		_starter._progdialogspin_run = true;
		return "";
	}

	/**
	 * Updates the spinner label and value, with the same reshow on an uninitialized-object error
	 * as the other _Change routines.
	 */
	public static void _progdiagspin_change(String _param, long _wert, B4XViewWrapper _target) throws Exception {
		new ResumableSub_ProgDiagSpin_Change(null, _param, _wert, _target).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagSpin_Change extends BA.ResumableSub {
		public ResumableSub_ProgDiagSpin_Change(servicemodul parent, String _param, long _wert, B4XViewWrapper _target) {
			this.parent = parent;
			this._param = _param;
			this._wert = _wert;
			this._target = _target;
		}

		servicemodul parent;
		String _param;
		long _wert;
		B4XViewWrapper _target;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							break;
						case 1:
							state = 10;
							catchState = 5;
							state = 3;
							break;
						case 3:
							state = 10;
							catchState = 5;
							_lbl_progdiagspin.setText(_param);
							_cpb._setvalue((double) (_wert));
							break;
						case 5:
							state = 6;
							catchState = 0;
							break;
						case 6:
							state = 9;
							if (__c.LastException(ba).getMessage().contains("Object should first be initialized")) {
								state = 8;
							}
							break;
						case 8:
							state = 9;
							_starter._progdialogspin_run = false;
							_progdiagspin(_param, _wert, _target);
							__c.Sleep(ba, this, (int) (50));
							state = 11;
							return;
						case 9:
							state = 10;
							break;
						case 10:
							state = -1;
							catchState = 0;
							break;
						case 11:
							state = 9;
							break;
						}
					}
				} catch (Exception e) {
					if (catchState == 0)
						throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Closes the spinner dialog and clears its flag; a failing close is logged and the flag stays
	 * set.
	 */
	public static String _progdiagspin_off() throws Exception {
		try {
			_cld_progdiagspin._close(_xui.DialogResponse_Positive);
			_starter._progdialogspin_run = false;
		} catch (Exception e2) {
			ba.setLastException(e2);

			__c.LogImpl("810878982", BA.ObjectToString(__c.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Changes only the spinner value. A reshow reads its text from _lbl_progdiagalt, as in
	 * _progdiagbar_value.
	 */
	public static void _progdiagspin_value(byte _wert, B4XViewWrapper _target) throws Exception {
		new ResumableSub_ProgDiagSpin_Value(null, _wert, _target).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagSpin_Value extends BA.ResumableSub {
		public ResumableSub_ProgDiagSpin_Value(servicemodul parent, byte _wert, B4XViewWrapper _target) {
			this.parent = parent;
			this._wert = _wert;
			this._target = _target;
		}

		servicemodul parent;
		byte _wert;
		B4XViewWrapper _target;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							break;
						case 1:
							state = 10;
							catchState = 5;
							state = 3;
							break;
						case 3:
							state = 10;
							catchState = 5;
							_cpb._setvalue((double) (_wert));
							break;
						case 5:
							state = 6;
							catchState = 0;
							break;
						case 6:
							state = 9;
							if (__c.LastException(ba).getMessage().contains("Object should first be initialized")) {
								state = 8;
							}
							break;
						case 8:
							state = 9;
							_starter._progdialogspin_run = false;
							_progdiagspin(_lbl_progdiagalt.getText(), (long) (_wert), _target);
							__c.Sleep(ba, this, (int) (50));
							state = 11;
							return;
						case 9:
							state = 10;
							break;
						case 10:
							state = -1;
							catchState = 0;
							break;
						case 11:
							state = 9;
							break;
						}
					}
				} catch (Exception e) {
					if (catchState == 0)
						throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Maps a frequency text to a band name such as "20m". Empty text, text that is not all digits,
	 * and text that is not a single decimal number return "". Example: "14.074" has three
	 * decimals, so the point is dropped; 14074 lies in 14000–14350 and gives "20m". Example: "7.1"
	 * keeps its point, 7.1 falls in no range, result "".
	 */
	public static String _qrg_band(String _qrg) throws Exception {
		String _str = "";
		double _f = 0;
		__c.LogImpl("89699329", "qrg_band", 0);
		__c.LogImpl("89699330", "QRG Org: " + _qrg, 0);
		if (_qrg.equals("")) {
			return "";
		}
		// IsMatch tests the whole string, so "14074" and "14.074" pass, while "14,074" or " 14074"
		// return "".
		if (__c.Regex.IsMatch("\\d+", _qrg) == false && __c.Regex.IsMatch("\\d+\\.\\d+", _qrg) == false) {
			return "";
		}
		if (_qrg.contains(".")) {
			String arr[] = __c.Regex.Split("\\.", _qrg);
			// drop the decimal point when at least two decimals follow
			if (arr[(int) (1)].length() >= 2) {
				// Only the digits are joined; the decimal count is not checked beyond two, so
				// "14.0745" becomes 140745, which falls in no range.
				_str = arr[(int) (0)] + arr[(int) (1)];
			} else {
				_str = _qrg;
			}
		} else {
			_str = _qrg;
		}
		__c.LogImpl("89699345", "QRG 'Such': " + _str, 0);
		// The ranges below do not overlap, so their order does not change the result. Values
		// outside every range, such as 1800 to 2000, return "".
		_f = Double.parseDouble(_str);
		if (_f >= 3500.0 && _f <= 3900.0) {
			return "80m";
		} else if (_f >= 5351.0 && _f <= 5367.0) {
			return "60m";
		} else if (_f >= 7000.0 && _f <= 7200.0) {
			return "40m";
		} else if (_f >= 10100.0 && _f <= 10150.0) {
			return "30m";
		} else if (_f >= 14000.0 && _f <= 14350.0) {
			return "20m";
		} else if (_f >= 18068.0 && _f <= 18168.0) {
			return "17m";
		} else if (_f >= 21000.0 && _f <= 21450.0) {
			return "15m";
		} else if (_f >= 24890.0 && _f <= 24990.0) {
			return "12m";
		} else if (_f >= 28000.0 && _f <= 29700.0) {
			return "10m";
		} else if (_f >= 70150.0 && _f <= 72800.0) {
			return "4m";
		} else if (_f >= 50000.0 && _f <= 51000.0) {
			return "6m";
		} else if (_f >= 144000.0 && _f <= 146000.0) {
			return "2m";
		} else if (_f >= 430000.0 && _f <= 440000.0) {
			return "70cm";
		} else if (_f >= 1.26E06 && _f <= 1.3E06) {
			return "23cm";
		} else if (_f >= 2.32E06 && _f <= 2.45E06) {
			return "13cm";
		} else if (_f >= 3.4E06 && _f <= 3.475E06) {
			return "9cm";
		} else if (_f >= 1E07 && _f <= 1.05E07) {
			return "3cm";
		} else if (_f >= 2.4E07 && _f <= 2.425E07) {
			return "1,2cm";
		} else if (_f >= 4.7E07 && _f <= 4.72E07) {
			return "6mm";
		} else if (_f >= 7.55E07 && _f <= 8.1E07) {
			return "4mm";
		}
		return "";
	}

	/**
	 * Takes the band from the main page spinner while it is visible; otherwise derives it from the
	 * frequency label through _qrg_band.
	 */
	public static String _qrg_band_to_band() throws Exception {
		__c.LogImpl("89502721", "QRG_Band_to_Band", 0);
		if (_b4xpages._mainpage()._spinner1.getVisible()) {
			return BA.ObjectToString(_b4xpages._mainpage()._spinner1.getValue());
		} else {
			return _qrg_band(_b4xpages._mainpage()._lbl_qrg.getText());
		}

	}

	/**
	 * Returns a band code for a band name or a frequency. Text containing "m", such as "20m" or
	 * "70cm", is taken as a band name; anything else goes through _qrg_band first. Example:
	 * "14074" gives "20m", which gives "14000". Bands not listed, such as "60m", "30m", "17m" and
	 * "12m", give "".
	 */
	public static String _qrg_cbr(String _str) throws Exception {
		String _strtmp = "";
		String _band = "";
		_band = "";
		if (_str.toLowerCase().contains("m")) {
			_strtmp = _str;
		} else {
			_strtmp = _qrg_band(_str);
		}
		switch (BA.switchObjectToInt(_strtmp, "80m", "40m", "20m", "15m", "10m", "6m", "4m", "2m", "70cm", "23cm", "13cm", "9cm", "6cm", "3cm", "1,2cm", "6mm", "4mm")) {
		case 0:
			_band = " 3500";
			break;
		case 1:
			_band = " 7000";
			break;
		case 2:
			_band = "14000";
			break;
		case 3:
			_band = "21000";
			break;
		case 4:
			_band = "28000";
			break;
		case 5:
			_band = "   50";
			break;
		case 6:
			_band = "   70";
			break;
		case 7:
			_band = "  144";
			break;
		case 8:
			_band = "  432";
			break;
		case 9:
			_band = " 1.2G";
			break;
		case 10:
			_band = " 2.3G";
			break;
		case 11:
			_band = " 3.4G";
			break;
		case 12:
			_band = "  5.7G";
			break;
		case 13:
			_band = "  10G";
			break;
		case 14:
			_band = "  24G";
			break;
		case 15:
			_band = "   47G";
			break;
		case 16:
			_band = "   75G";
			break;
		default:
			_band = "";
			break;
		}
		;
		return _band;
	}

	/**
	 * Like _qrg_cbr, but with MHz or GHz labels for the bands from 6m up. Example: "2m" gives
	 * "144MHz". All lower bands return "".
	 */
	public static String _qrg_edi(String _str) throws Exception {
		String _strtmp = "";
		String _band = "";
		_band = "";

		if (_str.toLowerCase().contains("m")) {
			_strtmp = _str;
		} else {
			_strtmp = _qrg_band(_str);
		}
		switch (BA.switchObjectToInt(_strtmp, "6m", "4m", "2m", "70cm", "23cm", "13cm", "9cm", "6cm", "3cm", "1,2cm", "6mm", "4mm")) {
		case 0:
			_band = "50MHz";
			break;
		case 1:
			_band = "70MHz";
			break;
		case 2:
			_band = "144MHz";
			break;
		case 3:
			_band = "432MHz";
			break;
		case 4:
			_band = "1,3GHz";
			break;
		case 5:
			_band = "2,3GHz";
			break;
		case 6:
			_band = "3,4GHz";
			break;
		case 7:
			_band = "5,7GHz";
			break;
		case 8:
			_band = "10GHz";
			break;
		case 9:
			_band = "24GHz";
			break;
		case 10:
			_band = "47GHz";
			break;
		case 11:
			_band = "76GHz";
			break;
		default:
			_band = "";
			break;
		}
		;
		return _band;
	}

	/**
	 * Looks the frequency up in a table of lower limit, upper limit and band, both limits
	 * included. Example: "7050" gives "40m". The 80m range here ends at 3800 and the 23cm range
	 * starts at 1240000, unlike the limits in _qrg_band. A non-numeric _qrg makes parseDouble
	 * throw.
	 */
	public static String _qrg_to_band(String _qrg) throws Exception {
		String _band = "";
		String[] _bands = null;
		int _i = 0;
		boolean _b = false;
		List _l = null;
		_band = "";
		_bands = new String[(int) (2)];
		Arrays.fill(_bands, "");
		_b = false;
		_l = new List();
		_l.Initialize();
		// lower limit, upper limit, band
		_l.Add((Object) (new String[] { "1800", "2000", "160m" }));
		_l.Add((Object) (new String[] { "3500", "3800", "80m" }));
		_l.Add((Object) (new String[] { "5351", "5367", "60m" }));
		_l.Add((Object) (new String[] { "7000", "7200", "40m" }));
		_l.Add((Object) (new String[] { "10100", "10150", "30m" }));
		_l.Add((Object) (new String[] { "14000", "14350", "20m" }));
		_l.Add((Object) (new String[] { "18068", "18168", "17m" }));
		_l.Add((Object) (new String[] { "21000", "21450", "15m" }));
		_l.Add((Object) (new String[] { "24890", "24990", "12m" }));
		_l.Add((Object) (new String[] { "28000", "29700", "10m" }));
		_l.Add((Object) (new String[] { "50000", "51000", "6m" }));
		_l.Add((Object) (new String[] { "70150", "72800", "4m" }));
		_l.Add((Object) (new String[] { "144000", "146000", "2m" }));
		_l.Add((Object) (new String[] { "430000", "440000", "70cm" }));
		_l.Add((Object) (new String[] { "1240000", "1300000", "23cm" }));
		_l.Add((Object) (new String[] { "2320000", "2450000", "13cm" }));
		_l.Add((Object) (new String[] { "3400000", "3475000", "9cm" }));
		_l.Add((Object) (new String[] { "5650000", "5850000", "6cm" }));
		_l.Add((Object) (new String[] { "10000000", "10500000", "3cm" }));
		_l.Add((Object) (new String[] { "24000000", "24250000", "1,2cm" }));
		_l.Add((Object) (new String[] { "47000000", "47200000", "6mm" }));
		_l.Add((Object) (new String[] { "75500000", "81000000", "4mm" }));

		{
			final int step37 = 1;
			final int limit37 = (int) (_l.getSize() - 1);
			_i = (int) (0);
			for (; (step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37); _i = ((int) (0 + _i + step37))) {
				_bands = (String[]) (_l.Get((int) (_i)));
				// The first range holding the value wins. _bands keeps that row after the break,
				// and _b tells whether the loop ended by a hit or by running out.
				if ((Double.parseDouble(_qrg) >= Double.parseDouble(_bands[(int) (0)])) && (Double.parseDouble(_qrg) <= Double.parseDouble(_bands[(int) (1)]))) {
					_b = true;
					break;
				}
			}
		}
		;
		if (_b) {
			_band = _bands[(int) (2)];
		} else {
			_band = "";
		}

		_l = null;
		return _band;
	}

	/**
	 * Returns the {lower, upper, band} row for a band. With mode "qb", _str is a frequency tested
	 * against the limits; with any other mode, it is a band name compared exactly. Example: ("qb",
	 * "7050") gives {"7000","7200","40m"}, and ("x", "2m") gives {"144000","146000","2m"}. No hit
	 * returns three empty strings.
	 */
	public static String[] _qrg_to_range(String _q_r, String _str) throws Exception {
		String[] _bandlimits = null;
		boolean _st = false;
		String[] _bands = null;
		List _l = null;
		int _i = 0;
		String[] _nf = null;
		__c.LogImpl("89175041", "R:" + _q_r, 0);
		__c.LogImpl("89175042", "Q:" + _str, 0);
		_bands = new String[(int) (2)];
		Arrays.fill(_bands, "");

		_st = false;
		_l = new List();
		_l.Initialize();

		_l.Add((Object) (new String[] { "1800", "2000", "160m" }));
		_l.Add((Object) (new String[] { "3500", "3800", "80m" }));
		_l.Add((Object) (new String[] { "5351", "5367", "60m" }));
		_l.Add((Object) (new String[] { "7000", "7200", "40m" }));
		_l.Add((Object) (new String[] { "10100", "10150", "30m" }));
		_l.Add((Object) (new String[] { "14000", "14350", "20m" }));
		_l.Add((Object) (new String[] { "18068", "18168", "17m" }));
		_l.Add((Object) (new String[] { "21000", "21450", "15m" }));
		_l.Add((Object) (new String[] { "24890", "24990", "12m" }));
		_l.Add((Object) (new String[] { "28000", "29700", "10m" }));
		_l.Add((Object) (new String[] { "50000", "51000", "6m" }));
		_l.Add((Object) (new String[] { "70150", "72800", "4m" }));
		_l.Add((Object) (new String[] { "144000", "146000", "2m" }));
		_l.Add((Object) (new String[] { "430000", "440000", "70cm" }));
		_l.Add((Object) (new String[] { "1240000", "1300000", "23cm" }));
		_l.Add((Object) (new String[] { "2320000", "2450000", "13cm" }));
		_l.Add((Object) (new String[] { "3400000", "3475000", "9cm" }));
		_l.Add((Object) (new String[] { "5650000", "5850000", "6cm" }));
		_l.Add((Object) (new String[] { "10000000", "10500000", "3cm" }));
		_l.Add((Object) (new String[] { "24000000", "24250000", "1,2cm" }));
		_l.Add((Object) (new String[] { "47000000", "47200000", "6mm" }));
		_l.Add((Object) (new String[] { "75500000", "81000000", "4mm" }));
		// "qb": search by frequency, otherwise by band name
		if (_q_r.equals("qb")) {
			{
				final int step21 = 1;
				final int limit21 = (int) (_l.getSize() - 1);
				_i = (int) (0);
				for (; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int) (0 + _i + step21))) {
					_bands = (String[]) (_l.Get((int) (_i)));
					if ((Double.parseDouble(_str) >= Double.parseDouble(_bands[(int) (0)])) && (Double.parseDouble(_str) <= Double.parseDouble(_bands[(int) (1)]))) {
						_st = true;
						break;
					}
				}
			}
			;
		} else {
			{
				final int step27 = 1;
				final int limit27 = (int) (_l.getSize() - 1);
				_i = (int) (0);
				for (; (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int) (0 + _i + step27))) {
					_bands = (String[]) (_l.Get((int) (_i)));
					if (_str.equals(_bands[(int) (2)])) {
						_st = true;
						break;
					}
				}

			}
			;
		}

		// Without a hit, _bands still holds the last table row, so the log shows the 4mm limits
		// even though the returned array is empty.
		__c.LogImpl("89175090", _bands[(int) (0)] + "," + _bands[(int) (1)] + "," + _bands[(int) (2)], 0);
		if (_st) {
			_bandlimits = _bands;
		} else {
			_nf = new String[] { "", "", "" };
			_bandlimits = _nf;
		}

		return _bandlimits;
	}

	/**
	 * Reads one setup table into a map of key to text. Each value is stored encrypted and is
	 * decrypted with the same fixed password that _writesetupmapencodet uses, then decoded as
	 * UTF-8. The folder and database file are created on first use. Any error is logged and
	 * returns whatever was read up to that point, often an empty map.
	 */
	public static Map _readsetupmapencoded(String _map) throws Exception {
		Map _mapret = null;
		SQL.ResultSetWrapper _rsz = null;
		B4XEncryption _enc = null;
		byte[] _b = null;
		__c.LogImpl("811993089", "ReadSetupMapEncoded, Table: " + _map, 0);

		// Uses _main._systrenner between the data folder and "Service". It must be the platform
		// separator for this path to match the folder created just below.
		_fold = __c.File.DirData("UDXLog_Win") + _main._systrenner + "Service";

		_enc = new B4XEncryption();
		_mapret = new Map();
		_mapret.Initialize();
		_mapret.Clear();
		try {
			if (__c.File.Exists(__c.File.DirData("UDXLog_Win"), "Service") == false) {
				__c.File.MakeDir(__c.File.DirData("UDXLog_Win"), "Service");
			}
			// the shared connection of the last call is closed, and with it a cursor left open
			_sql.Close();
			// The create flag is only set for a missing file, so an existing setup database is
			// opened without being recreated.
			if (__c.File.Exists(_fold, "UD_UDX.db") == false) {
				__c.LogImpl("811993105", "SetUpFile wird angelegt", 0);
				_sql.InitializeSQLite(_fold, "UD_UDX.db", true);

			} else {
				__c.LogImpl("811993108", "Open Setup File", 0);
				_sql.InitializeSQLite(_fold, "UD_UDX.db", false);
			}

			// The table name is concatenated into the SQL, so only known table names may be passed
			// in. Key is the primary key, which gives one row per setting.
			_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS " + _map + " (key TEXT PRIMARY KEY, value BLOB)");
			_rsz = _sql.ExecQuery("SELECT key, value FROM " + _map);
			while (_rsz.NextRow()) {
				// Decryption fails if a value was written with a different password; the exception
				// then ends the loop and the map keeps only the rows read before it.
				_b = _enc.Decrypt(_rsz.GetBlob2((int) (1)), "pwd");
				_mapret.Put((Object) (_rsz.GetString2((int) (0))), (Object) (__c.BytesToString(_b, (int) (0), _b.length, "UTF8")));
			}
			_rsz.Close();

		} catch (Exception e40) {
			ba.setLastException(e40);

			__c.LogImpl("811993124", "readMap Error: " + BA.ObjectToString(__c.LastException(ba)), 0);
		}
		return _mapret;
	}

	/**
	 * Looks up display names for the references in a ";" list and returns one "REF: name" line for
	 * a mountain name and one for a TP station, or "" when nothing is found or the mountain
	 * database is missing. Only parts containing both "/" and "-" are searched in the Berge table,
	 * with LIKE around the reference. The first part with a non-empty ID stops the search.
	 */
	public static String _reftoname_2(String _referenz) throws Exception {
		// This local _sql hides the shared setup connection of the same name, so closing it here
		// leaves the setup connection alone. The same object is reopened below on the TP database.
		SQL _sql = null;
		String[] _arr = null;
		int _i = 0;
		String _strname = "";
		String _strref = "";
		String _tmpid = "";
		String _tmptpname = "";
		StringBuilderWrapper _sb = null;
		__c.LogImpl("810420225", "RefToName_2: " + _referenz, 0);

		_sb = new StringBuilderWrapper();
		_sb.Initialize();
		if (__c.File.Exists(_starter._pfad_service, "BergePos.db")) {
			_sql = new SQL();
			_sql.InitializeSQLite(_starter._pfad_service, "BergePos.db", false);
			_arr = __c.Regex.Split(";", _referenz);
			{
				final int step12 = 1;
				final int limit12 = (int) (_arr.length - 1);
				_i = (int) (0);
				for (; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int) (0 + _i + step12))) {
					_strname = "";
					_strref = _arr[_i].trim().toUpperCase();
					if (_strref.contains("/") && _strref.contains("-")) {

						_strname = _sql.ExecQuerySingleResult2("SELECT IFNULL(Cmt,'') FROM Berge WHERE Berg LIKE ?",
								__c.ArrayToList(new Object[] { "%" + _strref + "%" }));
						_tmpid = _sql.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ?",
								__c.ArrayToList(new Object[] { "%" + _strref + "%" }));
						__c.LogImpl("810420244",
								"" + __c.SmartStringFormatter("", (Object) (_i)) + ", " + __c.SmartStringFormatter("", (Object) (_strref)) + ", "
										+ __c.SmartStringFormatter("", (Object) (_strname)) + ", " + __c.SmartStringFormatter("", (Object) (_tmpid)) + "",
								0);
						try {
							// ExecQuerySingleResult2 returns null when no row matches, so both
							// results are set to "" before the string tests that follow.
							if (_tmpid == null) {
								_tmpid = "";
							}
							if (_strname == null) {
								_strname = "";
							}
						} catch (Exception e18) {
							ba.setLastException(e18);
							__c.LogImpl("810420250", BA.ObjectToString(__c.LastException(ba)), 0);
						}

						if (_tmpid.equals("") == false) {
							__c.LogImpl("810420254", "ID Gefunden, verlasse Schleife", 0);
							break;
						}
					}
				}
			}
			;

			_sql.Close();
			// _strref and _strname are left from the last loop pass; after a break, that is the
			// part whose ID was found.
			if (_strname.equals("") == false) {
				_sb.Append(_strref).Append(": ").Append(_strname).Append("\n");
			}
			_tmptpname = "";
			// The second database is opened only when the text contains "TP" anywhere. Only parts
			// that _chk_ref classifies as STPW are then queried, and the first station found ends
			// the loop.
			if (_referenz.toUpperCase().contains("TP")) {
				_sql.InitializeSQLite(_starter._pfad_service, "TPSX_Abrechnung.db", false);
				{
					final int step36 = 1;
					final int limit36 = (int) (_arr.length - 1);
					_i = (int) (0);
					for (; (step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36); _i = ((int) (0 + _i + step36))) {
						_tmptpname = "";
						_strref = _arr[_i].trim().toUpperCase();
						__c.LogImpl("810420275", "Teste: " + _strref, 0);
						if (_chk_ref(_strref).equals("STPW")) {
							__c.LogImpl("810420277", "SELECT IFNULL((SELECT Station FROM Ref_St WHERE Ref LIKE '"
									+ __c.SmartStringFormatter("", (Object) (_strref)) + "'),'')", 0);
							_tmptpname = _sql.ExecQuerySingleResult(
									"SELECT IFNULL((SELECT Station FROM Ref_St WHERE Ref LIKE '" + __c.SmartStringFormatter("", (Object) (_strref)) + "'),'')");
							__c.LogImpl("810420279", "tmpstrTP: " + _tmptpname, 0);
						}
						if (_tmptpname.equals("") == false) {
							break;
						}
					}
				}
				;
				_sql.Close();
			}
			try {
				if (_tmptpname == null) {
					_tmptpname = "";
				}
			} catch (Exception e52) {
				ba.setLastException(e52);
				__c.LogImpl("810420289", BA.ObjectToString(__c.LastException(ba)), 0);
			}

			if (_tmptpname.equals("") == false) {
				_sb.Append(_strref).Append(": ").Append(_tmptpname).Append("\n");
			}
			try {
				__c.LogImpl("810420301", "R\u00fcckgabe ist: " + _sb.ToString(), 0);
				return _sb.ToString();
			} catch (Exception e62) {
				ba.setLastException(e62);

				__c.LogImpl("810420304", "Catch", 0);
				return "";
			}
		}

		return "";
	}

	/**
	 * Looks up names with _reftoname_2. If that yields nothing, it waits for
	 * _get_gma_refs._singlereftodb to load the reference, and tries once more only when that
	 * returns true. The text found, possibly "", is returned through the wrapper.
	 */
	public static Common.ResumableSubWrapper _reftoname_3(String _referenz) throws Exception {
		ResumableSub_RefToName_3 rsub = new ResumableSub_RefToName_3(null, _referenz);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_RefToName_3 extends BA.ResumableSub {
		public ResumableSub_RefToName_3(servicemodul parent, String _referenz) {
			this.parent = parent;
			this._referenz = _referenz;
		}

		servicemodul parent;
		String _referenz;
		String _tmpreturn = "";
		boolean _r = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					__c.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					__c.LogImpl("810485761", "RefToName_3: " + _referenz, 0);
					_tmpreturn = _reftoname_2(_referenz);
					break;
				case 1:
					state = 10;
					if (_tmpreturn.equals("")) {
						state = 3;
					}
					break;
				case 3:
					state = 4;
					// not in the database yet: load the reference, then try again
					__c.WaitFor("complete", ba, this, _get_gma_refs._singlereftodb(_referenz));
					state = 11;
					return;
				case 4:
					state = 9;
					// _r comes from result[0] in state 11. With false, the empty first result is
					// returned as it is.
					if (_r) {
						state = 6;
					}
					break;
				case 6:
					state = 9;
					_tmpreturn = _reftoname_2(_referenz);
					break;
				case 9:
					state = 10;
					break;
				case 10:
					state = -1;
					__c.LogImpl("810485770", "Ref to Name 3 fertig, rufe Return auf", 0);
					__c.ReturnFromResumableSub(this, _tmpreturn);
					return;
				case 11:
					state = 4;
					_r = (Boolean) result[0];
					break;
				}
			}

		}
	}

	/**
	 * Replaces each character with its value in _starter._mreplace. Characters missing from that
	 * map become "_". Because each step works on a single-character string, replace swaps the
	 * whole character. Example: if the map holds only "a", then "ab" becomes the mapped "a"
	 * followed by "_".
	 */
	public static String _replace_umlaut(String _str) throws Exception {
		String _i = "";
		int _v = 0;
		StringBuilderWrapper _b = null;
		_b = new StringBuilderWrapper();
		_b.Initialize();
		{
			final int step5 = 1;
			final int limit5 = (int) (_str.length() - 1);
			_v = (int) (0);
			for (; (step5 > 0 && _v <= limit5) || (step5 < 0 && _v >= limit5); _v = ((int) (0 + _v + step5))) {
				_i = BA.ObjectToString(_str.charAt((int) (_v)));
				_b.Append(_i.replace(_i, BA.ObjectToString(_starter._mreplace.GetDefault((Object) (_i), (Object) ("_")))));
			}
		}
		;
		return _b.ToString();
	}

	/**
	 * Hides an empty list view; otherwise shows it with a preferred height of 33 per item, kept
	 * between 50 and 300. Examples: 1 item gives 50, 4 items give 132, 20 items give 300.
	 */
	public static String _setsize_listview(ListViewWrapper _lv) throws Exception {
		switch (BA.switchObjectToInt(_lv.getItems().getSize(), (int) (0))) {
		case 0: {
			_lv.setVisible(false);
			break;
		}
		default: {
			_lv.setVisible(true);
			_lv.setPrefHeight(__c.Min((double) (300),
					__c.Max((double) (50), (double) (_lv.getItems().getSize() * 33))));
			break;
		}
		}
		;

		return "";
	}

	/**
	 * Shows news entries that have not been read yet, once per news number. The news databases are
	 * copied from the assets, and the number of the last entry the user marked as read is kept in
	 * a marker file.
	 */
	public static void _shownews(B4XViewWrapper _target) throws Exception {
		new ResumableSub_ShowNews(null, _target).resume(ba, null);
	}

	/**
	 * State machine behind _shownews. catchState 51 covers the whole routine; the marker file
	 * reads have their own catch states (14 and 26), which fall back to "0" so that all news are
	 * shown. State 52 always closes the news connection last.
	 */
	public static class ResumableSub_ShowNews extends BA.ResumableSub {
		public ResumableSub_ShowNews(servicemodul parent, B4XViewWrapper _target) {
			this.parent = parent;
			this._target = _target;
		}

		servicemodul parent;
		B4XViewWrapper _target;
		SQL _sql_n = null;
		String _varlatest = "";
		String _varversionnews = "";
		String _lang = "";
		Map _lang_m = null;
		List _datenliste_neu = null;
		int _resnews = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							__c.LogImpl("811927553", "====================================", 0);
							__c.LogImpl("811927554", "News", 0);
							_sql_n = new SQL();
							break;
						case 1:
							state = 52;
							catchState = 51;
							state = 3;
							break;
						case 3:
							state = 4;
							catchState = 51;
							// copy the news databases from the assets
							__c.File.Copy(__c.File.getDirAssets(), "news.db", _starter._pfad_service, "news.db");
							__c.File.Copy(__c.File.getDirAssets(), "news_E.db", _starter._pfad_service, "news_E.db");
							_varlatest = BA.NumberToString(0);
							_varversionnews = "";
							_lang = "";
							_lang_m = new Map();
							_lang_m.Initialize();

							_sql_n = new SQL();
							break;
						case 4:
							state = 29;
							// A version text containing "E" selects the "_E" database and marker
							// file; all other versions use the plain names.
							if (_main._varversion.contains("E")) {
								state = 6;
							} else {
								state = 18;
							}
							break;
						case 6:
							state = 7;
							break;
						case 7:
							state = 16;
							if (__c.File.Exists(_starter._pfad_service, "Show_News_E.udx")) {
								state = 9;
							}
							break;
						case 9:
							state = 10;
							break;
						case 10:
							state = 15;
							catchState = 14;
							state = 12;
							break;
						case 12:
							state = 15;
							catchState = 14;
							// The marker holds the highest news number already confirmed as read;
							// only rows with a higher number are shown.
							_varlatest = __c.File.ReadString(_starter._pfad_service, "Show_News_E.udx");
							__c.LogImpl("811927575", "varLatest: " + _varlatest, 0);
							break;
						case 14:
							state = 15;
							catchState = 51;
							__c.LogImpl("811927577", "Fehler beim Einlesen von Show_News.udx", 0);
							_varlatest = BA.NumberToString(0);
							break;
						case 15:
							state = 16;
							catchState = 51;
							break;
						case 16:
							state = 29;
							_sql_n.InitializeSQLite(_starter._pfad_service, "news_E.db", false);
							break;
						case 18:
							state = 19;
							break;
						case 19:
							state = 28;
							if (__c.File.Exists(_starter._pfad_service, "Show_News.udx")) {
								state = 21;
							}
							break;
						case 21:
							state = 22;
							break;
						case 22:
							state = 27;
							catchState = 26;
							state = 24;
							break;
						case 24:
							state = 27;
							catchState = 26;
							_varlatest = __c.File.ReadString(_starter._pfad_service, "Show_News.udx");
							__c.LogImpl("811927586", "varLatest: " + _varlatest, 0);
							break;
						case 26:
							state = 27;
							catchState = 51;
							__c.LogImpl("811927588", "Fehler beim Einlesen von Show_News.udx", 0);
							_varlatest = BA.NumberToString(0);
							break;
						case 27:
							state = 28;
							catchState = 51;
							break;
						case 28:
							state = 29;
							_sql_n.InitializeSQLite(_starter._pfad_service, "news.db", false);
							break;
						case 29:
							state = 30;
							// The language column is used only if the map read from the News table
							// has a key equal to the current language; otherwise the "en" column
							// is used.
							_lang_m = _dbutils._executemap(_sql_n, "SELECT * FROM News", (String[]) (__c.Null));
							break;
						case 30:
							state = 35;
							if (_lang_m.ContainsKey(_main._loc._getlanguage())) {
								state = 32;
							} else {
								state = 34;
							}
							break;
						case 32:
							state = 35;
							_lang = _main._loc._getlanguage();
							break;
						case 34:
							state = 35;
							_lang = "en";
							break;
						case 35:
							state = 36;
							_datenliste_neu = new List();
							_datenliste_neu.Initialize();

							// Both the language column name and the marker text go straight into
							// the SQL. Rows arrive newest first, each as the text and its format
							// for _msgbox_html.
							_datenliste_neu = _dbutils._executememorytable(_sql_n,
									"SELECT " + _lang + ", Format FROM News WHERE Nummer > " + _varlatest + " ORDER BY Nummer DESC",
									(String[]) (__c.Null), (int) (0));
							// The highest news number is read separately, so confirming writes the
							// newest number even though every shown row is already at or below it.
							_varversionnews = _sql_n.ExecQuerySingleResult("SELECT MAX(Nummer) FROM News");
							__c.LogImpl("811927616", "News Latest Version: " + _varversionnews, 0);
							__c.LogImpl("811927617", "DatenListe.Size: " + BA.NumberToString(_datenliste_neu.getSize()), 0);
							break;
						case 36:
							state = 49;
							if (_datenliste_neu.getSize() > 0) {
								state = 38;
							}
							break;
						case 38:
							state = 39;
							__c.WaitFor("complete", ba, this,
									_msgbox_html(_datenliste_neu, "News", "o.K.", "", _main._loc._localize("txt_news_gelesen"),
											_main._loc._localizeparams("txt_Lade_x", __c.ArrayToList(new Object[] { "News" })), _target));
							state = 53;
							return;
						case 39:
							state = 48;
							// negative button: news read, don't show them again
							if (_resnews == _xui.DialogResponse_Negative) {
								state = 41;
							}
							break;
						case 41:
							state = 42;
							__c.LogImpl("811927624", "schreibe das nicht erneut anzeigen", 0);
							break;
						case 42:
							state = 47;
							if (_main._varversion.contains("E")) {
								state = 44;
							} else {
								state = 46;
							}
							break;
						case 44:
							state = 47;
							// The marker is written only on a negative response. Any other
							// response leaves it unchanged, so the same news come back at the next
							// call.
							__c.File.WriteString(_starter._pfad_service, "Show_News_E.udx", _varversionnews);
							break;
						case 46:
							state = 47;
							__c.File.WriteString(_starter._pfad_service, "Show_News.udx", _varversionnews);
							break;
						case 47:
							state = 48;
							break;
						case 48:
							state = 49;
							break;
						case 49:
							state = 52;
							break;
						// Reached on any exception while catchState 51 is active, from the copies
						// through the dialog wait. The error is logged, and the routine still
						// moves on to close the connection.
						case 51:
							state = 52;
							catchState = 0;
							__c.LogImpl("811927633", "Fehler bei Copy von News", 0);
							__c.LogImpl("811927634", BA.ObjectToString(__c.LastException(ba)), 0);
							break;
						case 52:
							state = -1;
							catchState = 0;
							_sql_n.Close();
							break;
						case 53:
							state = 39;
							_resnews = (Integer) result[0];
							__c.LogImpl("811927621", "++++++++++++++++++", 0);
							break;
						}
					}
				} catch (Exception e) {
					if (catchState == 0)
						throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Shows one radio button per option under a wrapping text label, with OK and "Abbrechen", and
	 * returns the text of the selected option on OK. Cancel returns "", and so does OK when no
	 * button is selected. The first option is selected at start.
	 */
	public static Common.ResumableSubWrapper _showradiodialog(String _title, String _text, List _options,
			B4XViewWrapper _targetview) throws Exception {
		ResumableSub_ShowRadioDialog rsub = new ResumableSub_ShowRadioDialog(null, _title, _text, _options, _targetview);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_ShowRadioDialog extends BA.ResumableSub {
		public ResumableSub_ShowRadioDialog(servicemodul parent, String _title, String _text, List _options,
				B4XViewWrapper _targetview) {
			this.parent = parent;
			this._title = _title;
			this._text = _text;
			this._options = _options;
			this._targetview = _targetview;
		}

		servicemodul parent;
		String _title;
		String _text;
		List _options;
		B4XViewWrapper _targetview;
		b4xdialog _dialog = null;
		B4XViewWrapper _p = null;
		double _width = 0;
		double _labelheight = 0;
		double _rowheight = 0;
		double _height = 0;
		LabelWrapper _lbl = null;
		B4XViewWrapper _xlbl = null;
		List _rblist = null;
		ButtonWrapper.RadioButtonWrapper _masterrb = null;
		int _i = 0;
		ButtonWrapper.RadioButtonWrapper _rb = null;
		B4XViewWrapper _xrb = null;
		double _topposition = 0;
		Common.ResumableSubWrapper _rs = null;
		int _result = 0;
		int step27;
		int limit27;
		BA.IterableList group42;
		int index42;
		int groupLen42;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					__c.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					_dialog = new b4xdialog();
					_dialog._initialize(ba, _targetview);
					_dialog._backgroundcolor = _bgc;
					_dialog._putattop = true;

					_dialog._buttonsheight = __c.DipToCurrent((int) (30));

					_dialog._buttonscolor = _buttoncolor;
					_dialog._buttonstextcolor = _textcolor;
					_dialog._title = _title;
					_dialog._titlebartextcolor = _textcolor;
					_p = new B4XViewWrapper();
					_p = _xui.CreatePanel(ba, "");
					_width = __c.DipToCurrent((int) (500));
					_labelheight = __c.DipToCurrent((int) (40));
					_rowheight = __c.DipToCurrent((int) (45));
					// Height is the label, one row per option and 20 dip of margin. With three
					// options: 40 + 3 × 45 + 20 = 195 dip.
					_height = _labelheight + (_options.getSize() * _rowheight) + __c.DipToCurrent((int) (20));
					_p.SetLayoutAnimated(0, 0, 0, _width, _height);
					_lbl = new LabelWrapper();
					_lbl.Initialize(ba, "");
					_lbl.setWrapText(true);
					_xlbl = new B4XViewWrapper();
					_xlbl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object) (_lbl.getObject()));
					_xlbl.setText(_text);
					_xlbl.setTextColor(_textcolor);
					_p.AddView((Node) _xlbl.getObject(), __c.DipToCurrent((int) (20)), __c.DipToCurrent((int) (10)), (_width - (__c.DipToCurrent((int) (40)))),
							(_labelheight));
					_rblist = new List();
					_rblist.Initialize();
					_masterrb = new ButtonWrapper.RadioButtonWrapper();
					_masterrb.Initialize(ba, "rb");
					break;
				case 1:
					state = 10;
					step27 = 1;
					limit27 = (int) (_options.getSize() - 1);
					_i = (int) (0);
					state = 25;
					break;
				case 3:
					state = 4;
					_rb = new ButtonWrapper.RadioButtonWrapper();
					_rb.Initialize(ba, "");
					_rb.setText(BA.ObjectToString(_options.Get((int) (_i))));
					break;
				case 4:
					state = 9;
					if (_i == 0) {
						state = 6;
					}
					break;
				case 6:
					state = 9;
					_rb.setSelected(true);
					break;
				case 9:
					state = 26;
					_xrb = new B4XViewWrapper();
					_xrb = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object) (_rb.getObject()));
					// The first row sits 10 dip below the label, and each row 45 dip below the
					// previous one: option 0 at 50 dip, option 1 at 95 dip.
					_topposition = (_labelheight + (__c.DipToCurrent((int) (10)))) + (_i * (_rowheight));
					_p.AddView((Node) _xrb.getObject(), __c.DipToCurrent((int) (20)), (_topposition), (_width - (__c.DipToCurrent((int) (40)))),
							(__c.DipToCurrent((int) (35))));
					_rblist.Add((Object) (_rb.getObject()));
					break;
				case 10:
					state = 11;
					// The buttons are grouped only after the loop, so that the list handed to
					// _masterrb holds every created button.
					_masterrb.GroupRadioButtons(_rblist);
					_dialog._title = _title;
					_rs = new Common.ResumableSubWrapper();
					_rs = _dialog._showcustom(_p, "OK", "", "Abbrechen");
					__c.WaitFor("complete", ba, this, _rs);
					state = 27;
					return;
				case 11:
					state = 24;
					if (_result == _xui.DialogResponse_Positive) {
						state = 13;
					}
					break;
				case 13:
					state = 14;
					break;
				case 14:
					state = 23;
					_rb = new ButtonWrapper.RadioButtonWrapper();
					group42 = _rblist;
					index42 = 0;
					groupLen42 = group42.getSize();
					state = 28;
					break;
				case 16:
					state = 17;
					break;
				case 17:
					state = 22;
					// States 14 to 29 walk the buttons in creation order and return the text of
					// the first selected one.
					if (_rb.getSelected()) {
						state = 19;
					}
					break;
				case 19:
					state = 22;
					__c.ReturnFromResumableSub(this, _rb.getText());
					return;
				case 22:
					state = 29;
					break;
				case 23:
					state = 24;
					break;
				case 24:
					state = -1;
					__c.ReturnFromResumableSub(this, "");
					return;
				case 25:
					state = 10;
					if ((step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27)) {
						state = 3;
					}
					break;
				case 26:
					state = 25;
					_i = ((int) (0 + _i + step27));
					break;
				case 27:
					state = 11;
					_result = (Integer) result[0];
					break;
				case 28:
					state = 23;
					if (index42 < groupLen42) {
						state = 16;
						_rb = (ButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper.RadioButtonWrapper(),
								(RadioButton) (group42.Get(index42)));
					}
					break;
				case 29:
					state = 28;
					index42++;
					break;
				}
			}

		}
	}

	/**
	 * Reorders _fromlist so that items also found in _orderlist come first, in _orderlist's order,
	 * followed by the remaining items in their original order. Example: from [c, a, b] with order
	 * [b, x, c] gives [b, c, a]. An item repeated in _orderlist is added once per repeat, while
	 * the leftover pass adds each remaining item only once.
	 */
	public static List _sortlistbyref(List _fromlist, List _orderlist) throws Exception {
		Map _map = null;
		List _newlist = null;
		Object _item = null;
		_map = new Map();
		_newlist = new List();
		_map.Initialize();
		_newlist.Initialize();
		// add the keys of fromlist to the map
		final int _fromsize = _fromlist.getSize();
		for (int _i = 0; _i < _fromsize; _i++) {
			_map.Put(_fromlist.Get(_i), "");
		}
		// add the refs from orderlist with existing entries to final list
		final int _ordersize = _orderlist.getSize();
		for (int _i = 0; _i < _ordersize; _i++) {
			_item = _orderlist.Get(_i);
			// The map is used as a set. Every key maps to "", so a non-null Get means the item is
			// in _fromlist.
			if (_map.Get(_item) != null) {
				_newlist.Add(_item);
			}
		}
		// add leftover keys
		for (int _i = 0; _i < _fromsize; _i++) {
			_item = _fromlist.Get(_i);
			if (_newlist.IndexOf(_item) < 0) {
				_newlist.Add(_item);
			}
		}

		return _newlist;
	}

	/**
	 * Checks a date text in the locale format. It must have exactly ten characters and parse with
	 * DateParse, which throws on a mismatch and lands in the catch as false. It must split into
	 * three parts by the separator, with year from 1950 to the current year, month at most 12, day
	 * within that month, and not later than now. Relies on the separator and positions set by
	 * _datumformatservice.
	 */
	public static boolean _testdate(String _date) throws Exception {
		long _l = 0L;
		String[] _arr = null;
		int _i = 0;
		long _y = 0L;
		long _m = 0L;
		long _d = 0L;
		__c.LogImpl("88781825", "TestDate", 0);
		__c.LogImpl("88781826", "To Test: " + __c.SmartStringFormatter("", (Object) (_date)) + ", len "
				+ __c.SmartStringFormatter("", (Object) (_date.length())) + "", 0);
		try {
			if (_date.length() != 10) {
				return false;
			}
			__c.LogImpl("88781831", "Test Parsen", 0);
			_l = __c.DateTime.DateParse(_date);
			_arr = __c.Regex.Split("\\" + _starter._vardatumtrenn, _date);
			{
				final int step10 = 1;
				final int limit10 = (int) (_arr.length - 1);
				_i = (int) (0);
				for (; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int) (0 + _i + step10))) {
					__c.LogImpl("88781841", _arr[_i], 0);
				}
			}
			;
			if (_arr.length != 3) {
				return false;
			}
			// The _starter positions say which split part is year, month and day. A part that is
			// not numeric throws in parseDouble and gives false.
			_y = (long) (Double.parseDouble(_arr[(int) (_starter._vardatumposy)]));
			_m = (long) (Double.parseDouble(_arr[(int) (_starter._vardatumposm)]));
			_d = (long) (Double.parseDouble(_arr[(int) (_starter._vardatumposd)]));
			if (_y < 1950) {
				return false;
			}
			if (_y > __c.DateTime.GetYear(__c.DateTime.getNow())) {
				return false; // Zukunft
			}

			if (_m > 12) {
				return false; // Monat
			}
			if (_d > _dateutils._numberofdaysinmonth((int) (_m), (int) (_y))) {
				return false; // number of Days in the Month
			}
			if (_d > 31) {
				return false; // Day
			}

			__c.LogImpl("88781860", "in Zukunft?", 0);
			if (_l > __c.DateTime.getNow()) {
				return false;
			}
			__c.LogImpl("88781863", "alles o.k.", 0);
			return true;
		} catch (Exception e23) {
			ba.setLastException(e23);

			__c.LogImpl("88781867", "LastException: " + BA.ObjectToString(__c.LastException(ba)), 0);
			return false;
		}

	}

	/**
	 * Accepts only zero-padded 24-hour times, and the whole string must match: "09:30" passes,
	 * while "9:30", "24:00" and "09:30 " fail.
	 */
	public static boolean _testtime(String _time) throws Exception {
		if (__c.Regex.IsMatch("(0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]", _time)) {
			return true;
		}

		return false;
	}

	/**
	 * Splits an ADIF-style record into a map of lower-cased field name to value. Example:
	 * "<CALL:3>abc<gridsquare:4>wxyz" gives call = "abc", gridsquare = "wxyz". Values run from ">"
	 * to the next "<", length digits are ignored, and text before the first "<" is dropped. Every
	 * later part needs a ":" or substring throws.
	 */
	public static Map _trennadif(String _qso) throws Exception {
		Map _mfields = null;
		String[] _strarr = null;
		int _i = 0;
		_mfields = new Map();
		_mfields.Initialize();

		_strarr = __c.Regex.Split("<", _qso);
		{
			final int step4 = 1;
			final int limit4 = (int) (_strarr.length - 1);
			_i = (int) (1);
			for (; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int) (0 + _i + step4))) {
				_mfields.Put((Object) (_strarr[_i].substring((int) (0), (int) (_strarr[_i].indexOf(":"))).toLowerCase()),
						(Object) (_strarr[_i].substring((int) (_strarr[_i].indexOf(">") + 1))));
			}
		}
		;
		return _mfields;
	}

	/**
	 * Joins the fields of a record into one line: comment first, then gridsquare, then the others
	 * in map order. _achtung 0 or 1 adds labels to comment and locator; values below 3 add "key: "
	 * to the other fields. Example with comment "hi", gridsquare "wx", rst "59": level 1 gives
	 * "<alias>: hi, Loc: wx,rst: 59", and level 3 gives "hi, wx,59". The comment label is the
	 * column alias at index 9 of _starter._colnamealias.
	 */
	public static String _trenncomment(String _qso, byte _achtung) throws Exception {
		Map _map_i = null;
		String _strreturn = "";
		StringBuilderWrapper _strb = null;
		_map_i = new Map();
		_strb = new StringBuilderWrapper();
		_map_i.Initialize();
		_strreturn = "";
		_strb.Initialize();
		_map_i = _trennadif(_qso);
		if (_map_i.ContainsKey("comment")) {
			if (_achtung <= 1) {
				_strb.Append(_starter._colnamealias[(int) (9)]).Append(": ");
			}
			_strb.Append(BA.ObjectToString(_map_i.Get((Object) ("comment"))));
		}
		if (_map_i.ContainsKey("gridsquare")) {
			if (_strb.getLength() > 0) {
				_strb.Append(", ");
			}
			if (_achtung <= 1) {
				_strb.Append("Loc: ");
			}
			_strb.Append(BA.ObjectToString(_map_i.Get((Object) ("gridsquare"))));
		}
		;
		{
			final int step18 = 1;
			final int limit18 = (int) (_map_i.getSize() - 1);
			int _i = (int) (0);
			for (; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int) (0 + _i + step18))) {
				if (_map_i.GetKeyAt((int) (_i)).equals("comment") == false && _map_i.GetKeyAt((int) (_i)).equals("gridsquare") == false) {
					if (_strb.getLength() > 0) {
						_strb.Append(",");
					}
					if (_achtung < 3) {
						_strb.Append(BA.ObjectToString(_map_i.GetKeyAt((int) (_i)))).Append(": ");
					}
					_strb.Append(BA.ObjectToString(_map_i.GetValueAt((int) (_i))));
				}
			}
		}
		;
		_strreturn = _strb.ToString();
		return _strreturn;
	}

	/**
	 * Writes every key and value of _map2_pass into the named setup table, encrypted with the same
	 * fixed password that _readsetupmapencodet uses. Values are turned into strings and encoded as
	 * UTF-8 first. Keys that are not in the passed map keep their old rows. There is no catch
	 * here, so failures reach the caller.
	 */
	public static String _writesetupmapencodet(String _map, Map _map2_pass) throws Exception {
		String _key = "";
		B4XEncryption _enc = null;
		byte[] _b = null;
		__c.LogImpl("812058625", "WriteSetupMapEncodet", 0);
		_key = "";
		_fold = __c.File.DirData("UDXLog_Win") + _main._systrenner + "Service";
		__c.LogImpl("812058629", "Folder: " + _fold, 0);
		__c.LogImpl("812058630", "Map: " + _map, 0);
		_enc = new B4XEncryption();
		if (__c.File.Exists(__c.File.DirData("UDXLog_Win"), "Service") == false) {
			__c.File.MakeDir(__c.File.DirData("UDXLog_Win"), "Service");
		}
		_sql.Close();
		if (__c.File.Exists(_fold, "UD_UDX.db") == false) {
			__c.LogImpl("812058641", "SetUpFile wird angelegt", 0);
			_sql.InitializeSQLite(_fold, "UD_UDX.db", true);

		} else {
			__c.LogImpl("812058644", "Open Setup File", 0);
			_sql.InitializeSQLite(_fold, "UD_UDX.db", false);
		}

		_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS " + _map + " (key TEXT PRIMARY KEY, value BLOB)");
		{
			final BA.IterableList group66 = _map2_pass.Keys();
			final int groupLen66 = group66.getSize();
			for (int index66 = 0; index66 < groupLen66; index66++) {
				_key = BA.ObjectToString(group66.Get(index66));
				_b = _enc.Encrypt(BA.ObjectToString(_map2_pass.Get((Object) (_key))).getBytes("UTF8"), "pwd");
				// Deleting the key first and then inserting it again replaces an existing row,
				// since key is the primary key and a plain INSERT of an existing key would fail.
				_sql.ExecNonQuery2("DELETE FROM " + _map + " WHERE key = ?", __c.ArrayToList(new Object[] { _key }));

				_sql.ExecNonQuery2("INSERT INTO " + _map + " VALUES(?, ?)", __c.ArrayToList(new Object[] { _key, (Object) (_b) }));
			}
		}
		;
		return "";
	}

	/**
	 * Measures the height of text wrapped at the given width by calling the internal JavaFX method
	 * Utils.computeTextHeight through reflection, made accessible first. Lines are measured with
	 * LOGICAL_VERTICAL_CENTER bounds. A JavaFX runtime without that class or method makes forName
	 * or getDeclaredMethod throw.
	 */
	public static double MeasureMultilineTextHeight(Font f, String text, double width) throws Exception {
		Method m = Class.forName("com.sun.javafx.scene.control.skin.Utils").getDeclaredMethod("computeTextHeight", Font.class, String.class, double.class,
				TextBoundsType.class);
		m.setAccessible(true);
		return (Double) m.invoke(null, f, text, width, TextBoundsType.LOGICAL_VERTICAL_CENTER);
	}
}
