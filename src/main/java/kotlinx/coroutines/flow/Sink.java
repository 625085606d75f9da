package kotlinx.coroutines.flow;

/**
 * A holder that FlowHolder implements; it has no members of its own.
 */
public interface Sink {
}
