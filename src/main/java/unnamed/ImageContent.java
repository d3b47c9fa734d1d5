/*
 * Read-only image message; carries an MD5 where ImageAttachment has a MIME type.
 */
package unnamed;

public interface ImageContent extends MessageContent{

	String getContent();
	int getHeight();
	String getImagePreUrl();
	int getFileSize();
	int getWidth();
	String getMd5();

}
