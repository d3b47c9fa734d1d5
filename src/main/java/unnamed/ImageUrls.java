/*
 * Picks the image size ImageUrlUtils chooses for a display width and lets ImageUrlHelper rewrite
 * the url for that size.
 */
package unnamed;

import android.taobao.util.ImageUrlHelper;

/**
 * 按显示宽度取合适尺寸的图片地址
 */
public class ImageUrls {

    public static String getValidImageUrl(String url, int width) {
        return ImageUrlHelper.picUrlProcess(url, ImageUrlUtils.getValidImageSize(width));
    }
}
