/*
 * Declares an empty final class with no fields or methods.
 */
package constants;

public final class ConstantsHolder {
}
