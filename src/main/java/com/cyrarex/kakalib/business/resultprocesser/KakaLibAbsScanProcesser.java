/*
 * Counts repeated logo decode attempts and reports to a registered LogoScanCallback only at the
 * edges of each scan cycle. decodePrepare advances a counter modulo the scan limit and signals
 * start when it wraps to zero. handleDecodeResult runs the subclass's onGetReqestApi on the
 * calling thread and routes its value through DefaultLogoDecodeCallback. An empty content counts
 * as a failure: failures before the last attempt just request another camera frame, and the last
 * one reaches the listener. A success resets the counter so the next prepare starts a fresh cycle.
 */
package com.cyrarex.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.cyrarex.kaka.decode.LogoDecodeResult;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;

/**
 * 实时扫描图片的业务处理器
 * 
 *
 */
public abstract class KakaLibAbsScanProcesser extends KakaLibAbsDecodeResultProcesser {
    /**
     * 默认的实时扫描图片的扫描次数
     */
    public static final int DEFAULT_LOGO_SCAN_TIMES = 30;

    /**
     * Outside listener; while it is null, the default callback neither reports nor requests new
     * frames, so scanning does not go on after a failure.
     */
    LogoScanCallback logoDecodeCallback;

    /**
     * 当前的扫描次数
     */
    private int mCount = -1;

    /**
     * 扫描次数
     */
    private int mScanTimes;

    DefaultLogoDecodeCallback defaultLogoDecodeCallback = new DefaultLogoDecodeCallback();

    public KakaLibAbsScanProcesser(KakaLibScanController scanController, FragmentActivity fragmentActivity) {
        super(scanController, fragmentActivity);
        setLogoScanTimes(DEFAULT_LOGO_SCAN_TIMES);
    }

    /**
     * 重置Logo的扫描次数。
     */
    public void restLogoCount() {
        // -1 makes the next onDecodeStart land on 0, so the listener's start fires again.
        mCount = -1;
    }

    /**
     * 设置扫描次数的回调。
     * 
     * @param logoDecodeCallback
     */
    public void setLogoScanCallback(LogoScanCallback logoDecodeCallback) {
        this.logoDecodeCallback = logoDecodeCallback;
    }

    /**
     * 设置扫描次数
     * 
     * @param times
     */
    public void setLogoScanTimes(int times) {
        // Must be above zero, because onDecodeStart takes the counter modulo this value.
        mScanTimes = times;
    }

    /**
     * 扫描Logo失败的异常
     * 
     */
    static class ScanDecodeFailedException extends Exception {

        private static final long serialVersionUID = 7554732553159707476L;

        private LogoDecodeResult failedFeature;

        public LogoDecodeResult getFailedFeature() {
            return failedFeature;
        }

        public ScanDecodeFailedException(LogoDecodeResult failedFeature) {
            this.failedFeature = failedFeature;
        }
    }

    @Override
    public final boolean decodeFailed(Throwable throwable) {
        // Both branches end in onDecodeFailed: a wrapped logo result is passed on as is, and any
        // other error as its message string.
        if (throwable instanceof ScanDecodeFailedException) {
            ScanDecodeFailedException scanDecodeFailedException = (ScanDecodeFailedException) throwable;
            defaultLogoDecodeCallback.onDecodeFailed(scanDecodeFailedException.getFailedFeature());
        } else {
            defaultLogoDecodeCallback.onDecodeFailed(throwable.getMessage());
        }
        return true;
    }

    /**
     * 默认的Logo识别回调
     * 
     * 
     */
    class DefaultLogoDecodeCallback implements LogoScanCallback {

        @Override
        public <T> void onDecodeFailed(T errorInfo) {
            if (logoDecodeCallback != null) {
                // With 30 scans, failures at counts 0 to 28 ask for another frame, and only the
                // failure seen at count 29 reaches the listener.
                if (mCount == mScanTimes - 1) {
                    logoDecodeCallback.onDecodeFailed(errorInfo);
                } else {
                    getScanController().requestCameraFrame();
                }
            }
        }

        @Override
        public void onDecodeStart() {
            // Starting from -1 the first call gives 0; with 30 scans, a later call wraps 29 back
            // to 0 and starts a new cycle.
            mCount = (++mCount) % mScanTimes;
            if (mCount == 0) {
                if (logoDecodeCallback != null) {
                    logoDecodeCallback.onDecodeStart();
                }
            }
        }

        @Override
        public void onDecodeSuccess(Object result) {
            // onGetReqestApi must hand back a LogoDecodeResult, since its value is cast here.
            LogoDecodeResult httpResult = (LogoDecodeResult) result;
            if (logoDecodeCallback != null) {

                // 如果扫描结果为空，则当做扫描失败的处理
                if (TextUtils.isEmpty(httpResult.getContent())) {
                    decodeFailed(new ScanDecodeFailedException(httpResult));
                } else { // 其它情况，则认为是扫描成功
                    restLogoCount();
                    logoDecodeCallback.onDecodeSuccess(result);
                }
            }
        }
    }

    /**
     * 直接在当前线程执行
     * 
     * @param runnable
     */
    private void runNotUiThread(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Logo识别回调接口
     * 
     * 
     */
    public interface LogoScanCallback {
        /**
         * 解码失败
         */
        public <T> void onDecodeFailed(T errorInfo);

        /**
         * 解码成功
         */
        public void onDecodeSuccess(Object result);

        /**
         * 解码Start
         */
        public void onDecodeStart();
    }

    @Override
    public final <T> boolean handleDecodeResult(final T decodeResult, KakaLibImageWrapper bitmapWrapper) {
        runNotUiThread(new Runnable() {
            public void run() {
                // Runs synchronously on whatever thread delivered the decode result; the subclass
                // turns the raw result into the value judged below.
                defaultLogoDecodeCallback.onDecodeSuccess(KakaLibAbsScanProcesser.this.onGetReqestApi(decodeResult));
            }
        });
        return true;
    }

    @Override
    public final boolean decodePrepare() {
        defaultLogoDecodeCallback.onDecodeStart();
        return true;
    }

    /**
     * 根据解码结果获取请求结果
     */
    public abstract <T> Object onGetReqestApi(T decodeResult);
}
