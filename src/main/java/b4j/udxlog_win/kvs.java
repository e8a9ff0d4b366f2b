package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The settings store: one Map per section of the encrypted tables in UD_UDX.db (servicemodul's
 * ReadSetupMapEncoded/WriteSetupMapEncodet). Flags are stored as 1 or 0.
 */
public class kvs extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public static HashMap<String, Method> htSubs;
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
		if (ba == null) {
			ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.kvs", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.Map _setupkey = null;
public anywheresoftware.b4a.objects.collections.Map _osm_key = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public String  _class_globals() throws Exception{
// These stay empty until _initialize reads the database.
_setupkey = new anywheresoftware.b4a.objects.collections.Map();
_osm_key = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Loads both sections from the database.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Read after innerInitialize, because class_globals would replace the loaded maps with empty ones.
_setupkey = _servicemodul._readsetupmapencoded("Setup");
_osm_key = _servicemodul._readsetupmapencoded("OSM");
return this;
}
/**
 * Stores the map under the section and makes it the section's current map.
 */
public String  _savesetupmap(String _section,anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
// flags are kept as 1 or 0: the readers take them with servicemodul.BinToBool
for (Object _k : _m.getObject().keySet()) {
// Changes the caller's map in place: true becomes 1 and false becomes 0.
if (_m.Get(_k) instanceof Boolean) { 
_m.Put(_k,(Object)((Boolean) _m.Get(_k) ? 1 : 0));};
 }
;
_servicemodul._writesetupmapencodet(_section,_m);
// A section other than Setup or OSM is written, but no map in memory takes it.
switch (BA.switchObjectToInt(_section,"Setup","OSM")) {
case 0: {
_setupkey = _m;
 break; }
case 1: {
_osm_key = _m;
 break; }
}
;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
