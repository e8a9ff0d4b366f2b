// Stand-in for the B4J runtime (jFX): the ProgressIndicator wrapper and its nested ProgressBar wrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.ProgressIndicator;

public class ProgressIndicatorWrapper extends NodeWrapper<ProgressIndicator> {
	public void setProgress(double progress) {
		getObject().setProgress(progress);
	}

	public static class ProgressBarWrapper extends ProgressIndicatorWrapper {
	}
}
