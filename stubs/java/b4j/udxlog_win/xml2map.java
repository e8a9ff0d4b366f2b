// Stand-in for the Xml2Map library (class Xml2Map): an XML stream as nested Maps.
package b4j.udxlog_win;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class xml2map {
	public String _initialize(BA _ba) {
		return "";
	}

	/**
	 * The document as a Map {root element: content}. An element with attributes or child elements is a
	 * Map.MyMap (its attributes under "Attributes", its children under their names), an element with
	 * text only is its String; an element that occurs more than once is a java.util.List of them.
	 */
	public Map _parse2(File.InputStreamWrapper _in) throws Exception {
		Element root;
		try (java.io.InputStream s = _in.getObject()) {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(s).getDocumentElement();
		}
		Map.MyMap m = new Map.MyMap();
		add(m, root);
		return AbsObjectWrapper.ConvertToWrapper(new Map(), m);
	}

	@SuppressWarnings("unchecked")
	private static void add(Map.MyMap parent, Element e) {
		Object v = value(e);
		Object old = parent.get(e.getTagName());
		if (old instanceof java.util.List)
			((java.util.List<Object>) old).add(v);
		else if (old != null)
			parent.put(e.getTagName(), new java.util.ArrayList<Object>(java.util.Arrays.asList(old, v)));
		else
			parent.put(e.getTagName(), v);
	}

	private static Object value(Element e) {
		NamedNodeMap attrs = e.getAttributes();
		Map.MyMap m = new Map.MyMap();
		if (attrs.getLength() > 0) {
			Map.MyMap a = new Map.MyMap();
			for (int i = 0; i < attrs.getLength(); i++)
				a.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
			m.put("Attributes", a);
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				add(m, (Element) n);
		return m.isEmpty() ? e.getTextContent().trim() : m;
	}
}
