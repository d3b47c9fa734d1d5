/*
 * Shows an item image with a price-style title as a FrameLayout booth view. refresh sets the click
 * listener, sizes the image from the given width and the style ratios, prefixes the title with a
 * yen sign, stores the target URL in a tag and loads the first image URL through the ImageBinder.
 * A style must be set, from the content description or from setStyle, before refresh, which reads
 * boothStyle fields.
 */
package com.taobao.apad.home.view;

import android.annotation.SuppressLint;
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

@SuppressLint("InflateParams")
public class SectionItemGoodItemView extends FrameLayout implements BoothView {
	/**
	 * Null until applyStyle gets a non-null style; it holds a clone, not the caller's object.
	 */
	private BoothStyle boothStyle;
	private ImageBinder imageBinder = null;
	private ImageView image = null;
	private TextView titleText = null;
	private View titleContainer = null;
	
	public SectionItemGoodItemView(Context context) {
		super(context);
		initView();
	}
	
	public SectionItemGoodItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public SectionItemGoodItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * The layout is inflated without a parent and then added, so FrameLayout's default params
	 * apply to its root.
	 */
	private void initView() {
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		addView(inflater.inflate(R.layout.home_mod_section_item_good_item,
				null, false));
		
		image = (ImageView)findViewById(R.id.home_mod_section_image);
		titleText = (TextView)findViewById(R.id.home_mod_section_title);
		titleContainer = findViewById(R.id.home_mod_section_title_container);
		
		applyStyle(BoothStyle.parse(getContentDescription() + ""));
		
		// Forces software rendering for this view and its children.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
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
	public String getTitle() {
		return (String)getTag(R.id.tag_title);
	}
	
	@Override
	public String getNavigationUrl() {
		return (String)getTag(R.id.tag_targetUrl);
	}

	@Override
	public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem section, int width, long baseTime, long baseRemoteTime, LineItemClickListener clickL) {
		TaoLog.Logi("HomeSectionItemGoodItemView", "refresh(): --- S ---: width: " + width);
		setOnClickListener(clickL);
		
		// Sizes come from the raw width with no clamping: width 300, imageRatio 0.8 and
		// imageHWRatio 1.25 give a 240 by 300 image.
		final int actualImageWidth = (int)((float)width * boothStyle.imageRatio);
		final int actualImageHeight = (int)((float)width * boothStyle.imageRatio * boothStyle.imageHWRatio);
		if (null != section) {
			String title = (((null != section.title) &&
					(section.title.size() > 0) &&
					(null != section.title.get(0)) ? 
						section.title.get(0).valueDesc : 
						null));
			// A non-empty title gets the U+00A5 yen sign in front unless its trimmed text already
			// contains the fullwidth sign U+FFE5.
			if ((!StringUtils.isEmpty(title)) && !title.trim().contains("￥")) {
				title = "\u00a5" + title;
			}
			titleText.setText(title);
			// The title container is hidden when the title is null or empty.
			titleContainer.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			
			setTag(R.id.tag_targetUrl, section.targetUrl);
			// Clearing the title tag makes getTitle return null for this item.
			setTag(R.id.tag_title, null);
			
			ViewGroup.LayoutParams lp = image.getLayoutParams();
			if (null != lp) {
				lp.width = actualImageWidth;
				lp.height = actualImageHeight;
			} else {
				lp = new FrameLayout.LayoutParams(actualImageWidth, actualImageHeight);
				image.setLayoutParams(lp);
			}
			
			TaoLog.Logi("HomeSectionItemGoodItemView", "refresh(): image width: " + lp.width);
			TaoLog.Logi("HomeSectionItemGoodItemView", "refresh(): image height: " + lp.height);
			
			// A missing or empty first URL is passed to the binder as null; with no binder, no
			// image is requested.
			if (imageBinder != null) {
				String imageUrl = ((null != section.imageUrl) && (section.imageUrl.size() > 0) ? 
						section.imageUrl.get(0).imgUrl : null);
				if (!StringUtils.isEmpty(imageUrl)) {
					imageUrl = ImageUrlUtils.picUrlProcessWithQ90(imageUrl, ImageUrlUtils.getValidImageSize(
							actualImageWidth, true));
					TaoLog.Logi("HomeSectionItemGoodItemView", "refresh(): imageUrl: " + imageUrl);
					imageBinder.setImageDrawableDelay(imageUrl, image);
				} else {
					imageBinder.setImageDrawableDelay(null, image);
				}
			}
		}
		TaoLog.Logi("HomeSectionItemGoodItemView", "refresh(): --- E ---");
	}
	
	private void applyStyle(BoothStyle boothStyle) {
		if (null == boothStyle) {
			return;
		}
		this.boothStyle = boothStyle.clone();
	}
}
