/*
 * Checks the CSV table: filling it by whole lines or cell by cell, editing cells, iterating over
 * cell positions in row order, and printing. Printing quotes every value and joins values with ";"
 * unless another separator is given.
 */
package gsd.utils.csv;

import gsd.utils.collection.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

import org.junit.Test;

public class CSVTest {

    /**
     * Printed lines end with the platform line separator, so the expected text is built with it.
     */
    private static final String NL = System.getProperty("line.separator");

    @Test
    public void tableIsEditedIteratedAndPrinted() throws Exception {
        CSV csv = new CSV(2);
        csv.addHeader("name", "age");
        csv.addLine("ann", "30");
        csv.addValue("bob");
        csv.newLine();
        csv.addLine("cy", "40");
        // The header is not counted: there are three data rows indexed from 0, so (1,1) is bob's
        // age, left empty because newLine ended that row after one value.
        assertEquals(3, csv.getLines());
        assertEquals("", csv.get(1, 1));

        // setValue fills bob's age, erase clears ann's age back to "", and removeLine drops the
        // row for cy.
        csv.setValue(new Pair<>(1, 1), "25");
        csv.erase(0, 1);
        csv.removeLine(2);
        assertEquals("25", csv.get(new Pair<>(1, 1)));

        List<Pair<Integer, Integer>> cells = new ArrayList<>();
        for (Pair<Integer, Integer> pos : csv) {
            cells.add(pos);
        }
        // Positions come row by row and column by column over the two remaining rows; the header
        // is not visited.
        assertEquals(Arrays.asList(new Pair<>(0, 0), new Pair<>(0, 1), new Pair<>(1, 0), new Pair<>(1, 1)), cells);

        // The header is printed first, and every value is quoted, even an empty one.
        assertEquals("\"name\";\"age\"" + NL + "\"ann\";\"\"" + NL + "\"bob\";\"25\"" + NL, csv.toString());

        CSV comma = new CSV(2, ",");
        comma.addLine("x", "y");
        assertEquals("\"x\",\"y\"" + NL, comma.toString());
    }

    @Test
    public void lineMustHaveOneValuePerColumn() throws Exception {
        CSV csv = new CSV(2);
        // Both a line that is too short and one that is too long are rejected, and neither is
        // partly added.
        for (String[] values : new String[][]{{"a"}, {"a", "b", "c"}}) {
            try {
                csv.addLine(values);
                fail();
            } catch (IndexOutOfBoundsException expected) {
            }
        }
        assertEquals(0, csv.getLines());
    }
}
