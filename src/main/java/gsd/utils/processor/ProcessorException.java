/*
 * Checked exception that wraps another exception as its cause.
 */
package gsd.utils.processor;

public class ProcessorException extends Exception {

    public ProcessorException(Exception e) {
        super(e);
    }
}
