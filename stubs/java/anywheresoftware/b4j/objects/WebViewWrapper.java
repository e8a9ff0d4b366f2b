// Stand-in for the B4J runtime (jFX): the WebView wrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.web.WebView;

public class WebViewWrapper extends NodeWrapper<WebView> {
	public void LoadHtml(String html) {
		getObject().getEngine().loadContent(html);
	}
}
