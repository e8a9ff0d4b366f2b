// Stand-in for the B4X library BCToast: a short-lived message label over the parent view.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.animation.PauseTransition;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

public class bctoast extends B4AClass.ImplB4AClass {
	private Pane parent;

	public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
		ba = _ba;
		parent = (Pane) _parent.getObject();
		return "";
	}

	/** Shows the text near the bottom of the parent for about three seconds. */
	public String _show(String _text) throws Exception {
		Label l = new Label(_text);
		l.setStyle("-fx-background-color: rgba(40,40,40,0.85); -fx-text-fill: white; -fx-background-radius: 8;");
		l.setPadding(new Insets(8, 14, 8, 14));
		l.setMouseTransparent(true);
		l.layoutXProperty().bind(parent.widthProperty().subtract(l.widthProperty()).divide(2));
		l.layoutYProperty().bind(parent.heightProperty().subtract(l.heightProperty()).subtract(40));
		parent.getChildren().add(l);
		PauseTransition p = new PauseTransition(Duration.seconds(3));
		p.setOnFinished(e -> parent.getChildren().remove(l));
		p.play();
		return "";
	}
}
