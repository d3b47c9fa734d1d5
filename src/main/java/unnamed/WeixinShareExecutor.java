/*
 * Shared Weixin logic for session and timeline subclasses. prepareShare chooses between a
 * hyperlink share and a text share based on the share data, then calls the Weixin API. It returns
 * false when no API was given or the call throws. The thumbnail size defaults to 80 and can be
 * changed with setThumbNailSize.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

public abstract class WeixinShareExecutor extends ShareExecutor {

    private WeixinApi weixinApi;
    private int thumbNailSize = 80;

    public WeixinShareExecutor(Activity activity, ShareType spt, WeixinApi weixinApi) {
        super(activity, spt);
        this.weixinApi = weixinApi;
    }

    public void setThumbNailSize(int size) {
        this.thumbNailSize = size;
    }

    protected boolean prepareShare() {
        boolean flag = true;
        String title = null;
        boolean result = false;
        if (this.weixinApi == null) {
            flag = false;
            result = flag;
            return result;
        } else {
            try {
                boolean isTimeline = false;
                String timelineTitle = null;
                String sessionTitle = null;
                // Only the timeline platform sets the timeline flag; every other type shares to a
                // chat session.
                if (this.sharePlatform == ShareType.WeixinPengyouquan) {
                    isTimeline = true;
                }

                Object customTitle = this.data.getCustomParam(this.sharePlatform, "k_title");
                // Without a picture, a non-blank wrapped link selects a link share, and anything
                // else selects a plain text share.
                if (this.data.getPicUri() == null) {
                    if (this.data.getWrappedLink() != null
                            && this.data.getWrappedLink().trim().length() != 0) {
                        // The timeline title falls back to the share text, while the session title
                        // stays null unless a custom title is set.
                        if (customTitle == null) {
                            timelineTitle = this.data.getText();
                        } else {
                            timelineTitle = customTitle.toString();
                        }

                        if (customTitle != null) {
                            sessionTitle = customTitle.toString();
                        }

                        this.weixinApi.shareHypeLink(isTimeline ? timelineTitle : sessionTitle, this.data.getText(), (String) null, this.data.getWrappedLink(), this.thumbNailSize, isTimeline);
                    } else {
                        if (customTitle != null) {
                            title = customTitle.toString();
                        }

                        this.weixinApi.shareText(title, this.data.getText(), isTimeline);
                    }
                } else {
                    if (customTitle != null) {
                        title = customTitle.toString();
                    }

                    // 去掉 "file://" 前缀得到本地路径
                    this.weixinApi.shareHypeLink(title, this.data.getText(), this.data.getPicUri().toString().substring(7), this.data.getWrappedLink(), this.thumbNailSize, isTimeline);
                }
            } catch (Exception e) {
                // Exceptions are logged and turned into false, so callers get a result instead of
                // an exception.
                Log.e("doWeixinShare", "share fail", e);
                flag = false;
            }

            result = flag;
        }

        return result;
    }
}
