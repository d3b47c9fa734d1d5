/*
 * Finishes sending an image-type attachment after a chunked upload. A single MessageItem result
 * gets the local message's id, size, subtype, size, dimensions, MIME type, time and sender copied
 * onto it. It is then sent through MessageManager, and progress and errors pass to the wrapped
 * callback when that callback is non-null.
 */
package unnamed;

import com.alibaba.mobileim.channel.message.MessageItem;

final class ChunkMediaSendCallback implements ResultCallback2 {
	final ImageAttachment message;
	final CloudConstants.BizType sendType;
	final AccountState account;
	final ResultCallback2 callback;
	final String target;
	final int flag;

	ChunkMediaSendCallback(ImageAttachment message, CloudConstants.BizType bizType, AccountState account, ResultCallback2 callback, String target, int flag) {
		this.message = message;
		this.sendType = bizType;
		this.account = account;
		this.callback = callback;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public void onSuccess(Object... results) {
		// Only a result of exactly one MessageItem counts as success; any other shape, including
		// null or empty results, reports error code 0.
		if (results != null && results.length == 1 && results[0] instanceof MessageItem) {
			// 获取上传到云端的结果
			MessageItem cloudMsg = (MessageItem) results[0];
			// 配置本地消息id
			cloudMsg.setMsgId(message.getMsgId());
			cloudMsg.setFileSize(message.getFileSize());
			cloudMsg.setSubType(message.getSubType());
			cloudMsg.setWidth(message.getWidth());
			cloudMsg.setHeight(message.getHeight());
			cloudMsg.setMimeType(message.getMimeType());
			cloudMsg.setTime(message.getTime());
			cloudMsg.setFrom(message.getFrom());
			// For editable messages the cached local file and preview are renamed to MD5-based
			// names of the uploaded values, and the local message's content and preview are
			// replaced by the uploaded URL and preview.
			if (message instanceof MessageSender2.EditableMediaMessage) {
				MessageSender2.renameMediaFiles((MessageSender2.EditableMediaMessage) message, cloudMsg.getContent(), cloudMsg.getImagePreUrl());
			}
			// 消息上传到云端后get到的msg发送过去
			if (sendType == null) {
				MessageManager.getInstance().sendP2PMessage(account, callback, cloudMsg, target, flag);
			} else {
				// Any other business type is mapped to the SendType constant with the same name;
				// valueOf throws IllegalArgumentException when no such constant exists.
				MessageManager.getInstance().sendPrivateP2PMessage(account, callback, cloudMsg, target, MessageConstants.SendType.valueOf(sendType.name()), flag);
			}
		} else {
			callback.onError(0, "");
		}
	}

	@Override
	public void onProgress(int percent) {
		if (callback != null) callback.onProgress(percent);
	}

	@Override
	public void onError(int errCode, String description) {
		if (callback != null) callback.onError(errCode, description);
	}

}
