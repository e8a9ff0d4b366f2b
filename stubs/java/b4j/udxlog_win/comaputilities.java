// Stand-in for the map library's utility module (comaputilities): only named as a field type in the code so far, so the class is empty.
package b4j.udxlog_win;

public class comaputilities {
}
