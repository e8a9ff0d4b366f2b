// Stand-in for the B4XPages library: the static module B4XPages; the pages live in its manager (b4xpagesmanager).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

public class b4xpages {
	/** The BA on which the manager waits for the pages' B4XPage_CloseRequest. */
	public static BA ba;
	private static b4xpagesmanager manager;

	public static Object getObject() {
		return b4xpages.class;
	}

	public static b4xpagesmanager _getmanager() {
		if (manager == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xpages", null);
			manager = new b4xpagesmanager();
		}
		return manager;
	}

	/** The page added under the id "MainPage". */
	public static b4xmainpage _mainpage() throws Exception {
		return (b4xmainpage) _getpage("MainPage");
	}

	/** The page of that id (ids are not case-sensitive), null if there is none. */
	public static Object _getpage(String _id) throws Exception {
		return _getmanager().getPage(_id);
	}

	/** The id of the page, lower-cased. */
	public static String _getpageid(Object _page) throws Exception {
		return _getmanager().find(_page).id;
	}

	/** The page's Form: main._mainform for the main page, a Form of its own for every other page. */
	public static Form _getnativeparent(Object _page) throws Exception {
		return _getmanager().find(_page).form;
	}

	public static String _addpage(String _id, Object _page) throws Exception {
		_getmanager().add(_id, _page);
		return "";
	}

	/** Adds the page and raises its B4XPage_Created now. */
	public static String _addpageandcreate(String _id, Object _page) throws Exception {
		_getmanager().create(_getmanager().add(_id, _page));
		return "";
	}

	/** Creates the page if needed, shows its window and raises B4XPage_Appear. */
	public static String _showpage(String _id) throws Exception {
		_getmanager().show(_getmanager().find(_getpage(_id)));
		return "";
	}

	/** Raises B4XPage_Disappear and closes the page's window (without asking B4XPage_CloseRequest). */
	public static String _closepage(Object _page) throws Exception {
		_getmanager().close(_getmanager().find(_page));
		return "";
	}

	public static String _settitle(Object _page, String _title) throws Exception {
		_getmanager().find(_page).form.setTitle(_title);
		return "";
	}
}
