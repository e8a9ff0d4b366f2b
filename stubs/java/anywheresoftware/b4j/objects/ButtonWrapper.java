// Stand-in for the B4J runtime (jFX): the Button wrapper and its nested RadioButton wrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;

public class ButtonWrapper extends NodeWrapper<Button> {
	public void setText(String text) {
		getObject().setText(text);
	}

	public static class RadioButtonWrapper extends NodeWrapper<RadioButton> {
		public void Initialize(BA ba, String eventName) {
			setObject(new RadioButton());
			LayoutBuilder.hookEvents(ba, getObject(), eventName);
		}

		public String getText() {
			return getObject().getText();
		}

		public void setText(String text) {
			getObject().setText(text);
		}

		public boolean getSelected() {
			return getObject().isSelected();
		}

		public void setSelected(boolean selected) {
			getObject().setSelected(selected);
		}

		/** Puts the radio buttons (javafx RadioButtons) of the list into one group. */
		public static void GroupRadioButtons(List radioButtons) {
			ToggleGroup group = new ToggleGroup();
			for (Object o : radioButtons.getObject())
				((RadioButton) o).setToggleGroup(group);
		}
	}
}
