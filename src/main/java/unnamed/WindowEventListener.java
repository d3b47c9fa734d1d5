/*
 * Listener whose onEvent takes an untyped sender and returns a boolean.
 */
package unnamed;

public interface WindowEventListener {
    boolean onEvent(Object sender, Event event);
}
