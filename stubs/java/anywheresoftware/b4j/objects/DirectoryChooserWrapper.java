// Stand-in for the B4J runtime (jFX): the DirectoryChooser wrapper.
package anywheresoftware.b4j.objects;

import java.io.File;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.stage.DirectoryChooser;

public class DirectoryChooserWrapper extends AbsObjectWrapper<DirectoryChooser> {
	public void Initialize() {
		setObject(new DirectoryChooser());
	}

	public void setInitialDirectory(String dir) {
		getObject().setInitialDirectory(new File(dir));
	}

	/** The chosen folder's path, or "" when cancelled. */
	public String Show(Form owner) {
		File f = getObject().showDialog(owner.stage);
		return f == null ? "" : f.getAbsolutePath();
	}
}
