/*
 * Callbacks fired when the communication type or its signal strength changes.
 */
package unnamed;

import unnamed.CloudConstants.CommuType;

public interface CommunityListener {
	public void onCommuTypeChange(CommuType commuType);
	public void onCommuStrengthChange(int strength);
}
