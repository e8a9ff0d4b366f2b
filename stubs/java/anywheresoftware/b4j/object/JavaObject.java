// Stand-in for the B4J library JavaObject: reflective access to a wrapped object (or, for a Class, to its static members).
package anywheresoftware.b4j.object;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	private Class<?> targetClass() {
		Object o = getObject();
		return o instanceof Class ? (Class<?>) o : o.getClass();
	}

	private Object target() {
		return getObject() instanceof Class ? null : getObject();
	}

	public Object GetField(String field) throws Exception {
		return targetClass().getField(field).get(target());
	}

	public JavaObject GetFieldJO(String field) throws Exception {
		return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), GetField(field));
	}

	/**
	 * An object of the interface whose every call raises <eventName>_Event(methodName, args) on ba (on the calling
	 * thread, the JavaFX one for UI events) and returns what the sub returns (or returnValue when it returns null).
	 */
	public Object CreateEventFromUI(final anywheresoftware.b4a.BA ba, String interfaceName, final String eventName, final Object returnValue) throws ClassNotFoundException {
		Class<?> iface = Class.forName(interfaceName);
		return java.lang.reflect.Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class)
				return method.invoke(this, args);
			// The real CreateEventFromUI queues the event and always returns returnValue; this
			// stub raises it at once and returns the sub's result.
			Object r = ba.raiseEvent(proxy, eventName + "_event", method.getName(), args);
			return r == null ? returnValue : r;
		});
	}

	/** Calls the public method whose parameters accept the arguments (boxed values match primitive parameters). */
	public Object RunMethod(String method, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		for (Method m : targetClass().getMethods()) {
			if (!m.getName().equals(method) || m.getParameterCount() != args.length)
				continue;
			Class<?>[] types = m.getParameterTypes();
			boolean ok = true;
			for (int i = 0; i < args.length && ok; i++)
				ok = args[i] == null ? !types[i].isPrimitive() : MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]);
			if (!ok)
				continue;
			try {
				return m.invoke(target(), args);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}
		throw new NoSuchMethodException(targetClass().getName() + "." + method);
	}
}
