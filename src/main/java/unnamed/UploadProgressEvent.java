/*
 * Event carrying an UploadProgress value that getProgress returns unchanged.
 */
package unnamed;

public class UploadProgressEvent extends BaseEvent{
	UploadProgress progress;
	public UploadProgressEvent(UploadProgress up){
		progress = up;
	}
	public UploadProgress getProgress() {
		return progress;
	}
}
