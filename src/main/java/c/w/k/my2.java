package c.w.k;

/**
 * The pay module's text helper (the name is the one its callers use).
 */
public class my2 {

    /** The value, or def when it is null. */
    public static String Xxgi(String value, String def) {
        return value != null ? value : def;
    }

    /** The text without surrounding blanks; "" for null. */
    public static String RmWYw(String text) {
        return text != null ? text.trim() : "";
    }
}
