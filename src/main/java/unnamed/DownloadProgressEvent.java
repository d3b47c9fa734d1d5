/*
 * Event carrying an UploadProgress value that getProgress returns exactly as given.
 */
package unnamed;

public class DownloadProgressEvent extends BaseEvent{
	UploadProgress progress;
	public DownloadProgressEvent(UploadProgress up){
		progress = up;
	}
	public UploadProgress getProgress() {
		return progress;
	}
}
