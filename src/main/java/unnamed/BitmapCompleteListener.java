/*
 * Holds the view, display options, effect, sizes and context of one image request so that, once
 * its bitmap load finishes, the loader can finish drawing that view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

class BitmapCompleteListener implements ImageLoader.ImageLoadListener<Bitmap> {
    final View view;
    final ImageLoader.DisplayOptions display;
    final ImageLoader.ImageEffect callback;
    final int[] sizes;
    final Context context;
    final ImageLoader.LoadRequest request;
    final ImageLoader loader;
    BitmapCompleteListener(ImageLoader imageLoader, ImageLoader.LoadRequest request, View view,
            ImageLoader.DisplayOptions display, ImageLoader.ImageEffect callback,
            int[] sizes, Context context) {
        this.loader = imageLoader;
        this.request = request;
        this.view = view;
        this.display = display;
        this.callback = callback;
        this.sizes = sizes;
        this.context = context;
    }

    /**
     * A null bitmap means the load failed: with a local URL the same request is retried from local
     * storage with the same options, otherwise the loader shows its default image. A real bitmap
     * is turned into a drawable using the effect and sizes, then applied to the view.
     */
    @Override
    public void complate(Bitmap bitmap) {
        if (bitmap == null) {
            if (request.getLocalUrl() == null) {
                loader.showDefault(view);
            } else {
                loader.loadFromLocal(view, request.getLocalUrl(), display, callback, sizes, context);
            }
        } else {
            Drawable drawable = loader.createDrawable(callback, sizes, context, bitmap);
            loader.applyDrawable(view, display, drawable);
        }
    }
}
