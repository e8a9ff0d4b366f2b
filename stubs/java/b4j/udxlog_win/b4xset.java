// Stand-in for the B4XCollections library: B4XSet, an ordered set (B4XPages keeps the ids of the shown pages in one).
package b4j.udxlog_win;

import anywheresoftware.b4a.objects.collections.List;

/**
 * Unlike B4XSet in B4XCollections, this stub has no Add or Remove.
 */
public class b4xset {
	private final List items = new List();

	public b4xset() {
		items.Initialize();
	}

	/** The items in the order they were added. */
	public List _aslist() {
		return items;
	}
}
