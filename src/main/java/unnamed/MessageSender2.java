/*
 * Dispatches outgoing chat messages by subtype: images and voice are uploaded first, other
 * messages go straight to MessageManager. Uploads go through WxApiClient, either whole or in
 * chunks with a PositionStore. The callbacks in this package finish the send once a MessageItem
 * comes back, calling renameMediaFiles or renameVoiceFile so local cached files and message fields
 * match the uploaded values. A null business type means a plain peer-to-peer send; otherwise the
 * type is mapped by name to MessageConstants.SendType.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.helper.ImageMsgPacker;

import java.io.File;

public class MessageSender2 {
	private static final String TAG = MessageSender2.class.getSimpleName();

	// 发送文本，图片
	public static void sendP2PMessage(AccountState account, ResultCallback2 callback, MessageContent message, String id, int textFlag) {
		// A null business type selects the plain peer-to-peer send at the end of every path.
		sendPrivateMessage(account, callback, message, id, null, textFlag);
	}
	public static void sendP2PChunkMessage(AccountState account, PositionStore chunkInfo, ResultCallback2 callback, MessageContent message, String id, int textFlag) {
		sendPrivateChunkMessage(account, chunkInfo, callback, message, id, null, textFlag);
	}
	// 发送公共账号消息
	public static void sendPublicMessage(AccountState account, ResultCallback2 callback, MessageContent message, String id, int flag) {
		// Public-account messages use the same routing with the Biz_PAMSG_P2P business type.
		sendPrivateMessage(account, callback, message, id, CloudConstants.BizType.Biz_PAMSG_P2P, flag);
	}

	public static void sendPrivateMessage(AccountState account, ResultCallback2 callback, MessageContent message, String target, CloudConstants.BizType sendType, int flag) {
		// Subtype 1 must be an ImageAttachment and subtype 2 an AudioContent, since the casts
		// throw ClassCastException otherwise; all other subtypes are sent unchanged.
		if (message.getSubType() == 1) {
			// 图片消息要先上传到云
			sendMediaMessage(account, callback, (ImageAttachment) message, target, sendType, flag);
		} else if (message.getSubType() == 2) {
			sendVoiceMessage(account, callback, (AudioContent) message, target, sendType, flag);
		} else {
			sendGeneralMessage(account, callback, message, target, sendType, flag);
		}
	}

	public static void sendPrivateChunkMessage(AccountState account, PositionStore chunkInfo, ResultCallback2 callback, MessageContent message, String target, CloudConstants.BizType sendType, int flag) {
		// The chunked path also uploads subtype 4 as media, while the whole-file path sends
		// subtype 4 as a general message.
		if (message.getSubType() == 1 || message.getSubType() == 4) {
			sendChunkedMediaMessage(account, chunkInfo, callback, (ImageAttachment) message, target, sendType, flag);
		} else if (message.getSubType() == 2) {
			sendChunkedVoiceMessage(account, chunkInfo, callback, (AudioContent) message, target, sendType, flag);
		} else {
			sendGeneralMessage(account, callback, message, target, sendType, flag);
		}
	}

	/**
	 * Cuts off everything from the last "&thumb_width" on, so
	 * "x.jpg&thumb_width=120&thumb_height=90" becomes "x.jpg"; null, empty or suffix-free input
	 * comes back unchanged.
	 */
	private static String stripThumbWidth(String url) {
		if (!TextUtils.isEmpty(url)) {
			int i = url.lastIndexOf("&thumb_width");
			if (i != -1) {
				return url.substring(0, i);
			}
		}
		return url;
	}

	private static void sendGeneralMessage(AccountState account, ResultCallback2 callback, MessageContent message, String target, CloudConstants.BizType sendType, int flag) {
		if (sendType == null) {
			MessageManager.getInstance().sendP2PMessage(account, callback, message, target, flag);
		} else {
			MessageManager.getInstance().sendPrivateP2PMessage(account, callback, message, target, MessageConstants.SendType.valueOf(sendType.name()), flag);
		}
	}

	private static void sendMediaMessage(AccountState account, ResultCallback2 callback, ImageAttachment message, String target, final CloudConstants.BizType sendType, final int flag) {
		// Content already starting with "http" is sent as it is, without an upload.
		if (message.getContent().startsWith("http")) {
			MessageManager.getInstance().sendP2PMessage(account, callback, message, target, flag);
		} else {
			final ResultCallback2 internalCallback = callback;
			WxApiClient.getInstance().uploadFile(account, target, message, false, new MediaSendCallback(message, sendType, account, internalCallback, target, flag));
		}
	}

	private static void sendChunkedMediaMessage(AccountState account, PositionStore chunkInfo, ResultCallback2 callback, ImageAttachment message, final String target, final CloudConstants.BizType sendType, final int flag) {
		//如果包含httpurl
		if (!TextUtils.isEmpty(message.getContent()) && message.getContent().startsWith("http")) {
			// Only the direct send converts the target with hupanIdToTbId; the upload branch
			// passes the original target on.
			String targetId = AccountUtils.hupanIdToTbId(target);
			if (message instanceof EditableMediaMessage) {
				((EditableMediaMessage) message).setContent(message.getContent());
				((EditableMediaMessage) message).setPreviewUrl(stripThumbWidth(message.getImagePreUrl()));
			}
			MessageManager.getInstance().sendP2PMessage(account, callback, message, targetId, flag);
		} else {
			WxApiClient.getInstance().uploadChunkFile(account, target, message, false, chunkInfo, new ChunkMediaSendCallback(message, sendType, account, callback, target, flag));
		}
	}

	/**
	 * Called after an upload succeeds. It renames the cached local file, or copies it when the
	 * path contains "_tribe", to an MD5-based name of the uploaded path. It moves or copies the
	 * local preview into an "img" directory under the MD5 of the derived preview URL. Last, it
	 * points the message's content and preview at the uploaded values.
	 */
	static void renameMediaFiles(EditableMediaMessage message, String realPath, String previewUrl) {
		String path = message.getContent();
		String realPreUrl = message.getImagePreUrl();

		if (!TextUtils.isEmpty(path)) {
			File mediaFile = new File(path);

			if (mediaFile.exists()) {
				if (!path.contains("_tribe")) {
					mediaFile.renameTo(new File(mediaFile.getParent() + File.separator + FileNameUtils.getMD5FileName(realPath)));
				} else {
					FileUtils2.copyFile(mediaFile, new File(mediaFile.getParent() + File.separator + FileNameUtils.getMD5FileName(realPath)));
				}
			}
		}
		String realImagePreUrl=previewUrl;
		if (!TextUtils.isEmpty(realPreUrl)){
			File preFile=new File(realPreUrl);
			if (preFile.exists()){
				if (message instanceof ImageAttachment){
					Rect rect=new Rect();
					// For images the preview URL is the uploaded path plus the size from
					// getPreImageSize for the message's width and height, giving
					// "path&thumb_width=W&thumb_height=H".
					rect.set(0,0,message.getWidth(),message.getHeight());
					ImageMsgPacker imageMsgPacker=new ImageMsgPacker(IMChannel.getApplication());
					rect=imageMsgPacker.getPreImageSize(rect);
					realImagePreUrl=realPath+"&thumb_width="+rect.width()+"&thumb_height="+rect.height();
				}else {
					// Other media keep the uploaded preview URL with a bare "&thumb_width"
					// appended, which stripThumbWidth would cut off again.
					realImagePreUrl+="&thumb_width";
				}
				// The directory is the preview's grandparent plus "/img": a preview at
				// "/a/b/p.jpg" gives "/a/img".
				String realFilePath=preFile.getParent();
				if (preFile.getParentFile()!=null){
					realFilePath=preFile.getParentFile().getParent();
				}
				// The MD5 is taken of the final preview URL, so it has to follow the suffix steps
				// above.
				String md5Name=FileNameUtils.getMD5Value(realImagePreUrl);
				realFilePath=realFilePath+"/img";
				File imgFile=new File(realFilePath);
				// The "img" directory is created if needed before the preview is moved or copied
				// into it.
				if (!imgFile.exists()){
					imgFile.mkdirs();
				}
				if (!realPreUrl.contains("_tribe")){
					if (!preFile.renameTo(new File(realFilePath,md5Name))){
						Logger3.d(TAG,"rename failed "+realFilePath+"/"+md5Name);
					}
				}else {
					FileUtils2.copyFile(preFile,new File(realFilePath,md5Name));
				}
			}
		}
		// Content and preview are rewritten even when no local file existed to rename.
		message.setContent(realPath);
		message.setPreviewUrl(realImagePreUrl);
	}

	/**
	 * Voice uses the same scheme without the "_tribe" copy: the file is renamed to an MD5-based
	 * name of the uploaded path and the content becomes that path.
	 */
	static void renameVoiceFile(EditableVoiceMessage message, String realPath) {
		String path = message.getContent();

		if (!TextUtils.isEmpty(path)) {
			File mediaFile = new File(path);

			if (mediaFile.exists()) {
				mediaFile.renameTo(new File(mediaFile.getParent() + File.separator + FileNameUtils.getMD5FileName(realPath)));
			}
		}
		message.setContent(realPath);
	}

	/**
	 * Voice is always uploaded whole, even when the content is already a URL.
	 */
	private static void sendVoiceMessage(AccountState account, ResultCallback2 callback, AudioContent message, final String id, final CloudConstants.BizType sendType, final int flag) {
		final ResultCallback2 internalCallback = callback;
		final AudioContent voiceMessage = message;
		WxApiClient.getInstance().uploadFile(account, id, voiceMessage, false,
				new VoiceSendCallback(internalCallback, voiceMessage, sendType, account, id, flag));

	}

	/**
	 * The chunked voice upload resumes from chunkInfo, and ChunkVoiceSendCallback finishes the
	 * send.
	 */
	private static void sendChunkedVoiceMessage(AccountState account, PositionStore chunkInfo, ResultCallback2 callback, AudioContent message, final String id, final CloudConstants.BizType sendType, final int flag) {
		final ResultCallback2 internalCallback = callback;
		final AudioContent voiceMessage = message;
		WxApiClient.getInstance().uploadChunkFile(account, id, voiceMessage, false, chunkInfo,
				new ChunkVoiceSendCallback(internalCallback, voiceMessage, sendType, account, id, flag));
	}

	/**
	 * image message whose content, preview url and size can be updated
	 */
	public static interface EditableMediaMessage extends ImageAttachment {
		public abstract void setPreviewUrl(String previewUrl);
		public abstract void setContent(String content);
		public abstract void setWidth(int width);
		public abstract void setHeight(int height);
	}
	
	/**
	 * voice message whose content can be updated
	 */
	public static interface EditableVoiceMessage extends AudioContent {
		public abstract void setContent(String content);
	}

}
