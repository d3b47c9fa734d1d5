/*
 * Finishes sending an image-type attachment after a whole-file upload. A single MessageItem result
 * gets the local id, size, subtype, dimensions, MIME type and time, and cached files of editable
 * messages are renamed. The item is then sent through MessageManager. Unlike the chunked variant
 * it does not copy the sender and reports code 11 when the result has the wrong shape.
 */
package unnamed;

import com.alibaba.mobileim.channel.message.MessageItem;

final class MediaSendCallback implements ResultCallback2 {
	final ImageAttachment message;
	final CloudConstants.BizType sendType;
	final AccountState account;
	final ResultCallback2 callback;
	final String target;
	final int flag;

	MediaSendCallback(ImageAttachment message, CloudConstants.BizType sendType, AccountState account, ResultCallback2 callback, String target, int flag) {
		this.message = message;
		this.sendType = sendType;
		this.account = account;
		this.callback = callback;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public void onSuccess(Object... results) {
		// Anything other than exactly one MessageItem reports error 11.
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
			if (message instanceof MessageSender2.EditableMediaMessage) {
				// Renaming rewrites the local message's content and preview to the uploaded URL
				// and derived preview URL.
				MessageSender2.renameMediaFiles((MessageSender2.EditableMediaMessage) message, cloudMsg.getContent(),
						cloudMsg.getImagePreUrl());
			}
			// 消息上传到云端后get到的msg发送过去
			if (sendType == null) {
				// A null business type gives a plain peer-to-peer send; otherwise the same-named
				// SendType is used.
				MessageManager.getInstance().sendP2PMessage(account, callback, cloudMsg, target, flag);
			} else {
				MessageManager.getInstance().sendPrivateP2PMessage(account, callback, cloudMsg, target, MessageConstants.SendType.valueOf(sendType.name()), flag);
			}
		} else {
			callback.onError(11, "");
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
