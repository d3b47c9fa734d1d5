/*
 * Event raised for a failed image request, carrying its ticket and a settable result code.
 */
package unnamed;

public class FailEvent extends ImageEvent{

	int resultCode;
	
	public FailEvent(Ticket ticket) {
		super(ticket);
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
