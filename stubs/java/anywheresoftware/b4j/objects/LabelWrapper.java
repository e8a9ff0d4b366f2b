// Stand-in for the B4J runtime (jFX): the Label wrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.geometry.Pos;
import javafx.scene.control.Label;

public class LabelWrapper extends NodeWrapper<Label> {
	public void Initialize(BA ba, String eventName) {
		// eventName is ignored here; jFX hooks the label's events under it.
		setObject(new Label());
	}

	public String getText() {
		return getObject().getText();
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	public void setWrapText(boolean wrap) {
		getObject().setWrapText(wrap);
	}

	/** Alignment as a javafx.geometry.Pos name, for example "CENTER_LEFT". */
	public void setAlignment(String alignment) {
		getObject().setAlignment(Pos.valueOf(alignment));
	}
}
