/*
 * Shares to an external app by sending an explicit ACTION_SEND to the component set through
 * setThirdPartsInfo. The intent carries the subject and the built text as extras and, when one is
 * available, an image stream. setThirdPartsInfo must be called before doShare; otherwise reading
 * componentInfo throws and share() reports false.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * 第三方工具执行器，包含新浪微博、腾讯微博和QQ空间
 *
 */
public class ThirdPartyExecutor extends ShareExecutor {

    private ComponentInfo componentInfo;

    public void setThirdPartsInfo(ComponentInfo componentInfo) {
        this.componentInfo = componentInfo;
    }

    public ThirdPartyExecutor(Activity activity, ShareType spt) {
        super(activity, spt);
    }

    @Override
    public boolean doShare() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setComponent(new ComponentName(componentInfo.packageName,
                componentInfo.className));
        intent.putExtra("android.intent.extra.SUBJECT", this.data.getSubject());
        intent.putExtra("android.intent.extra.TEXT", this.buildShareText());
        // The share is text-only when neither URI is set; otherwise the QR code URI is preferred
        // over the picture URI as the attached stream.
        if (this.data.getPicUri() == null && this.data.getQRCodeUri() == null) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            if (this.data.getQRCodeUri() != null) {
                intent.putExtra("android.intent.extra.STREAM",
                        this.data.getQRCodeUri());
            }else{
                intent.putExtra("android.intent.extra.STREAM",
                        this.data.getPicUri());
            }
        }

        boolean started = false;
        boolean result;
        try {
            // Returns false rather than throwing when the target activity cannot be started.
            activity.startActivity(intent);
            started = true;
            result = started;
            return result;
        } catch (Exception e) {

        }

        result = started;
        return result;

    }

    private String buildShareText() {
        String link = null;
        String text = null;
        // Only Sina Weibo applies the length limit; other platforms get the text and link
        // unchanged.
        if (this.sharePlatform == ShareType.SinaWeibo) {
            text = this.data.getText();
            link = this.resolveShareLink();
            int textLen = ShareUtils.weiboStringLen(text);
            int linkLen = ShareUtils.weiboStringLen(link);
            // 微博内容过长时截断正文
            if (textLen + linkLen >= 280) {
                // Once text and link together reach 280 units as measured by weiboStringLen, the
                // text is cut to 240 minus the link length minus one for the joining space. For a
                // 40-unit link that leaves 199 units.
                text = ShareUtils.cutWeiboString(text,
                        240 - (linkLen + 1));
            }
        } else {
            text = this.data.getText();
            link = this.resolveShareLink();
        }

        text = text + " " + link;
        return text;
    }

    /**
     * Uses the raw link only when this platform's "weibo_k_nowrap_url" param is Boolean.TRUE;
     * anything else, including the string "true", selects the wrapped link.
     */
    private String resolveShareLink() {
        String addStr = "";
        Object noWrapParam = this.data.getCustomParam(sharePlatform, "weibo_k_nowrap_url");
        if (noWrapParam != null && noWrapParam instanceof Boolean && Boolean.TRUE.equals(noWrapParam)) {
            addStr = this.data.getLink();
        } else {
            addStr = this.data.getWrappedLink();
        }
        return addStr;
    }

    @Override
    public boolean isDirectly() {
        return false;
    }

    /**
     * Package and class name of the exact activity to target, copied from the resolved activity.
     */
    public static class ComponentInfo {
        public String packageName;
        public String className;

    }

}
