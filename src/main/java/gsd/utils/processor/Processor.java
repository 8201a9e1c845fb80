/*
 * Base for item handlers, with a stop flag that is never cleared once set.
 */
package gsd.utils.processor;

public abstract class Processor<T> {

    private boolean _stop;

    public abstract void process(T o) throws ProcessorException;

    public void stop() {
        _stop = true;
    }

    public boolean hasStopped() {
        return _stop;
    }

}
