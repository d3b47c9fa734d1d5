/*
 * Shows the goods pictures in a ViewPager with one dot per picture. bindView sets up the pager
 * with an empty adapter and a page listener; setDataObject builds one image view per picture path
 * and hands them to the adapter through changeView; setCurDot moves the highlighted dot. transform
 * sizes the carousel as a square for the current display type and returns to the last page.
 * Tapping a picture opens a full-size viewer in the main activity's big-image frame, starting at
 * that picture's index.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.container.GoodsCarouselContainer;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.goods.ui.view.GoodsBigImageView;
import com.taobao.apad.goods.ui.view.GoodsImageView;
import com.taobao.apad.goods.view.DotView;

import java.util.ArrayList;
import java.util.List;

/**
 *	商品图片控制器
 * 
 */
public class GoodsCarouselController extends DataViewHolder<SkuGoodsModel> {

    /**
     * Used as the name of the fallback image binder created in the constructor.
     */
    private String TAG = "GoodsCarouselController";

    /** 图片容器 **/
    private GoodsCarouselContainer container;
    private ViewPager viewPager;
    private GoodsImagePagerAdapter adapter;
    /** 商品详情数据 **/
    private SkuGoodsModel data;
    /** 轮播点布局 **/
    private LinearLayout dotContainer;
    /** 轮播点组 **/
    private DotView[] dots;
    /** 当前轮播的位置 **/
    private int currentDot;
    /** 大图列表 **/
    private List<GoodsImageView> images;
    /** 上下文 **/
    private Context context;
    /**
     * Makes the first transform call jump to page 0; later calls return to currentDot.
     */
    private boolean firstLoad = true;
    /**
     * A single LayoutParams instance is shared by every picture view and fills the pager page.
     */
    private RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    /** 图片加载工具类 **/
    private ImagePoolBinder imageBinder;

    public GoodsCarouselController(GoodsFragment fragment) {
        this.context = fragment.getActivity();
        this.imageBinder = fragment.getImagePoolBinder();
        // Falls back to its own binder when the fragment supplies none, so the adapter still gets
        // a binder.
        if (imageBinder == null) {
            imageBinder = new ImagePoolBinder(TAG, APadApplication.getInstance(), 1, 0);
        }
    }

    // 查找轮播图所需控件
    @Override
    public void bindView(View view) {
        if (view != null) {
            container = (GoodsCarouselContainer) view;
            viewPager = (ViewPager) container.findViewById(R.id.goods_viewpager_image);
            dotContainer = (LinearLayout) container.findViewById(R.id.goods_detail_img_dot);
            // 告诉系统对这个视图层要以最高的性能运行
            viewPager.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // The adapter starts with an empty list and is refilled by changeView once data
            // arrives.
            adapter = new GoodsImagePagerAdapter(new ArrayList<GoodsImageView>(0));
            viewPager.setAdapter(adapter);
            bindPageListener();
        }
    }

    private void bindPageListener() {
        viewPager.setOnPageChangeListener(new GoodsCarouselPageListener(this));
    }

    /**
     * 设置图片数据
     * 
     * @param data 数据
     */
    @Override
    public void setDataObject(SkuGoodsModel data) {
        this.data = data;
        if (data != null && container != null) {
            // A fresh list replaces any earlier one. Each view is tagged with its index, shows a
            // placeholder, and keeps its path as extra data; its click listener gets the full path
            // list for the viewer.
            images = new ArrayList<GoodsImageView>();

            List<String> picsPaths = this.data.getPicsPaths();
            for (int i = 0; i < picsPaths.size(); i++) {
                GoodsImageView newView = new GoodsImageView(context);
                newView.setLayoutParams(imageLayoutParams);
                newView.setTag(i);

                newView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                newView.setImageResource(R.drawable.goods_image_bg);
                // 图片加载
                newView.setExtra(picsPaths.get(i));

                newView.setOnClickListener(new ImageClickListener(newView, picsPaths));
                images.add(newView);
            }

            changeView(images, imageBinder);
        }
    }

    public void changeView(List<GoodsImageView> imageViews, ImagePoolBinder imagePoolBinder) {
        // 切换图片
        if (imageViews.size() > 1) {
            // Dots are built only for more than one picture; with a single picture, dots stays
            // unset, and setCurDot ignores position 0 because it equals currentDot.
            buildDots();
            setCurDot(0);
        }
        try {
            // The offscreen limit and the adapter use the images field filled by setDataObject;
            // keeping as many offscreen pages as there are pictures keeps every page alive.
            // Exceptions from either call are only printed.
            viewPager.setOffscreenPageLimit(images.size());

            adapter.changeAdapter(images, imagePoolBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildDots() {
        // 清除原有的小圆点
        if (dotContainer.getChildCount() > 0) {
            dotContainer.removeAllViews();
        }

        // Every dot starts disabled, then the first is enabled and currentDot is reset to 0 to
        // match.
        dots = new DotView[images.size()];
        for (int i = 0; i < images.size(); i++) {
            DotView dot = new DotView(context);
            dot.setEnabled(false);
            dotContainer.addView(dot);
            dots[i] = dot;
        }
        currentDot = 0;
        dots[currentDot].setEnabled(true);
    }

    /**
     * 根据页数切换圆点
     */
    public void setCurDot(int position) {
        // Moves the highlight only for a position that is in range and different: with 3 pictures
        // and currentDot 0, position 2 enables dots[2], disables dots[0] and sets currentDot to 2,
        // while position 3 or 0 changes nothing.
        if (position >= 0 && position <= images.size() - 1 && currentDot != position) {
            dots[position].setEnabled(true);
            dots[currentDot].setEnabled(false);

            currentDot = position;
        }
    }

    /**
     * 处理左中右不同大小显示下的展现
     */
    public void transform(int displayType) {
        if (2 == displayType) {
            if (firstLoad && viewPager != null) {
                viewPager.setCurrentItem(0);
                firstLoad = false;
            } else {
                if (viewPager != null) {
                    viewPager.setCurrentItem(currentDot);
                }
            }

            // 图片边长取可用高度与可用宽度中的较小值
            int imageLayoutWidth = Math.min(
                    (int) (APadApplication.me().getResources().getConfiguration().screenHeightDp * APadApplication
                            .getScreen().density - 65 * APadApplication.getScreen().density),
                    (int) (APadApplication.getScreen().width - 460 * APadApplication.getScreen().density));

            // Worked example for display type 2: at density 2, a screen height of 800 dp and a
            // width of 2560 px give min(1600-130, 2560-920) = 1470 px as the square's side.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageLayoutWidth, imageLayoutWidth);
            if (container != null) {
                container.setLayoutParams(lp);
            }

        } else {
            if (firstLoad && viewPager != null) {
                viewPager.setCurrentItem(0);
                firstLoad = false;
            } else {
                if (viewPager != null) {
                    viewPager.setCurrentItem(currentDot);
                }
            }
            // 设置大图width,height的具体数值
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(APadApplication.getScreen().width,
                    APadApplication.getScreen().width);
            // Other display types use a square as wide as the screen.
            if (container != null) {
                container.setLayoutParams(lp);
            }
        }

    }

    /**
     * Tears down in this order: the adapter, the image binder (recycled, then destroyed), the
     * container's children, then the picture list and the shared layout params.
     */
    @Override
    public void destory() {
        if (adapter != null) {
            adapter.onDestory();
            adapter = null;
        }

        if (imageBinder != null) {
            imageBinder.recycle();
            imageBinder.destroy();
            imageBinder = null;
        }

        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        data = null;
        if (CollectionUtils.isNotEmptyList(images)) {
            images.clear();
        }
        imageLayoutParams = null;
        context = null;
    }

    class ImageClickListener extends UtClickListener {

        private List<String> picPaths;
        ImageView imageView;

        public ImageClickListener(ImageView imageView, List<String> picPaths) {
            this.imageView = imageView;
            this.picPaths = picPaths;
        }

        @Override
        public void onUTClick(View v) {
            // Any viewer left from an earlier tap is removed, so the frame holds only one.
            final FrameLayout bigImage = MainActivity.getInstance().getBigImage();
            if (bigImage.getChildCount() > 0) {
                bigImage.removeAllViews();
            }

            GoodsBigImageView bigImageView = new GoodsBigImageView(context);

            // The picture stays unclickable for 800 ms, after which ClickableResetTask restores
            // it, so a quick second tap cannot open another viewer.
            imageView.setClickable(false);
            imageView.postDelayed(new ClickableResetTask(this), 800);

            // The start index comes from the integer tag set in setDataObject, read back through
            // its string form.
            bigImageView.changeData(picPaths, Integer.parseInt(v.getTag().toString()));
            bigImage.addView(bigImageView);
            bigImage.setVisibility(View.VISIBLE);
            Animation aa = AnimationUtils.loadAnimation(context, R.anim.goods_detail_show_big_image);
            bigImage.setAnimation(aa);
        }
    }
}
