// Stand-in for the B4J library jReflection: calls methods by name on Target or statically on a named class.
package anywheresoftware.b4j.agraham.reflection;

public class Reflection {
	public Object Target;

	/** types are class names of the parameters (null for none). */
	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		// Primitive names such as "int" fail in Class.forName here; jReflection accepts them.
		Class<?>[] classes = new Class<?>[types == null ? 0 : types.length];
		for (int i = 0; i < classes.length; i++)
			classes[i] = Class.forName(types[i]);
		return Class.forName(className).getMethod(method, classes).invoke(null, args);
	}

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}
}
