/*
 * Reports a send that did not return exactly one result value as error code 0 with an empty
 * message.
 */
package unnamed;

// 发送消息回调类
	class SendFailTask implements Runnable {
		final MessageSender.SendCallback callback;

		SendFailTask(MessageSender.SendCallback sendcallback) {
			super();
			callback = sendcallback;
		}

		@Override
		public void run() {
			if(callback.callback != null)
				callback.callback.onError(0,"");
		}

	}
