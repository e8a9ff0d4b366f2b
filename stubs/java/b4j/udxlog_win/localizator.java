// Stand-in for the B4X Localizator library: texts by key from a UTF-8 properties file in the assets.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class localizator extends B4AClass.ImplB4AClass {
	private final Properties texts = new Properties();

	/** Reads the texts from the classpath folder Files/, where File.DirAssets lives. */
	public Object _initialize(BA _ba, String _file) throws Exception {
		ba = _ba;
		try (InputStream in = localizator.class.getResourceAsStream("/Files/" + _file)) {
			if (in != null)
				texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		return this;
	}

	/** The text of the key, or the key itself when it is unknown. */
	public String _localize(String _key) {
		return texts.getProperty(_key, _key);
	}

	/** The text of the key with {1}, {2}, ... replaced by the items of the list. */
	public String _localizeparams(String _key, List _params) {
		String s = _localize(_key);
		for (int i = 0; i < _params.getSize(); i++)
			s = s.replace("{" + (i + 1) + "}", String.valueOf(_params.Get(i)));
		return s;
	}

	/** The language of the texts (German). */
	public String _getlanguage() {
		// The language is fixed here; Localizator takes it from the system locale.
		return "de";
	}
}
