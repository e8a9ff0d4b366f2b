// Own module, only named as a field type.
package b4j.udxlog_win;

/**
 * Has no members and is only referred to by its type.
 */
public class gpx_modul {
}
