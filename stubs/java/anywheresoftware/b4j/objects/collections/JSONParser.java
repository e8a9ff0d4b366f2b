// Stand-in for the B4J library JSON: the JSON parser (objects become Map.MyMap, arrays java.util.List, null stays null).
package anywheresoftware.b4j.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class JSONParser {
	private String text;
	private int pos;

	public void Initialize(String text) {
		this.text = text;
		pos = 0;
	}

	@SuppressWarnings("unchecked")
	public List NextArray() {
		skip();
		if (pos >= text.length() || text.charAt(pos) != '[')
			throw new RuntimeException("JSON Array expected.");
		return BA.asList((java.util.List<Object>) value());
	}

	private void skip() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private RuntimeException error() {
		return new RuntimeException("JSON parse error at position " + pos);
	}

	private void expect(char c) {
		skip();
		if (pos >= text.length() || text.charAt(pos) != c)
			throw error();
		pos++;
	}

	private Object value() {
		skip();
		if (pos >= text.length())
			throw error();
		char c = text.charAt(pos);
		if (c == '{') {
			pos++;
			Map.MyMap m = new Map.MyMap();
			skip();
			if (text.charAt(pos) == '}') {
				pos++;
				return m;
			}
			do {
				skip();
				String key = string();
				expect(':');
				m.put(key, value());
				skip();
			} while (text.charAt(pos++) == ',');
			if (text.charAt(pos - 1) != '}')
				throw error();
			return m;
		}
		if (c == '[') {
			pos++;
			ArrayList<Object> l = new ArrayList<Object>();
			skip();
			if (text.charAt(pos) == ']') {
				pos++;
				return l;
			}
			do {
				l.add(value());
				skip();
			} while (text.charAt(pos++) == ',');
			if (text.charAt(pos - 1) != ']')
				throw error();
			return l;
		}
		if (c == '"')
			return string();
		if (text.startsWith("true", pos)) {
			pos += 4;
			return true;
		}
		if (text.startsWith("false", pos)) {
			pos += 5;
			return false;
		}
		if (text.startsWith("null", pos)) {
			pos += 4;
			return null;
		}
		return number();
	}

	private String string() {
		if (text.charAt(pos) != '"')
			throw error();
		pos++;
		StringBuilder sb = new StringBuilder();
		while (true) {
			char c = text.charAt(pos++);
			if (c == '"')
				return sb.toString();
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			c = text.charAt(pos++);
			switch (c) {
			case 'b': sb.append('\b'); break;
			case 'f': sb.append('\f'); break;
			case 'n': sb.append('\n'); break;
			case 'r': sb.append('\r'); break;
			case 't': sb.append('\t'); break;
			case 'u':
				sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
				pos += 4;
				break;
			default: sb.append(c);
			}
		}
	}

	/** Integer if it fits, else Long; Double for fractions and exponents. */
	private Object number() {
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0)
			pos++;
		String s = text.substring(start, pos);
		if (s.isEmpty())
			throw error();
		if (s.contains(".") || s.contains("e") || s.contains("E"))
			return Double.parseDouble(s);
		long l = Long.parseLong(s);
		if (l == (int) l)
			return (int) l;
		return l;
	}

	/** Only named as a variable type in the files built so far. */
	public static class JSONGenerator {
	}
}
