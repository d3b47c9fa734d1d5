/*
 * Pages a list of ScalableImageView objects inside a ViewPager. Each page is the image view
 * itself, its picture bound through an ImagePoolBinder from a URL built from the view's getExtr
 * value. The adapter registers its listener on the binder at construction. changeAdapter swaps the
 * list, and onDestory detaches the listener, recycles and destroys the binder, then clears the
 * list.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.wangxin.view.widget.scalableimageview.ScalableImageView;

import java.util.List;

public class ScalableImagePagerAdapter extends PagerAdapter {
    private List<ScalableImageView> images;
    
    private ImagePoolBinder binder;
    /**
     * Marks each image as loaded once the binder sets it.
     */
    private ImageBinder.ImageBinderListener listener = new PagerImageBinderListener(this);

    public ScalableImagePagerAdapter(List<ScalableImageView> images, ImagePoolBinder binder) {
        this.images = images;
        this.binder = binder;
        // The binder must be non-null here, since the listener is set on it immediately.
        this.binder.setImageBinderListener(listener);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        // Removes by position from the current list, so the list must still hold that position
        // when the pager discards the page.
        pager.removeView(images.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the page match.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ScalableImageView view = images.get(position);
        String url = TaoToolBox.picUrlProcess(view.getExtr(), 760);
        boolean isBind = binder.setImageDrawable(url, view);
        // When setImageDrawable returns false, a stub image is shown instead.
        if (!isBind) view.setImageResource(R.drawable.stub_image_big);
        ViewPager pager = (ViewPager) container;
        pager.addView(view);
        return view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
    
    /**
     * The new list is kept by reference, not copied, and notifyDataSetChanged makes the pager
     * reread getCount.
     */
    public void changeAdapter(List<ScalableImageView> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void onDestory() {
        if (binder != null) {
            // The listener is detached before recycle and destroy; the binder is then nulled so a
            // second call skips this block.
            binder.setImageBinderListener(null);
            binder.recycle();
            binder.destroy();
            binder = null;
        }
        
        if (CollectionUtils.isNotEmptyList(images)) {
            // Clears the very list that was passed in, so the caller's list is emptied too.
            images.clear();
        }
    }

}
