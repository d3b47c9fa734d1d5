/*
 * Describes the layout styles of the home screen's rows. parse turns a type name string into one
 * of these constants. Each other static method takes a constant and returns one setting through a
 * switch: the most items per row, the layout resource, whether a row title or background image is
 * shown, and the background colour. The methods share no state and can be called in any order, but
 * a null constant makes any of the switches throw NullPointerException.
 */
package unnamed;

import com.taobao.apad.R;

/**
 * HomeLine的样式类型
 */
public enum HomeLineType {
	/**
	 * Notification is produced by parse only for the name "tNotification", not "notification".
	 */
	Notification,
	Banner, HotService,

	/**
	 * Section标题
	 */
	SectionTitle,

	SectionSurprising, // 惊奇发现
	SectionNewArrivals,

	SectionGoodItem, SectionGoodShopCategory, SectionGoodShopTopics,

	SectionT3itemWithBgImgTimer, SectionT4itemWithBgImg, SectionT4ItemNoTitle, SectionT4Items, SectionT6Items, SectionT7Labels,

	/**
	 * The generic styles T1 to T7 are matched from the names "t1" to "t7", in any letter case.
	 */
	T1, T2, T3, T4, T5, T6, T7;

	public static HomeLineType parse(String typeName) {
		// Any name matched by no branch gets this fallback, including null, because
		// equalsIgnoreCase on a literal returns false for null.
		HomeLineType type = SectionT7Labels;
			// Every comparison ignores case, so "BANNER" and "Banner" both yield Banner.
			if ("tNotification".equalsIgnoreCase(typeName)) {
			type = Notification;
		} else if ("banner".equalsIgnoreCase(typeName)) {
			type = Banner;
		} else if ("entrance".equalsIgnoreCase(typeName)) {
			type = HotService;
		} else if ("SectionTitle".equalsIgnoreCase(typeName)) {
			type = SectionTitle;

		}else if ("daily_new".equalsIgnoreCase(typeName)) {
			type = SectionNewArrivals;
		} else if ("surprise".equalsIgnoreCase(typeName)) {
			type = SectionSurprising;
			
		} else if ("good_item".equalsIgnoreCase(typeName)) {
			type = SectionGoodItem;
		} else if ("daily_shop_category".equalsIgnoreCase(typeName)) {
			type = SectionGoodShopCategory;
		} else if ("daily_shop_topics".equalsIgnoreCase(typeName)) {
			type = SectionGoodShopTopics;

		} else if ("t3itemWithBgImgTimer".equalsIgnoreCase(typeName)) {
			type = SectionT3itemWithBgImgTimer;
		} else if ("t4itemWithBgImg".equalsIgnoreCase(typeName)) {
			type = SectionT4itemWithBgImg;
		} else if ("special_buy".equalsIgnoreCase(typeName) || "special".equalsIgnoreCase(typeName)) {
			type = SectionT4ItemNoTitle;
		} else if ("brand".equalsIgnoreCase(typeName)) {
			type = SectionT4Items;
		}else if("special_sub".equalsIgnoreCase(typeName)){
			type = SectionT6Items;
		} else if ("t7Labels".equalsIgnoreCase(typeName)
				|| "t8".equalsIgnoreCase(typeName)) {
			type = SectionT7Labels;
		} else if ("t1".equalsIgnoreCase(typeName)) {
			type = T1;
		} else if ("t2".equalsIgnoreCase(typeName)) {
			type = T2;
		} else if ("t3".equalsIgnoreCase(typeName)) {
			type = T3;
		} else if ("t4".equalsIgnoreCase(typeName)) {
			type = T4;
		} else if ("t5".equalsIgnoreCase(typeName)) {
			type = T5;
		} else if ("t6".equalsIgnoreCase(typeName)) {
			type = T6;
		} else if ("t7".equalsIgnoreCase(typeName)) {
			type = T7;
		}
		return type;
	}
	
	
	/**
	 * 每行最多显示的Item个数
	 */
	public static int getLineMaxCount(HomeLineType lineType) {
		int maxCount = 0;
		// Missing cases fall to default below, and only SectionT7Labels is left to reach it.
		switch (lineType) {
		case Banner:
		case SectionTitle:
		case SectionSurprising:
		case SectionNewArrivals:
		case SectionGoodShopCategory:
		case SectionGoodShopTopics:
		case SectionT3itemWithBgImgTimer:
			// Integer.MAX_VALUE stands for no cap, so compare item counts against it rather than
			// adding to it, which would overflow.
			maxCount = Integer.MAX_VALUE;
			break;
		case HotService:
			maxCount = 14;
			break;
			case SectionT4ItemNoTitle:
			case SectionT4Items:
			case SectionT4itemWithBgImg:
				maxCount = 4;
				break;
			case SectionGoodItem:
                maxCount = 24;
                break;
            case SectionT6Items:
				maxCount = 6;
				break;			     
            case T1:
			case Notification:
			maxCount = 1;
			break;
		case T2:
			maxCount = 2;
			break;
		case T3:
			maxCount = 3;
			break;
		case T4:
			maxCount = 4;
			break;
		// T5 is capped at 4, the same as T4, and T6 at 5, so the number in a T name is not its
		// item cap.
		case T5:
			maxCount = 4;
			break;
		case T6:
			maxCount = 5;
			break;
		case T7:
			maxCount = 10;
			break;
		default:
			// SectionT7Labels, and so every unknown name from parse, allows 7 items per row.
			maxCount = 7;
			break; 
		}
		
		return maxCount;
	}

	/**
	 * 通过不同的样式，取得具体显示时需要的Layout资源ID
	 */
 	public static int getResourceId(HomeLineType lineType, int count) {
		int resourceId = 0;
		// The layout depends only on lineType; count does not affect which resource is returned.
		switch (lineType) {
		case T1:
			resourceId = R.layout.home_line_t1;
			break;
		case T2:
			resourceId = R.layout.home_line_t2;
			break;
		case T3:
			resourceId = R.layout.home_line_t3;
			break;
		case T4:
			resourceId = R.layout.home_line_t4;
			break;
		case T5:
			resourceId = R.layout.home_line_t5;
			break;
		case T6:
			resourceId = R.layout.home_line_t6;
			break;
		case T7:
			resourceId = R.layout.home_line_t7;
			break;
		case Banner:
			resourceId = R.layout.home_line_banner;
			break;
		case Notification:
			resourceId = R.layout.home_line_notification;
			break;
		case SectionTitle:
			resourceId = R.layout.home_line_section_title;
			break;
		case SectionSurprising:
			resourceId = R.layout.home_line_surprising;
			break;
		case SectionNewArrivals:
			resourceId = R.layout.home_line_new_arrivals;
			break;
		case SectionGoodItem:
			resourceId = R.layout.home_line_good_item;
			break;
		case SectionGoodShopCategory:
			resourceId = R.layout.home_line_good_shop_category;
			break;
		case SectionGoodShopTopics:
			resourceId = R.layout.home_line_good_shop_topics;
			break;			
		case SectionT3itemWithBgImgTimer:
			resourceId = R.layout.home_line_t3_bg_timer;
			break;
		case SectionT4ItemNoTitle:
			resourceId = R.layout.home_line_t4_no_title;
			break;

		case SectionT4Items:
			resourceId = R.layout.home_line_t4_items;
			break;
		case SectionT4itemWithBgImg:
			resourceId = R.layout.home_line_t4_bg;
			break;
		case HotService:
			resourceId = R.layout.home_line_hot_service;
			break;
		case SectionT6Items:
			resourceId = R.layout.home_line_t6_items;
			break;
		// SectionT7Labels is the only current constant that reaches this branch, so unknown names
		// from parse end up with the labels layout.
		default:			
			resourceId = R.layout.home_line_labels;
			break;
		}
		return resourceId;
	}

	/**
	 * 用于判断除Item以外的Item Title (主标题)
	 */
	public static boolean enableLineTitle(HomeLineType lineType) {
		boolean ret = false;

		// Only these five styles hide the title, so every T style and every other section shows
		// one.
		switch (lineType) {
		case Banner:
		case Notification:
		case SectionTitle:
		case SectionT3itemWithBgImgTimer:
		case SectionT4itemWithBgImg:
			// Both background-image styles are in this list, so any row that shows a background
			// image never shows a title.
			ret = false;
			break;

		default:
			ret = true;
			break;
		}

		return ret;
	}

	/**
	 * 用于显示一行所有Item之前(上)的 背景图
	 */
	public static boolean enableLineBgImage(HomeLineType lineType) {
		boolean ret = false;

		// These two styles are the only ones that draw a background image above their items.
		switch (lineType) {
		case SectionT3itemWithBgImgTimer:
			ret = true;
			break;
		case SectionT4itemWithBgImg:
			ret = true;
			break;

		default:
			ret = false;
			break;
		}

		return ret;
	}

	/**
	 * 每个布局增加的背景颜色
	 */
	public static int getBackGroundColour(HomeLineType lineType) {
		int color = 0;

		// Values are ARGB. White is fully opaque, the grey 0xfff3f2f5 is also opaque, and the
		// default is fully transparent.
		switch (lineType) {
		// The blank line does not end the case, so Notification falls through and gets white like
		// the styles below it.
		case Notification:

		case T1:
		case T2:
		case T3:
		case T4:
		case T5:
		case T6:
		case T7:
		case SectionTitle:
		case SectionT3itemWithBgImgTimer:
		case SectionT4itemWithBgImg:
		case SectionT6Items:
        case SectionT4ItemNoTitle:
		case SectionT4Items:
		case SectionT7Labels:
		case HotService: // 入口角标
			color = 0xffffffff;
			break;
		case SectionGoodShopCategory: // 精品好店
		case SectionGoodShopTopics: // 专题精选
		case SectionNewArrivals:
		case SectionSurprising: // 惊奇发现
		case SectionGoodItem:
        case Banner: // 头部轮播条
			color = 0xfff3f2f5;
			break;
		// Every current constant is named above, so this transparent value is returned only for a
		// constant added later without a case here.
		default:
			color = 0x00000000;
			break;
		}

		return color;
	}

}
