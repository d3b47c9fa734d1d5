/*
 * Holds only the callback interface that reports whether saving a QR code image succeeded.
 */
package unnamed;

/**
 * 二维码图片生成保存
 */
public class QrCodeHelper {

    /**
     * 二维码图片保存结束
     */
    public interface OnFinishListener {
        void onFinish(boolean success);
    }
}
