/*
 * Builds outgoing ChatMessage objects for text, image and voice, each with a fresh id from
 * FileNameUtils.getUUID and a subtype that ChatUtils.getContent maps to a preview label. The same
 * ChatMessage class is returned as Message2, ImageMessage or DownloadableItem depending on the
 * factory.
 */
package unnamed;

import android.graphics.Rect;

import java.io.File;

public class MessageFactory2 {

    public static Message2 createTextMessage(String content) {
        ChatMessage message = new ChatMessage();
        long uuid = FileNameUtils.getUUID();
        message.setMsgId(uuid);
        message.setContent(content);
        message.setSubType(0);
        return message;
    }

    public static ImageMessage createImageMessag(String content, String previewUrl, int width, int height, int fileSize, String mimeType) {
        ChatMessage message = new ChatMessage();
        long uuid = FileNameUtils.getUUID();
        message.setMsgId(uuid);
        message.setContent(content);
        message.setWidth(width);
        message.setHeight(height);
        message.setOriImageSize(new Rect(0, 0, width, height));
        message.setFileSize(fileSize);
        message.setMimeType(mimeType);
        // Subtype 1 shows as the image placeholder; the size is kept both as width/height and as
        // an origin Rect.
        message.setSubType(1);
        message.setPreviewUrl(previewUrl);
        return message;
    }

    public static Message2 createAudioMessage(String filePath, int duration) {
        File file = new File(filePath);

        // File.length gives 0 for a missing file, and the cast keeps only the low 32 bits.
        int length = (int) file.length();

        return createAudioMessage(filePath, duration, length, "amr");
    }

    public static DownloadableItem createAudioMessage(String filePath, int duration, int length, String mimeType) {
        ChatMessage message = new ChatMessage();
        long uuid = FileNameUtils.getUUID();
        message.setMsgId(uuid);
        message.setContent(filePath);
        message.setFileSize(length);
        message.setMimeType(mimeType);
        message.setPlayTime(duration);
        message.setSubType(2);
        return message;
    }
}
