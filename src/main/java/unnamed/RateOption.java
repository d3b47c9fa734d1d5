/*
 * A bean for one rating option. It holds the name shown in the row, the key and value it adds to
 * the adapter's selected map when checked, a selected flag, and utName.
 */
package unnamed;

public class RateOption {
	
	private String name;
	private String key;
	private String value;
	private boolean selected;
	private String utName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getUtname() {
		return utName;
	}

	public void setUtname(String utName) {
		this.utName = utName;
	}
}
