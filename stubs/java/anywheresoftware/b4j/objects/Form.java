// Stand-in for the B4J runtime (jFX): the Form, a window (javafx Stage) with an AnchorPane as root pane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form {
	/** The window; a caller may set it (e.g. to the primary stage) before Initialize. */
	public Stage stage;

	/** Creates the window (unless stage is already set) with a root pane of the given size (-1: default). */
	public void Initialize(BA ba, String eventName, double width, double height) {
		if (stage == null)
			stage = new Stage();
		stage.setScene(new Scene(new AnchorPane(), width, height));
	}

	public PaneWrapper getRootPane() {
		return AbsObjectWrapper.ConvertToWrapper(new PaneWrapper(), stage.getScene().getRoot());
	}

	public void Show() {
		stage.show();
	}

	public void Close() {
		stage.close();
	}

	public void setTitle(String title) {
		stage.setTitle(title);
	}

	/** The size of the window's content (the root pane). */
	public double getWidth() {
		return stage.getScene().getWidth();
	}

	public double getHeight() {
		return stage.getScene().getHeight();
	}

	public void setIcon(javafx.scene.image.Image icon) {
		stage.getIcons().setAll(icon);
	}

	public double getWindowLeft() {
		return stage.getX();
	}

	public void setWindowLeft(double left) {
		stage.setX(left);
	}

	public double getWindowTop() {
		return stage.getY();
	}

	public void setWindowTop(double top) {
		stage.setY(top);
	}

	public double getWindowWidth() {
		return stage.getWidth();
	}

	public void setWindowWidth(double width) {
		stage.setWidth(width);
	}

	public double getWindowHeight() {
		return stage.getHeight();
	}

	public void setWindowHeight(double height) {
		stage.setHeight(height);
	}
}
