/*
 * Base for handlers of decoded results; it keeps the scan controller and the activity they need.
 * Subclasses must implement handleDecodeResult. The other hooks default to not handling a failure,
 * no prepare step, and playing both the success sound and the animation.
 */
package com.cyrarex.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;

import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;

/**
 * 解码结果处理器的基类
 * 
 */
public abstract class KakaLibAbsDecodeResultProcesser {
    private KakaLibScanController scanController;
    private FragmentActivity fragmentActivity;

    public KakaLibAbsDecodeResultProcesser(KakaLibScanController scanController, FragmentActivity fragmentActivity) {
        this.scanController = scanController;
        this.fragmentActivity = fragmentActivity;
    }

    public KakaLibScanController getScanController() {
        return scanController;
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    /**
     * 处理解码结果
     * 
     * @return true 需要重新开始预览
     */
    public abstract <T> boolean handleDecodeResult(T decodeResult, KakaLibImageWrapper bitmapWrapper);

    /**
     * 解码失败
     * 
     * @return true 已处理，不再请求下一帧
     */
    public boolean decodeFailed(Throwable throwable) {
        // Defaults to false, so a failure is not treated as handled here.
        return false;
    }

    /**
     * 解码开始前
     */
    public boolean decodePrepare() {
        return false;
    }

    public boolean needPlayDecodeSuccessSound() {
        // Subclasses override this and the next hook to turn off the sound or the animation.
        return true;
    }

    public boolean needShowDecodeSuccessAnimation() {
        return true;
    }
}
