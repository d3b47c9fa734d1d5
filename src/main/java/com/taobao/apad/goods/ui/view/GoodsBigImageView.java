/*
 * Full-screen black view that pages through images with a ViewPager. changeData replaces the path
 * list and rebuilds every page, each page loads its image through a binder owned by this view, and
 * tapping an image asks the main activity to go back while the big image is shown. onDetached
 * releases the binder and clears the list.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品大图浏览，左右滑动切换图片，点击关闭
 */
public class GoodsBigImageView extends FrameLayout implements View.OnClickListener {

    private ViewPager pager;
    private ImageBinder imageBinder;
    /**
     * Own copy of the paths; changeData clears and refills it, so later changes to the caller's
     * list do not show up.
     */
    private final List<String> picPaths = new ArrayList<String>();

    public GoodsBigImageView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // Each view owns one binder, released in onDetached.
        imageBinder = new ImagePoolBinder("GoodsBigImageView", APadApplication.me(), 1, 0);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new BigImageAdapter());
    }

    /**
     * 设置图片列表并定位到指定位置
     */
    public void changeData(List<String> paths, int position) {
        picPaths.clear();
        if (paths != null) {
            picPaths.addAll(paths);
        }
        // Notified before setCurrentItem so the pager already knows the new count.
        pager.getAdapter().notifyDataSetChanged();
        // Out-of-range positions, including any position on an empty list, are ignored.
        if (position >= 0 && position < picPaths.size()) {
            pager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = MainActivity.getInstance();
        // Only acts while the main activity reports the big image shown, so a tap never triggers
        // an unrelated back press.
        if (activity != null && activity.isBigImageShow()) {
            activity.onBackPressed();
        }
    }

    /**
     * 大图关闭时释放图片
     */
    public void onDetached() {
        if (imageBinder != null) {
            // After this, instantiateItem still adds pages but loads no image into them.
            imageBinder.destroy();
            imageBinder = null;
        }
        picPaths.clear();
    }

    private class BigImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(GoodsBigImageView.this);
            container.addView(imageView);
            if (imageBinder != null) {
                imageBinder.setImageDrawable(picPaths.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so new paths appear even at unchanged positions.
            return POSITION_NONE;
        }
    }
}
