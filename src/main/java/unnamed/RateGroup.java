/*
 * A named group of rating options that RateGroupAdapter parses from JSON and writes back. The
 * option list starts empty.
 */
package unnamed;

import java.util.ArrayList;

public class RateGroup {
	private String groupName;
	private ArrayList<RateOption> groupItems = new ArrayList<RateOption>();

	public String getGroupname() {
		return groupName;
	}

	public void setGroupname(String name) {
		this.groupName = name;
	}

	public ArrayList<RateOption> getGroupitem() {
		return groupItems;
	}

	public void setGroupitem(ArrayList<RateOption> groupItem) {
		this.groupItems = groupItem;
	}
}
