package core.logging.impl;

/**
 * The logger for the native side (LogcatManager type 2).
 */
public class NativeLog implements Log {
}
