/*
 * Shows a category image with a title as a FrameLayout booth view. refresh first hands the binder
 * a null image for this view, then sets the click listener, stores the target URL in a tag, shows
 * or hides the title, sizes the image from the given width and the style ratios, and requests the
 * first image URL. A style must be set, from the content description or from setStyle, before
 * refresh reaches the sizing step.
 */
package com.taobao.apad.home.view;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.home.helper.style.BoothStyle;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

import unnamed.ImageUrlUtils;
import unnamed.LineItemClickListener;
import unnamed.BoothView;

public class SectionItemGoodShopCategoryView extends FrameLayout implements BoothView {
	private BoothStyle boothStyle = null;
	private ImageBinder imageBinder = null;
	private ImageView image = null;
	private TextView titleText = null;
	
	public SectionItemGoodShopCategoryView(Context context) {
		super(context);
		initView();
	}
	
	public SectionItemGoodShopCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public SectionItemGoodShopCategoryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * Inflating with this view as root and attachToRoot true puts the layout's content straight
	 * under this view, and the layout's root attributes are kept.
	 */
	private void initView() {
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.home_mod_section_item_good_shop_category, this, true);
		
		image = (ImageView)findViewById(R.id.home_mod_section_image);
		titleText = (TextView)findViewById(R.id.home_mod_section_title);
		
		applyStyle(BoothStyle.parse(getContentDescription() + ""));
	}
	
	@Override
	public String getTitle() {
		return (String)getTag(R.id.tag_title);
	}
	
	@Override
	public String getNavigationUrl() {
		return (String)getTag(R.id.tag_targetUrl);
	}
	
	@Override
	public ImageBinder getImageBinder() {
		return imageBinder;
	}
	
	@Override
	public void setImageBinder(ImageBinder imageBinder) {
		this.imageBinder = imageBinder;
	}
	
	@Override
	public void setStyle(BoothStyle boothStyle) {
		applyStyle(boothStyle);
	}

	@Override
	public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem section, int width, long baseTime, long baseRemoteTime, LineItemClickListener clickL) {
		TaoLog.Logi("SectionItemGoodShopCategoryView", "refresh(): --- S ---: width: " + width);
		// Runs before the null-section check, so even a null section clears the previous image.
		resetImage();

		setOnClickListener(clickL);
		
		if (null != section) {
			setTag(R.id.tag_targetUrl, section.targetUrl);
			setTag(R.id.tag_title, null);
			
			// The title view is hidden whenever the first title is null or empty.
			String title = ((null != section.title) && (section.title.size() > 0) ? section.title.get(0).valueDesc : null);
			titleText.setText(title);
			titleText.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			
			// Sizes come from the raw width: width 200, imageRatio 0.9 and imageHWRatio 1.0 give
			// 180 by 180.
			final int actualImageWidth = (int)((float)width * boothStyle.imageRatio);
			final int actualImageHeight = (int)((float)width * boothStyle.imageRatio * boothStyle.imageHWRatio);
			TaoLog.Logi("SectionItemGoodShopCategoryView", "refresh(): image width: " + actualImageWidth);
			TaoLog.Logi("SectionItemGoodShopCategoryView", "refresh(): image height: " + actualImageHeight);
			ViewGroup.LayoutParams lp = image.getLayoutParams();
			if (null != lp) {
				lp.width = actualImageWidth;
				lp.height = actualImageHeight;
			} else {
				lp = new FrameLayout.LayoutParams(actualImageWidth, actualImageHeight);
				image.setLayoutParams(lp);
			}
			// Here the URL is passed to the binder even when missing or empty, and only a
			// non-empty URL is rewritten for the image width.
			if (null != imageBinder) {
				String imageUrl = ((null != section.imageUrl) && (section.imageUrl.size() > 0) ? 
						section.imageUrl.get(0).imgUrl : null);
				if (!StringUtils.isEmpty(imageUrl)) {
					imageUrl = ImageUrlUtils.picUrlProcessWithQ90(imageUrl, ImageUrlUtils.getValidImageSize(
							actualImageWidth, true));
				}
				TaoLog.Logi("SectionItemGoodShopCategoryView", "refresh(): imageUrl: " + imageUrl);
				imageBinder.setImageDrawableDelay(imageUrl, image);
			}
		}
		
		TaoLog.Logi("SectionItemGoodShopCategoryView", "refresh(): --- E ---");
	}
	
	private void resetImage() {
		if (null != imageBinder) {
			imageBinder.setImageDrawable(null, image);
		}
	}
	
	/**
	 * Keeps a clone of the given style; null is ignored and leaves the earlier style in place.
	 */
	private void applyStyle(BoothStyle boothStyle) {
		if (null == boothStyle) {
			return;
		}
		this.boothStyle = boothStyle.clone();
	}
}
