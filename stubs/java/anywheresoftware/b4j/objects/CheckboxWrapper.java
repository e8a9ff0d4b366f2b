// Stand-in for the B4J runtime (jFX): the CheckBox wrapper (the main page's view_karte and view_profil; LoadLayout fills it).
package anywheresoftware.b4j.objects;

import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends NodeWrapper<CheckBox> {
	public boolean getChecked() {
		return getObject().isSelected();
	}
}
