/*
 * Single-method callback that takes the chosen ShareApp.
 */
package unnamed;

/**
 * 分享面板中选中某个分享渠道
 */
public interface ShareListener {

    void onShare(ShareApp app);
}
