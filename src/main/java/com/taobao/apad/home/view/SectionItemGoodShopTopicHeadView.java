/*
 * Shows one section item as a header card: an image sized from the passed width and the current
 * BoothStyle, with title and subtitle lines taken from the first two entries of the item's title
 * list. initView inflates the layout, finds the child views once and parses a style from the
 * content description; setStyle can replace that style later. Each refresh first resets the views
 * and sets the click listener. With data present, it stores the target URL as a tag for
 * getNavigationUrl, fills and shows the non-empty texts, and resizes the image. It loads the
 * picture only when an ImageBinder has been supplied through setImageBinder.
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

/**
 * Every constructor calls initView, so the image and text views exist before any refresh. style
 * stays null until the content-description parse or setStyle supplies a non-null value, and
 * refresh needs it non-null when sizing the image.
 */
@SuppressLint("InflateParams")
public class SectionItemGoodShopTopicHeadView extends FrameLayout implements
		BoothView {

	// 缺省样式
	private BoothStyle style = null;
	// 图片绑定器
	private ImageBinder imageBinder = null;
	// 图片
	private ImageView imageView = null;
	// 标题文字
	private TextView titleView = null;
	// 副标题文字
	private TextView subtitleView = null;

	/**
	 * All three constructors finish in initView, so the view is usable whichever one the inflater
	 * or caller picks.
	 */
	public SectionItemGoodShopTopicHeadView(Context context) {
		super(context);
		initView();
	}

	public SectionItemGoodShopTopicHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SectionItemGoodShopTopicHeadView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// 视图嵌入
		LayoutInflater.from(getContext()).inflate(
				R.layout.item_good_shop_topic_head_view, this, true);
		// 获取子视图
		imageView = (ImageView) findViewById(R.id.bg_image);
		titleView = (TextView) findViewById(R.id.title);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		// 控件样式解析
		applyStyle(BoothStyle.parse("" + getContentDescription()));
	}

	@Override
	public String getTitle() {
		// Reads back the value refresh stores under tag_first. refresh sets that tag to null
		// whenever data is non-null, so this returns null after such a refresh unless other code
		// sets the tag.
		return (String) getTag(R.id.tag_first);
	}

	@Override
	public String getNavigationUrl() {
		// Returns the targetUrl stored by the last refresh with data, or null if the tag was never
		// set.
		return (String) getTag(R.id.tag_second);
	}

	@Override
	public ImageBinder getImageBinder() {
		return imageBinder;
	}

	@Override
	public void setImageBinder(ImageBinder imageBinder) {
		// Without a binder, refresh still fills the texts and sizes the image but loads no
		// picture, and resetViews cannot clear the previous one.
		this.imageBinder = imageBinder;
	}

	@Override
	public void setStyle(BoothStyle data) {
		// A null style is ignored, so the style parsed in initView stays in effect.
		applyStyle(data);
	}

	@Override
	public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem data,
			int width, long lastRefreshTime, long currentTime,
			LineItemClickListener listener) {

		TaoLog.Logi("HomeSectionItemGoodShopTopicHeadView", "refresh(): --- S ---: width: " + width);

		// 重置相关视图
		resetViews();

		// 设置点击监听器
		setOnClickListener(listener);

		// With null data the views stay as resetViews left them: texts hidden, image cleared, only
		// the click listener set.
		if (null != data) {

			// 目标URL
			setTag(R.id.tag_second, data.targetUrl);
			// 栏目标题置空
			setTag(R.id.tag_first, null);

			// 获取标题
			String title = (data.title != null && data.title.size() > 0) ? data.title
					.get(0).valueDesc : null;
			// The title is entry 0 of data.title; a missing, null or empty value hides the view so
			// no blank line takes space.
			titleView.setText(title);
			titleView.setVisibility(StringUtils.isEmpty(title) ? View.GONE
					: View.VISIBLE);
			// 获取副标题
			String subtitle = (data.title != null && 1 < data.title.size()) ? data.title
					.get(1).valueDesc : null;
			// The subtitle is entry 1, so a title list of size 1 gives a null subtitle and a
			// hidden view.
			subtitleView.setText(subtitle);
			subtitleView.setVisibility(StringUtils.isEmpty(subtitle) ? View.GONE
					: View.VISIBLE);

			// 图片尺寸
			int imageWidth = (int) (width * style.imageRatio);
			// Both sides scale with the passed width. For width 300, imageRatio 0.5 and
			// imageHWRatio 0.8, the image is 150 wide and (int)120.0 = 120 high.
			int imageHeight = (int) (width * style.imageRatio * style.imageHWRatio);

			TaoLog.Logi("HomeSectionItemGoodShopTopicHeadView", "refresh(): image width: "
					+ imageWidth);
			TaoLog.Logi("HomeSectionItemGoodShopTopicHeadView", "refresh(): image height: "
					+ imageHeight);

			// 调整图片尺寸
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// Existing params are edited in place; only when the image view has none is a new
			// FrameLayout.LayoutParams created and attached.
			if (null != params) {
				params.width = imageWidth;
				params.height = imageHeight;
			} else {
				params = new LayoutParams(imageWidth, imageHeight);
				imageView.setLayoutParams(params);
			}

			if (null != imageBinder) {
				String imageUrl = (data.imageUrl != null && data.imageUrl.size() > 0) ? data.imageUrl
						.get(0).imgUrl : null;
				// Only a non-empty URL is rewritten for the size derived from imageWidth; a null
				// or empty URL goes to the binder unchanged.
				if (!StringUtils.isEmpty(imageUrl))
					imageUrl = ImageUrlUtils.picUrlProcessWithQ90(imageUrl,
							ImageUrlUtils.getValidImageSize(imageWidth, true));
				TaoLog.Logi("HomeSectionItemGoodShopTopicHeadView", "refresh(): imageUrl: "
						+ imageUrl);

				imageBinder.setImageDrawableDelay(imageUrl, imageView);
			}
		}

		TaoLog.Logi("HomeSectionItemGoodShopTopicHeadView", "refresh(): --- E ---");
	}

	/**
	 * 重置相关视图
	 */
	private void resetViews() {
		// Clearing the image first keeps a recycled view from showing the previous item's picture
		// while the new one loads.
		if (null != imageBinder) {
			imageBinder.setImageDrawable(null, imageView);
		}
		titleView.setVisibility(View.GONE);
		subtitleView.setVisibility(View.GONE);
	}

	/**
	 * 应用控件样式
	 * 
	 * @param data
	 *            控件样式
	 */
	private void applyStyle(BoothStyle data) {
		if (null != data) {
			// Keeps a clone() of the style rather than the caller's instance.
			style = data.clone();
		}
	}
}
