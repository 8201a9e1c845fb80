/*
 * Holds a table of strings in memory, one list per column, and renders it as delimited text with
 * quoted cells. Rows can be added whole through addLine, or cell by cell through addValue, which
 * fills the column at currentCol and wraps to the next row; newLine pads the rest of the current
 * row. The Iterable side yields (line, column) positions in row-major order. toString walks these
 * positions to print each cell, and get and setValue accept the same pairs.
 */
package gsd.utils.csv;

import gsd.utils.collection.Pair;
import gsd.utils.string.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 *
 * Basic support for reading and writing to csv files
 */
public class CSV implements Iterable<Pair<Integer,Integer>>{

    public static final String DELIM = ";";

    private String delimiter;

    /**
     * Column-major storage: csv[c] holds column c from top to bottom. getLines reads only the size
     * of column 0, so all columns are expected to stay the same length.
     */
    private ArrayList<String>[] csv;

    private ArrayList<String> header;

    private int currentCol=0;

    public CSV(int cols)
    {
        this(cols,DELIM);
    }


    public CSV(int cols, String delimeter)
    {
        this.delimiter=delimeter;
        this.csv= (ArrayList<String>[]) new ArrayList[cols];

        for(int c =0;c<this.csv.length;c++)
        {
            this.csv[c]= new ArrayList<>();
        }

        this.header = new ArrayList<>();

    }

    private void checkLength(String... args)
    {

        if (args.length != getCols()){
            throw new  IndexOutOfBoundsException(args.length + " is greater than the number of columns (" + getCols() + ")");
        }

    }

    public void newLine()
    {

        // Pads the row with empty strings from currentCol to the last column, and addValue wraps
        // currentCol back to 0 on the last one. With 3 columns, after addValue("a") two empty
        // cells are added. If currentCol is already 0, a whole row of empty cells is appended.
        for (int c = currentCol; c < getCols(); c++) {
            addValue("");
        }

        currentCol=0;
    }

    public void addLine(String... values) throws IOException {

        // addLine ignores currentCol. If an addValue row is partly filled, the columns end up with
        // different lengths.
        checkLength(values);

        for(int c =0;c<getCols();c++)
            csv[c].add(values[c]);

    }


    public void addHeader(String... colHeaders){

        checkLength(colHeaders);

        header.addAll(Arrays.asList(colHeaders));
    }


    public void addValue(String value) {

        this.csv[currentCol].add(value);

        // With 3 columns, currentCol 2 becomes (2+1)%3 = 0, which starts a new row.
        currentCol=(currentCol+1)%(getCols());
    }

    public void setValue(Pair<Integer,Integer> pos, String value)
    {
        setValue(pos.getFirst(), pos.getSecond(),value);
    }

    public void setValue(int line, int col, String value)
    {
        this.csv[col].set(line,value);

    }

    public String get(int line, int col)
    {
        return csv[col].get(line);
    }

    public String get(Pair<Integer,Integer> pos)
    {
        // Pairs are (line, column): the second element picks the column list and the first picks
        // the row within it.
        return csv[pos.getSecond()].get(pos.getFirst());
    }

    public int getCurrentCol() {
        return currentCol;
    }

    public int getLines() {
        return csv[0].size();
    }

    public int getCols() {
        return csv.length;
    }

    public String getDelimiter() {
        return delimiter;
    }

    @Override
    public Iterator<Pair<Integer, Integer>> iterator() {

        // The cursor is kept in an array so that the anonymous iterator can change it; index[0] is
        // the line and index[1] is the column.
        final int[] index = {0,0};

        return new Iterator<Pair<Integer, Integer>>() {


            @Override
            public boolean hasNext() {
                return index[0]<getLines() && index[1]<getCols();
            }

            @Override
            public Pair<Integer, Integer> next() {

                int i = index[0];
                int j = index[1];

                if (i == getLines())
                    throw new NoSuchElementException();

                // After the last column the cursor moves to column 0 of the next line, so a 2x2
                // table yields (0,0), (0,1), (1,0), (1,1).
                if ((j+1)==getCols()){
                    index[0]++;
                    index[1]=0;
                }
                else
                {

                    index[1]++;

                }

                return new Pair<>(i, j);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
    }

    public void removeLine(int line)
    {
        for(int c =0;c<getCols();c++){
            csv[c].remove(line);
        }
    }

    public void erase(int line, int col) {
        this.csv[col].set(line, "");
    }

    @Override
    public String toString(){

        StringBuilder builder = new StringBuilder();

        // Header cells are quoted and separated by the delimiter, then followed by the platform
        // line separator. Without a header, the output starts at the first data row.
        if (header.size() > 0){

            int i;

            for (i=0;i<header.size()-1;i++){

                builder.append(StringUtils.quote(header.get(i))).append(delimiter);
            }

            builder.append(StringUtils.quote(header.get(i))).append(System.getProperty("line.separator"));

        }


        for(Pair<Integer,Integer> pos : this){

            builder.append(StringUtils.quote(get(pos)));

            // The last column of each row ends with the line separator instead of the delimiter.
            if ((pos.getSecond()+1)==getCols())
                builder.append(System.getProperty("line.separator"));
            else
                builder.append(delimiter);
        }

        return builder.toString();
    }
}
