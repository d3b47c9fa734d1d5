/*
 * Shows one hot-service entry as an image with a single title line. initView inflates the layout,
 * finds the title and image views, and stores the style parsed from the content description. Each
 * refresh clears the title text, sets the click listener and computes an image size. With no
 * style, that size is a square at the full width; otherwise it comes from the style's ratios. For
 * non-null data, it stores the target URL and title as tags, shows the title, resizes the image,
 * creates its own pooled ImageBinder on first use, and loads the first image URL.
 */
package com.taobao.apad.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.helper.style.BoothStyle;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

import unnamed.ImageUrlUtils;
import unnamed.LineItemClickListener;
import unnamed.BoothView;

@SuppressLint("InflateParams")
public class SectionItemHotServiceView extends FrameLayout implements BoothView {

	/**
	 * Created lazily by refresh the first time data arrives, then reused for later refreshes.
	 */
	private ImageBinder imageBinder = null;
	private BoothStyle style = null;
	private TextView titleView = null;
	private ImageView imageView = null;

	public SectionItemHotServiceView(Context context) {
		super(context);
		initView();
	}

	public SectionItemHotServiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SectionItemHotServiceView(Context context, AttributeSet attrs,
                                     int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// 嵌入视图
		LayoutInflater.from(getContext()).inflate(
				R.layout.item_seven_hot_service, this, true);
		// 获取子视图
		titleView = (TextView) findViewById(R.id.item_title);
		imageView = (ImageView) findViewById(R.id.item_image);

		// Stored directly, so it may be whatever parse returns; refresh falls back to a square
		// image at full width when it is null.
		style = BoothStyle.parse(""+getContentDescription());
	}

	@Override
	public String getTitle() {
		// Returns entry 0 of data.title as stored by the last refresh with data.
		return (String) getTag(R.id.tag_first);
	}

	@Override
	public String getNavigationUrl() {
		return (String) getTag(R.id.tag_second);
	}

	@Override
	public ImageBinder getImageBinder() {
		return imageBinder;
	}

	@Override
	public void setImageBinder(ImageBinder imageBinder) {

	}

	@Override
	public void setStyle(BoothStyle s) {
		// A null style is ignored and the current one is kept.
		applyStyle(s);
	}

	@Override
	public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem data,
			int width, long lastRefreshTime, long currentTime,
			LineItemClickListener listener) {
		TaoLog.Logi("HomeSectionItemHotServiceView", "refresh(): --- S ---: width: " + width);

		// 去掉标题内容
		clearTitle();

		setOnClickListener(listener);

		// Defaults give a square image as wide as the item when no style is set.
		double imageWRatio = 1;
		double imageHWRatio = 1;
		int imageWidth = width;
		int imageHeight = width;
		if (null != style) {
			imageWRatio = style.imageRatio;
			imageHWRatio = style.imageHWRatio;
			imageWidth = (int) (imageWidth * imageWRatio);
			// The height is derived from the already scaled width. For example, width 200,
			// imageRatio 0.5 and imageHWRatio 1.2 give imageWidth 100 and imageHeight (int)(100 *
			// 1.2) = 120.
			imageHeight = (int) (imageWidth * imageHWRatio);
		}

		TaoLog.Logi("HomeSectionItemHotServiceView", "refresh(): width: " + width);
		TaoLog.Logi("HomeSectionItemHotServiceView", "refresh(): imageWRatio: " + imageWRatio);
		TaoLog.Logi("HomeSectionItemHotServiceView", "refresh(): imageHWRatio: " + imageHWRatio);
		TaoLog.Logi("HomeSectionItemHotServiceView", "refresh(): imageWidth: " + imageWidth);
		TaoLog.Logi("HomeSectionItemHotServiceView", "refresh(): imageHeight: " + imageHeight);

		// Null data leaves the title cleared and the image as it was; only the listener changes.
		if (null != data) {

			String title = (data.title != null && data.title.size() > 0) ? data.title.get(0).valueDesc : null;
			// 目标URL
			setTag(R.id.tag_second, data.targetUrl);
			// 设置栏目标识
			setTag(R.id.tag_first, title);

			titleView.setText(title);

			// Existing layout params of the image receive the computed size in place.
			ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
			if (null != params) {
				params.width = imageWidth;
				params.height = imageHeight;
			}
			// The pooled binder is tied to the application object, not this view's context, and
			// switched to GPU mode before its first use.
			if (null == imageBinder) {
				imageBinder = new ImagePoolBinder("SectionItemHotServiceView",
						APadApplication.me(), 1, 1);
				imageBinder.setmInGPUMode(true);// 开启GPU模式
			}

			String imageUrl = (data.imageUrl != null && data.imageUrl.size() > 0) ? data.imageUrl.get(0).imgUrl : null;
			if (!StringUtils.isEmpty(imageUrl)) {
				// The URL is adjusted for the scaled imageWidth before a delayed load.
				imageUrl = ImageUrlUtils.getValidImageUrl(imageUrl, imageWidth);
				TaoLog.Logi("HomeSectionItemHotServiceView", "refresh(): image Url: "
						+ imageUrl);
				// 绑定imageView
				imageBinder.setImageDrawableDelay(imageUrl, imageView);
			} else {
				// An empty or null URL is passed straight to setImageDrawable, which the inline
				// note says shows the default picture.
				imageBinder.setImageDrawable(imageUrl, imageView);// 默认图片
			}
		}
		TaoLog.Logi("HomeSectionItemHotServiceView", "refresh(): --- E ---");
	}

	/**
	 * 去掉标题内容
	 */
	private void clearTitle() {
		// Only the text is reset here; the image is replaced later in refresh.
		titleView.setText(null);
	}

	/**
	 * 应用控件样式
	 *
	 * @param s
	 *            样式
	 */
	private void applyStyle(BoothStyle s) {
		if (null != s) {
			// Keeps a clone() of a non-null style; null keeps the existing one.
			style = s.clone();
		}
	}
}
