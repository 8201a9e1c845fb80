/*
 * Builds a script path: scriptsDir, a separator, then package a.b and file x.sh as a.b.x.sh.
 */
package gsd.utils.ipc;

import gsd.utils.string.Separator;

public class ScriptUtils {


    public static String find(String scriptsDir, Class c, String file) throws Exception {
        return scriptsDir + Separator.DIR_PATH.str + c.getPackage().getName() + "." + file;
    }
}
