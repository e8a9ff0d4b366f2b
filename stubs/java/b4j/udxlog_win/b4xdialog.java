// Stand-in for XUI Views (B4XDialog class): a panel with title, content and buttons, drawn over the target view.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class b4xdialog extends B4AClass.ImplB4AClass {
	private static final int POSITIVE = B4XViewWrapper.XUI.DialogResponse_Positive, NEGATIVE = B4XViewWrapper.XUI.DialogResponse_Negative,
			CANCEL = B4XViewWrapper.XUI.DialogResponse_Cancel;
	public boolean _putattop = false;
	public int _backgroundcolor = 0xFFF5F5F5;
	public int _buttonscolor = B4XViewWrapper.XUI.Color_LightGray;
	public int _buttonstextcolor = B4XViewWrapper.XUI.Color_Black;
	public int _buttonsheight = 35;
	public Object _title = "";
	public int _titlebartextcolor = B4XViewWrapper.XUI.Color_Black;
	private Pane parent;
	private StackPane overlay;
	private final Button[] buttons = new Button[3];
	private Completion current;

	/** The resumable sub that _showcustom (and preferencesdialog._showdialog) returns; it completes with the dialog response. */
	static class Completion extends BA.ResumableSub {
		@Override
		public void resume(BA ba, Object[] result) {
		}
	}

	public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
		ba = _ba;
		parent = (Pane) _parent.getObject();
		return "";
	}

	/** Shows the content with the buttons whose text is not empty (yes, no, cancel); completes with the response. */
	public Common.ResumableSubWrapper _showcustom(B4XViewWrapper _content, Object _yes, Object _no, Object _cancel) throws Exception {
		if (current != null)
			_close(CANCEL);
		Region content = (Region) _content.getObject();
		double cw = _content.getWidth(), ch = _content.getHeight();
		Pane base = new Pane();
		base.setBackground(new Background(new BackgroundFill(B4XViewWrapper.toColor(_backgroundcolor), CornerRadii.EMPTY, Insets.EMPTY)));
		base.setStyle("-fx-border-color: #808080;");
		String title = String.valueOf(_title);
		double th = title.isEmpty() ? 0 : 30;
		// buttons right-aligned, positive at the right edge, then negative and cancel
		Object[] texts = { _yes, _no, _cancel };
		int[] codes = { POSITIVE, NEGATIVE, CANCEL };
		double bw = 5;
		for (int i = 0; i < 3; i++) {
			buttons[i] = null;
			String t = String.valueOf(texts[i]);
			if (texts[i] == null || t.isEmpty())
				continue;
			Button b = new Button(t);
			// a small font and padding, so that the whole text fits also where the code sets a button's width
			Text m = new Text(t);
			m.setFont(Font.font(12));
			b.setPrefSize(Math.max(80, m.getLayoutBounds().getWidth() + 30), _buttonsheight);
			b.setStyle("-fx-background-color: " + css(_buttonscolor) + "; -fx-text-fill: " + css(_buttonstextcolor) + "; -fx-font-size: 12px; -fx-padding: 0 4 0 4;");
			final int code = codes[i];
			b.setOnAction(e -> {
				try {
					_close(code);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			});
			buttons[i] = b;
			bw += b.getPrefWidth() + 5;
		}
		double w = Math.max(cw, bw);
		double bh = bw > 5 ? _buttonsheight + 10 : 0;
		if (th > 0) {
			Label lt = new Label(title);
			lt.setStyle("-fx-font-weight: bold;");
			lt.setTextFill(B4XViewWrapper.toColor(_titlebartextcolor));
			lt.setPadding(new Insets(0, 10, 0, 10));
			lt.setPrefSize(w, th);
			base.getChildren().add(lt);
		}
		content.relocate(0, th);
		base.getChildren().add(content);
		double x = w - 5;
		for (int i = 2; i >= 0; i--) {
			if (buttons[i] == null)
				continue;
			base.getChildren().add(buttons[i]);
		}
		for (int i = 0; i < 3; i++) {
			if (buttons[i] == null)
				continue;
			x -= buttons[i].getPrefWidth();
			buttons[i].relocate(x, th + ch + 5);
			x -= 5;
		}
		base.setPrefSize(w, th + ch + bh);
		base.setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
		overlay = new StackPane(base);
		overlay.setBackground(new Background(new BackgroundFill(Color.rgb(0, 0, 0, 0.3), CornerRadii.EMPTY, Insets.EMPTY)));
		if (_putattop) {
			StackPane.setAlignment(base, Pos.TOP_CENTER);
			StackPane.setMargin(base, new Insets(20, 0, 0, 0));
		}
		overlay.prefWidthProperty().bind(parent.widthProperty());
		overlay.prefHeightProperty().bind(parent.heightProperty());
		overlay.relocate(0, 0);
		parent.getChildren().add(overlay);
		current = new Completion();
		return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), current);
	}

	/** Shows a template (the list template) as the content. */
	public Common.ResumableSubWrapper _showtemplate(Object _template, Object _yes, Object _no, Object _cancel) throws Exception {
		b4xlisttemplate t = (b4xlisttemplate) _template;
		Common.ResumableSubWrapper rs = _showcustom(t._mbase, _yes, _no, _cancel);
		t._show(this);
		return rs;
	}

	/** The button of the response; an uninitialised view when the dialog has no such button. */
	public B4XViewWrapper _getbutton(int _resultcode) throws Exception {
		Button b = _resultcode == POSITIVE ? buttons[0] : _resultcode == NEGATIVE ? buttons[1] : buttons[2];
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), b);
	}

	/** Closes the dialog if it is shown; the waiting caller gets the result. */
	public boolean _close(int _result) throws Exception {
		if (current == null)
			return false;
		parent.getChildren().remove(overlay);
		overlay = null;
		Completion c = current;
		current = null;
		Common.ReturnFromResumableSub(c, _result);
		return true;
	}

	private static String css(int argb) {
		return String.format("rgba(%d,%d,%d,%s)", (argb >> 16) & 255, (argb >> 8) & 255, argb & 255, ((argb >>> 24) & 255) / 255.0);
	}
}
