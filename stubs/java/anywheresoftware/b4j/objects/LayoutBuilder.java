// Stand-in for the B4J runtime (jFX/XUI): loads the layouts (FXML files), binds their views and hooks their events.
package anywheresoftware.b4j.objects;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandle;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.TreeMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Toggle;
import javafx.scene.layout.Pane;

/**
 * LoadLayout(parent, name, ba): loads the classpath file Files/<name>.fxml (an AnchorPane with absolutely
 * positioned children) and moves its children into the parent panel. Every node with an id (fx:id) is then
 * set into the field _<id lower-cased> of the module or class that owns ba (ba.eventsTarget, or the static
 * fields of the class ba.className): a wrapper field gets a new wrapper of its type holding the node; a field
 * whose type is a custom view class (with _designercreateview) gets a new instance, called with
 * _initialize(ba, callback, id) and _designercreateview(base node, LabelWrapper, empty Map); the callback is
 * ba.eventsTarget or, for a code module, its class. For the other nodes, the events the owner has subs for
 * (<id>_<event>) are hooked.
 */
public class LayoutBuilder {
	public static void LoadLayout(Pane parent, String name, BA ba) throws Exception {
		// Real jFX layouts are designer .bjl files; this stub reads FXML instead.
		FXMLLoader loader = new FXMLLoader(LayoutBuilder.class.getResource("/Files/" + name + ".fxml"));
		Parent root = loader.load();
		TreeMap<String, Node> views = new TreeMap<String, Node>();
		collect(root, views);
		parent.getChildren().addAll(new ArrayList<Node>(root.getChildrenUnmodifiable()));
		Object target = ba.eventsTarget;
		Class<?> owner = target != null ? target.getClass() : Class.forName(ba.className);
		for (java.util.Map.Entry<String, Node> e : views.entrySet()) {
			String id = e.getKey();
			Node node = e.getValue();
			String field = "_" + id.toLowerCase();
			Class<?> type = BA.fieldType(owner, field);
			if (type == null) {
				hookEvents(ba, node, id);
				continue;
			}
			MethodHandle setter = target != null ? MethodHandles.publicLookup().findSetter(owner, field, type).bindTo(target)
					: MethodHandles.publicLookup().findStaticSetter(owner, field, type);
			// A view bound to a wrapper field gets no events hooked here, whereas the real
			// LoadLayout raises events for every designer view.
			if (ObjectWrapper.class.isAssignableFrom(type)) {
				set(setter, wrap(type, node));
			} else if (findMethod(type, "_designercreateview") != null) {
				Object view = type.getDeclaredConstructor().newInstance();
				findMethod(type, "_initialize").invoke(view, ba, target != null ? target : owner, id);
				LabelWrapper lbl = new LabelWrapper();
				lbl.setObject(new javafx.scene.control.Label());
				Map props = new Map();
				props.Initialize();
				for (java.util.Map.Entry<Object, Object> p : node.getProperties().entrySet())
					props.Put(p.getKey(), p.getValue());
				Method dcv = findMethod(type, "_designercreateview");
				dcv.invoke(view, wrap(dcv.getParameterTypes()[0], node), lbl, props);
				set(setter, view);
				continue;
			}
			hookEvents(ba, node, id);
		}
	}

	private static void set(MethodHandle setter, Object value) throws Exception {
		try {
			setter.invoke(value);
		} catch (Throwable t) {
			throw new Exception(t);
		}
	}

	private static void collect(Node node, java.util.Map<String, Node> views) {
		if (node.getId() != null)
			views.put(node.getId(), node);
		if (node instanceof Parent)
			for (Node child : ((Parent) node).getChildrenUnmodifiable())
				collect(child, views);
	}

	private static Method findMethod(Class<?> cls, String name) {
		for (Method m : cls.getMethods())
			if (m.getName().equals(name))
				return m;
		return null;
	}

	@SuppressWarnings("unchecked")
	private static Object wrap(Class<?> type, Object o) throws Exception {
		if (!ObjectWrapper.class.isAssignableFrom(type))
			return o;
		ObjectWrapper<Object> w = (ObjectWrapper<Object>) type.getDeclaredConstructor().newInstance();
		w.setObject(o);
		return w;
	}

	/**
	 * Hooks the events of the node for which ba has a sub <eventName>_<event>: Click (buttons),
	 * SelectedChange(selected) (radio buttons), CheckedChange(checked) (check boxes), TextChanged(old, new) and Action
	 * (Enter) (text fields), FocusChanged(hasFocus). The node is the sender.
	 */
	public static void hookEvents(final BA ba, final Node node, String eventName) {
		final String ev = eventName.toLowerCase();
		if (node instanceof ButtonBase && ba.subExists(ev + "_click"))
			((ButtonBase) node).setOnAction(e -> ba.raiseEvent(node, ev + "_click"));
		if (node instanceof Toggle && ba.subExists(ev + "_selectedchange"))
			((Toggle) node).selectedProperty().addListener((o, oldV, newV) -> ba.raiseEvent(node, ev + "_selectedchange", newV));
		if (node instanceof TextInputControl && ba.subExists(ev + "_textchanged"))
			((TextInputControl) node).textProperty().addListener((o, oldV, newV) -> ba.raiseEvent(node, ev + "_textchanged", oldV, newV));
		if (node instanceof TextField && ba.subExists(ev + "_action"))
			((TextField) node).setOnAction(e -> ba.raiseEvent(node, ev + "_action"));
		if (node instanceof CheckBox && ba.subExists(ev + "_checkedchange"))
			((CheckBox) node).selectedProperty().addListener((o, oldV, newV) -> ba.raiseEvent(node, ev + "_checkedchange", newV));
		if (ba.subExists(ev + "_focuschanged"))
			node.focusedProperty().addListener((o, oldV, newV) -> ba.raiseEvent(node, ev + "_focuschanged", newV));
	}
}
