/*
 * Empty marker interface; it declares a type and no methods.
 */
package callback;

public interface Marker {
}
