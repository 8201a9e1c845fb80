/*
 * Formats a value with its own toString, so a null value throws NullPointerException.
 */
package gsd.utils.string;

public class DefaultFormatter<T> implements Formatter<T> {
	public String format(T t) { return t.toString(); }
}
