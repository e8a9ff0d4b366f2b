// Stand-in for the B4J runtime (jCore): the StringBuilder type.
package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper {
	private StringBuilder sb;

	public void Initialize() {
		sb = new StringBuilder();
	}

	public StringBuilderWrapper Append(String text) {
		sb.append(text);
		return this;
	}

	public int getLength() {
		return sb.length();
	}

	public String ToString() {
		return sb.toString();
	}

	@Override
	public String toString() {
		return sb.toString();
	}
}
