/*
 * Settable OnlineStatusProvider holding one int status, which reads 0 until setOnlineStatus is
 * called.
 */
package unnamed;

class OnlineStatusHolder implements OnlineStatusProvider {
	private int onlineStatus;
	protected OnlineStatusHolder() {
	}
	public void setOnlineStatus(int status) {
		this.onlineStatus = status;
	}
	
	@Override
	public int getOnlineStatus() {
		return onlineStatus;
	}
}
