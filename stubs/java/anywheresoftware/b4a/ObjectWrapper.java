// Stand-in for the B4J runtime (jCore): a wrapper that holds a real object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
	T getObject();
	void setObject(T o);
	T getObjectOrNull();
}
