/*
 * pullTimeStamp calls onStart on each registered listener; onReceived takes an int error code.
 */
package unnamed;

 public interface TimeStampStateListener {
	public void onStart();
	public void onReceived(int errorCode);
}
