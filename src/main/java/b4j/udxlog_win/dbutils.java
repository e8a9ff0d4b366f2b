/*
 * Provides static SQLite helpers for a B4J program: changing schemas (creating, dropping and
 * extending tables, checking tables and columns, keeping a stored version number), building
 * parameterised insert, update and delete statements from Maps, and reading query results into
 * HTML tables, JSON-shaped Maps, String arrays or CSV-like lines. Every method takes its SQL
 * connection from the caller, so the class holds no connection of its own. The only shared state
 * is the type names and CSS that _process_globals sets, which CreateTable maps, ExecuteJSON,
 * GetDBVersion and the HTML renderers depend on. The date- and comment-aware readers pass cell
 * values to servicemodul for formatting. Two routines copy log rows into a log table: one inserts
 * row by row between two open connections, the other runs a single INSERT ... SELECT through an
 * attached database file.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

public class dbutils {
	/**
	 * Shared instance of the module; every field below is static, so this instance carries no
	 * per-object state.
	 */
	public static dbutils mostCurrent = new dbutils();
	public static BA ba;
    static {
		// BA context created once when the class loads; the catch blocks store exceptions in it so
		// LastException(ba) can read them back for logging.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dbutils", null);
        ba.loadHtSubs(dbutils.class);
		// The SHELL and CREATE events are raised only when the context is a shell BA; otherwise
		// static setup ends after loading the subs.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.dbutils", ba);
		}
    }

	public static Class<?> getObject() {
		return dbutils.class;

	}
	public static anywheresoftware.b4a.keywords.Common __c;
	/**
	 * Column type names used in CreateTable maps and in the type list of ExecuteJSON; they hold
	 * REAL, INTEGER and TEXT only after _process_globals has run.
	 */
	public static String _db_real = "";
	public static String _db_integer = "";
	public static String _db_text = "";
	/**
	 * Style sheet placed into the page of every HTML renderer; it defines the odd-row shading and
	 * the col_hid and col_nowarp ids used to hide cells or stop them wrapping.
	 */
	public static String _htmlcss = "";
	public static b4j.example.cssutils _cssutils;
	public static b4j.example.dateutils _dateutils;
	public static b4j.udxlog_win.main _main;
	/**
	 * Module this class calls for date formatting (_datumformatieren) and comment handling
	 * (_chkcommentcontadif, _trenncomment) in the date-aware readers.
	 */
	public static b4j.udxlog_win.servicemodul _servicemodul;
	public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info;
	public static b4j.udxlog_win.comaputilities _comaputilities;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul;
	public static b4j.udxlog_win.eqsl_upload _eqsl_upload;
	public static b4j.udxlog_win.get_gma_refs _get_gma_refs;
	public static b4j.udxlog_win.gpx_modul _gpx_modul;
	public static b4j.udxlog_win.gpx_service _gpx_service;
	public static b4j.udxlog_win.karte _karte;
	public static b4j.udxlog_win.loc_service _loc_service;
	public static b4j.udxlog_win.logcheck _logcheck;
	public static b4j.udxlog_win.merge_service _merge_service;
	public static b4j.udxlog_win.setup _setup;
	public static b4j.udxlog_win.starter _starter;
	public static b4j.udxlog_win.b4xcollections _b4xcollections;
	public static b4j.udxlog_win.b4xpages _b4xpages;
	public static b4j.udxlog_win.httputils2service _httputils2service;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils;
	public static String  _addcolumnstotable(anywheresoftware.b4j.objects.SQL _dbsql,String _dbtab,anywheresoftware.b4a.objects.collections.Map _cls_map) throws Exception{
SQL.ResultSetWrapper _rs = null;
String _dflts = "";
anywheresoftware.b4a.objects.collections.Map _tabcolumns = null;
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("817825793","AddColumnsToTable",0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_dflts = "";
_tabcolumns = new anywheresoftware.b4a.objects.collections.Map();
_tabcolumns.Initialize();
_rs = _dbsql.ExecQuery("PRAGMA table_info ('"+_dbtab+"')");
// collect the existing column names of the table
while (_rs.NextRow()) {
// The stored value is never read; this Map is only queried with ContainsKey below.
_tabcolumns.Put((Object)(_rs.GetString2(1)),(Object)("-"));
 }
;
_rs.Close();
{
final int step6 = 1;
final int limit6 = (int) (_cls_map.getSize()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
// Example: the table has Call and Band, and the map holds Call TEXT, Band TEXT, Mode TEXT; only
// ALTER TABLE t ADD COLUMN Mode TEXT is executed.
if (_tabcolumns.ContainsKey(_cls_map.GetKeyAt(_i))==anywheresoftware.b4a.keywords.Common.False) { 
_dbsql.ExecNonQuery("ALTER TABLE "+_dbtab+" ADD COLUMN "+BA.ObjectToString(_cls_map.GetKeyAt(_i))+" "+BA.ObjectToString(_cls_map.GetValueAt(_i)));
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("817825820","AddColumnsToTable Fin",0);
return "";
}
public static String  _addcolumntotable(anywheresoftware.b4j.objects.SQL _dbsql,String _dbtab,String _col,String _colmod) throws Exception{
SQL.ResultSetWrapper _rs = null;
boolean _colfound = false;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_colfound = false;
_rs = _dbsql.ExecQuery("PRAGMA table_info ('"+_dbtab+"')");
while (_rs.NextRow()) {
anywheresoftware.b4a.keywords.Common.LogImpl("817760274",_rs.GetString2(1)+":"+_rs.GetString2(2),0);
if (_rs.GetString2(1).equals(_col)) {
_colfound = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
;
_rs.Close();
if (_colfound==anywheresoftware.b4a.keywords.Common.False) { 
_dbsql.ExecNonQuery("ALTER TABLE"+" "+_dbtab+" ADD COLUMN "+_col+" "+_colmod);
 };
return "";
}
/**
 * Builds CREATE TABLE IF NOT EXISTS from an ordered Map of column name to type clause, with the
 * table and column names in brackets; the column whose name equals _primcol gets PRIMARY KEY.
 * Example: map {id: INTEGER, Call: TEXT} with primcol id on table t gives CREATE TABLE IF NOT
 * EXISTS [t] ([id] INTEGER PRIMARY KEY, [Call] TEXT). An existing table is left as it is, even if
 * its columns differ.
 */
public static String  _createtable(anywheresoftware.b4j.objects.SQL _dbsql,String _tab,anywheresoftware.b4a.objects.collections.Map _cls_map,String _primcol) throws Exception{
int _i = 0;
String _row = "";
String _vstr = "";
String _cls = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_row = "";
_vstr = "";
_i = 0;
_cls = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(");
{
final int step17 = 1;
final int limit17 = (int) (_cls_map.getSize()-1);
for (_i = (int) (0) ; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17)) ) {
_cls = "";
_vstr = "";
_row = BA.ObjectToString(_cls_map.GetKeyAt(_i));
_vstr = BA.ObjectToString(_cls_map.GetValueAt(_i));
// The separator goes before every column except the first, so the list ends without a trailing
// comma.
if (_i>0) { 
_sb.Append(", ");};
_sb.Append("[").Append(_row).Append("] ").Append(_vstr);
if ((_row).equals(_primcol)) { 
_sb.Append(" PRIMARY KEY");};
 }
};
_sb.Append(")");
_cls = "CREATE TABLE IF NOT EXISTS ["+_tab+"] "+_sb.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("816449551","CreateTable: "+_cls,0);
_dbsql.ExecNonQuery(_cls);
return "";
}
/**
 * Looks the name up in sqlite_master with a bound parameter and returns true once one row comes
 * back. Any exception is logged and swallowed, so a failed lookup returns false instead of
 * throwing.
 */
public static boolean  _dbtableexists(anywheresoftware.b4j.objects.SQL _dbsql,String _dbtab) throws Exception{
boolean _tabexists = false;
int _i = 0;
int _num = 0;
SQL.ResultSetWrapper _rs = null;
_i = (int) (0);
_num = (int) (0);
_tabexists = anywheresoftware.b4a.keywords.Common.False;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
try { 
_rs = _dbsql.ExecQuery2("SELECT name FROM sqlite_master WHERE type='table' AND name = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_dbtab)}));
if (_rs.IsInitialized()) { 
while (_rs.NextRow()==anywheresoftware.b4a.keywords.Common.True) { 
_num = (int) (_num+1);
if (_num>=1) { 
_tabexists = anywheresoftware.b4a.keywords.Common.True;
break;
 }}
_rs.Close();
};
} 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("817956883","DBTableExists failed."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return _tabexists;
}
/**
 * Builds DELETE FROM [tab] WHERE [k1] = ? AND [k2] = ? from the map and binds its values in
 * placeholder order. An empty map is refused before any SQL runs, so this never issues a DELETE
 * without a condition. Example: {Call: 'X', Band: '20m'} gives DELETE FROM [log] WHERE [Call] = ?
 * AND [Band] = ? with args ['X', '20m'].
 */
public static String  _deleterecord(anywheresoftware.b4j.objects.SQL _sql,String _tab,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("DELETE FROM [").Append(_tab).Append("] WHERE ");
if (_wherefieldequals.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("817563654","WhereFieldEquals map empty!",0);
return "";};
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
{
final int step146 = 1;
final int limit146 = (int) (_wherefieldequals.getSize()-1);
for (_i = (int) (0) ; (step146 > 0 && _i <= limit146) || (step146 < 0 && _i >= limit146); _i = ((int)(0 + _i + step146)) ) {
anywheresoftware.b4a.keywords.Common.LogImpl("817563660",BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))+"-"+BA.ObjectToString(_wherefieldequals.GetValueAt(_i))+"-",0);
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("817563666","DeleteRecord: "+_sb.ToString(),0);
_sql.ExecNonQuery2(_sb.ToString(),_args);
return "";
}
/**
 * Variant of DeleteRecord that leaves names unbracketed and skips entries whose value is null or
 * an empty string, binding the remaining values as strings. If every entry is skipped it returns
 * without deleting, so blank values cannot turn the condition into one that matches the whole
 * table. Example: {Call: 'X', Band: ''} gives DELETE FROM log WHERE Call = ? with args ['X'].
 */
public static String  _deleterecordneu(anywheresoftware.b4j.objects.SQL _dbsql,String _dbtab,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("DELETE FROM ").Append(_dbtab).Append(" WHERE ");
if (_wherefieldequals.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("817498117","WhereFieldEquals map empty!",0);
return "";};
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
{
final int step161 = 1;
final int limit161 = (int) (_wherefieldequals.getSize()-1);
for (_i = (int) (0) ; (step161 > 0 && _i <= limit161) || (step161 < 0 && _i >= limit161); _i = ((int)(0 + _i + step161)) ) {
// empty or missing values are left out of the condition
if (_wherefieldequals.GetValueAt(_i)!= null && _wherefieldequals.GetValueAt(_i).equals((Object)("")) == false) { 
// The AND depends on how many arguments are already bound, not on the loop index; otherwise a
// skipped first entry would leave a leading AND.
if (_args.getSize()>0) { 
_sb.Append(" AND ");};
_sb.Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append(" = ?");
_args.Add((Object)(BA.ObjectToString(_wherefieldequals.GetValueAt(_i))));
 };
 }
};
// Second guard: the map had entries, but none had a usable value.
if (_args.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("817498128","WhereFieldEquals values empty!",0);
return "";};
anywheresoftware.b4a.keywords.Common.LogImpl("817498129","DeleteRecord: "+_sb.ToString(),0);
_dbsql.ExecNonQuery2(_sb.ToString(),_args);
return "";
}
/**
 * IF EXISTS makes dropping an absent table a no-op instead of an error.
 */
public static String  _droptable(anywheresoftware.b4j.objects.SQL _dbsql,String _dbtab) throws Exception{
String _cls = "";
_cls = "";
_cls = "DROP TABLE IF EXISTS ["+_dbtab+"]";
anywheresoftware.b4a.keywords.Common.LogImpl("816515075","DropTable: "+_cls,0);
_dbsql.ExecNonQuery(_cls);
return "";
}
public static String  _executehtml(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,boolean _withlinks) throws Exception{
SQL.ResultSetWrapper _res = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _html = null;
int _row = 0;
int _c = 0;
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_res = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_res = _sql.ExecQuery(_query);};
anywheresoftware.b4a.keywords.Common.LogImpl("817301517","ExecuteHtml: "+_query,0);
_html = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_html.Initialize();
_html.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_html.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_html.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// the last column is rendered hidden
{
final int step9 = 1;
final int limit9 = (int) (_res.getColumnCount()-1);
for (_c = (int) (0) ; (step9 > 0 && _c <= limit9) || (step9 < 0 && _c >= limit9); _c = ((int)(0 + _c + step9)) ) {
if (_c==_res.getColumnCount()-1) { 
_html.Append("<th id='col_hid'>").Append(_res.GetColumnName(_c)).Append("</th>");
 }else {
_html.Append("<th>").Append(_res.GetColumnName(_c)).Append("</th>");
 };
 }
};
_html.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_row = 0;
while (_res.NextRow()) {
_row = (int) (_row+1);
// Rows are counted from 1 as they are read. With _maxrows 3, rows 1 to 3 are written and reading
// stops at row 4. Odd counts get class odd, so the first data row is shaded.
if (_row<=_maxrows || _maxrows==0) { 
if (_row%2==0) { 
_html.Append("<tr>");}
else {
_html.Append("<tr class='odd'>");};
{
final int step18 = 1;
final int limit18 = (int) (_res.getColumnCount()-1);
for (_c = (int) (0) ; (step18 > 0 && _c <= limit18) || (step18 < 0 && _c >= limit18); _c = ((int)(0 + _c + step18)) ) {
// The hidden last column gets an empty cell; only its header carries the column name, and its
// value is not written into the HTML.
if (_c==_res.getColumnCount()-1) { 
_html.Append("<td id='col_hid'>");
 }else {
_html.Append("<td>");
if (_withlinks) { 
_html.Append("<a href='http://").Append(BA.NumberToString(_c)).Append(".");
_html.Append(BA.NumberToString(_row));
_html.Append(".com'>").Append(_res.GetString2(_c)).Append("</a>");
 }else {
_html.Append(_res.GetString2(_c));
 };
 };
_html.Append("</td>");
 }
};
_html.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }else {
break;
 };
 }
;
_res.Close();
_html.Append("</table></body></html>");
return _html.ToString();
}
/**
 * Date-aware form of ExecuteHtml. Column _datumspalte shows an 8-character value through
 * _datumformatieren and any other length unchanged. Columns 7, 8 and _datumspalte get the
 * col_nowarp id so their text stays on one line. The second-last column is treated as a comment,
 * and each row gets one extra hidden cell for the full comment text. _maxrows, _args and
 * _withlinks work as in ExecuteHtml.
 */
public static String  _executehtmldatum(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,boolean _withlinks,byte _datumspalte) throws Exception{
String _content = "";
SQL.ResultSetWrapper _res = null;
String _fullcomment = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _html = null;
int _row = 0;
int _c = 0;
String _temp = "";
anywheresoftware.b4a.keywords.Common.LogImpl("817629185","DBUtils, ExecuteHTMLDatum",0);
_content = "";
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_fullcomment = "";
if (_args!= null) { 
_res = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_res = _sql.ExecQuery(_query);};
anywheresoftware.b4a.keywords.Common.LogImpl("817629197","ExecuteHtml: "+_query,0);
_html = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_html.Initialize();
_html.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_html.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_html.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// one extra hidden header column for the full comment
{
final int step25 = 1;
// The loop runs one index past the last result column so the Full Comment header can be written at
// index getColumnCount(); the branch above catches that index before GetColumnName is reached.
final int limit25 = (int) (_res.getColumnCount()+1-1);
for (_c = (int) (0) ; (step25 > 0 && _c <= limit25) || (step25 < 0 && _c >= limit25); _c = ((int)(0 + _c + step25)) ) {
if (_c==_res.getColumnCount()-1) { 
_html.Append("<th id='col_hid'>").Append(_res.GetColumnName(_c)).Append("</th>");
 }else if(_c==_res.getColumnCount()) { 
_html.Append("<th id='col_hid'>").Append("Full Comment").Append("</th>");
 }else if(_c==7 || _c==8 || _c==_datumspalte) { 
_html.Append("<th id='col_nowarp'>").Append(_res.GetColumnName(_c)).Append("</th>");
 }else {
_html.Append("<th>").Append(_res.GetColumnName(_c)).Append("</th>");
 };
 }
};
_html.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_row = 0;
while (_res.NextRow()) {
_row = (int) (_row+1);
// Cleared for every row, so a row whose comment is shortened gets an empty hidden cell instead of
// the previous row's text.
_fullcomment = "";
if (_row<=_maxrows || _maxrows==0) { 
if (_row%2==0) { 
_html.Append("<tr>");}
else {
_html.Append("<tr class='odd'>");};
{
final int step35 = 1;
final int limit35 = (int) (_res.getColumnCount()-1);
for (_c = (int) (0) ; (step35 > 0 && _c <= limit35) || (step35 < 0 && _c >= limit35); _c = ((int)(0 + _c + step35)) ) {
if (_c==_res.getColumnCount()-1) { 
_html.Append("<td id='col_hid'>");
 }else {
_temp = "";
// A value of exactly eight characters in the date column goes through _datumformatieren; a value
// of any other length is shown as stored.
if (_c==_datumspalte) { 
if (_res.GetString2(_c).length()==8) { 
_temp = _servicemodul._datumformatieren(_res.GetString2(_c));
 }else {
_temp = _res.GetString2(_c);
 };
 }else if(_c==_res.getColumnCount()-2) { 
// comment column: a contadif comment is shortened, otherwise it is kept for the hidden column
_temp = "";
String _str;
_str = _res.GetString2(_c);
if (_servicemodul._chkcommentcontadif(_str)) { 
_temp = _servicemodul._trenncomment(_str,(byte) (2));
 }else {
// In this case the visible comment cell is written empty, because _temp was cleared just above.
_fullcomment = _str;
 };
 }else {
_temp = _res.GetString2(_c);
 };
if (_c==7 || _c==8 || _c==_datumspalte) { 
_html.Append("<td id='col_nowarp'>");}
else {
_html.Append("<td>");};
if (_withlinks) { 
_html.Append("<a href='http://").Append(BA.NumberToString(_c)).Append(".");
_html.Append(BA.NumberToString(_row));
_html.Append(".com'>").Append(_temp).Append("</a>");
 }else {
_html.Append(_temp);
 };
 };
_html.Append("</td>");
 }
};
// Appended after the per-column loop, so this cell follows the hidden last column and lines up
// with the extra Full Comment header.
_html.Append("<td id='col_hid'>").Append(_fullcomment).Append("</td>");
_html.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }else {
break;
 };
 }
;
_res.Close();
_html.Append("</table></body></html>");
anywheresoftware.b4a.keywords.Common.LogImpl("817629283","DBUtils, ExecuteHTMLDatum Fin",0);
return _html.ToString();
}
/**
 * Renders every row of the result, with plain headers and one added DateTime column. That column
 * shows the last column's value as ticks, followed by its date and its time, joined by dashes. The
 * date column is formatted as in ExecuteHtmlDatum. The second-last column shows the comment text
 * only when _chkcommentcontadif accepts it and is empty otherwise.
 */
public static String  _executehtmldatum_full(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,boolean _withlinks,byte _datumspalte) throws Exception{
String _content = "";
SQL.ResultSetWrapper _res = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _html = null;
int _row = 0;
int _c = 0;
String _temp = "";
long _datum = 0L;
_content = "";
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_res = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_res = _sql.ExecQuery(_query);};
anywheresoftware.b4a.keywords.Common.LogImpl("817694733","ExecuteHtml: "+_query,0);
_html = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_html.Initialize();
_html.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_html.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_html.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step7 = 1;
final int limit7 = (int) (_res.getColumnCount()-1);
for (_c = (int) (0) ; (step7 > 0 && _c <= limit7) || (step7 < 0 && _c >= limit7); _c = ((int)(0 + _c + step7)) ) {
_html.Append("<th>").Append(_res.GetColumnName(_c)).Append("</th>");
 }
};
_html.Append("<th>").Append("DateTime").Append("</th>");
_html.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_row = 0;
while (_res.NextRow()) {
_row = (int) (_row+1);
if (_row%2==0) { 
_html.Append("<tr>");}
else {
_html.Append("<tr class='odd'>");};
_datum = 0L;
{
final int step20 = 1;
final int limit20 = (int) (_res.getColumnCount()-1);
for (_c = (int) (0) ; (step20 > 0 && _c <= limit20) || (step20 < 0 && _c >= limit20); _c = ((int)(0 + _c + step20)) ) {
// the last column holds the ticks shown in the DateTime column
if (_c==_res.getColumnCount()-1) { 
// Read as a long because the DateTime cell passes it to DateTime.Date and DateTime.Time below.
_datum = _res.GetLong2(_c);};
_temp = "";
if (_c==_datumspalte) { 
if (_res.GetString2(_c).length()==8) { 
_temp = _servicemodul._datumformatieren(_res.GetString2(_c));
 }else {
_temp = _res.GetString2(_c);
 };
 }else if(_c==_res.getColumnCount()-2) { 
_temp = "";
String _str;
_str = _res.GetString2(_c);
if (_str.contains("<gridsquare:") && _str.contains(">") && (_temp).equals("") == false) { 
_temp = _temp+", ";};
// Only a comment accepted by _chkcommentcontadif is shown; for any other text _temp stays empty.
if (_servicemodul._chkcommentcontadif(_str)) { 
_temp = _str;
 };
 }else {
_temp = _res.GetString2(_c);
 };
_html.Append("<td>");
if (_withlinks) { 
_html.Append("<a href='http://").Append(BA.NumberToString(_c)).Append(".");
_html.Append(BA.NumberToString(_row));
_html.Append(".com'>").Append(_temp).Append("</a>");
 }else {
_html.Append(_temp);
 };
_html.Append("</td>");
 }
};
// The value is taken from _datum as read in this row's last column.
_html.Append("<td>").Append(BA.NumberToString(_datum)).Append("-").Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(_datum)).Append("-").Append(anywheresoftware.b4a.keywords.Common.DateTime.Time(_datum));
_html.Append("</td>");
_html.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
;
_res.Close();
_html.Append("</table></body></html>");
return _html.ToString();
}
/**
 * Reads rows into Maps keyed by column name and types each value from _types. _types needs one
 * entry per result column, in column order, each equal to _db_text, _db_integer or _db_real. The
 * row list is returned under the key root, shaped as {root: [{col: value, ...}, ...]}. _maxrows 0
 * means all rows.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executejson(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,anywheresoftware.b4a.objects.collections.List _types) throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = null;
SQL.ResultSetWrapper _rs = null;
int _row = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _res = null;
_rows = new anywheresoftware.b4a.objects.collections.List();
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_rs = _sql.ExecQuery(_query);};
anywheresoftware.b4a.keywords.Common.LogImpl("817235976","ExecuteJSON: "+_query,0);
_rows.Initialize();
_row = 0;
while (_rs.NextRow()) {
_row = (int) (_row+1);
if (_row<=_maxrows || _maxrows==0) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_rs.getColumnCount()-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
// switchObjectToInt returns 0, 1 or 2 depending on which type name matches; an INTEGER entry, for
// example, stores the value through GetLong2 as a long. An unknown entry is logged, and that
// column is left out of the row map.
switch (BA.switchObjectToInt(_types.Get(_i),_db_text,_db_integer,_db_real)) {
case 0:
_m.Put((Object)(_rs.GetColumnName(_i)),(Object)(_rs.GetString2(_i)));
 break;
case 1:
_m.Put((Object)(_rs.GetColumnName(_i)),(Object)(_rs.GetLong2(_i)));
 break;
case 2:
_m.Put((Object)(_rs.GetColumnName(_i)),(Object)(_rs.GetDouble2(_i)));
 break;
default:
anywheresoftware.b4a.keywords.Common.LogImpl("817235998","Invalid type: "+BA.ObjectToString(_types.Get(_i)),0);
 }
;
 }
};
// getObject adds the underlying map rather than the wrapper, so the result is made of plain
// collections.
_rows.Add((Object)(_m.getObject()));
 }else {
break;
 };
 }
;
_rs.Close();
_res = new anywheresoftware.b4a.objects.collections.Map();
_res.Initialize();
_res.Put((Object)("root"),(Object)(_rows.getObject()));
return _res;
}
/**
 * Returns the first result row as a Map from lower-cased column name to string value, storing null
 * and empty values as "". When the query yields no row it logs and returns a Map that wraps null,
 * so callers must check IsInitialized before reading it.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executemap(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args) throws Exception{
SQL.ResultSetWrapper _res = null;
int _d = 0;
int _colcount = 0;
anywheresoftware.b4a.objects.collections.Map _row = null;
int _c = 0;
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_res = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_res = _sql.ExecQuery(_query);};
anywheresoftware.b4a.keywords.Common.LogImpl("817104903","ExecuteMap: "+_query,0);
_d = 0;
// only the first row is read
while (_res.NextRow()) {
_d = (int) (_d+1);
// The counter only detects whether a first row exists; the break leaves the cursor on that row for
// the reads below.
if (_d>=1) { 
break;};
 }
;
if (_d==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("817104911","nix gefunden",0);
return (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(anywheresoftware.b4a.keywords.Common.Null));
 };
_colcount = _res.getColumnCount();
_row = new anywheresoftware.b4a.objects.collections.Map();
_row.Initialize();
{
final int step13 = 1;
final int limit13 = (int) (_colcount-1);
for (_c = (int) (0) ; (step13 > 0 && _c <= limit13) || (step13 < 0 && _c >= limit13); _c = ((int)(0 + _c + step13)) ) {
// Example: column CALL with value 'X' becomes the entry call -> 'X', and a NULL value becomes call
// -> "".
if (_res.GetString2(_c)!= null && (_res.GetString2(_c).toLowerCase()).equals("") == false) { 
_row.Put((Object)(_res.GetColumnName(_c).toLowerCase()),(Object)(_res.GetString2(_c)));
 }else {
_row.Put((Object)(_res.GetColumnName(_c).toLowerCase()),(Object)(""));
 };
 }
};
_res.Close();
return _row;
}
/**
 * Same as ExecuteMap, but it logs nothing, neither the query nor an empty result.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executemap_nolog(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args) throws Exception{
SQL.ResultSetWrapper _res = null;
int _d = 0;
int _colcount = 0;
anywheresoftware.b4a.objects.collections.Map _row = null;
int _c = 0;
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_res = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_res = _sql.ExecQuery(_query);};
_d = 0;
while (_res.NextRow()) {
_d = (int) (_d+1);
if (_d>=1) { 
break;};
 }
;
if (_d==0) { 
return (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(anywheresoftware.b4a.keywords.Common.Null));
 };
_colcount = _res.getColumnCount();
_row = new anywheresoftware.b4a.objects.collections.Map();
_row.Initialize();
{
final int step13 = 1;
final int limit13 = (int) (_colcount-1);
for (_c = (int) (0) ; (step13 > 0 && _c <= limit13) || (step13 < 0 && _c >= limit13); _c = ((int)(0 + _c + step13)) ) {
if (_res.GetString2(_c)!= null && (_res.GetString2(_c).toLowerCase()).equals("") == false) { 
_row.Put((Object)(_res.GetColumnName(_c).toLowerCase()),(Object)(_res.GetString2(_c)));
 }else {
_row.Put((Object)(_res.GetColumnName(_c).toLowerCase()),(Object)(""));
 };
 }
};
_res.Close();
return _row;
}
/**
 * Reads up to _maxrows rows (0 means all) into a List of String arrays, one element per column.
 * null and the text null in any letter case become "". The query is logged twice: once as it is
 * and once with a label.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows) throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = null;
SQL.ResultSetWrapper _res = null;
int _row = 0;
String[] _crow = null;
int _c = 0;
String _str = "";
anywheresoftware.b4a.keywords.Common.LogImpl("816777217",_query,0);
_rows = new anywheresoftware.b4a.objects.collections.List();
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_res = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_res = _sql.ExecQuery(_query);};
anywheresoftware.b4a.keywords.Common.LogImpl("816777224","ExecuteMemoryTable: "+_query,0);
_rows.Initialize();
_row = 0;
while (_res.NextRow()) {
_row = (int) (_row+1);
if (_row<=_maxrows || _maxrows==0) { 
_crow = new String[_res.getColumnCount()];
java.util.Arrays.fill(_crow,"");
_c = 0;
{
final int step8 = 1;
final int limit8 = (int) (_res.getColumnCount()-1);
for (_c = (int) (0) ; (step8 > 0 && _c <= limit8) || (step8 < 0 && _c >= limit8); _c = ((int)(0 + _c + step8)) ) {
_str = _res.GetString2(_c);
try { 
// The try guards only this check; if it throws, the failure is logged and the value as read is
// stored anyway.
if (_str== null || (_str.toLowerCase()).equals("null")) { 
_str = "";};
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("816777239","Fehler bei ExecutememoryTable, Str. Auslesen",0);
 };
_crow[_c] = _str;
 }
};
_rows.Add((Object)(_crow));
 }else {
break;
 };
 }
;
_res.Close();
return _rows;
}
/**
 * Returns a flat List holding the first column's value of each row as a string; for example,
 * SELECT Call FROM log yields one Call value per row. Arguments are bound as in the other readers.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_1(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows) throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = null;
SQL.ResultSetWrapper _res = null;
_rows = new anywheresoftware.b4a.objects.collections.List();
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_res = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_res = _sql.ExecQuery(_query);};
anywheresoftware.b4a.keywords.Common.LogImpl("816842759","ExecuteMemoryTable: "+_query,0);
_rows.Initialize();
// only the first column of every row is collected
while (_res.NextRow()) {
_rows.Add((Object)(_res.GetString2((int) (0))));
 }
;
_res.Close();
return _rows;
}
/**
 * Appends one String array per row to the caller's _rows list, which must already be initialized,
 * and returns "". Values are stored exactly as GetString2 returns them, so nulls stay null, unlike
 * in ExecuteMemoryTable. Every row of the result is read.
 */
public static String  _executememorytable_add(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,anywheresoftware.b4a.objects.collections.List _rows) throws Exception{
SQL.ResultSetWrapper _res = null;
String[] _crow = null;
int _c = 0;
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_res = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_res = _sql.ExecQuery(_query);};
anywheresoftware.b4a.keywords.Common.LogImpl("816908295","ExecuteMemoryTable: "+_query,0);
// rows are appended to the list passed in
while (_res.NextRow()) {
_crow = new String[_res.getColumnCount()];
java.util.Arrays.fill(_crow,"");
_c = 0;
{
final int step11 = 1;
final int limit11 = (int) (_res.getColumnCount()-1);
for (_c = (int) (0) ; (step11 > 0 && _c <= limit11) || (step11 < 0 && _c >= limit11); _c = ((int)(0 + _c + step11)) ) {
_crow[_c] = _res.GetString2(_c);
 }
};
_rows.Add((Object)(_crow));
 }
;
_res.Close();
return "";
}
/**
 * Builds delimited text lines. The first list entry is a header of column names, followed by one
 * line per row. Fields are joined by _trennz without quoting, and null or null text in any case
 * becomes an empty field. The limit test counts the header line: with _maxrows 2, the list reaches
 * size 3 after the second data row, and 3 exceeds 2, so the result is the header plus two rows.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_csv(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,String _trennz) throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = null;
SQL.ResultSetWrapper _res = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb1 = null;
int _c = 0;
String _str = "";
_rows = new anywheresoftware.b4a.objects.collections.List();
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_res = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_res = _sql.ExecQuery(_query);};
anywheresoftware.b4a.keywords.Common.LogImpl("817039367","ExecuteMemoryTable: "+_query,0);
_rows.Initialize();
_sb1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb1.Initialize();
// header line with the column names
{
final int step9 = 1;
final int limit9 = (int) (_res.getColumnCount()-1);
for (_c = (int) (0) ; (step9 > 0 && _c <= limit9) || (step9 < 0 && _c >= limit9); _c = ((int)(0 + _c + step9)) ) {
_sb1.Append(_res.GetColumnName(_c));
if (_c<_res.getColumnCount()-1) { 
_sb1.Append(_trennz);};
 }
};
_rows.Add((Object)(_sb1.ToString()));
while (_res.NextRow()) {
// Re-initializing empties the builder for the next line; the previous line was already copied out
// by ToString.
_sb1.Initialize();
_c = 0;
{
final int step16 = 1;
final int limit16 = (int) (_res.getColumnCount()-1);
for (_c = (int) (0) ; (step16 > 0 && _c <= limit16) || (step16 < 0 && _c >= limit16); _c = ((int)(0 + _c + step16)) ) {
_str = _res.GetString2(_c);
if (_str!= null && (_str.toLowerCase()).equals("null")==anywheresoftware.b4a.keywords.Common.False) { 
_sb1.Append(_str);};
// A separator follows every field except the last, so lines end without a trailing delimiter.
if (_c<_res.getColumnCount()-1) { 
_sb1.Append(_trennz);};
 }
};
_rows.Add((Object)(_sb1.ToString()));
if (_rows.getSize()>_maxrows && _maxrows>0) { 
break;};
 }
;
_res.Close();
return _rows;
}
/**
 * Like ExecuteMemoryTable, but a value of exactly 8 characters in column _datumspalte is formatted
 * with _datumformatieren. Note the parameter order: _datumspalte comes before _maxrows. The limit
 * test uses >=, so _maxrows 2 stops after two rows, and 0 reads all rows.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_datum(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,byte _datumspalte,int _maxrows) throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = null;
SQL.ResultSetWrapper _res = null;
String _str = "";
String[] _crow = null;
int _c = 0;
_rows = new anywheresoftware.b4a.objects.collections.List();
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_res = _sql.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));}
else {
_res = _sql.ExecQuery(_query);};
anywheresoftware.b4a.keywords.Common.LogImpl("816973831","ExecuteMemoryTable: "+_query,0);
_rows.Initialize();
_str = "";
while (_res.NextRow()) {
_crow = new String[_res.getColumnCount()];
java.util.Arrays.fill(_crow,"");
_c = 0;
{
final int step9 = 1;
final int limit9 = (int) (_res.getColumnCount()-1);
for (_c = (int) (0) ; (step9 > 0 && _c <= limit9) || (step9 < 0 && _c >= limit9); _c = ((int)(0 + _c + step9)) ) {
// an 8 character value in the date column gets formatted
if (_c==_datumspalte) { 
if (_res.GetString2(_c).length()==8) { 
_str = _servicemodul._datumformatieren(_res.GetString2(_c));}
else {
_str = _res.GetString2(_c);};
 }else {
_str = _res.GetString2(_c);
 };
// Runs after formatting, so null or null text from any column ends up as "".
if (_str== null || (_str.toLowerCase()).equals("null")) { 
_str = "";};
_crow[_c] = _str;
 }
};
_rows.Add((Object)(_crow));
if (_rows.getSize()>=_maxrows && _maxrows>0) { 
break;};
 }
;
_res.Close();
return _rows;
}
public static boolean  _existcolumnintable(anywheresoftware.b4j.objects.SQL _dbsql,String _dbtab,String _col) throws Exception{
SQL.ResultSetWrapper _rs = null;
String _cls = "";
int _i = 0;
boolean _has_it = false;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_cls = "";
_has_it = anywheresoftware.b4a.keywords.Common.False;
_rs = _dbsql.ExecQuery("PRAGMA table_info ('"+_dbtab+"')");
while (_rs.NextRow()) {
if (_rs.GetString2(1).equals(_col)) {
_has_it = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
;
_rs.Close();
return _has_it;
}
/**
 * Reads the version from the DBVersion table, parsing the text results through Double, so a stored
 * 2 read as 2 or 2.0 gives 2. Creating the table goes through CreateTable with _db_integer as the
 * PRIMARY KEY column type, so _process_globals must have set the type names first. A fresh
 * database therefore reports version 1.
 */
public static int  _getdbversion(anywheresoftware.b4j.objects.SQL _sql) throws Exception{
int _version = 0;
int _anzver = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
_version = 0;
_anzver = 0;
_anzver = (int)(Double.parseDouble(_sql.ExecQuerySingleResult("SELECT count(*) FROM sqlite_master WHERE Type='table' AND name='DBVersion'")));
if (_anzver>0) { 
_version = (int)(Double.parseDouble(_sql.ExecQuerySingleResult("SELECT version FROM DBVersion")));
 }else {
// no version table yet: create it with version 1
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("version"),(Object)(_db_integer));
_createtable(_sql,"DBVersion",_m,"version");
_sql.ExecNonQuery("INSERT INTO DBVersion VALUES (1)");
_version = (int) (1);
 };
return _version;
}
/**
 * Inserts each Map of _maps as one row, using its keys as bracketed column names and binding its
 * values as parameters, so maps in the list may hold different column sets. All inserts run in one
 * transaction. Any exception is logged, the whole batch is rolled back, and the method still
 * returns "", so the return value does not tell success from failure.
 */
public static String  _insertmaps(anywheresoftware.b4j.objects.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _maps) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sbkeys = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sbvalues = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
int _j = 0;
String _key = "";
Object _value = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sbkeys = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sbvalues = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
// Refuses a list whose first two entries are the same map object; only entries 0 and 1 are
// compared.
if (_maps.getSize()>1 && (_maps.Get((int) (0))).equals(_maps.Get((int) (1)))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816580612","Same Map found twice in list. Each item in the list should include a different map object.",0);
return "";
 };
_sql.BeginTransaction();
try { 
{
final int step8 = 1;
final int limit8 = (int) (_maps.getSize()-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_sb.Initialize();
_sbkeys.Initialize();
_sbvalues.Initialize();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_sb.Append("INSERT INTO ["+_tablename+"] (");
// The cast requires each list entry to be a raw map object (MyMap), such as Map.getObject()
// returns.
final anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_maps.Get(_i)));
{
final int step13 = 1;
final int limit13 = (int) (_m.getSize()-1);
for (_j = (int) (0) ; (step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13); _j = ((int)(0 + _j + step13)) ) {
_key = "";
_value = new Object();
_key = BA.ObjectToString(_m.GetKeyAt(_j));
_value = _m.GetValueAt(_j);
if (_j>0) { 
_sbkeys.Append(", ");
_sbvalues.Append(", ");
 };
_sbkeys.Append("[").Append(_key).Append("]");
_sbvalues.Append("?");
_args.Add(_value);
 }
};
_sb.Append(_sbkeys.ToString()).Append(") VALUES (").Append(_sbvalues.ToString()).Append(")");
// Only the first statement is logged, together with the number of maps in the batch.
if (_i==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816580643","InsertMaps (first query out of "+BA.NumberToString(_maps.getSize())+"): "+_sb.ToString(),0);};
_sql.ExecNonQuery2(_sb.ToString(),_args);
 }
};
_sql.TransactionSuccessful();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("816580654",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_sql.Rollback();
 };
return "";
}
/**
 * Sets the module's shared constants. The type names feed CreateTable and ExecuteJSON, and
 * _htmlcss is embedded by all three HTML renderers.
 */
public static String  _process_globals() throws Exception{
_db_real = "";
_db_integer = "";
_db_text = "";
_htmlcss = "";
_db_real = "REAL";
_db_integer = "INTEGER";
_db_text = "TEXT";
_htmlcss = "";
// visibility: collapse on #col_hid hides those cells while they stay in the table; white-space:
// nowrap on #col_nowarp keeps text on one line.
_htmlcss = _htmlcss+"table {width: auto;border: 1px solid #cef;text-align: left; } th { font-weight: bold;\tbackground-color: #acf;\tborder-bottom: 1px solid #cef; }td,th {\tpadding: 4px 5px; }.odd {background-color: #def; } .odd td {border-bottom: 1px solid #cef; }#col_hid { visibility: collapse; }#col_nowarp { white-space:nowrap; }a { text-decoration:none; color: #000;}";
return "";
}
/**
 * Overwrites version in every row of DBVersion; GetDBVersion must already have created the table.
 */
public static String  _setdbversion(anywheresoftware.b4j.objects.SQL _sql,int _version) throws Exception{
_sql.ExecNonQuery2("UPDATE DBVersion set version = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_version)}));
return "";
}
/**
 * Copies rows from a query on _quellsql into the log table of _nachsql with one INSERT per row. It
 * returns a Map holding Error as text and Count as a number. Column names come from the result
 * set, so the target log table needs every selected column except ID. Example: three rows are read
 * and the second insert throws; the result is Error 2 and Count 2, and the third row is not
 * copied. No transaction is opened here.
 */
public static anywheresoftware.b4a.objects.collections.Map  _sql_to_sql(anywheresoftware.b4j.objects.SQL _quellsql,anywheresoftware.b4j.objects.SQL _nachsql,String _squery,String _quelle) throws Exception{
SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _return = null;
String _error = "";
int _count = 0;
String[] _all = null;
String[] _vals = null;
int _c = 0;
String _id = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _keys = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _valstr = null;
anywheresoftware.b4a.objects.collections.List _insargs = null;
String _ins = "";
anywheresoftware.b4a.keywords.Common.LogImpl("818022401","SQL_to_SQL",0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_return = new anywheresoftware.b4a.objects.collections.Map();
// Error: 0 = ok, 1 = query failed, 2 = copying failed
_error = BA.NumberToString(0);
_count = (int) (0);
_return.Initialize();
// An empty query copies the whole log table.
if ((_squery).equals("")) { 
_squery = "SELECT * FROM log";};
try { 
anywheresoftware.b4a.keywords.Common.LogImpl("818022413","Query: "+_squery,0);
_rs = _quellsql.ExecQuery(_squery);
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("818022416",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_error = BA.NumberToString(1);
 };
if (_error.equals(BA.NumberToString(0))) { 
try { 
_all = new String[(int) (20)];
java.util.Arrays.fill(_all,"");
_vals = new String[(int) (20)];
java.util.Arrays.fill(_vals,"");
_id = "";
while (_rs.NextRow()) {
_count = (int) (_count+1);
_vals = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_vals,"");
{
final int step18 = 1;
final int limit18 = (int) (_rs.getColumnCount()-1);
for (_c = (int) (0) ; (step18 > 0 && _c <= limit18) || (step18 < 0 && _c >= limit18); _c = ((int)(0 + _c + step18)) ) {
_all[_c] = _rs.GetColumnName(_c);
_vals[_c] = _rs.GetString2(_c);
 }
};
_keys = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_valstr = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_keys.Initialize();
_valstr.Initialize();
_insargs = new anywheresoftware.b4a.objects.collections.List();
_insargs.Initialize();
// the ID column is not copied; it is kept as Quell_ID when a source is given
{
final int step26 = 1;
final int limit26 = (int) (_rs.getColumnCount()-1);
for (_c = (int) (0) ; (step26 > 0 && _c <= limit26) || (step26 < 0 && _c >= limit26); _c = ((int)(0 + _c + step26)) ) {
// Only the lower-case text null is cleared here, while most readers above compare in any case.
if (_vals[_c]== null || (_vals[_c]).equals("null")) { 
_vals[_c] = "";};
if ((_all[_c].toUpperCase()).equals("ID")) { 
_id = _vals[_c];
 }else {
_keys.Append(_all[_c]);
_valstr.Append("?");
_insargs.Add((Object)(_vals[_c]));
if (_c<_rs.getColumnCount()-1) { 
_keys.Append(",");
_valstr.Append(",");
 };
 };
 }
};
// Example: source columns ID, Call and Band with _quelle set give INSERT INTO log (Call,Band,
// Quelle, Quell_ID) VALUES (?,?,?,?), with the source ID bound last.
if ((_quelle).equals("") == false) { 
_keys.Append(", Quelle, Quell_ID");
_valstr.Append(",?,?");
_insargs.Add((Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_quelle)));
_insargs.Add((Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_id)));
// Cleared so that a later row without an ID column does not reuse this value.
_id = "";
 };
_ins = "INSERT INTO log ("+BA.ObjectToString(_keys)+") VALUES ("+BA.ObjectToString(_valstr)+")";
anywheresoftware.b4a.keywords.Common.LogImpl("818022460","To: "+BA.NumberToString(_count)+"-"+_ins,0);
_nachsql.ExecNonQuery2(_ins,_insargs);
 }
;
_rs.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("818022465",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_error = BA.NumberToString(2);
 };
 };
_return.Put((Object)("Error"),(Object)(_error));
_return.Put((Object)("Count"),(Object)(_count));
return _return;
}
/**
 * Starts the resumable copy. The call returns once the INSERT and DETACH have run and the 200 ms
 * Sleep begins, so only that pause is still pending when control comes back.
 */
public static void  _sql_to_sql_qsl(anywheresoftware.b4j.objects.SQL _nachsql,String _qphat,String _qdatei,String _squery,String _quelle) throws Exception{
ResumableSub_SQL_to_SQL_QSL rsub = new ResumableSub_SQL_to_SQL_QSL(null,_nachsql,_qphat,_qdatei,_squery,_quelle);
rsub.resume(ba, null);
}
// copies the log rows of another database file (attached as qDB) into the log table
public static class ResumableSub_SQL_to_SQL_QSL extends BA.ResumableSub {
/**
 * Captures the arguments for the state machine; the caller passes null as parent, and resume does
 * not read it.
 */
public ResumableSub_SQL_to_SQL_QSL(b4j.udxlog_win.dbutils parent,anywheresoftware.b4j.objects.SQL _nachsql,String _qphat,String _qdatei,String _squery,String _quelle) {
this.parent = parent;
this._nachsql = _nachsql;
this._qphat = _qphat;
this._qdatei = _qdatei;
this._squery = _squery;
this._quelle = _quelle;
}
b4j.udxlog_win.dbutils parent;
anywheresoftware.b4j.objects.SQL _nachsql;
String _qphat;
String _qdatei;
String _squery;
String _quelle;
/**
 * Holds the INSERT statement built in state 0.
 */
String _stmpquery = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // State 0 performs the copy and schedules a resume through Sleep; state 1 sets state -1, which
    // ends the sub on the next pass.
    while (true) {
       switch (state) {
           case -1:
return;

case 0:
this.state = -1;
// File.Combine joins folder and file name, and the result is placed in single quotes in the ATTACH
// statement.
_nachsql.ExecNonQuery("ATTACH DATABASE '"+anywheresoftware.b4a.keywords.Common.File.Combine(_qphat,_qdatei)+"' AS qDB");
// numeric band values (kHz) are mapped to band names
_stmpquery = "INSERT INTO log "+anywheresoftware.b4a.keywords.Common.CRLF+"      (Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,Quell_ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,BandCng, Quelle)"+anywheresoftware.b4a.keywords.Common.CRLF+"SELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,"+anywheresoftware.b4a.keywords.Common.CRLF+"CASE"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN Band LIKE '%m' then Band"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=1800 AND CAST(Band as INT) <=2000  THEN '160m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=3500 AND CAST(Band as INT) <=3800  THEN '80m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=5351 AND CAST(Band as INT) <=5366  THEN '60m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=7000 AND CAST(Band as INT) <=7200  THEN '40m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=10100 AND CAST(Band as INT) <=10150  THEN '30m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=14000 AND CAST(Band as INT) <=14350  THEN '20m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=18068 AND CAST(Band as INT) <=18168  THEN '17m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=21000 AND CAST(Band as INT) <=21450  THEN '15m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=24890 AND CAST(Band as INT) <=24990 THEN '12m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=28000 AND CAST(Band as INT) <=29700  THEN '10m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=50000 AND CAST(Band as INT) <=51000  THEN '6m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=70150 AND CAST(Band as INT) <=72800  THEN '4m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=144000 AND CAST(Band as INT) <=146000  THEN '2m'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=430000 AND CAST(Band as INT) <=440000  THEN '70cm'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=1240000 AND CAST(Band as INT) <=1300000  THEN '23cm'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=2320000 AND CAST(Band as INT) <=2450000  THEN '13cm'"+anywheresoftware.b4a.keywords.Common.CRLF+"\tWHEN CAST(Band as INT) >=3400000 AND CAST(Band as INT) <=3475000  THEN '9cm'"+anywheresoftware.b4a.keywords.Common.CRLF+"ELSE"+anywheresoftware.b4a.keywords.Common.CRLF+"\tBand"+anywheresoftware.b4a.keywords.Common.CRLF+"END BandChange,"+anywheresoftware.b4a.keywords.Common.CRLF+"'"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_quelle)+"'"+anywheresoftware.b4a.keywords.Common.CRLF+"FROM qDB.log WHERE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_squery.replace("SELECT * FROM log WHERE",""))+"";
// The INSERT ... SELECT stores the source ID in Quell_ID, fills BandCng from the CASE and writes
// _quelle as a quoted literal into Quelle. The WHERE part is _squery with its SELECT * FROM log
// WHERE prefix removed, so SELECT * FROM log WHERE Mode = 'CW' leaves Mode = 'CW'; _squery must
// therefore carry a condition. Band 14250 becomes 20m, 20m is kept by the LIKE test, and 9999 fits
// no range and is kept by ELSE.
try {
_nachsql.ExecNonQuery(_stmpquery);
 } finally {
// DETACH sits in finally, so qDB is released even when the INSERT fails and the next call can
// attach under the same name.
_nachsql.ExecNonQuery("DETACH DATABASE 'qDB'");
 };
// Sleep hands control back to the caller; the sub resumes in state 1 and then ends.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (200));
this.state = 1;
return;
case 1:
this.state = -1;
continue;
default:
continue;
}
    }
}
}
/**
 * Sets one field on every row that matches all WHERE pairs, as UPDATE [tab] SET [field] = ? WHERE
 * [k] = ? AND .... Example: field QSL_RCV, value 'Y' and where {ID: 7} give args ['Y', 7]. An
 * empty condition map is refused, so the whole table is never updated.
 */
public static String  _updaterecord(anywheresoftware.b4j.objects.SQL _sql,String _tab,String _targetfield,Object _value,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_tab).Append("] SET [").Append(_targetfield).Append("] = ? WHERE ");
if (_wherefieldequals.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816646150","WhereFieldEquals map empty!",0);
return "";};
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// _value must be bound before the WHERE values because its placeholder comes first in the
// statement.
_args.Add(_value);
{
final int step91 = 1;
final int limit91 = (int) (_wherefieldequals.getSize()-1);
for (_i = (int) (0) ; (step91 > 0 && _i <= limit91) || (step91 < 0 && _i >= limit91); _i = ((int)(0 + _i + step91)) ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("816646161","UpdateRecord: "+_sb.ToString(),0);
_sql.ExecNonQuery2(_sb.ToString(),_args);
return "";
}
/**
 * Multi-field form of UpdateRecord. The SET part lists each _fields key as [key]=? separated by
 * commas, then the WHERE pairs are joined with AND. Args are the field values followed by the
 * condition values. Both maps must be non-empty; otherwise it logs and returns without running
 * SQL.
 */
public static String  _updaterecord2(anywheresoftware.b4j.objects.SQL _sql,String _tab,anywheresoftware.b4a.objects.collections.Map _fields,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
if (_wherefieldequals.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816711682","WhereFieldEquals map empty!",0);
return "";};
if (_fields.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816711686","Fields empty",0);
return "";};
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_args = new anywheresoftware.b4a.objects.collections.List();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_tab).Append("] SET ");
_args.Initialize();
{
final int step17 = 1;
final int limit17 = (int) (_fields.getSize()-1);
for (_i = (int) (0) ; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17)) ) {
// The last field gets no trailing comma because WHERE follows directly. Example: {Band: '20m',
// Mode: 'CW'} gives SET [Band]=?,[Mode]=?.
if (_i!=_fields.getSize()-1) { 
_sb.Append("["+BA.ObjectToString(_fields.GetKeyAt(_i))+"]=?,");
 }else {
_sb.Append("["+BA.ObjectToString(_fields.GetKeyAt(_i))+"]=?");
 };
_args.Add(_fields.GetValueAt(_i));
 }
};
_sb.Append(" WHERE ");
{
final int step35 = 1;
final int limit35 = (int) (_wherefieldequals.getSize()-1);
for (_i = (int) (0) ; (step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35); _i = ((int)(0 + _i + step35)) ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("816711711","UpdateRecord: "+_sb.ToString(),0);
_sql.ExecNonQuery2(_sb.ToString(),_args);
return "";
}
}
