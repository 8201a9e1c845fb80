/*
 * Checks ErrorLineProcessor, which keeps the first non-empty line it receives as the error. Also
 * checks NilProcessor, which discards its input and only records whether stop was called.
 */
package gsd.utils.processor;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProcessorTest {

    @Test
    public void errorLineProcessorKeepsTheFirstNonEmptyLine() throws Exception {
        ErrorLineProcessor errors = new ErrorLineProcessor();
        assertFalse(errors.hasError());
        // The empty line is skipped, so "first" becomes the error and "second" does not replace
        // it.
        errors.process("");
        errors.process("first");
        errors.process("second");
        assertEquals("first", errors.getError());

        NilProcessor<String> nil = new NilProcessor<>();
        nil.process("ignored");
        assertFalse(nil.hasStopped());
        nil.stop();
        assertTrue(nil.hasStopped());
    }
}
