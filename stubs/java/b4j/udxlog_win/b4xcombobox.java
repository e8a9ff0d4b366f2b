// Stand-in for XUI Views (B4XComboBox custom view): a JavaFX ComboBox raising <EventName>_SelectedIndexChanged(index) when the user changes it.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

public class b4xcombobox extends B4AClass.ImplB4AClass {
	private ComboBox<String> cmb;
	private BA callbackBA;
	private String eventName;
	private boolean settingItems;

	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		ba = _ba;
		callbackBA = BA.baOf(_callback);
		eventName = _eventname.toLowerCase();
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
		Pane base = (Pane) _base;
		cmb = new ComboBox<String>();
		cmb.prefWidthProperty().bind(base.widthProperty());
		cmb.prefHeightProperty().bind(base.heightProperty());
		cmb.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> {
			if (!settingItems)
				callbackBA.raiseEvent(this, eventName + "_selectedindexchanged", b.intValue());
		});
		base.getChildren().add(cmb);
		return "";
	}

	/** Replaces the items; the first one is selected. */
	public String _setitems(List _items) throws Exception {
		settingItems = true;
		cmb.getItems().clear();
		for (int i = 0; i < _items.getSize(); i++)
			cmb.getItems().add(BA.ObjectToString(_items.Get(i)));
		if (!cmb.getItems().isEmpty())
			cmb.getSelectionModel().select(0);
		settingItems = false;
		return "";
	}

	public int _getselectedindex() throws Exception {
		return cmb.getSelectionModel().getSelectedIndex();
	}

	/** As SetItems, a change made by the code raises no event. */
	public String _setselectedindex(int _index) throws Exception {
		settingItems = true;
		cmb.getSelectionModel().select(_index);
		settingItems = false;
		return "";
	}

	/** The selected item's text, "" when nothing is selected. */
	public String _getselecteditem() throws Exception {
		int i = _getselectedindex();
		return i < 0 ? "" : cmb.getItems().get(i);
	}

	public String _getitem(int _index) throws Exception {
		return cmb.getItems().get(_index);
	}

	public int _getsize() throws Exception {
		return cmb.getItems().size();
	}

	public int _indexof(String _value) throws Exception {
		return cmb.getItems().indexOf(_value);
	}
}
