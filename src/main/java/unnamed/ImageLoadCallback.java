/*
 * Receives image load results; the Bitmap variant wraps the bitmap in a BitmapDrawable built with
 * the application's resources and hands it to the Drawable variant that subclasses implement.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class ImageLoadCallback {
    public abstract void onSuccess(Drawable drawable);
    
    public void onSuccess(Bitmap btm) {
        Resources resources = AppContext.getInstance().getContext().getResources();
        Drawable d = new BitmapDrawable(resources, btm);
        onSuccess(d);
    };

    public abstract void onSuccess(int resId);

    public abstract void onBitmapFailed(Drawable errorDrawable);
}
