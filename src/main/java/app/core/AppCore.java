/*
 * Declares an empty final subclass of BaseCore that adds no members.
 */
package app.core;

public final class AppCore extends BaseCore {
}
