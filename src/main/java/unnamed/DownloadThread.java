/*
 * Background worker that starts a plugin download from the action's first parameter, blocks on the
 * shared class lock until notified, then either pays through the service or exits with the cancel
 * memo.
 */
package unnamed;

class DownloadThread extends Thread {
	final PayEventHandler eventHandler;
	final EventType2 actionEvent;
	final FormContext formContext;
	DownloadThread(PayEventHandler eventHandler, EventType2 actionEvent, FormContext formContext) {
		super();
		this.eventHandler = eventHandler;
		this.actionEvent = actionEvent;
		this.formContext = formContext;
	}
	@Override
	public void run() {
		String[] actionParams = ActionParser
				.getActionParams(actionEvent.getAction());
		// Requires at least one action parameter; the first is taken as the download URL.
		eventHandler.downloadUrl = actionParams[0];
		eventHandler.downloadPlugin();

		// 阻塞线程，等待下载安装
		synchronized (PayEventHandler.classLock) {
			try {
				PayEventHandler.classLock.wait();
			} catch (InterruptedException e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}

		// 只有下载安装成功才进行支付
		if (eventHandler.payAfterDownload) {
			eventHandler.payByService(formContext);
		} else {
			formContext.exit(eventHandler.getCancelMemo());
		}
	}
}
