/*
 * Declares a non-generic holder that implements TypedSink with its type argument fixed to Any.
 */
package kotlinx.coroutines.flow

class ObjectFlowHolder : TypedSink<Any>
