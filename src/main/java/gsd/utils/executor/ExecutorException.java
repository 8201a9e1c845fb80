/*
 * Checked exception that carries another exception as its cause, thrown by Executor.execute.
 */
package gsd.utils.executor;

public class ExecutorException extends Exception {

    public ExecutorException(Exception e){
        super(e);
    }

}
