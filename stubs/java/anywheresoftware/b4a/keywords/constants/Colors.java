// Stand-in for the B4J runtime (jCore): the Colors constants (ARGB ints).
package anywheresoftware.b4a.keywords.constants;

public class Colors {
	public static final int Blue = 0xFF0000FF;
}
