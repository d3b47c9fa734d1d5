/*
 * Moves and fades one weakly held view. On Honeycomb or later, setOffset and setAlpha set
 * translationY and alpha directly; on older devices they only queue Animations. Queued work shows
 * only when commitAnimations packs the queue into one zero-length AnimationSet that keeps its end
 * state, starts it on the view and empties the queue.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAnimator {


    /**
     * The view is held weakly, so this animator does not keep a removed view alive; every method
     * checks get() for null and does nothing once the view is gone.
     */
    protected WeakReference<View> viewRef;
    /**
     * whether the current device support honeycomb
     */
    public static boolean hasHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    protected int offset = 0;
    protected List<Animation> animations = new ArrayList<Animation>();

    public BaseAnimator(View target) {
        this.viewRef = new WeakReference<View>(target);
    }

    public boolean is(View view) {
        // Compares against the current referent with equals, so this returns false once the held
        // view has been collected.
        return view != null && viewRef != null && viewRef.get() != null && viewRef.get().equals(view);
    }

    /**
     * set the view that the animation is applied to
     *
     * @param view
     */
    public void setView(View view) {
        viewRef = new WeakReference<View>(view);
    }

    /**
     * set the view's offset
     *
     * @param offset
     */
    @SuppressLint("NewApi")
    public void setOffset(float offset) {
        View view = viewRef.get();
        if (view != null) {
            // for low-level versions , we handle it with animation
            if (hasHoneycomb) {
                view.setTranslationY(offset);
            }
            else {
                // A subclass should queue an Animation through addAnimation; the offset appears
                // only after commitAnimations.
                applyOffset(view, offset);
            }
        }
    }

    /**
     * set the view's alpha
     *
     * @param alpha
     */
    public void setAlpha(float alpha) {
        View view = viewRef.get();
        if (view != null) {
            if (hasHoneycomb) {
                view.setAlpha(alpha);
            }
            else {
                applyAlpha(view, alpha);
            }
        }
    }

    protected synchronized void addAnimation(Animation animation) {
        animations.add(animation);
    }

    protected abstract void applyOffset(View view, float offset);

    protected void applyAlpha(View view, float alpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
        addAnimation(alphaAnimation);
    }

    /**
     * Synchronized with addAnimation so the queue cannot change while it is copied; if the view is
     * gone, the queue is kept rather than cleared.
     */
    public synchronized void commitAnimations() {
        View view = viewRef.get();
        if (view != null) {
            AnimationSet animSet = new AnimationSet(true);
            for (Animation animation : animations) {
                if (animation != null) {
                    animSet.addAnimation(animation);
                }
            }
            // Zero duration plus fillAfter makes the view jump to the end values and stay there,
            // e.g. an AlphaAnimation from 0.5 to 0.5 leaves it at half alpha.
            animSet.setDuration(0);
            animSet.setFillAfter(true);
            view.setAnimation(animSet);
            animSet.start();
            animations.clear();
        }
    }
}
