/*
 * Read access to a single integer online status value.
 */
package unnamed;

public interface OnlineStatusProvider {
    public int getOnlineStatus();
}
