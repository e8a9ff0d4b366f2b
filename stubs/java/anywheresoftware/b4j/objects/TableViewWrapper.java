// Stand-in for the B4J runtime (jFX): the TableView wrapper; each item is a row, an Object[] with one value per column.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

public class TableViewWrapper extends NodeWrapper<TableView<Object[]>> {
	/** One column per header text. */
	public void SetColumns(List headers) {
		getObject().getColumns().clear();
		for (int i = 0; i < headers.getSize(); i++) {
			final int c = i;
			TableColumn<Object[], Object> col = new TableColumn<Object[], Object>(String.valueOf(headers.Get(i)));
			col.setCellValueFactory(f -> new ReadOnlyObjectWrapper<Object>(f.getValue()[c]));
			getObject().getColumns().add(col);
		}
	}

	/** The live row list: changes show in the view. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List getItems() {
		return BA.asList((java.util.List) getObject().getItems());
	}
}
