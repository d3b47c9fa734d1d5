/*
 * A BaseEvent subclass that adds no members of its own.
 */
package unnamed;

public class RateDefaultItem extends BaseEvent {
}
