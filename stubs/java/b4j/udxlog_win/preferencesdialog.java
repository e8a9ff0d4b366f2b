// Stand-in for XUI Views (PreferencesDialog class): a form of fields built from its JSON items, filled from and written back to a Map.
package b4j.udxlog_win;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.collections.JSONParser;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Items of the JSON ("Items": [{"title", "type", "key", "options"}]): type "Boolean" is a check box, "Options" a
 * combo box of its options, "Number"/"Decimal Number" a text field read as a number, any other type a text field.
 * ShowDialog shows them in a window over the parent's, filled from the map; OK writes the values back into the map.
 * It completes with the dialog response (XUI DialogResponse_Positive for OK, _Cancel otherwise). Each field has
 * the item's key as its id.
 */
public class preferencesdialog {
	private Node parent;
	private Object title;
	private int width, height;
	private final ArrayList<java.util.Map<Object, Object>> items = new ArrayList<java.util.Map<Object, Object>>();

	public String _initialize(BA ba, B4XViewWrapper parent, Object title, int width, int height) {
		this.parent = (Node) parent.getObject();
		this.title = title;
		this.width = width;
		this.height = height;
		return "";
	}

	public void _clear() {
		items.clear();
	}

	public void _settitle(Object title) {
		this.title = title;
	}

	@SuppressWarnings("unchecked")
	public void _loadfromjson(String json) {
		JSONParser p = new JSONParser();
		p.Initialize(json);
		for (Object o : (java.util.List<Object>) p.NextObject().Get("Items"))
			items.add((java.util.Map<Object, Object>) o);
	}

	@SuppressWarnings("unchecked")
	public Common.ResumableSubWrapper _showdialog(final Map data, Object yes, Object cancel) {
		final b4xdialog.Completion rs = new b4xdialog.Completion();
		final Stage stage = new Stage();
		stage.initOwner(parent.getScene().getWindow());
		stage.initModality(Modality.WINDOW_MODAL);
		stage.setTitle(String.valueOf(title));
		GridPane grid = new GridPane();
		grid.setHgap(10);
		grid.setVgap(8);
		final ArrayList<Node> fields = new ArrayList<Node>();
		for (java.util.Map<Object, Object> item : items) {
			String type = String.valueOf(item.get("type")), key = String.valueOf(item.get("key"));
			Object v = data.GetDefault(key, null);
			Node f;
			if (type.equals("Boolean")) {
				CheckBox c = new CheckBox();
				c.setSelected(v != null && BA.ObjectToBoolean(v));
				f = c;
			} else if (type.equals("Options")) {
				ComboBox<Object> c = new ComboBox<Object>();
				c.getItems().addAll((java.util.List<Object>) item.get("options"));
				c.setValue(v);
				f = c;
			} else
				f = new TextField(v == null ? "" : String.valueOf(v));
			f.setId(key);
			fields.add(f);
			grid.addRow(fields.size() - 1, new Label(String.valueOf(item.get("title"))), f);
		}
		Button ok = new Button(String.valueOf(yes)), no = new Button(String.valueOf(cancel));
		ok.setDefaultButton(true);
		ok.setOnAction(e -> {
			for (int i = 0; i < items.size(); i++) {
				Node f = fields.get(i);
				String type = String.valueOf(items.get(i).get("type"));
				if (f instanceof CheckBox)
					data.Put(f.getId(), ((CheckBox) f).isSelected());
				else if (f instanceof ComboBox)
					data.Put(f.getId(), ((ComboBox<Object>) f).getValue());
				else if (type.endsWith("Number"))
					data.Put(f.getId(), Double.parseDouble(((TextField) f).getText().trim()));
				else
					data.Put(f.getId(), ((TextField) f).getText());
			}
			Common.ReturnFromResumableSub(rs, B4XViewWrapper.XUI.DialogResponse_Positive);
			stage.close();
		});
		no.setOnAction(e -> stage.close());
		stage.setOnHidden(e -> {
			if (!rs.completed)
				Common.ReturnFromResumableSub(rs, B4XViewWrapper.XUI.DialogResponse_Cancel);
		});
		VBox box = new VBox(12, grid, new HBox(10, ok, no));
		box.setStyle("-fx-padding: 12");
		stage.setScene(new Scene(box, width, Math.min(height, 60 + 34 * items.size())));
		stage.show();
		return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
	}
}
