/*
 * Listener whose onEvent receives a FormShower sender and returns a boolean.
 */
package unnamed;

public interface TypedEventListener {
    boolean onEvent(FormShower sender, Event event);
}
