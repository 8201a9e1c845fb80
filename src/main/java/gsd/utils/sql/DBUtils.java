package gsd.utils.sql;

import gsd.utils.collection.CollectionsFormatter;
import gsd.utils.string.Separator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

public class DBUtils {

    private static final String DEFAULT_ID_COLUMN_NAME = "id";

    /**
     *
     * @param input non-null object to convert
     * @return a quoted String "$input"
     */
    public static String dbStr(Object input) throws Exception {
        if (input == null) {
            throw new NullPointerException();
        }
        return objToStr(input, false, true);
    }

    /**
     *
     * @param <T>
     * @param input objects to join, one per line
     * @return a quoted String "$input"
     */
    public static <T> String dbStr(List<T> input) {
        return dbStr(input, Separator.NEWLINE.str);
    }

    /**
     *
     * @param input object to convert
     * @param outputNull output NULL if input is null or an empty string
     *
     * @return a quoted String "$input"
     */
    public static String dbStr(Object input, boolean outputNull) {
        return objToStr(input, outputNull, true);
    }

    /**
     *
     * @param <T>
     * @param input non-null objects to join
     * @param nl newline
     * @return a quoted String "$input"
     */
    public static <T> String dbStr(List<T> input, String nl) {
        StringBuilder formattedOutput = new StringBuilder();
        long lines = input.size() - 1;
        for (Object obj : input) {
            if (obj == null) {
                throw new NullPointerException();
            }
            String line = objToStr(obj, false, false);

            formattedOutput.append(line);

            if (lines > 0) {
                formattedOutput.append(nl);
            }

            --lines;
        }
        return "'" + formattedOutput.toString() + "'";
    }

    /**
     *
     * @param obj object to convert to string format
     * @param outputNull output null if obj == null or emptry string
     * @param delim quote the result when obj is not null
     * @return the escaped string form of obj
     */
    private static String objToStr(Object obj, boolean outputNull, boolean delim) {

        String line = obj == null ? null : obj.toString();

        // Null or blank value
        if (line == null || line.trim().length() == 0) {
            if (!outputNull) {
                line = "";
            } else {
                return "NULL";
            }
        } else {
            // Escape quotes and backslashes
            line = line.replace("'", "''");
            line = line.replace("\\", "\\\\");
        }

        // Provide delimiters for non-null objects
        if (obj != null) {
            return delim ? "'" + line + "'" : line;
        } else {
            return line;
        }
    }

    /**
     *
     * @param date
     * @return the quoted trimmed date, or NULL if it is null or blank
     */
    public static String dbDate(String date) {
        if (date != null && date.trim().length() != 0) {
            return "'" + date.trim() + "'";
        }
        return "NULL";
    }

    /**
     *
     * @param c
     * @param table
     * @param attr
     * @param value
     * @return
     */
    public static boolean exists(Connection c, String table, String attr, Object value) throws Exception {
        return exists(c, Arrays.asList(table), Arrays.asList(attr), Arrays.asList(value));
    }

    /**
     * All attributes from <code>table</code> whose combined values are equal
     * to <code>values</code> respectively.
     *
     * @param <T>
     * @param c
     * @param table
     * @param attrs values at positions <code>i</code> correspond to the
     * <code>i</code>th combined value of <code>attributes</code>
     * @param values
     * @return
     * @throws Exception
     */
    public static <T> boolean exists(Connection c, String table, List<String> attrs, List<T> values) throws Exception {
        return exists(c, Arrays.asList(table), attrs, values);
    }

    /**
     * All attributes from tables <code>table</code> whose combined values are
     * equal to <code>values</code> respectively.
     *
     * @param <T> the type of the property
     * @param c the database connection
     * @param table the tables
     * @param attrs values at positions <code>i</code> correspond to the
     * <code>i</code>th combined value of <code>attributes</code>
     * @param values value of <code>attrs</code>
     *
     * @return <code>true</code> if for tables <code>table</code> combination of
     * <code>attr</code> and <code>values</code> exist
     * @exception Exception if it fails satisfying one of the constraints of the
     * database.
     */
    public static <T> boolean exists(Connection c, List<String> table, List<String> attrs, List<T> values) throws Exception {
        try (ResultSet rs = get(c, table, attrs, attrs, values)) {
            return (rs.next());
        }
    }

    /**
     * Returns the value(s) of <code>filter</code> for all records in
     * <code>table</code> where <code>attr</code> equals <code>value</code>.
     *
     * @param c the connection
     * @param table table from which to retrieve the datum
     * @param filter returns the value of the specified <code>attr</code> for
     * the specified <code>value</code>
     * @param attr attribute name of the value at position
     * @param value value of attribute
     *
     * @return ResultSet
     * @exception Exception if it fails
     */
    public static ResultSet get(Connection c, String table, String filter, String attr, Object value) throws Exception {
        return get(c, Arrays.asList(table), Arrays.asList(filter), Arrays.asList(attr), Arrays.asList(value));
    }

    /**
     * Returns the value(s) of <code>filter</code> for <code>attrs</code>,
     * <code>values</code> combinations.
     *
     * @param c conection
     * @param table table from which to retrieve the datum
     * @param filter returns the value of the specified <code>attr</code> for
     * the specified <code>value</code>
     * @param attrs values at positions <code>i</code> correspond to the
     * <code>i</code>th combined value of <code>attributes</code>
     * @param values values of attribute
     *
     * @return ResultSet
     * @exception Exception if it fails
     */
    public static <T1, T2> ResultSet get(Connection c, String table, String filter, List<String> attrs, List<T2> values) throws Exception {
        return get(c, Arrays.asList(table), Arrays.asList(filter), attrs, values);
    }

    /**
     * Returns the value(s) of <code>filter</code> for <code>attrs</code>,
     * <code>values</code> combinations.
     *
     * @param c conection
     * @param tables tables from which to retrieve the datum
     * @param filter returns the value of the specified <code>attr</code> for
     * the specified <code>value</code>s
     * @param attrs values at positions <code>i</code> correspond to the
     * <code>i</code>th combined value of <code>attributes</code>
     * @param values values of attribute
     *
     * @return ResultSet
     * @exception Exception if it fails
     */
    public static <T1, T2> ResultSet get(Connection c, List<String> tables, List<T1> filter, List<String> attrs, List<T2> values) throws Exception {
        Statement s = c.createStatement();
        // Closing the returned ResultSet closes the statement too
        s.closeOnCompletion();
        return s.executeQuery("select " + CollectionsFormatter.format(filter, Separator.COMMA.str)
                + " from " + CollectionsFormatter.format(tables, Separator.COMMA.str)
                + toWhereClause(attrs, values)
        );
    }

    /**
     *
     * @param <T>
     * @param attrs
     * @param values
     * @return a where clause requiring each attribute to equal its value
     * @throws Exception
     */
    private static <T> String toWhereClause(List<String> attrs, List<T> values) throws Exception {

        StringBuilder cond = new StringBuilder(" where ");
        for (int i = 0; i < attrs.size() - 1; i++) {
            cond.append(attrs.get(i)).append(" = ").append(values.get(i)).append(" and ");
        }
        cond.append(attrs.get(attrs.size() - 1)).append(" = ").append(values.get(values.size() - 1));

        return cond.toString();
    }

    /**
     *
     * @param c
     * @param table
     * @param attr
     * @param value
     * @return
     * @throws Exception
     */
    public static Long getId(Connection c, String table, String attr, String value) throws Exception {
        return getId(c, table, attr, value, DEFAULT_ID_COLUMN_NAME);
    }

    /**
     * Returns the id of <code>table.attr</code> for <code>value</code>, the
     * default column is {@value #DEFAULT_ID_COLUMN_NAME}.
     *
     * @param c database connection
     * @param table the table where the id is located
     * @param attr the column of the table
     * @param value the value of the column
     * @param idColumn column name of id
     * @return the id of <code>table.attr</code> for <code>value</code>, null
     * otherwise
     * @throws Exception if it fails
     *
     * @see #DEFAULT_ID_COLUMN_NAME
     */
    public static Long getId(Connection c, String table, String attr, Object value, String idColumn) throws Exception {
        Long id = null;
        try (ResultSet res = get(c, table, idColumn, attr, value)) {
            if (res.next()) {
                id = res.getLong(1);
            }
        }
        return id;
    }

    /**
     * Retrieve the id from the <code>table</code> for the specified
     * <code>attributes</code> with the specified <code>values</code>. Note that
     * the column of the id is by default {@value #DEFAULT_ID_COLUMN_NAME}.
     *
     * @param <T>
     * @param c database connection
     * @param table database table
     * @param attrs the columns of the columns
     * @param values the values of the columns
     * @return
     * @throws Exception
     *
     * @see #DEFAULT_ID_COLUMN_NAME
     */
    public static <T> Long getId(Connection c, String table, List<String> attrs, List<T> values) throws Exception {
        return getId(c, table, attrs, values, DEFAULT_ID_COLUMN_NAME);
    }

    /**
     * Retrieve the id from the <code>table</code> for the specified
     * <code>attributes</code> with the specified <code>values</code>.
     *
     * @param <T>
     * @param c database connection
     * @param table database table
     * @param attrs the columns of the columns
     * @param values the values of the columns
     * @return the id from <code>table</code> where the specified
     * <code>attributes</code> have the specified <code>values</code>
     * @throws Exception network or input output error
     *
     */
    public static <T> Long getId(Connection c, String table, List<String> attrs, List<T> values, String idColumn) throws Exception {
        Long id = null;
        // The id column is the only selected column
        try (ResultSet res = get(c, Arrays.asList(table), Arrays.asList(idColumn), attrs, values)) {
            if (res.next()) {
                id = res.getLong(1);
            }
        }
        return id;
    }

    /**
     * Get the maximum of the column {@link #DEFAULT_ID_COLUMN_NAME} of
     * <code>table</code>. Assuming the id is unique (primary) and incrementing,
     * this is the id of the last entered tuple.
     *
     * @param c the database connection
     * @param table the table
     * @return the identifier of the most lately added tuple to
     * <code>table</code>
     * @throws SQLException network or input output error
     *
     */
    public static Long getLastId(Connection c, String table) throws SQLException {
        return getLastId(c, table, DEFAULT_ID_COLUMN_NAME);
    }

    /**
     * Get the maximum of the column <code>idColumn</code> of
     * <code>table</code>. Assuming the id is unique (primary) and incrementing,
     * this is the id of the last entered tuple.
     *
     * @param c the database connection
     * @param table the table
     * @param idColumn column name of id
     * @return the identifier of the most lately added tuple to
     * <code>table</code>
     * @throws SQLException network or input output error
     *
     */
    public static Long getLastId(Connection c, String table, String idColumn) throws SQLException {
        return getLastId(c, table, idColumn, 0L);
    }

    /**
     *
     * @param c
     * @param table
     * @param idColumn
     * @param defaultValue
     * @return
     * @throws SQLException
     */
    public static Long getLastId(Connection c, String table, String idColumn, Long defaultValue) throws SQLException {
        Long id = null;
        try (Statement s = c.createStatement();
                ResultSet rs = s.executeQuery("select max(" + table + "." + idColumn + ") from " + table)) {
            if (rs.next()) {
                id = rs.getLong(1);
                // max() gives SQL NULL on an empty table
                if (rs.wasNull()) {
                    id = defaultValue;
                }
            }
        }
        return id;
    }

    /**
     * Insert() the attr=value to the specified table.
     *
     * @param c database connection
     * @param table
     * @param attr
     * @param value
     * @throws Exception network or input output error
     *
     */
    public static void insert(Connection c, String table, String attr, Object value) throws Exception {
        insert(c, table, Arrays.asList(attr), Arrays.asList(value));
    }

    /**
     * Insert() the given <code>attributes</code> and <code>values</code> in the
     * <code>table</code>.
     *
     * @param <T> the type of the entry
     * @param c database connection
     * @param table
     * @param attrs
     * @param values
     * @throws Exception network or input output error
     *
     */
    public static <T> void insert(Connection c, String table, List<String> attrs, List<T> values) throws Exception {

        try (Statement s = c.createStatement()) {
            s.executeUpdate(
                    "insert into " + table + "("
                    + CollectionsFormatter.format(attrs, ", ") + ") "
                    + "values ("
                    + CollectionsFormatter.format(values, ", ") + ")"
            );
        }
    }

    /**
     * Remove() <code>value</code> of <code>attr</code> from the specified
     * <code>table</code>, assuming <code>value</code> is to be treated as a
     * literal. Encapsule properly values that are strings when calling this
     * method.
     *
     * @param <T> type of the property
     * @param c database connection
     * @param table table from which the tuple will be removed
     * @param attr column name where the <code>value</code> is entered
     * @param value value located in <code>attr</code>
     *
     * @throws Exception network or input output error
     *
     * @see #remove(Connection, String, List, List) #remove(Connection,
     * String, List, List)
     */
    public static <T> void remove(Connection c, String table, String attr, T value) throws Exception {
        remove(c, table, Arrays.asList(attr), Arrays.asList(value));
    }

    /**
     * Removes tuple from <code>table</code> identified by <code>attributes</code>
     * and <code>values</code> specified in the <code>where</code> clause.
     * Encapsule properly values that are strings when calling this method.
     * 
     * @param <T> type of the property
     * @param c database connection
     * @param table table from which the tuple will be removed
     * @param attrs columns names where the <code>value</code>s are entered
     * @param values values located in <code>attr</code>s
     *
     * @throws Exception network or input output error
     * 
     * @see #remove(Connection, String, String, java.lang.Object) remove
     */
    public static <T> void remove(Connection c, String table, List<String> attrs, List<T> values) throws Exception {
        try (Statement s = c.createStatement()) {
            s.executeUpdate("delete from " + table + toWhereClause(attrs, values));
        }
    }
}
