/*
 * Turns a home-page content response, given either as JSON text or as the parsed object, into a
 * flat list of section lines for the pad home screen. The JSON entry parses with fastjson and
 * hands off to the object entry, which reads two timestamps and runs buildLines on each section in
 * order. buildLines removes leading title and background items, may drop a notification section,
 * then emits an optional title line followed by product lines chunked by the section type's
 * maximum item count. The two static notification fields are shared state that buildLines reads
 * when deciding whether to skip a notification section.
 */
package unnamed;

import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseData;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSection;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemImage;

public class HomeLineGenerator {
	private static final String TAG = "HomeLineGenerator";

	/**
	 * 我接收到的推送消息 标题 和 链接 存放在这儿，用于判断首页是否需要刷新数据
	 */
	public static String notificationTitle = null;
	/**
	 * Both fields are read only by buildLines, and only for sections of type Notification while
	 * notificationTitle is non-null.
	 */
	public static String notificationUrl = null;

	// 将JSON字符串解析后转换成HomeLine列表
	public static List<HomeSectionData> generate(String sourceJson) {
		// Stays null for empty input or any exception, so callers get null rather than an empty
		// list in those cases.
		List<HomeSectionData> lineList = null;
		try {
			if (!StringUtils.isEmpty(sourceJson)) {
				MtopTaobaoWirelessHomepagePadLoadPageContentResponseData homeItem = JSON
						.parseObject(sourceJson,MtopTaobaoWirelessHomepagePadLoadPageContentResponseData.class);
				lineList = HomeLineGenerator.generate(homeItem);
			}

		} catch (Exception e) {
			if (e != null) {
				TaoLog.Logw(TAG, "generate(): " + e.getMessage());
			}
		}

		return lineList;
	}

	public static List<HomeSectionData> generate(
			MtopTaobaoWirelessHomepagePadLoadPageContentResponseData homeItem) {
		// Null is returned when there are no sections; an empty list is returned when sections
		// exist but all yield nothing.
		List<HomeSectionData> lineList = null;
		if (homeItem != null && homeItem.section != null
				&& homeItem.section.size() > 0) {
			long remoteTimeMillis = 0;
			long receiveTimeMillis = 0;
			try {
				if (homeItem.timeStamp != null) {
					// A timeStamp that does not parse throws before receiveTimeMillis is read, so
					// both times stay 0.
					remoteTimeMillis = Long.parseLong(homeItem.timeStamp);
				} 
				// aPadContent must hold a Long; if it is null or another type, the exception is
				// logged and receiveTimeMillis stays 0 while remoteTimeMillis keeps its parsed
				// value.
				receiveTimeMillis = (Long) homeItem.aPadContent;

				TaoLog.Logi(TAG, "generate(): remoteTimeMillis: "
						+ remoteTimeMillis);
				TaoLog.Logi(TAG, "generate(): receiveTimeMillis: "
						+ receiveTimeMillis);
			} catch (Exception e) {
				TaoLog.Logw(TAG, "generate(): " + e.getMessage());
			}

			lineList = new ArrayList<HomeSectionData>();
			for (MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSection section : homeItem.section) {
				List<HomeSectionData> itemLineList = buildLines(section,
						remoteTimeMillis, receiveTimeMillis);
				if (itemLineList != null && itemLineList.size() > 0) {
					lineList.addAll(itemLineList);
				}
			}
		}

		return lineList;
	}

	private static List<HomeSectionData> buildLines(
			MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSection section,
			long remoteTimeMillis, long receiveTimeMillis) {
		if (section == null || section.items == null || section.items.size() <= 0) {
			return null;
		}

		List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem> items = section.items;
		List<HomeSectionData> lineList = new ArrayList<HomeSectionData>();
		// real Type
		HomeLineType lineType = HomeLineType.parse(section.style);

		boolean hasTitleImage = HomeLineType.enableLineTitle(lineType);
		boolean hasBgImage = HomeLineType.enableLineBgImage(lineType);
		int bgcolor = HomeLineType.getBackGroundColour(lineType);

		// 前置 title 和 popImg 的数据处理
		MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem titleItem = null;
		List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemImage> popImgList = null;
		// Only a leading run of null, title or background items is stripped, removing them from
		// section.items itself; the loop stops at the first ordinary item, so later title or
		// background items stay in the list. Decrementing index after each removal keeps the next
		// item from being skipped. The last title item seen wins, and a background item with no
		// images leaves the earlier image list in place.
		for (int index = 0; index < items.size(); ++index) {
			MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem item = items.get(index);
			if (item == null) {
				items.remove(index);
				--index;
				continue;
			}

			if ("title".equalsIgnoreCase(item.bizType)) {
				items.remove(index);
				--index;
				titleItem = item;
			} else if ("background".equalsIgnoreCase(item.bizType)) {
				
				popImgList = item.imageUrl != null
						&& item.imageUrl.size() > 0 ? item.imageUrl
						: popImgList;

				
				items.remove(index);
				--index;
			} else {
				break;
			}
		}

		int itemSize = items.size();
		if (itemSize <= 0) {
			return lineList;
		}
		// A Notification section is dropped when its first item has no title, or when that title
		// equals notificationTitle and the target URL equals notificationUrl, with both URLs null
		// counting as equal. The list returned here is still empty, because no title line has been
		// added yet.
		if(HomeLineType.Notification == lineType && notificationTitle != null){
			String item_title = null;
			if(items.get(0).title != null && items.get(0).title.size() > 0){
				item_title = items.get(0).title.get(0).valueDesc;
			}
			String url = items.get(0).targetUrl;
			if(item_title == null)
				return lineList;
			else if(notificationTitle.equals(item_title)){
				if(notificationUrl == null && url == null){
					return lineList;
				}else if(notificationUrl != null && url != null && notificationUrl.equals(url)){
					return lineList;
				}
			}
		}
		// 增加section的title
		if (hasTitleImage && titleItem != null && titleItem.title != null
				&& titleItem.title.size() > 0) {

			String asubTitle = null;
			String astrTitle = null;
			String TrackID = null;
			// 解析item
			int titleSize = titleItem.title.size();
			// Only the first three entries are used, as title, subtitle and track ID; a fourth
			// entry is visited but ignored.
			for (int index = 0; index < titleSize && index < 4; ++index) {
				switch (index) {
				case 0:
					astrTitle = titleItem.title.get(index).valueDesc;
					break;
				case 1:
					asubTitle = titleItem.title.get(index).valueDesc;
					break;
				case 2:
					TrackID = titleItem.title.get(index).valueDesc;
					break;
				}
			}
			if (StringUtils.isEmpty(asubTitle) && StringUtils.isEmpty(astrTitle)
					&& StringUtils.isEmpty(TrackID)) {

			} else {
				List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem> titleItemsList = new ArrayList<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem>();
				titleItemsList.add(titleItem);
				HomeSectionData titlelLine = new HomeSectionData(
						HomeLineType.SectionTitle, titleItemsList,
						null, bgcolor, remoteTimeMillis,
						receiveTimeMillis);

				lineList.add(titlelLine);
			}
		}

		int itemsMax = HomeLineType.getLineMaxCount(lineType);
		// 生产 Item 就不生成了
		if (itemsMax == 0) {
			// A type whose maximum is 0 returns null, discarding any title line already built.
			return null;
		}
		// An unlimited type puts every item on one line and passes the first background image URL
		// whether or not the type enables background images.
		if (itemsMax < 0 || itemsMax == Integer.MAX_VALUE) {
			// 不限制该Section的Item个数
			HomeSectionData productLine = new HomeSectionData(
					lineType,
					items,
					popImgList != null && popImgList.size() > 0 ? popImgList
							.get(0).imgUrl : null, bgcolor,
					remoteTimeMillis, receiveTimeMillis);
			lineList.add(productLine);
		} else {
			int pos = 0;
			int count = 0;
			int lineIndex = 0;
			// Items are chunked into lines of at most itemsMax: 7 items with a maximum of 3 give
			// lines of 3, 3 and 1.
			while (pos < itemSize) {
				if (itemSize > pos + itemsMax) {
					count = itemsMax;
				} else {
					count = itemSize - pos;
				}

				HomeSectionData productLine = new HomeSectionData();
				productLine.type = lineType;
				productLine.items = new ArrayList<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem>();
				for (int index = pos; index < pos + count; ++index) {
					((List) productLine.items).add(items.get(index));
				}

				// 每行取对应序号的背景图
				if (hasBgImage && popImgList != null
						&& lineIndex < popImgList.size()) {
					// Line n takes the nth background image, stored in the title field; lines
					// beyond the number of images get none.
					productLine.title = popImgList.get(lineIndex).imgUrl;
				}

				productLine.backgroundColor = bgcolor;
				lineList.add(productLine);

				pos += count;
				lineIndex++;
			}
		}

		return lineList;
	}
}
