// Stand-in for the B4X library CustomListView (xCustomListView): text items in a scroll pane, raising ItemClick.
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import java.util.ArrayList;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public class customlistview extends B4AClass.ImplB4AClass {
	public int _defaulttextcolor = B4XViewWrapper.XUI.Color_Black;
	public int _defaulttextbackgroundcolor = B4XViewWrapper.XUI.Color_White;
	/**
	 * A click shows no pressed color in this stub, which only keeps the value for other code to
	 * read; xCustomListView shades an item with it while it is pressed.
	 */
	public int _pressedcolor = 0xFF7EB4FA;
	/** Its alignment is applied to the text items. */
	public LabelWrapper _designerlabel;
	public B4XViewWrapper _sv;
	private VBox items;
	private final ArrayList<Object> values = new ArrayList<Object>();
	private Object callback;
	private String eventName;

	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		ba = _ba;
		callback = _callback;
		eventName = _eventname.toLowerCase();
		items = new VBox();
		ScrollPane sp = new ScrollPane(items);
		sp.setFitToWidth(true);
		sp.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
		_sv = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sp);
		_designerlabel = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new Label());
		return "";
	}

	public String _clear() throws Exception {
		items.getChildren().clear();
		values.clear();
		return "";
	}

	/** Adds an item showing the text; a click raises <EventName>_ItemClick(index, value) on the callback. */
	public String _addtextitem(Object _text, Object _value) throws Exception {
		Label l = new Label(String.valueOf(_text));
		l.setTextFill(B4XViewWrapper.toColor(_defaulttextcolor));
		l.setAlignment(_designerlabel.getObject().getAlignment());
		l.setMaxWidth(Double.MAX_VALUE);
		l.setPadding(new Insets(0, 5, 0, 5));
		StackPane p = new StackPane(l);
		p.setPrefHeight(30);
		p.setBackground(new Background(new BackgroundFill(B4XViewWrapper.toColor(_defaulttextbackgroundcolor), CornerRadii.EMPTY, Insets.EMPTY)));
		p.setBorder(new Border(new BorderStroke(Color.LIGHTGRAY, BorderStrokeStyle.SOLID, CornerRadii.EMPTY, new BorderWidths(0, 0, 1, 0))));
		p.setOnMouseClicked(e -> {
			int index = items.getChildren().indexOf(p);
			((B4AClass) callback).getBA().raiseEvent(this, eventName + "_itemclick", index, values.get(index));
		});
		items.getChildren().add(p);
		values.add(_value);
		return "";
	}

	public int _getsize() throws Exception {
		return values.size();
	}

	/** The item's panel. */
	public B4XViewWrapper _getpanel(int _index) throws Exception {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), items.getChildren().get(_index));
	}

	public String _resizeitem(int _index, int _itemheight) throws Exception {
		((StackPane) items.getChildren().get(_index)).setPrefHeight(_itemheight);
		return "";
	}
}
