package core.logging.impl;

/**
 * A logger that LogcatManager hands out per kind.
 */
public interface Log {
}
