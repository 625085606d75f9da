/*
 * Declares a generic holder class that implements the Sink interface and adds no members.
 */
package kotlinx.coroutines.flow

class FlowHolder<T> : Sink
