package core.logging.impl;

/**
 * The logger for the Java side (LogcatManager type 1).
 */
public class JavaLog implements Log {
}
