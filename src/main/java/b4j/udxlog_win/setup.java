// Own module, only named as a field type so far.
package b4j.udxlog_win;

public class setup {
}
