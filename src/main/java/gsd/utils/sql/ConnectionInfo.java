package gsd.utils.sql;

import java.util.Properties;

/**
 * The JDBC URL of a database and the properties of a connection to it.
 */
public class ConnectionInfo {

    private String url;

    private Properties properties = new Properties();

    public ConnectionInfo(String url, String user, String password) {
        this.url = url;
        properties.setProperty("user", user);
        properties.setProperty("password", password);
    }

    public String getURL() {
        return url;
    }

    public Properties getProperties() {
        return properties;
    }
}
