package gsd.utils.string;

/**
 * Having one abstract method, implementations may be written as lambdas.
 */
public interface Formatter<T> {
	/*
	 * Convert a generic value to a string representation
	 */
	public String format(T t);
}
