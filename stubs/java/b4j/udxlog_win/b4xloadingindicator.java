// Stand-in for XUI Views (B4XLoadingIndicator custom view): a spinning indicator filling its base panel.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.Pane;

public class b4xloadingindicator extends B4AClass.ImplB4AClass {

	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		ba = _ba;
		return "";
	}

	/**
	 * Ignores the designer properties, which set B4XLoadingIndicator's style and color.
	 */
	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
		Pane base = (Pane) _base;
		ProgressIndicator pi = new ProgressIndicator();
		pi.prefWidthProperty().bind(base.widthProperty());
		pi.prefHeightProperty().bind(base.heightProperty());
		base.getChildren().add(pi);
		return "";
	}
}
