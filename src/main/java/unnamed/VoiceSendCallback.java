package unnamed;

import com.alibaba.mobileim.channel.message.MessageItem;

/**
 * Completion of a non-chunked voice upload. Copies id, size, play time, subtype and time, with no
 * dimensions or mime type, then sends.
 */
final class VoiceSendCallback implements ResultCallback2 {
	final ResultCallback2 callback;
	final AudioContent voiceMessage;
	final CloudConstants.BizType sendType;
	final AccountState account;
	final String target;
	final int flag;

	VoiceSendCallback(ResultCallback2 callback, AudioContent voiceMessage, CloudConstants.BizType sendType, AccountState account, String target, int flag) {
		this.callback=callback;
		this.voiceMessage=voiceMessage;
		this.sendType=sendType;
		this.account=account;
		this.target=target;
		this.flag=flag;
	}

	@Override
	public void onProgress(int progress) {
		if (callback != null) callback.onProgress(progress);
	}

	@Override
	public void onError(int errCode, String description) {
		if (callback != null) callback.onError(errCode, description);
	}

	@Override
	public void onSuccess(Object... results) {
		if (results != null && results.length == 1 && results[0] instanceof MessageItem) {
			// 获取上传到云端的结果
			MessageItem cloudMsg = (MessageItem) results[0];
			// 配置本地消息id
			cloudMsg.setMsgId(voiceMessage.getMsgId());
			cloudMsg.setFileSize(voiceMessage.getFileSize());
			cloudMsg.setPlayTime(voiceMessage.getPlayTime());
			cloudMsg.setSubType(voiceMessage.getSubType());
			cloudMsg.setTime(voiceMessage.getTime());
			// Renames the local voice file to the remote URL's MD5 name before sending.
			if (voiceMessage instanceof MessageSender2.EditableVoiceMessage) {
				MessageSender2.renameVoiceFile((MessageSender2.EditableVoiceMessage) voiceMessage, cloudMsg.getContent());
			}
			// 消息上传到云端后get到的msg发送过去
			if (sendType == null) {
				MessageManager.getInstance().sendP2PMessage(account, callback, cloudMsg, target, flag);
			} else {
				MessageManager.getInstance().sendPrivateP2PMessage(account, callback, cloudMsg, target, MessageConstants.SendType.valueOf(sendType.name()), flag);
			}
		} else {
			// Anything other than exactly one MessageItem is reported as error 11.
			callback.onError(11, "");
		}
	}

}
