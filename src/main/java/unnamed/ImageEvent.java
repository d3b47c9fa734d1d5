/*
 * Base event handed to request listeners, carrying the request's Ticket and, where set, the image
 * URL.
 */
package unnamed;

public class ImageEvent {
	public ImageEvent(Ticket ticket){
		this.ticket= ticket;
	}
	   public Ticket getTicket() {
		return ticket;
	}
	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}
	protected Ticket ticket;
	String url;
	public void setUrl(String u ){
		url=u;
	}
	public String getUrl(){
		return url;
	}
}
