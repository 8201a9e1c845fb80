package gsd.utils.string;

public class StringUtils {
	/*
	 * Wrap the given string with double quotes
	 */
	public static String quote(String s) {
		// A null s yields the text null inside quotes.
		return "\"" + s + "\"";
	}

	/*
	 * Create a string by repeating another previous string n times
	 */
	public static String repeat(String s, int n) {
		// For example, "ab" with n of 3 gives 6 chars; a negative n throws
		// NegativeArraySizeException.
		char[] r = new char[s.length() * n];

		// Copy each character of the given string repeatedly
		// into the resulting char array
		for (int i = 0; i < r.length; i += s.length())
			for (int j = 0; j < s.length(); j += 1)
				r[i + j] = s.charAt(j);

		return new String(r);
	}
}
