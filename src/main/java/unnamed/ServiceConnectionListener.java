/*
 * Callbacks for a service connection, and for disconnection with an integer reason.
 */
package unnamed;

public interface ServiceConnectionListener {
	public void onServiceConnected();
	public void onServiceDisConnected(int reason);
}
