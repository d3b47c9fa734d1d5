/*
 * Callback for one image event type: onHappen receives the event and returns a flag.
 */
package unnamed;

public interface Listener < T extends ImageEvent> {

    public boolean onHappen(T event);
}
