// Stand-in for B4XCollections: only named as a field type in the code, so the class is empty.
package b4j.udxlog_win;

public class b4xcollections {
}
