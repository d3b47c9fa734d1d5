/*
 * Download callbacks for the plugin APK: both outcomes dismiss the loading dialog; success cancels
 * the pending timeout and installs the file at apkPath, failure runs the timeout runnable at once.
 */
package unnamed;

class PluginDownloadListener implements Downloader5.DownloadListener {
	final PayEventHandler eventHandler;
	final LoadingDialog loadingDialog;
	final String apkPath;

	PluginDownloadListener(PayEventHandler eventHandler, LoadingDialog loadingDialog, String apkPath) {
		this.eventHandler = eventHandler;
		this.loadingDialog = loadingDialog;
		this.apkPath = apkPath;
	}

	@Override
	public void updateProgress(int progress) {
	}

	@Override
	public void onDownloadSuccess() {
		loadingDialog.dismiss();
		// 下载成功删除timeoutRunnable
		eventHandler.handler.removeCallbacks(eventHandler.timeoutRunnable);
		eventHandler.installDownloadedApk(apkPath);
	}

	@Override
	public void onDownloadFail() {
		loadingDialog.dismiss();
		eventHandler.handler.post(eventHandler.timeoutRunnable);
	}
}
