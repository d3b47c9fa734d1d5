/*
 * One-to-one conversation that vets a message before sending it as a chunked peer-to-peer message.
 * sendMessage rejects messages already sent, and contacts that are unknown or blocked, through the
 * callback. It then lets the base class handle the message, normalizes the conversation id and
 * hands the message to the message buffer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;

public class P2PConversationImpl extends BaseConversation implements P2PConversation{
	private String conversationId;


	public P2PConversationImpl(WxAccount wxAccount, Conversation.SelfChangeListener selfChangeListener, ConversationModel conversationModel, Context context) {
		super(wxAccount, selfChangeListener,conversationModel, context);
		conversationId = conversationModel.getConversationId();

	}

	@Override
	public void sendMessage(Message2 msg, ResultCallback2 callback) {
		if(msg.getHasSend() == MessageState.SendState.sended)
		{
			// Error code 0x64 means already sent and 0x65 means a missing or blocked contact, each
			// with an empty message; a null callback gets nothing.
			if(callback != null) callback.onError(0x64,"");
			return;
		}
		Contact contact = contactManager.getContact(model.getConversationId());
		if(contact ==null || contact.isBlocked()){
			if(callback != null) callback.onError(0x65,"");
			return;
		}
		super.sendMessage(msg,callback);
		String conversationIdTemp = normalizeConversationId(conversationId);
		messageBuffer.sendP2PChunkMessage(wxContext, conversationIdTemp, msg, new MessageSendCallback(msg, callback));
	}
	private String normalizeConversationId(String id) {
		String result;
		// Non-empty ids that are neither supported peer-to-peer ids nor public ids get the
		// cnhhupan prefix, so abc becomes cnhhupanabc; in debug builds such an id throws instead.
		if (!TextUtils.isEmpty(id)
				&& !AccountUtils.isSupportP2PImAccount(id)
				&& !AccountUtils.isCnPublicUserId(id)) {
			if (IMChannel.DEBUG)
				throw new WXRuntimeException(
						"incorrect conversationId");
			result = (new StringBuilder()).append("cnhhupan")
					.append(id).toString();
		} else {
			result = id;
		}
		return result;
	}
	public String getLatestAuthorName() {
		return null;
	}
	public String getLatestAuthorId() {
		return null;
	}
}
