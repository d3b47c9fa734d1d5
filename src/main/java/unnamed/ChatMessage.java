/*
 * Holds one chat message's fields and maps them to and from a message table row. The Cursor
 * constructor reads a row by column name, getContentValues writes the same columns back, and
 * updateToDB rewrites the row that matches this message's id, sender and conversation. Author
 * name, security data, download progress, display time and original image size are neither read
 * from nor written to the row, so they live only in memory. One object serves the image, voice,
 * media and download message interfaces it declares.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.List;

public class ChatMessage implements DownloadableItem, ImageMessage, Message2, MessageSender2.EditableVoiceMessage, MessageSender2.EditableMediaMessage {

    protected long msgId;
    protected long time;
    protected String authorId;
    protected String authorName;
    protected String conversationId;
    /**
     * Stored in the column named mimeType, while the mimeType field goes to mediamimetype; keep
     * both mappings in step in the constructor and getContentValues.
     */
    protected int subType;
    protected String content;
    protected int fileSize;
    protected String previewUrl;
    protected int playTime;
    protected MessageState.ReadState hasRead = MessageState.ReadState.init;
    protected MessageState.SendState hasSend = MessageState.SendState.init;
    protected MessageState.DownloadState downloadState = MessageState.DownloadState.init;
    protected String mimeType;
    protected int height;
    protected int width;
    protected boolean cloud;
    protected String from;
    /**
     * Kept only in memory; neither the Cursor constructor nor getContentValues touches it.
     */
    protected int downloadProgress;
    /**
     * Transient, so Java serialization skips it; filled lazily by getOriImageSize or set directly
     * through setOriImageSize.
     */
    protected transient Rect oriImageSize;
    private int security;
    private List<String> securityTips;
    protected String messageTimeVisable;

    public ChatMessage() {
    }

    /**
     * Expects the cursor to sit on a row that has every one of these columns. authorId is assigned
     * directly here, so the rewriting done in setAuthorId is not applied to loaded rows.
     */
    public ChatMessage(Cursor cursor) {
        msgId = cursor.getLong(cursor
                .getColumnIndex("messageId"));
        conversationId = cursor
                .getString(cursor
                        .getColumnIndex("conversationId"));
        authorId = cursor.getString(cursor
                .getColumnIndex("sendId"));
        content = cursor.getString(cursor
                .getColumnIndex("content"));
        playTime = cursor.getInt(cursor.getColumnIndex(
                "duration"));
        subType = cursor.getInt(cursor.getColumnIndex(
                "mimeType"));
        fileSize = cursor.getInt(cursor
                .getColumnIndex("mediaSize"));
        // The stored integers go back through each state enum's valueOf(int), the inverse of the
        // getValue calls in getContentValues.
        hasRead = MessageState.ReadState.valueOf(cursor.getInt(cursor
                .getColumnIndex("hasRead")));
        hasSend = MessageState.SendState.valueOf(cursor.getInt(cursor
                .getColumnIndex("hasSend")));
        downloadState = MessageState.DownloadState.valueOf(cursor
                .getInt(cursor
                        .getColumnIndex("hasDownLoad")));
        time = cursor
                .getLong(cursor.getColumnIndex("time"));
        mimeType = cursor
                .getString(cursor
                        .getColumnIndex("mediamimetype"));
        height = cursor.getInt(cursor
                .getColumnIndex("imageHeight"));
        width = cursor.getInt(cursor
                .getColumnIndex("imageWidth"));
        // Only a stored 1 counts as a cloud message; any other value reads as false.
        cloud = cursor.getInt(cursor
                .getColumnIndex("isCloudMsg")) == 1;
        previewUrl = cursor
                .getString(cursor
                        .getColumnIndex("imagePreUrl"));
        from = cursor.getString(cursor
                .getColumnIndex("msgFrom"));
    }

    @Override
    public List<String> getSecurityTips() {
        return securityTips;
    }

    public void setSecurityTips(List<String> securityTips) {
        this.securityTips = securityTips;
    }

    @Override
    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        // Ids that AccountUtils recognises are stored as the short id with a prefix added, so
        // later lookups and the updateToDB selection see that form; other ids are kept as given.
        if (AccountUtils.isCnhHupanUserId(authorId)) {
            this.authorId = AccountUtils.addCnTaobaoPrefix(AccountUtils.getShortUserID(authorId));
        } else {
            this.authorId = authorId;
        }
    }

    @Override
    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * 消息内容
     */
    @Override
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 文件大小
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * 图片缩略图链接
     */
    @Override
    public void setPreviewUrl(String previewUrl) {
        if (!TextUtils.isEmpty(this.previewUrl)
                && !TextUtils.isEmpty(previewUrl)
                && !this.previewUrl.equals(previewUrl)) {
            if (!this.previewUrl.startsWith("http")
                    && previewUrl.startsWith("http")) {
            }
        }
        // A null or empty url never clears the current one, so the last non-empty url stays.
        if (!TextUtils.isEmpty(previewUrl)) {
            this.previewUrl = previewUrl;
        }
    }

    /**
     * 语音时间
     */
    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setHasRead(MessageState.ReadState hasRead) {
        this.hasRead = hasRead;
    }

    public void setHasSend(MessageState.SendState hasSend) {
        this.hasSend = hasSend;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setOriImageSize(Rect oriImageSize) {
        this.oriImageSize = oriImageSize;
    }

    @Override
    public String getImagePreUrl() {
        return previewUrl;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getFileSize() {
        return fileSize;
    }

    @Override
    public int getPlayTime() {
        return playTime;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public byte[] getBlob() {
        return null;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public MessageState.ReadState getHasRead() {
        return hasRead;
    }

    @Override
    public MessageState.SendState getHasSend() {
        return hasSend;
    }

    @Override
    public MessageState.DownloadState getDownloadState() {
        return downloadState;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    public boolean isCloud() {
        return cloud;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    @Override
    public Rect getOriImageSize() {
        // Lazy cache: while generateImageSize returns null, the field stays null and the
        // computation reruns on every call, unless setOriImageSize or a subclass override supplies
        // a size.
        if (oriImageSize == null) {
            oriImageSize = generateImageSize(content);
        }
        return oriImageSize;
    }

    @Override
    public int getDownloadProgress() {
        return downloadProgress;
    }

    @Override
    public void setHasDownload(MessageState.DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    @Override
    public String getMessageTimeVisable() {
        return messageTimeVisable;
    }

    @Override
    public void updateToDB() {
        // Without a current account the update is skipped with no error.
        WangxinAccount context = WangxinManager
                .getInstance().getCurrentAccount();
        if (context != null) {
            // The selection arguments follow the placeholder order: message id as text, author id,
            // then conversation id; this object is passed along as the source of the new values.
            WxDataAccess.updateValue(IMChannel.getApplication(),
                    WxMessageContract.MessageColumns.CONTENT_URI, context.getLid(),
                    "messageId=? and sendId=? and conversationId=?",
                    new String[] { String.valueOf(getMsgId()),
                            getAuthorId(), getConversationId() }, this);
        }
    }

    public void setMessageTimeVisable(String messageTimeVisable) {
        this.messageTimeVisable = messageTimeVisable;
    }

    @Override
    public ContentValues getContentValues() {
        // Uses the same column names the Cursor constructor reads, so these fields round-trip;
        // authorName, security, securityTips, downloadProgress and messageTimeVisable are not
        // included.
        ContentValues values = new ContentValues();
        values.put("messageId", msgId);
        values.put("conversationId", conversationId);
        values.put("sendId", authorId);
        values.put("content", content);
        values.put("duration", playTime);
        values.put("mimeType", subType);
        values.put("mediaSize", fileSize);
        values.put("imagePreUrl", previewUrl);
        values.put("hasRead", hasRead.getValue());
        values.put("hasSend", hasSend.getValue());
        values.put("hasDownLoad", downloadState.getValue());
        values.put("time", time);
        values.put("mediamimetype", mimeType);
        values.put("imageHeight", height);
        values.put("imageWidth", width);
        // Put as a Boolean; on the read side the constructor treats only a stored 1 as true.
        values.put("isCloudMsg", cloud);
        values.put("msgFrom", from);
        return values;
    }

    /**
     * Returns null here; being public and non-final, subclasses can override it to derive a size
     * from the content.
     */
    public Rect generateImageSize(String content) {
        return null;
    }

    @Override
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
