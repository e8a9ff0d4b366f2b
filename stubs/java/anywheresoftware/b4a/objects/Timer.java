// Stand-in for the B4J runtime (jCore): Timer. Only named as a field type in the files built so far.
package anywheresoftware.b4a.objects;

public class Timer {
}
