/*
 * Callback a loop can poll through stop() to learn whether to halt.
 */
package gsd.utils.predicate;

public interface Continue {

    public boolean stop();

}
