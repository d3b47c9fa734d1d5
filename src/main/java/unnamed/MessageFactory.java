/*
 * Turns pushed MessageContent into ChatMessage objects and joins md5-referenced images with the
 * data describing them, whichever arrives first. createMessage copies the common fields, then adds
 * image, audio or gif details by subtype. For subtype 6, content ending in ".gif" that matches a
 * built-in gif gets its remote URL. Otherwise cacheMd5Message fills the message from md5ImageCache
 * or parks it in pendingMd5Messages with the md5 as content. When the data arrives,
 * getMd5CacheMessages updates parked messages or stored rows with that md5, or caches the data;
 * both maps are static and shared.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息工厂，帮助创建消息 ChatMessage
 * 
 * 
 */
public class MessageFactory {
    private static final String                 TAG                 = MessageFactory.class.getSimpleName();

    /**
     * Each entry is removed once the image data for its md5 arrives.
     */
    private static Map<String, List<ChatMessage>> pendingMd5Messages = new LruLinkedHashMap<String, List<ChatMessage>>();                     // 按 md5 等待图片信息的消息

    private Context                             context;
    private String                              lid;

    /**
     * Entries are not removed when used, so one cached image serves every later message with that
     * md5.
     */
    private static Map<String, ChatMessage>       md5ImageCache    = new LruLinkedHashMap<String, ChatMessage>();    // 按 md5 缓存的、尚无对应消息的图片信息


    /**
     * Built lazily by findGifUrl from gifNames and fileIds.
     */
    private String[]                            gifUrls;                                    // gif 动态图本地文件名
    /**
     * Indexed in parallel with gifNames and must be at least as long.
     */
    private String[]                            fileIds             = ImageMessage.thumbNames;
    private String[]                            gifNames            = ImageMessage.gifNames;
    /**
     * Prefix of every built-in gif URL.
     */
    private String                              gifBaseUrl          = "http://download.cdn.example/sc/client/toy/";


    /**
     * 构造函数
     *
     * @param context application context
     * @param lid 当前登录用户 lid
     */
    protected MessageFactory(Context context, String lid) {
        this.context = context;
        this.lid = lid;
    }

    /**
     * 用 md5 对应的图片信息更新等待中的消息；没有等待的消息时从数据库读取 content 为该 md5 的消息，
     * 数据库中也没有时缓存图片信息
     *
     * @param md5 图片 md5
     * @param image 图片信息
     * @return 被更新的消息
     */
    private List<ChatMessage> getMd5CacheMessages(String md5, ChatMessage image) {
        // Removing the list means each parked message is updated only once.
        List<ChatMessage> list = pendingMd5Messages.remove(md5);
        if (list != null) {
            Logger3.d(TAG, "getMd5CacheMsg" + md5 + image.getMsgId());
            // These are the same objects createMessage returned, so copies already in a message
            // list change too.
            for (ChatMessage cm : list) {
                cm.setSubType(image.getSubType());
                cm.setContent(image.getContent());
                cm.setPreviewUrl(image.getImagePreUrl());
                cm.setPlayTime(image.getPlayTime());
                cm.setFileSize(image.getFileSize());
                cm.setHeight(image.getHeight());
                cm.setWidth(image.getWidth());
            }
        } else {
            Logger3.d(TAG, "getMd5CacheMsg" + md5);
            list = new ArrayList<ChatMessage>();
            Cursor cursor = null;
            try {
                // Parked messages stored their md5 as content, which is what this query matches;
                // it runs on the calling thread.
                cursor = context.getContentResolver().query(Uri.withAppendedPath(WxMessageContract.MessageColumns.CONTENT_URI, lid), null,
                        "content=?", new String[] { md5 }, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ChatMessage cm = new ChatMessage(cursor);
                        cm.setContent(image.getContent());
                        cm.setPreviewUrl(image.getImagePreUrl());
                        cm.setPlayTime(image.getPlayTime());
                        cm.setFileSize(image.getFileSize());
                        cm.setSubType(image.getSubType());
                        cm.setHeight(image.getHeight());
                        cm.setWidth(image.getWidth());
                        list.add(cm);
                    }
                } else {
                    // With neither parked nor stored messages, the data waits here for a later
                    // cacheMd5Message.
                    md5ImageCache.put(md5, image);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * 根据图片内容更新对应 md5 的消息
     *
     * @param imageContent 图片内容
     * @return 被更新的消息
     */
    protected List<ChatMessage> createImageMessages(ImageContent imageContent) {
        // Only the fields later copied into messages are set: subtype 4 for gif content, else 1.
        ChatMessage image = new ChatMessage();
        image.setPreviewUrl(imageContent.getImagePreUrl());
        image.setWidth(imageContent.getWidth());
        image.setHeight(imageContent.getHeight());
        image.setContent(imageContent.getContent());
        image.setFileSize(imageContent.getFileSize());
        if (FileNameUtils.isGif(imageContent.getContent())) {
            image.setSubType(4);
        } else {
            image.setSubType(1);
        }
        return getMd5CacheMessages(imageContent.getMd5(), image);
    }

    /**
     * 已缓存 md5 对应的图片信息时直接填入消息，否则把消息放入等待列表
     *
     * @param md5 图片 md5
     * @param cm 消息
     */
    private void cacheMd5Message(String md5, ChatMessage cm) {
        ChatMessage image = md5ImageCache.get(md5);
        if (image != null) {
            Logger3.d(TAG, "Type_MD5 imageCahce" + md5);
            cm.setContent(image.getContent());
            cm.setPreviewUrl(image.getImagePreUrl());
            cm.setPlayTime(image.getPlayTime());
            cm.setFileSize(image.getFileSize());
            cm.setSubType(image.getSubType());
            cm.setWidth(image.getWidth());
            cm.setHeight(image.getHeight());
        } else {
            Logger3.d(TAG, "Type_MD5 md5Cahce" + md5);
            // Storing the md5 as content lets getMd5CacheMessages find the row in the database
            // later.
            cm.setContent(md5);
            List<ChatMessage> list = pendingMd5Messages.get(md5);
            if (list != null) {
                list.add(cm);
            } else {
                List<ChatMessage> newList = new ArrayList<ChatMessage>();
                newList.add(cm);
                pendingMd5Messages.put(md5, newList);
            }
        }
    }

    /**
     * 使用消息内容创建相应的 ChatMessage<br>
     *
     * 0.文本消息：直接创建<br>
     *
     * 1.图片消息：设置 previewUrl、fileSize、width、height，Gif 图片把 subType 设为 4<br>
     *
     * 2.语音消息：设置 playTime、fileSize<br>
     *
     * 4.Gif 图片消息：设置 previewUrl、fileSize、width、height<br>
     *
     * 6.md5 图片消息：能匹配内置 gif 时设置 subType 和 content，否则按 md5 缓存处理<br>
     *
     * @param mc MessageContent
     * @param authorName 作者昵称
     * @return {@link ChatMessage}，其他类型返回 null
     */
    protected ChatMessage createMessage(MessageContent mc, String authorName) {

        ChatMessage cm = null;
        // Subtypes other than 0, 1, 2, 4 and 6, including 7, leave cm null.
        switch (mc.getSubType()) {
        case 0:
            // 文字消息类型，直接创建uiMessage
            cm = new ChatMessage();
            fillMessageFields(cm, mc, authorName);
            break;
        case 1: {
            // 图片消息类型
            cm = new ChatMessage();
            fillMessageFields(cm, mc, authorName);

            // Subtypes 1 and 4 need mc to be an ImageAttachment and subtype 2 an AudioContent;
            // otherwise the cast throws ClassCastException.
            ImageAttachment imageContent = ((ImageAttachment) mc);
            cm.setPreviewUrl(imageContent.getImagePreUrl());
            cm.setFileSize(imageContent.getFileSize());
            cm.setWidth(imageContent.getWidth());
            cm.setHeight(imageContent.getHeight());

            // A gif-named image is reported as subtype 4.
            if(FileNameUtils.isGif(imageContent.getContent())){
                cm.setSubType(4);
            }

            break;
        }
        case 2: {
            // 声音类型
            cm = new ChatMessage();
            fillMessageFields(cm, mc, authorName);

            AudioContent audioContent = (AudioContent) mc;
            cm.setPlayTime(audioContent.getPlayTime());
            cm.setFileSize(audioContent.getFileSize());
            break;
        }
        case 4: {
            // Gif 图片类型
            cm = new ChatMessage();
            fillMessageFields(cm, mc, authorName);
            ImageAttachment imageContent = (ImageAttachment) mc;
            cm.setPreviewUrl(imageContent.getImagePreUrl());

            cm.setFileSize(imageContent.getFileSize());
            cm.setWidth(imageContent.getWidth());
            cm.setHeight(imageContent.getHeight());
            break;
        }
        case 6: {
            // md5 图片
            cm = new ChatMessage();
            fillMessageFields(cm, mc, authorName);

            if (cm.getContent() != null) {
                String url = null;
                // Only names ending in ".gif" are checked against the built-in list; a match
                // replaces content with the full remote URL.
                if(cm.getContent().endsWith(".gif"))
                    url = findGifUrl(cm.getContent());
                if (!TextUtils.isEmpty(url)) {
                    cm.setSubType(4);
                    cm.setContent(url);
                } else {
                    cacheMd5Message(cm.getContent(), cm);
                }
            } else {
                cacheMd5Message(cm.getContent(), cm);
            }

            // Runs after the md5 step, so this preview URL replaces any copied from the image
            // cache.
            ImageAttachment imageContent = null;
            if (mc instanceof ImageAttachment) {
                imageContent = ((ImageAttachment) mc);
                cm.setPreviewUrl(imageContent.getImagePreUrl());
            }

            break;
        }
        default:
            break;
        }

        return cm;
    }


    /**
     *
     * 因为图片ID只要调用接口就会更改，所以以图片名称为准
     *
     * @param localUrl localUrl
     * @return 图片name
     */
    private String findGifUrl(String localUrl) {

        if (gifUrls == null && (gifNames == null || fileIds == null))
            return null;
        // Built once: entry j is the md5 of the URL for gifNames[j] and fileIds[j], followed by
        // ".gif".
        if (gifUrls == null) {
            gifUrls = new String[gifNames.length];
            for (int j = 0, len = gifNames.length; j < len; j++) {
                StringBuilder sb = new StringBuilder(64);
                sb.append(gifBaseUrl).append(gifNames[j]) //
                        .append("?type=1&suffix=gif&width=80&height=80&fileId=") //
                        .append(fileIds[j]);
                gifUrls[j] = FileNameUtils.getMD5Value(sb.toString()) + ".gif";
            }
        }

        if (gifUrls != null) {
            for (int i = 0, len = gifUrls.length; i < len; i++) {
                // A match at index i returns the URL whose md5 produced entry i.
                if (gifUrls[i].equals(localUrl)) {
                    return buildGifUrl(i);
                }
            }
        }

        return null;
    }

    /**
     *
     * @param pos
     * @return
     */
    private String buildGifUrl(int pos) {
        // Builds the same string that was hashed into gifUrls[pos].
        if (gifNames != null && fileIds != null && pos >= 0 && pos <= gifNames.length) {
            StringBuilder sb = new StringBuilder(64);
            sb.append(gifBaseUrl).append(gifNames[pos]) //
                    .append("?type=1&suffix=gif&width=80&height=80&fileId=") //
                    .append(fileIds[pos]);
            return sb.toString();
        }

        return null;
    }

    /**
     * 用消息内容填充 ChatMessage 的基本字段
     * 
     * @param cm
     * @param mc
     * @param authorName
     */
    private void fillMessageFields(ChatMessage cm, MessageContent mc, String authorName) {
        // Every created message is marked as sent. The subtype copied here may be overridden by
        // createMessage.
        cm.setAuthorId(mc.getAuthorId());
        cm.setAuthorName(authorName);
        cm.setContent(mc.getContent());
        cm.setMsgId(mc.getMsgId());
        cm.setTime(mc.getTime());
        cm.setHasSend(MessageState.SendState.sended);
        cm.setSubType(mc.getSubType());
        cm.setFrom(mc.getFrom());
        cm.setSecurity(mc.getSecurity());
        cm.setSecurityTips(mc.getSecurityTips());
    }

}
