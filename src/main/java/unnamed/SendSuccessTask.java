/*
 * Reports a successful send to the caller's callback, passing the sent message as the only value.
 */
package unnamed;

// 发送消息回调类
	class SendSuccessTask implements Runnable {
		final MessageSender.SendCallback callback;

		SendSuccessTask(MessageSender.SendCallback sendcallback) {
			super();
			callback = sendcallback;
		}

		@Override
		public void run() {
			if(callback.callback != null)
				callback.callback.onSuccess(new Object[]{callback.message});
		}

	}
