package odterrors;

/**
 * Builds the message that reports a failure: its reason, then the exception.
 */
public final class ExceptionMessages {

    public static String build(Exception e, Object reason) {
        return reason + ": " + e;
    }
}
