/*
 * Shows a new-arrivals card: a label icon, up to three thumbnails, a title, and a count line split
 * into prefix, detail and suffix texts. initView adds the inflated layout, finds all child views
 * and parses a BoothStyle from the content description; setStyle may replace it. Each refresh
 * first blanks the texts, clears the images through the binder when one is set, and hides the
 * thumbnails. For non-null data it reads title entries 0 to 2, stores the target URL and title as
 * tags, and sizes the label and thumbnails from width and style. It then splits the count template
 * and caps the text widths. With a binder, it loads the first image URL into the icon and the next
 * non-empty ones into thumbnails.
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
public class SectionItemNewArrivalsView extends FrameLayout
		implements
			BoothView {

	// 图片绑定器
	private ImageBinder imageBinder = null;
	// 缺省样式
	private BoothStyle style = null;
	// 标签图片
	private ImageView iconView = null;
	// 缩略图
	private ImageView thumbnailView1 = null;
	/**
	 * Thumbnails 1 to 3 are filled in order by refresh from imageUrl entries after the first.
	 */
	private ImageView thumbnailView2 = null;
	private ImageView thumbnailView3 = null;
	// 标题文字
	private TextView titleView = null;
	// 计数文字1
	private TextView countView = null;
	// 说明文字2
	private TextView detailView = null;
	// 计数文字2
	private TextView countSuffixView = null;

	/**
	 * Every constructor calls initView, so all eight child views are found before refresh.
	 */
	public SectionItemNewArrivalsView(Context context) {
		super(context);
		initView();
	}

	public SectionItemNewArrivalsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SectionItemNewArrivalsView(Context context, AttributeSet attrs,
                                      int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// 嵌入视图
		this.addView(LayoutInflater.from(getContext()).inflate(
				R.layout.item_time_limit, null, false));

		// 获取子视图
		iconView = (ImageView) findViewById(R.id.title_bg_image);
		thumbnailView1 = (ImageView) findViewById(R.id.image_1);
		thumbnailView2 = (ImageView) findViewById(R.id.image_2);
		thumbnailView3 = (ImageView) findViewById(R.id.image_3);
		titleView = (TextView) findViewById(R.id.title);
		countView = (TextView) findViewById(R.id.count_1);
		detailView = (TextView) findViewById(R.id.text_2);
		countSuffixView = (TextView) findViewById(R.id.count_2);

		// 样式解析
		applyStyle(BoothStyle.parse("" + getContentDescription()));
	}

	@Override
	public String getTitle() {
		// Returns title entry 0 as stored by the last refresh with data.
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
		// Without a binder, refresh fills the texts and sizes the views but loads no images.
		this.imageBinder = imageBinder;
	}

	@Override
	public void setStyle(BoothStyle s) {
		// Null is ignored, keeping the current style.
		applyStyle(s);
	}

	@Override
	public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem data,
			int width, long lastRefreshTime, long currentTime,
			LineItemClickListener listener) {
		TaoLog.Logi("HomeSectionItemNewArrivalsView", "refresh(): --- S ---: width: " + width);

		// 重置相关视图
		resetViews();

		// 设置点击监听器
		setOnClickListener(listener);

		// Null data leaves the cleared texts, the placeholder icon and the hidden thumbnails from
		// resetViews.
		if (null != data) {

			String title = null;
			String count1 = null;
			String count2 = null;
			// Entries 0, 1 and 2 map to title, count template and detail text. Shorter lists leave
			// the rest null, and entries beyond index 2 are ignored.
			for (int i = 0; i < 3 && null != data.title && i < data.title.size(); i++) {
				switch (i) {
					case 0 :
						title = data.title.get(i).valueDesc;// 标题
						break;
					case 1 :
						count1 = data.title.get(i).valueDesc;// 计数1
						break;
					case 2 :
						count2 = data.title.get(i).valueDesc;// 计数2
						break;
				}

			}
			// 目标URL
			setTag(R.id.tag_second, data.targetUrl);
			// 设置栏目标识
			setTag(R.id.tag_first, title);

			// 标签尺寸
			int labelWidth = (int) (width * style.labelRatio);
			// Example: width 400, labelRatio 0.25 and labelHWRatio 0.5 size the icon at 100 by 50;
			// style must be non-null here.
			int labelHeight = (int) (width * style.labelRatio
					* style.labelHWRatio);
			setViewSize(iconView, labelWidth, labelHeight);
			// 缩略图尺寸
			int imageWidth = (int) (width * style.imageRatio);
			// All three thumbnails share one size, computed like the label size but from
			// imageRatio and imageHWRatio.
			int imageHeight = (int) (width * style.imageRatio
					* style.imageHWRatio);
			setViewSize(thumbnailView1, imageWidth, imageHeight);
			setViewSize(thumbnailView2, imageWidth, imageHeight);
			setViewSize(thumbnailView3, imageWidth, imageHeight);

			TaoLog.Logi("HomeSectionItemNewArrivalsView", "refresh(): image width: "
					+ imageWidth);
			TaoLog.Logi("HomeSectionItemNewArrivalsView", "refresh(): image height: "
					+ imageHeight);

			// 标题
			titleView.setText(title);
			// 计数1、2
			String count1Text = null;
			String count2Text = null;
			String postfixText = null;
			// The count template is split at "$count": "Total $count items" gives dds 6, prefix
			// "Total " for countView and suffix " items" for countSuffixView.
			if (!StringUtils.isEmpty(count1)) {
				int dds = count1.indexOf("$count");
				count1Text = count1;
				// When "$count" is missing (dds -1) or at index 0, the whole template shows in
				// countView and the suffix stays null.
				if (dds > 0) {
					count1Text = count1.substring(0, dds);
				}
				if (dds > 0) {
					postfixText = count1.substring(dds + "$count".length());
				}

			}
			countView.setText(count1Text);
			detailView.setText(count2);
			countSuffixView.setText(postfixText);

			TaoLog.Logi("HomeSectionItemNewArrivalsView", "count: " + count1Text + " / "
					+ count2 + " / " + postfixText);

			// The horizontal margins of the three count views are subtracted from the item width.
			// Width 1000 with margins totalling 40 leaves width2 = 960.
			ViewGroup.MarginLayoutParams paramsCount = (ViewGroup.MarginLayoutParams) countView.getLayoutParams();
			int width2 = width;
			if (null != paramsCount) {
				width2 -= (paramsCount.leftMargin + paramsCount.rightMargin);
			}
			ViewGroup.MarginLayoutParams paramsDetail = (ViewGroup.MarginLayoutParams) detailView.getLayoutParams();
			if (null != paramsDetail) {
				width2 -= (paramsDetail.leftMargin + paramsDetail.rightMargin);
			}
			ViewGroup.MarginLayoutParams paramsPostfix = (ViewGroup.MarginLayoutParams) countSuffixView.getLayoutParams();
			if (null != paramsPostfix) {
				width2 -= (paramsPostfix.leftMargin + paramsPostfix.rightMargin);
			}
			// The remaining width is split 30/40/30, so width2 960 caps the views at 288, 384 and
			// 288 pixels.
			countView.setMaxWidth((int) (width2 * 0.3));
			detailView.setMaxWidth((int) (width2 * 0.4));
			countSuffixView.setMaxWidth((int) (width2 * 0.3));

			if (null != imageBinder) {

				// Entry 0 of imageUrl is the label icon; entries from 1 on feed the thumbnails.
				int imageNum = data.imageUrl != null ? data.imageUrl.size() : 0;
				if (imageNum > 0) {
					String iconUrl = data.imageUrl.get(0).imgUrl;
					// An empty icon URL keeps the solid_null placeholder that resetViews set.
					if (!StringUtils.isEmpty(iconUrl)) {
						iconUrl = ImageUrlUtils
								.picUrlProcessWithQ90(
										iconUrl,
										ImageUrlUtils.getValidImageSize(
												labelWidth, true));
						TaoLog.Logi("HomeSectionItemNewArrivalsView",
								"refresh(): iconUrl: " + iconUrl);

						imageBinder.setImageDrawableDelay(iconUrl, iconView);
					}
					int index = 0;
					// One target size, derived from imageWidth, is reused for every thumbnail URL.
					int imageSize = ImageUrlUtils.getValidImageSize(imageWidth,
							true);
					// Empty URLs are skipped without using a slot, so thumbnails fill in order
					// from the next non-empty entries.
					for (int i = 1; i < imageNum && index < 4; i++) {
						String imageUrl = data.imageUrl.get(i).imgUrl;
						if (StringUtils.isEmpty(imageUrl)) {
							continue;
						}
						ImageView imageView = null;
						// The post-increment advances index even for a fourth non-empty URL. That
						// one matches no case and gets a null view, so at most three thumbnails
						// are filled.
						switch (index++) {
							case 0 :
								imageView = thumbnailView1;
								break;
							case 1 :
								imageView = thumbnailView2;
								break;
							case 2 :
								imageView = thumbnailView3;
								break;
						}
						// A thumbnail becomes visible only when it receives a URL; resetViews hid
						// all three.
						if (null != imageView) {
							imageUrl = ImageUrlUtils.picUrlProcessWithQ90(
									imageUrl, imageSize);
							imageView.setVisibility(View.VISIBLE);
							imageBinder.setImageDrawableDelay(imageUrl,
									imageView);
						}
					}

					// 清空其余缩略图
					while (index < 3) {
						// Runs only for slots the loop above left unfilled, clearing each one
						// through the binder.
						ImageView imageView = null;
						switch (index++) {
							case 0 :
								imageView = thumbnailView1;
								break;
							case 1 :
								imageView = thumbnailView2;
								break;
							case 2 :
								imageView = thumbnailView3;
								break;
						}
						if (null != imageView) {
							imageBinder.setImageDrawableDelay(null, imageView);
						}
					}
				}
			}
		}

		TaoLog.Logi("HomeSectionItemNewArrivalsView", "refresh(): --- E ---");
	}

	/**
	 * 重置相关视图
	 */
	private void resetViews() {
		// 标题
		titleView.setText(null);
		// 计数1、2
		countView.setText(null);
		detailView.setText(null);
		countSuffixView.setText(null);

		// Pending or shown images are cleared through the binder first, so a reused card does not
		// keep the previous item's pictures.
		if (null != imageBinder) {
			imageBinder.setImageDrawableDelay(null, iconView);
			imageBinder.setImageDrawableDelay(null, thumbnailView1);
			imageBinder.setImageDrawableDelay(null, thumbnailView2);
			imageBinder.setImageDrawableDelay(null, thumbnailView3);
		}
		// The icon gets a placeholder, and thumbnails are hidden until refresh assigns each a URL.
		iconView.setImageResource(R.drawable.solid_null);
		thumbnailView1.setVisibility(View.INVISIBLE);
		thumbnailView2.setVisibility(View.INVISIBLE);
		thumbnailView3.setVisibility(View.INVISIBLE);
	}

	/**
	 * 应用控件样式
	 * 
	 * @param s
	 *            控件样式
	 */
	private void applyStyle(BoothStyle s) {
		if (null != s) {
			// Stores a clone() of a non-null style instead of the caller's object.
			style = s.clone();
		}
	}

	/**
	 * 设置视图尺寸
	 * 
	 * @param view
	 *            指定视图
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	private void setViewSize(ImageView view, int w, int h) {
		// Edits existing params in place; a view with no params gets new FrameLayout.LayoutParams
		// of w by h.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (null != params) {
			params.width = w;
			params.height = h;
		} else {
			params = new LayoutParams(w, h);
			view.setLayoutParams(params);
		}
	}
}
