// Stand-in for XUI Views (B4XSwitch custom view): an on/off switch (a JavaFX CheckBox) raising <EventName>_ValueChanged(value) when the user flips it.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.Pane;

public class b4xswitch extends B4AClass.ImplB4AClass {
	private CheckBox sw;
	private BA callbackBA;
	private String eventName;

	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		ba = _ba;
		callbackBA = BA.baOf(_callback);
		eventName = _eventname.toLowerCase();
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
		Pane base = (Pane) _base;
		sw = new CheckBox();
		sw.setOnAction(e -> callbackBA.raiseEvent(this, eventName + "_valuechanged", sw.isSelected()));
		base.getChildren().add(sw);
		return "";
	}

	public boolean _getvalue() throws Exception {
		return sw.isSelected();
	}

	/** A change made by the code raises no event. */
	public String _setvalue(boolean _value) throws Exception {
		sw.setSelected(_value);
		return "";
	}
}
