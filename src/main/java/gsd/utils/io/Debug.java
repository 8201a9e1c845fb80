package gsd.utils.io;

public class Debug {


    private boolean _shouldPrint;

    private int identLevel;

    private int increment;

    public boolean shouldPrint() {
        return _shouldPrint;
    }

    public Debug(boolean shouldPrint) {
        this(shouldPrint,0);
    }

    /**
     * increment is the padding width and must not be negative.
     */
    public Debug(boolean shouldPrint, int increment) {

        this._shouldPrint = shouldPrint;

        if (increment < 0) {
            throw new IllegalArgumentException("Expecting non-negative number");
        }

        this.increment = increment;
    }


    /**
     * "%Ns" right-aligns msg within N characters, so width 5 prints "ab" after three spaces.
     * Messages at least N long are printed unchanged.
     */
    public void printMsg(String msg) {
        if (_shouldPrint) {
            // a zero width is not a valid format specifier
            System.out.println(increment > 0 ? String.format("%" + increment + "s",msg) : msg);
        }
    }

    public void incrementIndentLevel() {
        increment += identLevel;
    }

    public void decrementIndentLevel() {

        if (increment == 0) {
            throw new RuntimeException("Cannot decrement zero identation");
        }

        increment -= identLevel;
    }

    public int getIdentLevel() {
        return identLevel;
    }

    public void setShouldPrint(boolean shouldPrint) {
        this._shouldPrint = shouldPrint;
    }

    public void printStackTrace(Exception e) {
        if (shouldPrint()) {
            e.printStackTrace();
        }
    }
}
