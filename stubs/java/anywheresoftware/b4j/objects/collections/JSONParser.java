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

	public Map NextObject() {
		skip();
		if (pos >= text.length() || text.charAt(pos) != '{')
			throw new RuntimeException("JSON Object expected.");
		return anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), value());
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

	/** Writes a Map (Initialize) or List (Initialize2) and what they hold as JSON text. */
	public static class JSONGenerator {
		private Object root;

		public void Initialize(Map map) {
			root = map.getObject();
		}

		public void Initialize2(List list) {
			root = list.getObject();
		}

		public String ToString() {
			StringBuilder sb = new StringBuilder();
			write(sb, root, 0, "");
			return sb.toString();
		}

		/** The JSON text with one item a line, nested items indented by indent blanks per level. */
		public String ToPrettyString(int indent) {
			StringBuilder sb = new StringBuilder();
			write(sb, root, indent, "\n");
			return sb.toString();
		}

		private static void write(StringBuilder sb, Object o, int indent, String nl) {
			String in = nl + " ".repeat(indent);
			if (o instanceof anywheresoftware.b4a.ObjectWrapper)
				o = ((anywheresoftware.b4a.ObjectWrapper<?>) o).getObject();
			if (o instanceof java.util.Map) {
				sb.append('{');
				String sep = in;
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) {
					sb.append(sep);
					write(sb, String.valueOf(e.getKey()), indent, in);
					sb.append(nl.isEmpty() ? ":" : ": ");
					write(sb, e.getValue(), indent, in);
					sep = "," + in;
				}
				sb.append(sep.equals(in) ? "" : nl).append('}');
			} else if (o instanceof java.util.List) {
				sb.append('[');
				String sep = in;
				for (Object v : (java.util.List<?>) o) {
					sb.append(sep);
					write(sb, v, indent, in);
					sep = "," + in;
				}
				sb.append(sep.equals(in) ? "" : nl).append(']');
			} else if (o instanceof String) {
				sb.append('"');
				for (char c : ((String) o).toCharArray())
					if (c == '"' || c == '\\')
						sb.append('\\').append(c);
					else if (c < ' ')
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
				sb.append('"');
			} else
				sb.append(o);
		}
	}
}
