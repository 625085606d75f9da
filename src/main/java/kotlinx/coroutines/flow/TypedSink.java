package kotlinx.coroutines.flow;

/**
 * A typed holder that ObjectFlowHolder implements; it has no members of its own.
 */
public interface TypedSink<T> {
}
