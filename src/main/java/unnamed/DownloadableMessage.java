/*
 * Adds download state and progress to a message; ChatMessage persists the state but keeps the
 * progress only in memory.
 */
package unnamed;

/**
 * 可下载内容
 * 
 */
public interface DownloadableMessage extends Message2 {
	/**
	 * 下载状态
	 * 
	 */
	public MessageState.DownloadState getDownloadState();

	/**
	 * 下载进度
	 * 
	 */
	public int getDownloadProgress();

	public void setDownloadProgress(int downloadProgress);

	public void setHasDownload(MessageState.DownloadState downloadState);
}
