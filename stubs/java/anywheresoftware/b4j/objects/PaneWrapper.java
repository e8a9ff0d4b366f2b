// Stand-in for the B4J runtime (jFX): the Pane wrapper (a form's root pane).
package anywheresoftware.b4j.objects;

import javafx.scene.layout.Pane;

public class PaneWrapper extends NodeWrapper<Pane> {
}
