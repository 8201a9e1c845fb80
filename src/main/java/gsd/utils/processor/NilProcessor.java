/*
 * Processor that discards every item it is given.
 */
package gsd.utils.processor;

public class NilProcessor<T> extends Processor<T> {

    @Override
    public void process(T o) throws ProcessorException {
        return;
    }

}
