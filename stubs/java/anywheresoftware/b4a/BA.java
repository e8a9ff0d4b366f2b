// Stand-in for the B4J runtime (jCore): the BA class, which dispatches events and resumable subs on the JavaFX thread.
package anywheresoftware.b4a;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import anywheresoftware.b4a.objects.collections.List;
import javafx.application.Platform;

public abstract class BA {
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public final Object eventsTarget;
	public final String className;
	public HashMap<String, Method> htSubs = new HashMap<String, Method>();
	private Exception lastException;
	private final ArrayList<Object[]> waiting = new ArrayList<Object[]>();

	public BA(String packageName, String className, Object eventsTarget) {
		this.className = className;
		this.eventsTarget = eventsTarget;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public BA waitForBA;
		public boolean completed;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
		}
	}

	/** True only in the IDE's debug shell; never here. */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase());
	}

	/**
	 * Registers a resumable sub that waits for the event; filter null matches any sender. A wait without filter
	 * replaces an earlier one for the same event.
	 */
	public void addWaiting(String event, ResumableSub rs, Object filter) {
		if (filter == null)
			waiting.removeIf(w -> w[0].equals(event.toLowerCase()) && w[2] == null);
		waiting.add(new Object[] { event.toLowerCase(), rs, filter });
	}

	private static Object unwrap(Object o) {
		return o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObjectOrNull() : o;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase();
		for (Iterator<Object[]> it = waiting.iterator(); it.hasNext();) {
			Object[] w = it.next();
			if (w[0].equals(event) && (w[2] == null || unwrap(w[2]) == unwrap(sender))) {
				it.remove();
				ResumableSub rs = (ResumableSub) w[1];
				senderHolder.set(sender);
				try {
					rs.resume(this, params);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return null;
			}
		}
		Method m = htSubs.get(event);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		senderHolder.set(sender);
		try {
			return m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params == null ? new Object[0] : params);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable c = e.getCause();
			throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Raises the event later on the JavaFX thread (from a background thread or as a delayed call). */
	public void raiseEventFromDifferentThread(final Object sender, Object container, int TaskId, final String event, boolean throwErrorIfMissingSub, final Object[] params) {
		Platform.runLater(() -> {
			try {
				raiseEvent(sender, event, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
			return String.valueOf((long) d);
		return String.valueOf(d);
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static String NumberToString(long l) {
		return String.valueOf(l);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o));
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (String.valueOf(test).equals(String.valueOf(v)))
				return i;
		}
		return -1;
	}

	/** The BA of a component: a code module (its Class, static field ba) or a class instance. */
	public static BA baOf(Object component) {
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		try {
			return (BA) MethodHandles.publicLookup().findStaticGetter((Class<?>) component, "ba", BA.class).invoke();
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

	/** The type of the public field of cls (or null when there is none, or it is a primitive or an array). */
	public static Class<?> fieldType(Class<?> cls, String name) {
		try {
			Class<?> t = cls.getField(name).getType();
			return t.isPrimitive() || t.isArray() ? null : t;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	/** Wraps a java.util.List in a B4X List (used by the collection wrappers). */
	public static List asList(java.util.List<Object> l) {
		List r = new List();
		r.setObject(l);
		return r;
	}
}
