/*
 * Read-only image attachment: content, dimensions, preview URL, file size, MIME type.
 */
package unnamed;

public interface ImageAttachment extends MessageContent{

	String getContent();
	int getHeight();
	String getImagePreUrl();
	int getFileSize();
	String getMimeType();
	int getWidth();
}
