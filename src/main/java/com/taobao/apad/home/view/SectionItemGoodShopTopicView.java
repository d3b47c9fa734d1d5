/*
 * Shows one section item as a topic card: a sized image with two text lines taken from entries 0
 * and 1 of the item's title list. initView inflates the layout, looks up the children and parses a
 * BoothStyle from the content description; setStyle can replace that style later. refresh clears
 * the texts and image, sets the click listener and, for non-null data, records the target URL as a
 * tag, shows only non-empty texts, and sizes the image from width and style. The image loads only
 * through an ImageBinder given by setImageBinder.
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
public class SectionItemGoodShopTopicView extends FrameLayout implements BoothView {

	/**
	 * Holds the sizing ratios used by refresh. It is set by the content-description parse or by
	 * setStyle, and must be non-null before refresh sizes the image.
	 */
	private BoothStyle style = null;
	// 图片绑定器
	private ImageBinder imageBinder = null;
	// 图片
	private ImageView imageView = null;
	// 副标题文字
	private TextView subtitleView = null;
	// 标题文字
	private TextView titleView = null;

	/**
	 * Each constructor ends in initView, so the children are found before any refresh.
	 */
	public SectionItemGoodShopTopicView(Context context) {
		super(context);
		initView();
	}

	public SectionItemGoodShopTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SectionItemGoodShopTopicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// 视图嵌入
		LayoutInflater.from(getContext()).inflate(R.layout.item_good_shop_topic_view, this, true);
		// 获取子视图
		imageView = (ImageView) findViewById(R.id.bg_image);
		subtitleView = (TextView) findViewById(R.id.title);
		titleView = (TextView) findViewById(R.id.subtitle);
		// 控件样式解析
		applyStyle(BoothStyle.parse("" + getContentDescription()));
	}

	@Override
	public String getTitle() {
		// Returns null after any refresh with data, because refresh clears tag_first there.
		return (String) getTag(R.id.tag_first);
	}

	@Override
	public String getNavigationUrl() {
		// Gives back the targetUrl stored by the last refresh with data, or null if no tag was
		// set.
		return (String) getTag(R.id.tag_second);
	}

	@Override
	public ImageBinder getImageBinder() {
		return imageBinder;
	}

	@Override
	public void setImageBinder(ImageBinder imageBinder) {
		// The binder is both the only loader for the image and the only way resetViews clears it.
		this.imageBinder = imageBinder;
	}

	@Override
	public void setStyle(BoothStyle s) {
		// Passing null keeps the current style unchanged.
		applyStyle(s);
	}

	@Override
	public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem data,
			int width, long lastRefreshTime, long currentTime,
			LineItemClickListener listener) {

		TaoLog.Logi("HomeSectionItemGoodShopTopicView", "refresh(): --- S ---: width: " + width);

		// 重置相关视图
		resetViews();

		// 设置点击监听器
		setOnClickListener(listener);

		// Null data leaves both texts hidden and the image cleared, with only the listener
		// updated.
		if (null != data) {

			// 目标URL
			setTag(R.id.tag_second, data.targetUrl);
			// 栏目标题置空
			setTag(R.id.tag_first, null);

			// 获取副标题
			String subtitle = (data.title != null && 1 < data.title.size()) ? data.title.get(1).valueDesc : null;
			subtitleView.setText(subtitle);
			// Entry 1 of data.title; fewer than two entries, or an empty value, hides this line.
			subtitleView.setVisibility(StringUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
			// 获取标题
			String title = (data.title != null && data.title.size() > 0) ? data.title.get(0).valueDesc : null;
			titleView.setText(title);
			// Entry 0 of data.title; an empty list or a null title list hides it.
			titleView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

			// 图片尺寸
			int imageWidth = (int) (width * style.imageRatio);
			// Example: width 400, imageRatio 0.5, imageHWRatio 0.75 gives 200 by (int)150.0 = 150.
			int imageHeight = (int) (width * style.imageRatio * style.imageHWRatio);

			TaoLog.Logi("HomeSectionItemGoodShopTopicView", "refresh(): image width: " + imageWidth);
			TaoLog.Logi("HomeSectionItemGoodShopTopicView", "refresh(): image height: " + imageHeight);

			// 调整图片尺寸
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// Existing layout params get the new size in place; otherwise fresh FrameLayout params
			// are attached.
			if (null != params) {
				params.width = imageWidth;
				params.height = imageHeight;
			} else {
				params = new LayoutParams(imageWidth, imageHeight);
				imageView.setLayoutParams(params);
			}

			if (null != imageBinder) {
				String imageUrl = (data.imageUrl != null && data.imageUrl.size() > 0) ? data.imageUrl.get(0).imgUrl : null;
				// A null or empty URL skips the size rewrite and is handed to the binder as is.
				if (!StringUtils.isEmpty(imageUrl)) {
					imageUrl = ImageUrlUtils.picUrlProcessWithQ90(imageUrl, ImageUrlUtils.getValidImageSize(imageWidth, true));
				}
				TaoLog.Logi("HomeSectionItemGoodShopTopicView", "refresh(): imageUrl: " + imageUrl);

				imageBinder.setImageDrawableDelay(imageUrl, imageView);
			}
		}

		TaoLog.Logi("HomeSectionItemGoodShopTopicView", "refresh(): --- E ---");
	}

	/**
	 * 重置相关视图
	 */
	private void resetViews() {
		// Runs on every refresh, even for null data, so a reused view never keeps old texts or
		// picture.
		if (null != imageBinder) {
			imageBinder.setImageDrawable(null, imageView);
		}
		subtitleView.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
	}

	/**
	 * 应用控件样式
	 * 
	 * @param s
	 *            控件样式
	 */
	private void applyStyle(BoothStyle s) {
		if (null != s) {
			// Stores a clone() of the style, not the passed instance.
			style = s.clone();
		}
	}
}
