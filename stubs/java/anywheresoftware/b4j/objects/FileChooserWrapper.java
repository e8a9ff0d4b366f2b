// Stand-in for the B4J runtime (jFX): the FileChooser wrapper.
package anywheresoftware.b4j.objects;

import java.io.File;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.stage.FileChooser;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
	public void Initialize() {
		setObject(new FileChooser());
	}

	public void setInitialDirectory(String dir) {
		getObject().setInitialDirectory(new File(dir));
	}

	/** One filter: its description and patterns such as "*.db". */
	public void SetExtensionFilter(String description, List extensions) {
		ArrayList<String> l = new ArrayList<String>();
		for (Object o : extensions.getObject())
			l.add(String.valueOf(o));
		getObject().getExtensionFilters().setAll(new FileChooser.ExtensionFilter(description, l));
	}

	/** The chosen file's path, or "" when cancelled. */
	public String ShowOpen(Form owner) {
		File f = getObject().showOpenDialog(owner.stage);
		return f == null ? "" : f.getAbsolutePath();
	}

	/** The chosen file's path, or "" when cancelled. */
	public String ShowSave(Form owner) {
		File f = getObject().showSaveDialog(owner.stage);
		return f == null ? "" : f.getAbsolutePath();
	}

	/** The chosen paths; an uninitialised List when cancelled. */
	public List ShowOpenMultiple(Form owner) {
		java.util.List<File> files = getObject().showOpenMultipleDialog(owner.stage);
		List res = new List();
		if (files != null) {
			res.Initialize();
			for (File f : files)
				res.Add(f.getAbsolutePath());
		}
		return res;
	}
}
