/*
 * Exposes the process environment as System.getenv's map or as name=value strings, the form
 * Runtime.exec takes for its environment.
 */
package gsd.utils.ipc;

import java.util.Map;

public class Environment {

    public Map<String, String> asMap() {
        return System.getenv();
    }

    public static String[] asStringArray() throws Exception {
        String[] env = new String[System.getenv().size()];
        int i = 0;
        for (String v : System.getenv().keySet()) {
            env[i++] = v + "=" + System.getenv(v);
        }

        return env;
    }
}
