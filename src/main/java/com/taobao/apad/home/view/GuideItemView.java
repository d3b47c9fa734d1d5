/*
 * A frame layout showing one guide entry: a title, a main image sized from the given width and a
 * JSON style, and an optional corner label image. Each constructor inflates the layout and caches
 * the child views; refresh clears old content, reads an ActivityStyle from the status view's
 * content description, clamps the image size, stores the target URL and title as view tags for
 * getTitle and getNavigationUrl, and loads both images through one lazily created binder.
 * Detaching destroys that binder, so the next refresh creates a new one.
 */
package com.taobao.apad.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.helper.data.ActivityStyle;

import unnamed.GuideClickListener;
import unnamed.GuideData;
import unnamed.GuideItem;
import unnamed.ImageUrls;

public class GuideItemView extends FrameLayout implements GuideItem{

    /**
     * Created on the first refresh with data, reused by later refreshes, recycled by reset and
     * destroyed and cleared on detach.
     */
    private ImageBinder imageBinder = null;
    
    /**
     * Its content description carries the style JSON read in refresh.
     */
    private View styleView = null;
    
    private TextView titleView = null;
    
    private ImageView imageView = null;
    
    private ImageView labelView = null;
    
    public GuideItemView(Context context) {
        super(context);
        
        init();
    }

    public GuideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }

    public GuideItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        init();
    }
    
    /**
     * Inflates the item layout without a parent and adds it as the only child, then finds the
     * children by id; refresh relies on these fields being set.
     */
    private void init(){
        LayoutInflater mLayoutInflater = LayoutInflater.from( getContext() );
        View mView = mLayoutInflater.inflate(R.layout.view_home_guide_item, null, false );
        
        this.addView( mView );
        
        this.styleView = this.findViewById( R.id.guide_item_status );
        
        this.titleView = (TextView)this.findViewById( R.id.guide_item_title );
        this.imageView = (ImageView)this.findViewById( R.id.guide_item_image );
        this.labelView = (ImageView)this.findViewById( R.id.guide_item_label );
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // Nulling the destroyed binder makes a later refresh build a fresh one instead of reusing
        // it.
        if( null != imageBinder ){
            imageBinder.destroy();
            imageBinder = null;
        }
    }

    @Override
    public String getTitle() {
        // Reads the tag written in refresh; null until a refresh with non-null data has run.
        return (String)getTag(R.id.guide_item_targetTitle);
    }

    @Override
    public String getNavigationUrl() {
        return (String)getTag(R.id.guide_item_targetUrl);
    }

    @Override
    public ImageBinder getImageBinder() {
        return imageBinder;
    }

    @Override
    public void setImageBinder(ImageBinder mBinder) {
        // NOT Used!
    }

    @Override
    public void refresh(GuideData myData, int width, GuideClickListener myListener) {
        TaoLog.Logi("HomeGuideItemView", "refresh(): --- S ---: width: " + width);
        
        // The view is reused for different data, so the previous title and the binder's images are
        // cleared before new content is applied.
        this.reset();
        
        this.setOnClickListener(myListener);
        
        Resources mRes = APadApplication.me().getResources(); 
        
        // Style widths and the default label offsets are multiples of this dimension.
        int widthUnit = (int)mRes.getDimension(R.dimen.sw_granularity_width);
        int imageWidth = 0;
        int minWidth = 0;
        int maxWidth = Integer.MAX_VALUE;
        int imageHeight = 0;
        // These minus-twelve-unit offsets apply only when no style parses; a parsed style replaces
        // them with labelX and labelY taken unscaled as pixels.
        int labelRightMargin = - 12 * widthUnit;
        int labelTopMargin = - 12 * widthUnit;
        
        double imageWRatio = 1D;
        double imageHWRatio = 1D;
        
        // String concatenation turns the content description into a String even when it is null;
        // when parse yields null the defaults above stay, leaving imageWidth at 0.
        ActivityStyle style = ActivityStyle.parse("" + styleView.getContentDescription());
        
        if( null != style ){
            // Style widths are in units, e.g. minWidth 10 with a unit of 8 px gives 80 px; a
            // maxWidth of Double.MAX_VALUE exceeds the int range and the cast saturates to
            // Integer.MAX_VALUE.
            minWidth = (int)(style.minWidth * widthUnit);
            maxWidth = (int)(style.maxWidth * widthUnit);
            labelRightMargin = style.labelX;
            labelTopMargin = style.labelY;
            
            imageWRatio = style.imageRatio;
            // The image takes a share of the given width, e.g. 300 px with imageRatio 0.8 gives
            // 240 px.
            imageWidth = (int)(width * imageWRatio);
            imageHWRatio = style.imageHWRatio;
        }
        
        TaoLog.Logi("HomeGuideItemView", "refresh(): minWidth: " + minWidth);
        TaoLog.Logi("HomeGuideItemView", "refresh(): maxWidth: " + maxWidth);
        TaoLog.Logi("HomeGuideItemView", "refresh(): width: " + width);
        TaoLog.Logi("HomeGuideItemView", "refresh(): widthUnit: " + widthUnit);
        TaoLog.Logi("HomeGuideItemView", "refresh(): Orignal imageWidth: " + imageWidth);
        TaoLog.Logi("HomeGuideItemView", "refresh(): imageWRatio: " + imageWRatio);
        
        // Clamps into minWidth..maxWidth, e.g. with bounds 80..200 a width of 240 becomes 200 and
        // 60 becomes 80.
        if( imageWidth >= minWidth ){
            if( imageWidth > maxWidth) {
                imageWidth = maxWidth;
            }
        } else {
            imageWidth = minWidth;
        }
        
        // Height follows the clamped width, e.g. 200 px with imageHWRatio 1.5 gives 300 px.
        imageHeight = (int)(imageWidth * imageHWRatio);
        
        TaoLog.Logi("HomeGuideItemView", "refresh(): imageWidth: " + imageWidth);
        TaoLog.Logi("HomeGuideItemView", "refresh(): imageHeight: " + imageHeight);
        
        // With null data the tags are left as they were and no image or label is bound.
        if( null != myData ){
            this.setTag(R.id.guide_item_targetUrl, myData.targetUrl);
            this.setTag(R.id.guide_item_targetTitle, myData.title);
            
            titleView.setText(myData.title);
            
            // The existing params are edited in place rather than replaced.
            ViewGroup.LayoutParams myParams = imageView.getLayoutParams();
            if( null != myParams ){
                myParams.width = imageWidth;
                myParams.height = imageHeight;
            }
            
            // Built with the application context, so it can be recreated after a detach destroyed
            // the previous binder.
            if( null == imageBinder ){
                imageBinder = new ImagePoolBinder("GuideItemView", APadApplication.me(), 1, 1);
                imageBinder.setmInGPUMode(true);
            }
            
            if( !StringUtils.isEmpty(myData.imageUrl) ){
                // Requests a URL matched to the clamped pixel width.
                String imageUrl = ImageUrls.getValidImageUrl(myData.imageUrl, imageWidth);
                TaoLog.Logi("HomeGuideItemView", "refresh(): image Url: " + imageUrl);
                
                imageBinder.setImageDrawableDelay(
                        imageUrl,
                        imageView
                    );
            } else {
                imageBinder.setImageDrawable(null, imageView);
            }
            
            if( !StringUtils.isEmpty(myData.labelImageUrl) ){
                // The label is sized by the height granularity dimension, not by the image width.
                int labelWidth = (int) mRes.getDimension(R.dimen.sw_granularity_height);
                
                String labelUrl = ImageUrls.getValidImageUrl(myData.labelImageUrl, labelWidth);
                
                // The cast requires the label's parent in the inflated layout to be a
                // RelativeLayout, otherwise a ClassCastException is thrown.
                RelativeLayout.LayoutParams labelLayoutParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
                if( null != labelLayoutParams ){
                    labelLayoutParams.rightMargin = labelRightMargin;
                    labelLayoutParams.topMargin = labelTopMargin;
                }
                
                labelView.setVisibility(View.VISIBLE);
                
                imageBinder.setImageDrawableDelay(
                    labelUrl,
                    labelView
                );
                
                TaoLog.Logi("HomeGuideItemView", "refresh(): label with: " + labelWidth );
                TaoLog.Logi("HomeGuideItemView", "refresh(): label Url: " + labelUrl);
            } else {
                // Hides the label when the data has none, so a reused view does not keep showing
                // an earlier item's label.
                labelView.setVisibility(View.GONE);
                
                imageBinder.setImageDrawable(null, labelView);
            }
        }
        
        TaoLog.Logi("HomeGuideItemView", "refresh(): --- E ---");
    }

    /**
     * Clears the title and recycles the binder's images if a binder exists yet; tags and label
     * visibility are left for refresh to overwrite.
     */
    private void reset(){
        titleView.setText( null );
        
        if( null != imageBinder ){
            imageBinder.recycle();
        }
    }

}
