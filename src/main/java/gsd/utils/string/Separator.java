/*
 * Separator strings for joining text; toString returns the raw separator, so constants concatenate
 * directly into strings.
 */
package gsd.utils.string;

import java.io.File;

/*
 * Various separation characters for concatenating strings
 */
public enum Separator {
	COMMA(","),
	/**
	 * Read once from system properties when the enum loads.
	 */
	NEWLINE(System.getProperty("line.separator")),
	SYSTEM_PATH(File.pathSeparator),
	DIR_PATH(File.separator);

	public String str;

	Separator(String str) { this.str = str; }

	public String toString() { return str; }
}
