// Stand-in for the B4J runtime (jCore): the LastException wrapper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
	public String getMessage() {
		Throwable t = getObject();
		while (t.getCause() != null && t.getMessage() == null)
			t = t.getCause();
		return String.valueOf(t.getMessage());
	}
}
