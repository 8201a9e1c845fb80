/*
 * Shared singleton Continue whose stop() always answers false, so a caller polling it never halts.
 */
package gsd.utils.predicate;

public class AlwaysContinue implements Continue {

    private static AlwaysContinue instance = new AlwaysContinue();

    private AlwaysContinue() {
    }

    @Override
    public boolean stop() {
        return false;
    }

    public static AlwaysContinue getInstance() {
        return instance;
    }
}
