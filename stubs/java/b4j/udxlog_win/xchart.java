// Stand-in for the xChart library (custom view xChart): line charts of "bar multiple points" drawn on a canvas, with the CursorTouch event.
package b4j.udxlog_win;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;

/**
 * One line per AddLine; each AddBarMultiplePoint adds an x label and one value per line. With DifferentScales the
 * first line is drawn on scale 0 (left) and the others on scale 1 (right), each from its min to its max value.
 * Moving the mouse over the chart raises CursorTouch(2, index of the nearest point), pressing 0, releasing 1.
 */
public class xchart {
	private static final double LEFT = 70, RIGHT = 70, TOP = 30, BOTTOM = 40;
	private Object callback;
	private String eventName;
	private Pane base;
	private Canvas canvas;
	private final ArrayList<String> lineNames = new ArrayList<String>(), labels = new ArrayList<String>();
	private final ArrayList<Integer> lineColors = new ArrayList<Integer>();
	private final ArrayList<double[]> points = new ArrayList<double[]>();
	private final double[] min = new double[2], max = new double[2];
	private boolean automaticScale = true, differentScales, drawXScale = true;
	private String yAxisName = "", yAxisName2 = "", xAxisName = "", title = "";
	private int cursor = -1;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.callback = callback;
		this.eventName = eventName.toLowerCase();
		return "";
	}

	public void _designercreateview(Object base, LabelWrapper lbl, Map props) {
		this.base = (Pane) base;
		canvas = new Canvas();
		canvas.widthProperty().bind(this.base.widthProperty());
		canvas.heightProperty().bind(this.base.heightProperty());
		canvas.widthProperty().addListener(o -> _drawchart());
		canvas.heightProperty().addListener(o -> _drawchart());
		canvas.setOnMouseMoved(e -> touch(2, e));
		canvas.setOnMousePressed(e -> touch(0, e));
		canvas.setOnMouseReleased(e -> touch(1, e));
		this.base.getChildren().add(canvas);
	}

	public void _setvisible(boolean visible) {
		base.setVisible(visible);
	}

	public void _cleardata() {
		lineNames.clear();
		lineColors.clear();
		labels.clear();
		points.clear();
		cursor = -1;
	}

	public void _addline(String name, int color) {
		lineNames.add(name);
		lineColors.add(color);
	}

	public void _addbarmultiplepoint(String xLabel, double[] yValues) {
		labels.add(xLabel);
		points.add(yValues);
	}

	public void _setautomaticscale(boolean b) {
		automaticScale = b;
	}

	public void _setyscalenminvalue(int scale, double value) {
		min[scale] = value;
	}

	public void _setyscalenmaxvalue(int scale, double value) {
		max[scale] = value;
	}

	/** The steps the scale may use between its lines ("1!2!5"); the stand-in always draws 5 intervals. */
	public void _setscalevalues(String values) {
	}

	public void _setdifferentscales(boolean b) {
		differentScales = b;
	}

	public void _setyaxisname(String s) {
		yAxisName = s;
	}

	public void _setyaxisname2(String s) {
		yAxisName2 = s;
	}

	public void _setxaxisname(String s) {
		xAxisName = s;
	}

	public void _setdrawxscale(boolean b) {
		drawXScale = b;
	}

	public void _settitle(String s) {
		title = s;
	}

	private double x(int i) {
		return LEFT + (points.size() < 2 ? 0 : i * (canvas.getWidth() - LEFT - RIGHT) / (points.size() - 1));
	}

	private double[] range(int line) {
		int s = differentScales && line > 0 ? 1 : 0;
		if (!automaticScale && max[s] > min[s])
			return new double[] { min[s], max[s] };
		double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
		for (double[] p : points)
			for (double v : p) {
				lo = Math.min(lo, v);
				hi = Math.max(hi, v);
			}
		return hi > lo ? new double[] { lo, hi } : new double[] { lo - 1, lo + 1 };
	}

	private double y(double v, double[] r) {
		return TOP + (r[1] - v) / (r[1] - r[0]) * (canvas.getHeight() - TOP - BOTTOM);
	}

	public void _drawchart() {
		if (canvas == null)
			return;
		GraphicsContext g = canvas.getGraphicsContext2D();
		double w = canvas.getWidth(), h = canvas.getHeight(), bottom = h - BOTTOM;
		g.setFill(Color.WHITE);
		g.fillRect(0, 0, w, h);
		if (points.isEmpty())
			return;
		g.setFill(Color.BLACK);
		g.setStroke(Color.GRAY);
		g.setLineWidth(1);
		g.strokeRect(LEFT, TOP, w - LEFT - RIGHT, bottom - TOP);
		g.setTextBaseline(VPos.CENTER);
		double[] r0 = range(0), r1 = range(1);
		for (int k = 0; k <= 5; k++) {
			double yy = TOP + k * (bottom - TOP) / 5;
			g.setTextAlign(TextAlignment.RIGHT);
			g.fillText(String.valueOf(Math.round(r0[1] - k * (r0[1] - r0[0]) / 5)), LEFT - 4, yy);
			if (differentScales) {
				g.setTextAlign(TextAlignment.LEFT);
				g.fillText(String.valueOf(Math.round(r1[1] - k * (r1[1] - r1[0]) / 5)), w - RIGHT + 4, yy);
			}
		}
		g.setTextAlign(TextAlignment.CENTER);
		g.fillText(title, w / 2, TOP / 2);
		g.fillText(xAxisName, w / 2, h - 10);
		g.setTextAlign(TextAlignment.LEFT);
		g.fillText(yAxisName, 4, TOP / 2);
		g.setTextAlign(TextAlignment.RIGHT);
		g.fillText(yAxisName2, w - 4, TOP / 2);
		if (drawXScale)
			for (int i = 0; i < labels.size(); i += Math.max(1, labels.size() / 8))
				g.fillText(labels.get(i), x(i), bottom + 12);
		for (int l = 0; l < lineNames.size(); l++) {
			double[] r = range(l);
			g.setStroke(B4XViewWrapper.toColor(lineColors.get(l)));
			g.setLineWidth(2);
			g.beginPath();
			for (int i = 0; i < points.size(); i++)
				if (i == 0)
					g.moveTo(x(i), y(points.get(i)[l], r));
				else
					g.lineTo(x(i), y(points.get(i)[l], r));
			g.stroke();
			g.setFill(B4XViewWrapper.toColor(lineColors.get(l)));
			g.setTextAlign(TextAlignment.LEFT);
			g.fillText(lineNames.get(l), LEFT + 10 + l * 100, bottom + 28);
		}
		if (cursor >= 0 && cursor < points.size()) {
			g.setStroke(Color.BLUE);
			g.setLineWidth(1);
			g.strokeLine(x(cursor), TOP, x(cursor), bottom);
			g.setFill(Color.BLUE);
			g.setTextAlign(TextAlignment.LEFT);
			g.fillText(labels.get(cursor) + ": " + Math.round(points.get(cursor)[0]), Math.min(x(cursor) + 4, w - RIGHT - 120), TOP + 10);
		}
	}

	private void touch(int action, MouseEvent e) {
		if (points.isEmpty() || e.getX() < LEFT || e.getX() > canvas.getWidth() - RIGHT)
			return;
		int i = points.size() < 2 ? 0 : (int) Math.round((e.getX() - LEFT) / (canvas.getWidth() - LEFT - RIGHT) * (points.size() - 1));
		cursor = i;
		_drawchart();
		BA.baOf(callback).raiseEvent(this, eventName + "_cursortouch", action, i);
	}
}
