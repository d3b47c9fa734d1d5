/*
 * Event that hands a list of image paths to subscribers; it keeps the list reference and does not
 * copy it.
 */
package unnamed;

import java.util.ArrayList;

public class SubmitPicsEvent extends BaseEvent{
	ArrayList<String> arrayPath;
	public SubmitPicsEvent(ArrayList<String> arrayPath){
		this.arrayPath = arrayPath;
	}
	public ArrayList<String> getImagePathList() {
		return arrayPath;
	}
}
