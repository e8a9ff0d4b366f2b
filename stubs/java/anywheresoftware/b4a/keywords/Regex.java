// Stand-in for the B4J runtime (jCore): the Regex keyword.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
	/** True if the whole text matches the pattern. */
	public static boolean IsMatch(String pattern, String text) {
		return Pattern.compile(pattern).matcher(text).matches();
	}

	/** Splits the text around the pattern; trailing empty items are dropped. */
	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}

	/** Split with pattern options (Pattern flags: 2 = CASE_INSENSITIVE). */
	public static String[] Split2(String pattern, int options, String text) {
		return Pattern.compile(pattern, options).split(text);
	}

	public static String Replace(String pattern, String text, String template) {
		return Pattern.compile(pattern).matcher(text).replaceAll(template);
	}

	public static MatcherWrapper Matcher(String pattern, String text) {
		return new MatcherWrapper(Pattern.compile(pattern).matcher(text));
	}

	public static class MatcherWrapper {
		private final java.util.regex.Matcher m;

		public MatcherWrapper() {
			this(null);
		}

		MatcherWrapper(java.util.regex.Matcher m) {
			this.m = m;
		}

		public boolean Find() {
			return m.find();
		}

		public String getMatch() {
			return m.group();
		}

		/** The text of the group, or null if the group took no part in the match. */
		public String Group(int index) {
			return m.group(index);
		}
	}
}
