package gsd.utils.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBConnection {

    /**
     * Returns the database connection.
     *
     * @return Connection db connection.
     * @exception SQLException if it fails
     */
    public static Connection get(ConnectionInfo info) throws SQLException {
        return DriverManager.getConnection(info.getURL(), info.getProperties());
    }

    /**
     * This method rollbacks all changes applied between connection creation the
     * method call.
     *
     * @param c database connection
     */
    public static void rollback(Connection c) throws SQLException {
        if (c != null) {
            c.rollback();
        }
    }

    /**
     * Close the connection.
     *
     * @param c database connection
     * @throws SQLException
     */
    public static void close(Connection c) throws SQLException {
        if (c != null) {
            c.close();
        }
    }

    /**
     * Commits the changes applied between connection creation the method call.
     *
     * @param c database connection
     * @throws SQLException
     */
    public static void commit(Connection c) throws SQLException {
        if (c != null) {
            c.commit();
        }
    }
}
