/*
 * Holds a location name and whether it is selected. LocationListAdapter keeps one per child row.
 */
package unnamed;

public class SelectableItem {
	private String name;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
