/*
 * Checks the SQL helpers against a live database; each test starts from a freshly created item
 * table and closes its connection afterwards. SqlCommand fills $n placeholders in templates that
 * come from strings, readers or files, and DBConnection commits, rolls back and closes, accepting
 * null. DBUtils quotes values and runs inserts, lookups and deletes built from column names and
 * already quoted values. A proxied connection shows that every statement DBUtils opens is closed
 * again.
 */
package gsd.utils.sql;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs against the database named by the system properties db.url, db.user and db.password, which
 * scripts/test.sh sets.
 */
public class SqlTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * There is one connection per test, opened in connect and closed in close.
     */
    private Connection c;

    @Before
    public void connect() throws Exception {
        c = DBConnection.get(new ConnectionInfo(System.getProperty("db.url"),
                System.getProperty("db.user"), System.getProperty("db.password")));
        try (Statement s = c.createStatement()) {
            // Dropping and recreating the table gives each test an empty table whose
            // auto-increment ids start over.
            s.execute("drop table if exists item");
            s.execute("create table item (id int auto_increment primary key, name varchar(50))");
        }
    }

    @After
    public void close() throws Exception {
        DBConnection.close(c);
    }

    @Test
    public void sqlIsBuiltFromATemplate() throws Exception {
        // Arguments are inserted as given, with no quoting, so a string literal is passed already
        // quoted; the result ends with two blanks.
        assertEquals("select * from t where a = 1 and b = 'x'  ",
                SqlCommand.build("select * from t where a = $1 and b = $2", 1, "'x'"));
        // Blank lines are dropped, each kept line is followed by two spaces, and $x, which is not
        // a number, stays as written.
        assertEquals("a 2  b $x  ", SqlCommand.buildFromReader(new StringReader("a $1\n\n  \nb $x"), 2));
        File file = tmp.newFile();
        Files.write(file.toPath(), "delete from $1".getBytes());
        // Counts this process's open file descriptors through /proc, a Linux interface, so that
        // the check after buildFromFile shows it closed the file it read.
        int openFiles = new File("/proc/self/fd").list().length;
        assertEquals("delete from t  ", SqlCommand.buildFromFile(file.getPath(), "t"));
        assertTrue(new File("/proc/self/fd").list().length <= openFiles);
    }

    @Test
    public void connectionCommitsAndRollsBack() throws Exception {
        // Autocommit is off, so commit and rollback decide which of the two inserts stays.
        c.setAutoCommit(false);
        DBUtils.insert(c, "item", "name", "'kept'");
        DBConnection.commit(c);
        DBUtils.insert(c, "item", "name", "'dropped'");
        DBConnection.rollback(c);
        assertTrue(DBUtils.exists(c, "item", "name", "'kept'"));
        assertFalse(DBUtils.exists(c, "item", "name", "'dropped'"));
        // Each DBConnection call accepts null without throwing.
        DBConnection.commit(null);
        DBConnection.rollback(null);
        DBConnection.close(null);
    }

    @Test
    public void valuesAreQuotedAndEscaped() throws Exception {
        // Single quotes and backslashes are each doubled, and the result is wrapped in single
        // quotes.
        assertEquals("'it''s a \\\\ b'", DBUtils.dbStr("it's a \\ b"));
        // A list's items are escaped one by one and joined by a newline inside a single quoted
        // literal.
        assertEquals("'a''\n''b'", DBUtils.dbStr(Arrays.asList("a'", "'b")));
        // With the flag set, null or blank input becomes the keyword NULL; without it, a blank
        // becomes an empty literal.
        assertEquals("NULL", DBUtils.dbStr(null, true));
        assertEquals("NULL", DBUtils.dbStr(" ", true));
        assertEquals("''", DBUtils.dbStr(" ", false));
        assertEquals("'2026-01-02'", DBUtils.dbDate(" 2026-01-02 "));
        assertEquals("NULL", DBUtils.dbDate(" "));
    }

    @Test
    public void quotedValuesRoundTrip() throws Exception {
        DBUtils.insert(c, "item", "name", DBUtils.dbStr("it's a \\ b"));
        DBUtils.insert(c, "item", "name", DBUtils.dbStr("", true));
        try (ResultSet rs = c.createStatement().executeQuery("select name from item order by id")) {
            assertTrue(rs.next());
            // Reading the stored value back returns the original text, so the escaping matches how
            // this database reads literals.
            assertEquals("it's a \\ b", rs.getString(1));
            assertTrue(rs.next());
            // An empty string with the flag set is stored as SQL NULL.
            assertNull(rs.getString(1));
        }
    }

    @Test
    public void rowsAreQueriedAndChanged() throws Exception {
        // On an empty table getLastId returns the default it is given; the short form returns 0.
        assertEquals(Long.valueOf(-1), DBUtils.getLastId(c, "item", "id", -1L));
        assertEquals(Long.valueOf(0), DBUtils.getLastId(c, "item"));
        // Column names and values are paired by position.
        DBUtils.insert(c, "item", Arrays.asList("id", "name"), Arrays.asList(7, "'a'"));
        DBUtils.insert(c, "item", "name", "'b'");
        // The insert without an id continues after the explicit 7, so "b" gets 8.
        assertEquals(Long.valueOf(8), DBUtils.getLastId(c, "item", "id", -1L));
        assertEquals(Long.valueOf(7), DBUtils.getId(c, "item", "name", "'a'"));
        // No matching row yields null.
        assertNull(DBUtils.getId(c, "item", "name", "'z'"));
        assertEquals(Long.valueOf(8), DBUtils.getId(c, "item", Arrays.asList("id", "name"), Arrays.asList(8, "'b'")));
        // This returns the name column of the rows whose id is 8; the caller closes the ResultSet.
        try (ResultSet rs = DBUtils.get(c, "item", "name", "id", 8)) {
            assertTrue(rs.next());
            assertEquals("b", rs.getString(1));
        }
        DBUtils.remove(c, "item", "name", "'a'");
        assertFalse(DBUtils.exists(c, "item", "id", 7));
        assertTrue(DBUtils.exists(c, "item", Arrays.asList("id", "name"), Arrays.asList(8, "'b'")));
    }

    @Test
    public void statementsAreClosed() throws Exception {
        final List<Statement> made = new ArrayList<>();
        // A dynamic proxy forwards every call to the real connection and records each Statement
        // that a call returns.
        Connection spy = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Connection.class},
                (proxy, method, args) -> {
                    Object result = method.invoke(c, args);
                    if (result instanceof Statement) {
                        made.add((Statement) result);
                    }
                    return result;
                });
        DBUtils.insert(spy, "item", "name", "'a'");
        DBUtils.exists(spy, "item", "name", "'a'");
        DBUtils.getId(spy, "item", "name", "'a'");
        DBUtils.getLastId(spy, "item");
        DBUtils.remove(spy, "item", "name", "'a'");
        // Each of the five calls opens exactly one statement, and every one of them is closed by
        // the time its call returns.
        assertEquals(5, made.size());
        for (Statement s : made) {
            assertTrue(s.isClosed());
        }
    }
}
