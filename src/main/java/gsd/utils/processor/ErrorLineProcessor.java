/*
 * Records the first non-empty line it receives as the error; empty lines before it are
 * overwritten, and later lines are ignored.
 */
package gsd.utils.processor;

public class ErrorLineProcessor extends Processor<String> {

    private String error;

    @Override
    public void process(String line) throws ProcessorException {
        if (error == null || error.isEmpty()) {
            error = line;
        }
    }

    public boolean hasError() {
        return error != null && !error.isEmpty();
    }

    public String getError() {
        return error;
    }

 
}
