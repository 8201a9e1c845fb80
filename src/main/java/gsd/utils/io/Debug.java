package gsd.utils.io;

import gsd.utils.string.StringUtils;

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
     * increment is the size of one indentation step and must not be negative. The padding starts
     * at zero.
     */
    public Debug(boolean shouldPrint, int increment) {

        this._shouldPrint = shouldPrint;

        if (increment < 0) {
            throw new IllegalArgumentException("Expecting non-negative number");
        }

        this.increment = increment;
    }


    /**
     * Prints msg after the current padding, so padding 2 prints "ab" after two spaces.
     */
    public void printMsg(String msg) {
        if (_shouldPrint) {
            System.out.println(StringUtils.repeat(" ", identLevel) + msg);
        }
    }

    public void incrementIndentLevel() {
        identLevel += increment;
    }

    public void decrementIndentLevel() {

        if (identLevel - increment < 0) {
            throw new RuntimeException("Cannot decrement zero identation");
        }

        identLevel -= increment;
    }

    public int getIdentLevel() {
        return increment;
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
