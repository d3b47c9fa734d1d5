/*
 * Generic event carrying an UploadProgress value exactly as passed in.
 */
package unnamed;

public class ProgressEvent extends BaseEvent{
	UploadProgress progress;
	public ProgressEvent(UploadProgress up){
		progress = up;
	}
	public UploadProgress getProgress() {
		return progress;
	}
}
