// Stand-in for XUI Views (B4XListTemplate class): a list of options in a B4XDialog, single or multiple selection.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;
import b4j.example.customlistview;
import javafx.scene.Node;
import javafx.scene.layout.AnchorPane;

public class b4xlisttemplate extends B4AClass.ImplB4AClass {
	public List _options;
	public boolean _allowmultiselection = false;
	public int _multiselectionminimum = 0;
	public customlistview _customlistview1;
	public B4XViewWrapper _mbase;
	public String _selecteditem = "";
	public List _selecteditems;
	private b4xdialog dialog;

	public String _initialize(BA _ba) throws Exception {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xlisttemplate", this);
		ba.loadHtSubs(this.getClass());
		_options = new List();
		_options.Initialize();
		_selecteditems = new List();
		_selecteditems.Initialize();
		AnchorPane base = new AnchorPane();
		base.setPrefSize(300, 400);
		_mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
		_customlistview1 = new customlistview();
		_customlistview1._initialize(ba, this, "CustomListView1");
		Node sv = (Node) _customlistview1._sv.getObject();
		AnchorPane.setTopAnchor(sv, 5.0);
		AnchorPane.setLeftAnchor(sv, 5.0);
		AnchorPane.setRightAnchor(sv, 5.0);
		AnchorPane.setBottomAnchor(sv, 5.0);
		base.getChildren().add(sv);
		return "";
	}

	/** Called by b4xdialog._showtemplate once the dialog and its buttons exist: fills the list, marks the selected items. */
	public String _show(b4xdialog _dialog) throws Exception {
		dialog = _dialog;
		_customlistview1._clear();
		for (int i = 0; i < _options.getSize(); i++) {
			_customlistview1._addtextitem(_options.Get(i), _options.Get(i));
			if (_allowmultiselection && _selecteditems.IndexOf(_options.Get(i)) > -1)
				mark(i, true);
		}
		checkMinimum();
		return "";
	}

	/** Single selection closes the dialog with this item; multiple selection toggles it. */
	public String _customlistview1_itemclick(int _index, Object _value) throws Exception {
		if (!_allowmultiselection) {
			_selecteditem = String.valueOf(_value);
			dialog._close(B4XViewWrapper.XUI.DialogResponse_Positive);
			return "";
		}
		int i = _selecteditems.IndexOf(_value);
		if (i > -1)
			_selecteditems.RemoveAt(i);
		else
			_selecteditems.Add(_value);
		mark(_index, i == -1);
		checkMinimum();
		return "";
	}

	private void mark(int index, boolean selected) throws Exception {
		_customlistview1._getpanel(index).setColor(selected ? _customlistview1._pressedcolor : _customlistview1._defaulttextbackgroundcolor);
	}

	/** The OK button is enabled only while at least the minimum of items is selected. */
	private void checkMinimum() throws Exception {
		B4XViewWrapper ok = dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive);
		if (_allowmultiselection && ok.IsInitialized())
			((Node) ok.getObject()).setDisable(_selecteditems.getSize() < _multiselectionminimum);
	}
}
