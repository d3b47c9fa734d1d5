/*
 * Handles touches on the preview image. A single tap dismisses the preview, and a long press saves
 * the shown bitmap as a timestamp-named JPEG in external storage. Scale and double-tap events are
 * ignored.
 */
package unnamed;

import android.os.Environment;

import com.taobao.apad.wangxin.view.widget.scalableimageview.ScalableImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PreviewTouchListener implements ScalableImageView.OnImageTouchListener {
    PreviewTouchListener(ImagePreviewDialog preview) {
        this.preview = preview;
    }
    final ImagePreviewDialog preview;
    
    @Override
    public void onSingleTouch(ScalableImageView scalableImageView2) {
        this.preview.dissmiss();
    }

    @Override
    public void onLongTouch(ScalableImageView scalableImageView2) {
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmssssss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + ".jpg";
        String bitmapPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DownLoad";
        // Nothing is written and no tip is shown while the preview has no bitmap, such as before
        // loading finishes or after a load fails.
        if (this.preview.bitmap != null) {
            if (AudioFileFactory.writeBitmap(bitmapPath, fileName, this.preview.bitmap, "jpg")) {
                ToastHelper.showTip("图片保存到/sdcard/Download");
            } else {
                ToastHelper.showTip("保存失败");
            }
        }
    }
    
    @Override
    public void onScaleBegin(ScalableImageView scalableImageView2) {
    }
    
    @Override
    public void onDoubleTap(ScalableImageView scalableImageView2) {
    }
}
