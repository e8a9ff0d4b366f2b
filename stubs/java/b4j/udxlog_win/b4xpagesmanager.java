// Stand-in for the B4XPages library: the B4XPagesManager class, which keeps the pages, their windows and the stack of shown page ids.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.Form;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import javafx.scene.layout.Pane;

public class b4xpagesmanager {
	/** The ids (lower-cased) of the pages shown, the last shown at the end. */
	public b4xset _mstackofpageids;
	private final LinkedHashMap<String, PageInfo> pages = new LinkedHashMap<String, PageInfo>();

	static class PageInfo {
		String id;
		Object page;
		Form form;
		boolean created;
	}

	b4xpagesmanager() {
		_mstackofpageids = new b4xset();
	}

	/** The main page (id "mainpage") lives in main._mainform; every other page gets a Form of its own. */
	PageInfo add(String id, Object page) throws Exception {
		PageInfo pi = new PageInfo();
		pi.id = id.toLowerCase();
		pi.page = page;
		if (pi.id.equals("mainpage"))
			pi.form = main._mainform;
		else {
			pi.form = new Form();
			pi.form.Initialize(b4xpages.ba, "", 800, 600);
		}
		pi.form.stage.setOnCloseRequest(e -> {
			e.consume();
			requestClose(pi);
		});
		pages.put(pi.id, pi);
		return pi;
	}

	Object getPage(String id) {
		PageInfo pi = pages.get(id.toLowerCase());
		return pi == null ? null : pi.page;
	}

	PageInfo find(Object page) {
		for (PageInfo pi : pages.values())
			if (pi.page == page)
				return pi;
		return null;
	}

	/** Raises B4XPage_Created(root) once; from then on size changes of the root raise B4XPage_Resize(w, h). */
	void create(PageInfo pi) {
		if (pi.created)
			return;
		pi.created = true;
		Pane root = (Pane) pi.form.getRootPane().getObject();
		raise(pi, "b4xpage_created", AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), root));
		root.widthProperty().addListener((o, a, b) -> raise(pi, "b4xpage_resize", (int) root.getWidth(), (int) root.getHeight()));
		root.heightProperty().addListener((o, a, b) -> raise(pi, "b4xpage_resize", (int) root.getWidth(), (int) root.getHeight()));
	}

	void show(PageInfo pi) {
		create(pi);
		pi.form.Show();
		List stack = _mstackofpageids._aslist();
		int i = stack.IndexOf(pi.id);
		if (i > -1)
			stack.RemoveAt(i);
		stack.Add(pi.id);
		raise(pi, "b4xpage_appear");
	}

	/** Closing the main page closes every other shown page first. */
	void close(PageInfo pi) {
		List stack = _mstackofpageids._aslist();
		int i = stack.IndexOf(pi.id);
		if (i < 0)
			return;
		if (pi.id.equals("mainpage"))
			for (Object id : new ArrayList<Object>(stack.getObject()))
				if (!id.equals("mainpage"))
					close(pages.get(id));
		raise(pi, "b4xpage_disappear");
		stack.RemoveAt(stack.IndexOf(pi.id));
		pi.form.Close();
	}

	/** The window's close button: the page closes if it has no B4XPage_CloseRequest or that completes with True. */
	void requestClose(PageInfo pi) {
		BA pba = ((B4AClass) pi.page).getBA();
		if (!pba.subExists("b4xpage_closerequest")) {
			close(pi);
			return;
		}
		Object rs = raise(pi, "b4xpage_closerequest");
		Common.WaitFor("complete", b4xpages.ba, new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
				if (BA.ObjectToBoolean(result[0]))
					close(pi);
			}
		}, rs);
	}

	private Object raise(PageInfo pi, String event, Object... params) {
		return ((B4AClass) pi.page).getBA().raiseEvent(pi.page, event, params);
	}
}
