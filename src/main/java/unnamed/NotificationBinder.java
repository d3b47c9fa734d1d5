/*
 * Binds a notification line from the first item of the section data. The first title's text goes
 * into a text view, which also gets the shared item click listener and the item's target URL as a
 * tag. The close button gets the whole section data as a tag, and its handler posts that data as
 * an event. Every missing piece of data is only logged and skips that setup. The background colour
 * is still applied whenever the data itself is non-null.
 */
package unnamed;

import com.taobao.apad.R;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taobao.apad.home.helper.style.LineStyle;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemTitle;

public class NotificationBinder implements LineBinder{

	/**
	 * Created lazily on the first full bind and then reused by later binds of this binder, since
	 * the listener keeps no state of its own.
	 */
	private PostClickListener clickListener = null;
	
	@Override
	public boolean isSupport(HomeLineType type) {
		
		// Matches only the Notification line type.
		return type == HomeLineType.Notification;
	}

	@Override
	public void bind(HomeSectionData data,LineStyle style, View view, LineItemClickListener itemClickListener, int section, double width, double containerWidth) {

		TaoLog.Logi("HomeNotificationBinder", "bind(): --- S ---");

		String targetUrl;
		String valueDesc;
		MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem activity = null;
		// Each failed check below only logs, so the text view and close button keep whatever they
		// were last bound to.
		if(null != data){
			if(null == data.items || 0 >= data.items.size()) {
				
				TaoLog.Logi("HomeNotificationBinder", "bind(): bad data");
			} else {

				// Only the first item is used; any further items are ignored.
				activity = data.items.get(0);
				if (null == activity) {

					TaoLog.Logi("HomeNotificationBinder", "bind(): (null == (activity = data.activities.get(0)))");
				} else {

					targetUrl = activity.targetUrl;
					if (null == activity.title || 0 >= activity.title.size())
					{
						TaoLog.Logi("HomeNotificationBinder", "bind(): (null == activity.title || 0 >= activity.title.size() || null == titleData)");
					} else {

						// Only the first title entry is read, and only its valueDesc is shown.
						MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemTitle titleData = activity.title.get(0);
						if (null != titleData)
						{
							valueDesc = titleData.valueDesc;
							if (StringUtils.isEmpty(valueDesc))
							{
								TaoLog.Logi("HomeNotificationBinder", "bind(): StringUtils.isEmpty(notification)");
							} else {
								TextView tv = (TextView)view.findViewById(R.id.home_line_notification_textview);
								tv.setText(valueDesc);
								tv.setOnClickListener(itemClickListener);
								// The URL rides on the view as a tag so the shared item click
								// listener can read it from whichever view was clicked.
								tv.setTag(R.id.tag_home_line_item_click_url, targetUrl);
								ImageButton btn = (ImageButton)view.findViewById(R.id.home_line_notification_close_btn);
								// PostClickListener reads the section data back through this same
								// tag key, so both must use the same id.
								btn.setTag(R.id.tag_home_line_item_click_data, data);
								if (null == clickListener)
								{
									clickListener = new PostClickListener();
								}
								btn.setOnClickListener(clickListener);
							}
						} else {

							TaoLog.Logi("HomeNotificationBinder", "bind(): (null == activity.title || 0 >= activity.title.size() || null == titleData)");
						}
					}
				}
			}
		} else {
			TaoLog.Logi("HomeNotificationBinder", "bind(): bad data");
		}

		// Applied for any non-null data, even when the text and button were not bound.
		if (null != data) {
			view.setBackgroundColor(data.backgroundColor);
		}

		TaoLog.Logi("HomeNotificationBinder", "bind(): --- E ---");
	}
	
	/**
	 * One instance can serve many buttons because each payload is carried on the clicked view's
	 * tag, not in the listener.
	 */
	static class PostClickListener implements View.OnClickListener
	{

		private PostClickListener() {}

		@Override
		public void onClick(View v) {
			
			if(null != v)
			{
				// With no tag set, this yields null and nothing is posted.
				HomeSectionData data = (HomeSectionData) v.getTag(R.id.tag_home_line_item_click_data);
				if(null != data)
				{
					PayloadEvent.post(data);
				}
			}
		}
	}
}
