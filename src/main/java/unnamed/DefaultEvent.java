/*
 * An event type that adds nothing to BaseEvent.
 */
package unnamed;

public class DefaultEvent extends BaseEvent {
}
