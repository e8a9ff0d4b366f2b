// Stand-in for the B4X library CircularProgressBar (custom view): an arc on a canvas with the value in percent.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.ArcType;
import javafx.scene.text.TextAlignment;

public class circularprogressbar extends B4AClass.ImplB4AClass {
	private Canvas cvs;
	private double value;

	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		ba = _ba;
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
		Pane base = (Pane) _base;
		cvs = new Canvas();
		cvs.widthProperty().bind(base.widthProperty());
		cvs.heightProperty().bind(base.heightProperty());
		cvs.widthProperty().addListener((o, a, b) -> draw());
		cvs.heightProperty().addListener((o, a, b) -> draw());
		base.getChildren().add(cvs);
		draw();
		return "";
	}

	/** The value in percent, 0 to 100. */
	public String _setvalue(double _v) throws Exception {
		// The value is drawn at once in this stub, with no animation; the CircularProgressBar
		// library instead animates the arc from the old value to the new one.
		value = Math.max(0, Math.min(100, _v));
		draw();
		return "";
	}

	private void draw() {
		if (cvs == null)
			return;
		GraphicsContext g = cvs.getGraphicsContext2D();
		double w = cvs.getWidth(), h = cvs.getHeight(), stroke = 8;
		double d = Math.min(w, h) - stroke - 2;
		g.clearRect(0, 0, w, h);
		if (d <= 0)
			return;
		double x = (w - d) / 2, y = (h - d) / 2;
		g.setLineWidth(stroke);
		g.setStroke(Color.LIGHTGRAY);
		g.strokeOval(x, y, d, d);
		g.setStroke(Color.rgb(0, 120, 215));
		g.strokeArc(x, y, d, d, 90, -value * 3.6, ArcType.OPEN);
		g.setFill(Color.BLACK);
		g.setTextAlign(TextAlignment.CENTER);
		g.setTextBaseline(VPos.CENTER);
		g.fillText(Math.round(value) + "%", w / 2, h / 2);
	}
}
