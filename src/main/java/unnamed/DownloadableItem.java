package unnamed;

/**
 * 可下载的音频内容
 *
 */
public interface DownloadableItem extends DownloadableMessage, AudioContent {
}
