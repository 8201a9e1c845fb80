/*
 * Contract for a task that computes one value, reporting failure through ExecutorException.
 */
package gsd.utils.executor;

public interface Executor<T> {


    public T execute() throws ExecutorException;

}
