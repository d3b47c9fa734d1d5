/*
 * Runs on the main handler after a send error and passes the error code and message to the
 * caller's callback, if one was given.
 */
package unnamed;

// 发送消息回调类
	class SendErrorTask implements Runnable {
		final MessageSender.SendCallback callback;
		final int errorCode;
		final String errorMessage;

		SendErrorTask(MessageSender.SendCallback sendcallback,int errorCode,String errorMessage) {
			super();
			callback = sendcallback;
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
		}

		@Override
		public void run() {
			if(callback.callback != null)
				callback.callback.onError(errorCode,errorMessage);
		}

	}
