// Stand-in for the B4J runtime (jFX): the Spinner wrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Spinner;

public class SpinnerWrapper extends NodeWrapper<Spinner<Object>> {
	public Object getValue() {
		return getObject().getValue();
	}
}
