/*
 * Callback from ImageDownloader, bound to one ImageView at construction; onfinish sets a non-null
 * bitmap on that view and does nothing else, while the banner section data is kept alongside.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.taobao.apad.shop.model.multiend.section.BannerSectionData;

/**
 * Banner 图片下载完成后显示到对应的 ImageView；失败时保留占位图
 */
public class BannerImageLoadListener implements ImageDownloader.ImageCallback {
    final BannerSectionData owner;
    final ImageView imageView;

    public BannerImageLoadListener(BannerSectionData owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onfinish(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
