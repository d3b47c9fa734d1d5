/*
 * Event that reports a photo pick by its position in the parent adapter and in its own adapter,
 * along with the list of selected paths; every field can be replaced through setters.
 */
package unnamed;

import java.util.ArrayList;

public class PhotoSelectEvent extends BaseEvent{
	/**
	 * 在所属Adapter中的位置。
	 */
	int positionInParent;
	/**
	 * 在自己的Adapter中的位置
	 */
	int position;

	/**
	 * The caller's list reference is stored as is, so later changes to that list show through
	 * getSelectedPathList.
	 */
	ArrayList<String> selectedPathList;
	public PhotoSelectEvent(int positionInParent, int position, ArrayList<String> selectedList){
		this.positionInParent = positionInParent;

		this.position = position;
		this.selectedPathList = selectedList;
	}
	public int getPositionInParent() {
		return positionInParent;
	}
	public void setPositionInParent(int positionInParent) {
		this.positionInParent = positionInParent;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public ArrayList<String> getSelectedPathList() {
		return selectedPathList;
	}
	public void setSelectedPathList(ArrayList<String> selectedPathList) {
		this.selectedPathList = selectedPathList;
	}
}
