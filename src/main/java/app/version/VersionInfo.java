/*
 * Holds the app's version string in a public static field that is not final, so any code can read
 * it or reassign it.
 */
package app.version;

public class VersionInfo {


    /**
     * 版本Code
     */
    public static String version = "3.1.1";
}
