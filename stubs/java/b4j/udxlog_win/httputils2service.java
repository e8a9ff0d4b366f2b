// Stand-in for OkHttpUtils2 (HttpUtils2Service): only named as a field type in the code, so the class is empty.
package b4j.udxlog_win;

public class httputils2service {
}
