/*
 * Sends peer-to-peer chat messages through MessageSender2 and relays the outcome to the caller on
 * the main thread. Each send wraps the caller's callback in a SendCallback. On whichever thread
 * reports back, that callback first sets the message's send state, and on error an image message's
 * download state too. It then posts a SendSuccessTask, SendFailTask or SendErrorTask to the
 * main-looper handler. Chunk sends need a PositionStore, which is created for the account on first
 * use and then reused.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.taobao.util.TaoLog;

import com.alibaba.mobileim.channel.IMChannel;

public class MessageSender {
	// 聊天消息发送
	private static final String TAG = MessageSender.class.getSimpleName();
	private PositionStore chunkSender;
	/**
	 * Bound to the main looper, so the caller's callbacks run on the main thread.
	 */
	private Handler mainHandler;
	
	public MessageSender(){
		mainHandler = new Handler(Looper.getMainLooper());
	}
	
	public void initChunkPosition(AccountState state) {
		// Created once; later calls for a different account keep the first store.
		if (chunkSender == null) {
			Application app = IMChannel.getApplication();
			chunkSender = new PositionManager(app, state.getID());
		}
	}

	public void sendP2PMessage(AccountState state, String conversationId,
			Message2 msg, ResultCallback2 callback) {
		// The cast requires a ChatMessage, and any other Message2 throws ClassCastException.
		ChatMessage message = (ChatMessage) msg;
		MessageSender2.sendP2PMessage(state, new SendCallback(message,
				callback), message, conversationId, 20);
	}

	public void sendP2PChunkMessage(AccountState state, String conversationId,
			Message2 msg, ResultCallback2 callback) {
		ChatMessage message = (ChatMessage) msg;
		SendCallback callback2 = new SendCallback(message, callback);
		initChunkPosition(state);
		MessageSender2.sendP2PChunkMessage(state, chunkSender, callback2,
				message, conversationId, 20);
	}

	// 发送消息的回调接口
	class SendCallback implements ResultCallback2 {
		Message2 message;
		ResultCallback2 callback;

		public SendCallback(Message2 message, ResultCallback2 callback) {
			this.message = message;
			this.callback = callback;
		}

		@Override
		public void onProgress(int v) {
			TaoLog.Logd(TAG, "progress" + v);
		}

		@Override
		public void onSuccess(Object... values) {
			if (message instanceof ChatMessage) {
				ChatMessage chatMessage = (ChatMessage) message;
				// Success needs exactly one result value. A null array or any other count resets
				// the message to unsent and reports a failure.
				if (values != null && values.length == 1) {
					chatMessage.setHasSend(MessageState.SendState.sended);
					mainHandler.post(new SendSuccessTask(this));
				} else {
					chatMessage.setHasSend(MessageState.SendState.init);
					mainHandler.post(new SendFailTask(this));
				}
			}
		}

		@Override
		public void onError(int code, String info) {
			if (message instanceof ChatMessage) {
				ChatMessage chatMessage = (ChatMessage) message;
				chatMessage.setHasSend(MessageState.SendState.init);
			}
			if (message instanceof ImageMessage)
				((ImageMessage) message).setHasDownload(MessageState.DownloadState.fail);
			mainHandler.post(new SendErrorTask(this, code, info));
		}

	}
}
