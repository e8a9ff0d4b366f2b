// Stand-in for the B4J runtime (jFX): the ListView wrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ListView;

public class ListViewWrapper extends NodeWrapper<ListView<Object>> {
	/** The live item list: changes show in the view. */
	public List getItems() {
		return BA.asList(getObject().getItems());
	}

	public void setPrefHeight(double height) {
		getObject().setPrefHeight(height);
	}
}
