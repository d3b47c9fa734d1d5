/*
 * Holds one entry of a contact's extension list. ContactJsonParser fills it from each element of
 * the "ext" array, with the name, content and action text already stripped of HTML.
 */
package unnamed;

public class ContactExtInfo {

	private String displayName;
	private String displayContent;
	private Integer type;
	private String action;
	/**
	 * Read with optInt, so it is 0 when the JSON item has no "index" or a non-numeric one.
	 */
	private int index;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayContent() {
		return displayContent;
	}

	public void setDisplayContent(String displayContent) {
		this.displayContent = displayContent;
	}

	public int getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
