// Stand-in for the B4J runtime (jCore): the File keyword (files, assets, streams, text reader/writer).
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	/** The token that stands for the classpath folder Files/. */
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirTemp() {
		return System.getProperty("java.io.tmpdir");
	}

	/**
	 * In this stub this always creates and returns the folder appName under the user.home system
	 * property, unlike B4J, which on Windows returns a folder of that name under the user's
	 * roaming AppData.
	 */
	public static String DirData(String appName) {
		java.io.File f = new java.io.File(System.getProperty("user.home"), appName);
		f.mkdirs();
		return f.getPath();
	}

	private static java.io.File file(String dir, String name) {
		if (dir.isEmpty())
			return new java.io.File(name);
		return name.isEmpty() ? new java.io.File(dir) : new java.io.File(dir, name);
	}

	private static InputStream in(String dir, String name) throws IOException {
		if (ASSETS.equals(dir)) {
			InputStream s = File.class.getResourceAsStream("/Files/" + name);
			if (s == null)
				throw new FileNotFoundException("Asset not found: " + name);
			return s;
		}
		return new FileInputStream(file(dir, name));
	}

	public static String Combine(String dir, String name) {
		return file(dir, name).getPath();
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir))
			return File.class.getResource("/Files/" + name) != null;
		return file(dir, name).exists();
	}

	public static String GetFileParent(String path) {
		String p = new java.io.File(path).getParent();
		return p == null ? "" : p;
	}

	public static String GetName(String path) {
		return new java.io.File(path).getName();
	}

	public static void MakeDir(String parent, String dir) {
		file(parent, dir).mkdirs();
	}

	public static boolean Delete(String dir, String name) {
		return file(dir, name).delete();
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		try (InputStream s = in(dirSource, fileSource)) {
			Files.copy(s, file(dirTarget, fileTarget).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Copies the input stream to the output stream and closes both. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		try (in; out) {
			in.transferTo(out);
		}
	}

	public static String ReadString(String dir, String name) throws IOException {
		try (InputStream s = in(dir, name)) {
			return new String(s.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		Files.write(file(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static List ReadList(String dir, String name) throws IOException {
		return readLines(in(dir, name));
	}

	private static List readLines(InputStream s) throws IOException {
		ArrayList<Object> lines = new ArrayList<Object>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(s, StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null)
				lines.add(line);
		}
		return BA.asList(lines);
	}

	/** Reads a properties file (key=value or key:value lines, UTF-8) into a Map, in file order; values are Strings. */
	@SuppressWarnings("serial")
	public static Map ReadMap(String dir, String name) throws IOException {
		final Map m = AbsObjectWrapper.ConvertToWrapper(new Map(), new Map.MyMap());
		Properties p = new Properties() {
			@Override
			public synchronized Object put(Object key, Object value) {
				m.Put(key, value);
				return null;
			}
		};
		try (InputStreamReader r = new InputStreamReader(in(dir, name), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		return m;
	}

	/** Writes the Map as properties lines (key=value, UTF-8), in the map's order. */
	public static void WriteMap(String dir, String name, Map map) throws IOException {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file(dir, name)), StandardCharsets.UTF_8)) {
			w.write("#" + new java.util.Date() + "\n");
			for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
				w.write(escape(String.valueOf(e.getKey()), true) + "=" + escape(String.valueOf(e.getValue()), false) + "\n");
		}
	}

	private static String escape(String s, boolean key) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': b.append("\\\\"); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			case '=': case ':': case '#': case '!': b.append('\\').append(c); break;
			case ' ': b.append(key || i == 0 ? "\\ " : " "); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		return AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), in(dir, name));
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		return AbsObjectWrapper.ConvertToWrapper(new OutputStreamWrapper(), new FileOutputStream(file(dir, name), append));
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<InputStream> {
		public void Initialize(InputStream s) {
			setObject(s);
		}

		private BufferedReader reader;

		/** Reads all remaining lines and closes the stream. */
		public List ReadList() throws IOException {
			return readLines(getObject());
		}

		/** The next line (UTF-8), null at the end. */
		public String ReadLine() throws IOException {
			if (reader == null)
				reader = new BufferedReader(new InputStreamReader(getObject(), StandardCharsets.UTF_8));
			return reader.readLine();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream s) {
			setObject(new OutputStreamWriter(s, StandardCharsets.UTF_8));
		}

		public void WriteLine(String text) throws IOException {
			getObject().write(text + "\n");
		}

		/** Each item as a line. */
		public void WriteList(List list) throws IOException {
			for (Object o : list.getObject())
				WriteLine(String.valueOf(o));
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
