// Stand-in for the B4XCollections library: B4XSet. Only named as a variable type in the files built so far.
package b4j.udxlog_win;

public class b4xset {
}
