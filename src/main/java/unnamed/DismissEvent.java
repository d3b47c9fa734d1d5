/*
 * Data-free event type whose delivery alone signals a dismissal.
 */
package unnamed;

public class DismissEvent extends BaseEvent{

	public DismissEvent() {
		super();
	}
}
