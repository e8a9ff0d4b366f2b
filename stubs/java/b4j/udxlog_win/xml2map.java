// Stand-in for the Xml2Map library. Only named as a variable type in the files built so far.
package b4j.udxlog_win;

public class xml2map {
}
