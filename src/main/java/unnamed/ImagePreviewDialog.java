/*
 * Shows a full-screen zoomable preview of an image. The dialog and its view are built once on
 * construction with a loading placeholder. show() opens the dialog and starts a background load
 * whose bitmap replaces the placeholder. Dismissing closes the dialog and recycles that bitmap.
 * The bitmap field is package-visible so that the touch listener can save it.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.wangxin.view.widget.scalableimageview.ScalableImageView;

public class ImagePreviewDialog {
    private Dialog dialog;
    private ScalableImageView imageView;
    Bitmap bitmap;

    public ImagePreviewDialog() {
        setupDialog();
    }
    
    private void setupDialog() {
        dialog = new Dialog(MainActivity.getInstance(), R.style.image_preview_dialog);
        dialog.setCanceledOnTouchOutside(false);
        imageView = new ScalableImageView(MainActivity.getInstance());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setImageResource(R.drawable.image_preview_loading);
        imageView.setOnImageTouchListener(new PreviewTouchListener(this));
        dialog.setContentView(imageView, params);
    }
    
    public void show(String url, AccountState account) {
        if (dialog != null) {
            dialog.show();
        }
        // With a null cache the preview bitmap never enters a shared cache, which is why dissmiss
        // can recycle it.
        new PreviewLoadTask(null, account).execute(new String[] { url });
    }
    
    public void dissmiss() {
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public class PreviewLoadTask extends LocalImageLoadTask {
        public PreviewLoadTask(BitmapCache bitmapCache, AccountState account) {
            super(bitmapCache, account);
        }

        @Override
        protected void onPostExecute(Object result) {
            showBitmap((Bitmap)result);
        }

        protected void showBitmap(Bitmap b) {
            // The parent's post-execute handling runs before the bitmap is stored and displayed.
            super.onPostExecute(b);
            ImagePreviewDialog.this.bitmap = b;
            ImagePreviewDialog.this.imageView.setImageBitmap(ImagePreviewDialog.this.bitmap);
        }
    }
};
