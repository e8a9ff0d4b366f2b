// Stand-in for the B4X library CSSUtils: only named as a field type in the code, no member is used.
package b4j.example;

public class cssutils {
}
