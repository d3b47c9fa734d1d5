/*
 * Forwards drawing, size and opacity calls to a real drawable that it fetches on demand.
 * ImageBinder supplies that drawable by URL through getDrawableInMem and takes it back through
 * releaseDrawable, so the proxy can give up its bitmap while it stays attached to a view. Once
 * recycled, the proxy never fetches the drawable again, so drawing does nothing and the sizes
 * report -1.
 */
package android.taobao.imagebinder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 绑定到View上的图片代理。flushImg2Cache把图片还给缓存，下次绘制时再从内存缓存取回；
 * recycle后不再绘制
 */
public class DrawableProxy extends Drawable {
    private Drawable real;
    private String url;
    private ImageBinder binder;
    private View bindedView;
    private boolean recycled;

    private DrawableProxy(Drawable real, String url, ImageBinder binder) {
        this.real = real;
        this.url = url;
        this.binder = binder;
    }

    static DrawableProxy obtain(Drawable real, String url, ImageBinder binder) {
        return new DrawableProxy(real, url, binder);
    }

    public String getUrl() {
        return url;
    }

    public Drawable getRealDrawable() {
        // Refetches lazily after flushImg2Cache nulled the field. The lookup may itself return
        // null, and the callers below then fall back to their defaults.
        if (real == null && !recycled && url != null) {
            real = binder.getDrawableInMem(url);
        }
        return real;
    }

    public View getBindedView() {
        return bindedView;
    }

    public void setBindedView(View view) {
        bindedView = view;
    }

    public boolean isRecycled() {
        return recycled;
    }

    /**
     * 图片的像素宽度，未知时为0
     */
    public float getBitmapWidth() {
        Drawable d = getRealDrawable();
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap().getWidth();
        }
        // Non-bitmap drawables use their intrinsic width, clamped so that an unknown width of -1
        // becomes 0.
        return d == null ? 0 : Math.max(d.getIntrinsicWidth(), 0);
    }

    public void flushImg2Cache() {
        if (real != null) {
            binder.releaseDrawable(real);
            // Clearing the field after handing the drawable back stops the proxy from drawing a
            // released drawable; the next getRealDrawable call fetches it again.
            real = null;
        }
    }

    public void recycle() {
        if (!recycled) {
            flushImg2Cache();
            recycled = true;
            bindedView = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable d = getRealDrawable();
        if (d != null) {
            // Bounds are copied on every draw because the real drawable may be a newly fetched
            // instance that never saw this proxy's bounds.
            d.setBounds(getBounds());
            d.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable d = getRealDrawable();
        return d == null ? -1 : d.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable d = getRealDrawable();
        return d == null ? -1 : d.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        Drawable d = getRealDrawable();
        if (d != null) {
            // Alpha and the color filter go only to the drawable held at that moment; the proxy
            // does not store them.
            d.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        Drawable d = getRealDrawable();
        if (d != null) {
            d.setColorFilter(cf);
        }
    }

    @Override
    public int getOpacity() {
        Drawable d = getRealDrawable();
        return d == null ? PixelFormat.TRANSPARENT : d.getOpacity();
    }
}
