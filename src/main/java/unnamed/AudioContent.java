/*
 * Read-only audio message: content, MIME type, play time, file size.
 */
package unnamed;

public interface AudioContent extends MessageContent{

	String getContent();
	String getMimeType();
	int getPlayTime();
	int getFileSize();
}
