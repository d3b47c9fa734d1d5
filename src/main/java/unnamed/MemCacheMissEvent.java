/*
 * Event fired when the memory cache has no usable image for a request.
 */
package unnamed;

public class MemCacheMissEvent extends ImageEvent {

	public MemCacheMissEvent(Ticket ticket) {
		super(ticket);
	}

}
