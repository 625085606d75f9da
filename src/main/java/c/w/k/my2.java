package c.w.k;

/**
 * The text helper of the pay module and the ad adapters (the name is the one its callers use).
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

    /** The number in the text, or def when it is missing or no number. */
    public static long Yxe(String text, long def) {
        try {
            return Long.parseLong(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return def;
        }
    }

    /** The int in the text, or def when it is missing or no int. */
    public static int mgCBi(String text, int def) {
        return (int) Yxe(text, def);
    }
}
