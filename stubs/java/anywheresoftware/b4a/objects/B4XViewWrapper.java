// Stand-in for the XUI library (jXUI): B4XView, a cross-platform view wrapping a javafx Node, and XUI.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private Node node() {
		return (Node) getObject();
	}

	private Region region() {
		return (Region) getObject();
	}

	private Pane pane() {
		return (Pane) getObject();
	}

	private static B4XViewWrapper wrap(Object o) {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), o);
	}

	/** An XUI colour (int ARGB) as a javafx Color. */
	public static Color toColor(int argb) {
		return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
	}

	/** Loads Files/<layoutFile>.fxml into this panel (see LayoutBuilder). */
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		LayoutBuilder.LoadLayout(pane(), layoutFile, ba);
	}

	public void AddView(Node view, double left, double top, double width, double height) {
		pane().getChildren().add(view);
		wrap(view).SetLayoutAnimated(0, left, top, width, height);
	}

	/** Moves and sizes the view at once (the duration is not animated). */
	public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
		setLeft(left);
		setTop(top);
		setWidth(width);
		setHeight(height);
	}

	public void setLeft(double left) {
		node().setLayoutX(left);
	}

	public void setTop(double top) {
		node().setLayoutY(top);
	}

	/** The current width; before the first layout pass the preferred width. */
	public double getWidth() {
		Region r = region();
		return r.getWidth() == 0 && r.getPrefWidth() > 0 ? r.getPrefWidth() : r.getWidth();
	}

	public void setWidth(double width) {
		Region r = region();
		r.setPrefWidth(width);
		r.resize(width, r.getHeight());
	}

	/** The current height; before the first layout pass the preferred height. */
	public double getHeight() {
		Region r = region();
		return r.getHeight() == 0 && r.getPrefHeight() > 0 ? r.getPrefHeight() : r.getHeight();
	}

	public void setHeight(double height) {
		Region r = region();
		r.setPrefHeight(height);
		r.resize(r.getWidth(), height);
	}

	/**
	 * Only Labeled nodes work in this stub, while jXUI also sets the text of a TextField or
	 * TextArea, which fails the cast here.
	 */
	public void setText(String text) {
		((Labeled) getObject()).setText(text);
	}

	public void setTextColor(int color) {
		((Labeled) getObject()).setTextFill(toColor(color));
	}

	/** Vertical "TOP"/"CENTER"/"BOTTOM" and horizontal "LEFT"/"CENTER"/"RIGHT". */
	public void SetTextAlignment(String vertical, String horizontal) {
		Pos p = vertical.equals("CENTER") && horizontal.equals("CENTER") ? Pos.CENTER : Pos.valueOf(vertical + "_" + horizontal);
		((Labeled) getObject()).setAlignment(p);
	}

	public void setColor(int color) {
		region().setBackground(new Background(new BackgroundFill(toColor(color), CornerRadii.EMPTY, Insets.EMPTY)));
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<javafx.scene.image.Image> {
	}

	public static class XUI {
		public static final int Color_Black = 0xFF000000;
		public static final int Color_White = 0xFFFFFFFF;
		public static final int Color_LightGray = 0xFFD3D3D3;
		public static final int Color_Red = 0xFFFF0000;
		public static final int DialogResponse_Positive = -1;
		public static final int DialogResponse_Negative = -2;
		public static final int DialogResponse_Cancel = -3;

		public static int Color_ARGB(int alpha, int red, int green, int blue) {
			return (alpha << 24) | (red << 16) | (green << 8) | blue;
		}

		/** The image file scaled to fit width x height (keeping its aspect ratio if asked). */
		public B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
			try (java.io.InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
				return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), new javafx.scene.image.Image(in, width, height, keepAspectRatio, true));
			}
		}

		/** A new empty panel (an AnchorPane). */
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			return wrap(new AnchorPane());
		}

		/** A message box with an OK button; closing it raises Msgbox_Result(DialogResponse_Positive) on ba. */
		public Object MsgboxAsync(BA ba, String message, String title) {
			return Msgbox2Async(ba, message, title, "OK", "", "", null);
		}

		/**
		 * A message box with the buttons whose texts are not empty (not modal); the button pressed raises
		 * Msgbox_Result(DialogResponse_Positive, _Cancel or _Negative) on ba, with the Alert as sender.
		 */
		public Object Msgbox2Async(BA ba, String message, String title, String positive, String cancel, String negative, javafx.scene.image.Image icon) {
			javafx.scene.control.Alert a = new javafx.scene.control.Alert(javafx.scene.control.Alert.AlertType.NONE);
			a.initModality(javafx.stage.Modality.NONE);
			a.setTitle(title);
			a.setContentText(message);
			java.util.Map<javafx.scene.control.ButtonType, Integer> codes = new java.util.HashMap<javafx.scene.control.ButtonType, Integer>();
			String[] texts = { positive, cancel, negative };
			javafx.scene.control.ButtonBar.ButtonData[] data = { javafx.scene.control.ButtonBar.ButtonData.OK_DONE,
					javafx.scene.control.ButtonBar.ButtonData.CANCEL_CLOSE, javafx.scene.control.ButtonBar.ButtonData.NO };
			for (int i = 0; i < 3; i++)
				if (!texts[i].isEmpty()) {
					javafx.scene.control.ButtonType bt = new javafx.scene.control.ButtonType(texts[i], data[i]);
					a.getButtonTypes().add(bt);
					codes.put(bt, new int[] { DialogResponse_Positive, DialogResponse_Cancel, DialogResponse_Negative }[i]);
				}
			a.setOnHidden(e -> ba.raiseEvent(a, "msgbox_result", codes.getOrDefault(a.getResult(), DialogResponse_Cancel)));
			a.show();
			return a;
		}
	}
}
