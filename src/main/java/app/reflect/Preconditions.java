/*
 * Throws IllegalArgumentException with a formatted message when the condition is false. For
 * example, checkArgument(n > 0, "n=%d", 0) fails with "n=0".
 */
package app.reflect;

class Preconditions {
    static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }
}
