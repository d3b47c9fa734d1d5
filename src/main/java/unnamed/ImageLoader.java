/*
 * Loads an image into a view. A URL starting with "http" is downloaded on a new thread and saved
 * as a PNG in the app cache dir. The result, or null on failure, is posted back to the view's
 * thread to a BitmapCompleteListener, together with a LoadRequest holding the cache path that
 * existed before the download. Any other string is loaded at once on the calling thread, first as
 * a file path and otherwise as an image resource name. createDrawable scales the bitmap and
 * applies the effect, and applyDrawable sets it as an ImageView's image or as another view's
 * background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 窗体图片的加载：网络图片在后台下载并存入缓存目录，下载失败时改用缓存文件；
 * 本地图片为文件路径或图片资源名。按给定尺寸缩放、按效果处理后显示
 */
public class ImageLoader {
    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static ImageLoader instance;

    public enum DisplayOptions {
        /** ImageView显示为图片，其余视图为背景 */
        Image
    }

    public enum EffectType {
        /** 圆角，参数为半径(dp) */
        Corner
    }

    /**
     * Holds an effect type and its one parameter; what the parameter means depends on the type.
     */
    public static class ImageEffect {
        final EffectType type;
        final int param;

        public ImageEffect(EffectType type, int param) {
            this.type = type;
            this.param = param;
        }
    }

    public interface ImageLoadListener<T> {
        void complate(T result);
    }

    /**
     * Holds the URL to download and the cache file path as it was before this download, or null if
     * there was none.
     */
    static class LoadRequest {
        private final String url;
        private final String localUrl;

        LoadRequest(String url, String localUrl) {
            this.url = url;
            this.localUrl = localUrl;
        }

        String getLocalUrl() {
            return localUrl;
        }
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * The view and the url must not be null: getContext and startsWith are called on them
     * directly.
     */
    public void loadImage(final View view, String url, DisplayOptions display, ImageEffect effect, int[] sizes) {
        Context context = view.getContext();
        if (!url.startsWith("http")) {
            loadFromLocal(view, url, display, effect, sizes, context);
            return;
        }
        // The cache file is named from the url's hashCode in hex; a hash of 255 gives
        // "mini_img_ff" and a hash of -1 gives "mini_img_ffffffff".
        final File cache = new File(context.getCacheDir(), "mini_img_" + Integer.toHexString(url.hashCode()));
        // The existence check runs before the download, so the first load of a url carries a null
        // local path even though the download then writes the file.
        final LoadRequest request = new LoadRequest(url, cache.exists() ? cache.getPath() : null);
        final ImageLoadListener<Bitmap> listener = new BitmapCompleteListener(this, request, view, display, effect, sizes, context);
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = download(request.url, cache);
                // Posting moves the listener call onto the view's UI thread, where views may be
                // touched; bitmap is null when the download failed.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.complate(bitmap);
                    }
                });
            }
        }.start();
    }

    /**
     * Decodes straight from the URL stream and closes the stream in finally. Only a successfully
     * decoded bitmap is written to the cache; any exception is logged and gives null.
     */
    private Bitmap download(String url, File cache) {
        try {
            InputStream in = new URL(url).openStream();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap != null) {
                FileOutputStream out = new FileOutputStream(cache);
                try {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            }
            return bitmap;
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
            return null;
        }
    }

    void loadFromLocal(View view, String localUrl, DisplayOptions display, ImageEffect effect, int[] sizes, Context context) {
        Bitmap bitmap = null;
        // An existing file path takes precedence over a resource name with the same text.
        if (new File(localUrl).exists()) {
            bitmap = BitmapFactory.decodeFile(localUrl);
        } else {
            int id = ViewUtils.getImageResId(localUrl);
            // A resource id of 0 means no image resource has that name.
            if (id != 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            }
        }
        // Null here when the file could not be decoded or no resource was found; the view is then
        // cleared.
        if (bitmap == null) {
            showDefault(view);
        } else {
            applyDrawable(view, display, createDrawable(effect, sizes, context, bitmap));
        }
    }

    /**
     * 没有可显示的图片时清空视图
     */
    void showDefault(View view) {
        // A null drawable clears an ImageView's image or any other view's background.
        applyDrawable(view, DisplayOptions.Image, null);
    }

    /**
     * 宽高大于0时缩放到该尺寸，再按效果处理
     */
    Drawable createDrawable(ImageEffect effect, int[] sizes, Context context, Bitmap bitmap) {
        // Both width and height must be above 0, so {100, 0} leaves the bitmap unscaled. Aspect
        // ratio is not kept: {100, 50} turns a 200x200 bitmap into 100x50.
        if (sizes != null && sizes.length > 1 && sizes[0] > 0 && sizes[1] > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, sizes[0], sizes[1], true);
        }
        if (effect != null && effect.type == EffectType.Corner) {
            // ARGB_8888 gives the output an alpha channel, so the pixels outside the rounded rect
            // stay transparent.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The dp radius is multiplied by ViewUtils.getDp; if that returns 2.0, a param of 8
            // gives a 16 px radius.
            float radius = effect.param * ViewUtils.getDp(context);
            canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
            // The rounded rect is drawn first, then SRC_IN keeps bitmap pixels only where the rect
            // left opaque coverage, which clips the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            bitmap = output;
        }
        // Passing Resources lets the drawable size itself for the screen density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @SuppressWarnings("deprecation")
    void applyDrawable(View view, DisplayOptions display, Drawable drawable) {
        // The display option does not change the branch; the view type alone decides between image
        // and background.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
