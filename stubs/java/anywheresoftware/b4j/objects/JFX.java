// Stand-in for the B4J runtime (jFX): the JFX object (screens) and its nested Screen and Font wrappers.
package anywheresoftware.b4j.objects;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.text.Font;
import javafx.stage.Screen;

public class JFX {
	/** The screens (javafx.stage.Screen). */
	public List getScreens() {
		return BA.asList(new ArrayList<Object>(Screen.getScreens()));
	}

	/** A screen; the bounds are its visual bounds (without task bars). */
	public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
		public double getMinX() {
			return getObject().getVisualBounds().getMinX();
		}

		public double getMaxX() {
			return getObject().getVisualBounds().getMaxX();
		}

		public double getMinY() {
			return getObject().getVisualBounds().getMinY();
		}

		public double getMaxY() {
			return getObject().getVisualBounds().getMaxY();
		}
	}

	public static class FontWrapper extends AbsObjectWrapper<Font> {
	}

	public static ImageWrapper LoadImage(String dir, String fileName) throws java.io.IOException {
		try (java.io.InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
			return AbsObjectWrapper.ConvertToWrapper(new ImageWrapper(), new javafx.scene.image.Image(in));
		}
	}

	public static class ImageWrapper extends AbsObjectWrapper<javafx.scene.image.Image> {
	}
}
