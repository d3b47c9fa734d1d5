/*
 * Fills a section title row from the first item's title list: entries 0 to 3 go to the first
 * title, the left team text, the second title and the right team text. The second title also
 * carries the item's targetUrl in two tags and gets the click listener. Titles with no text are
 * hidden, and the divider shows only when the right team text is present.
 */
package unnamed;

import com.taobao.apad.R;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.TextView;

import com.taobao.apad.home.helper.style.LineStyle;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

/**
 * Section标题区域
 * 
 */
public class HomeSectionTitleBinder implements LineBinder
{

    @Override
    public boolean isSupport(HomeLineType type)
    {
        return (HomeLineType.SectionTitle == type);
    }

    @Override
    public void bind(HomeSectionData data, LineStyle lineStyle, View view, LineItemClickListener listener, 
            int lineIndex, double lineCoffient, double contentWidth)
    {
        TaoLog.Logi("HomeSectionTitleBinder", "bind(): --- S ---");

        // Null or empty items only log, leaving the texts as they were.
        if (null == data || null == data.items || 0 >= data.items.size())
        {
            TaoLog.Logi("HomeSectionTitleBinder", "bind(): bad data");
        }
        else
        {
            MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem activity = data.items.get(0);
            if (null == activity)
            {
                TaoLog.Logi("HomeSectionTitleBinder", "bind(): (null == (activity = data.activities.get(0)))");
            }
            else
            {
                TextView teamLeft = (TextView) view.findViewById(R.id.t7_team_left);
                TextView teamRight = (TextView) view.findViewById(R.id.t7_team_right);
                View divider = view.findViewById(R.id.divider);

                TextView title1 = (TextView) view.findViewById(R.id.t7_head_category_title1);
                TextView title2 = (TextView) view.findViewById(R.id.t7_head_category_title2);

                String text;
                // Number of title entries; a null title list gives 0, so all four slots get null
                // text.
                int size = (null != data && null != activity.title) ? activity.title.size() : 0;

                // Four fixed slots; with 2 entries, slots 2 and 3 get null, and the second title
                // and right team text end up empty.
                for (int p = 0; p < 4; p++)
                {
                    text = (p < size) ? activity.title.get(p).valueDesc : null;

                    switch (p)
                    {
                    case 0:
                        title1.setText(text);
                        break;

                    case 1:
                        teamLeft.setText(text);
                        break;

                    case 2:
                        title2.setText(text);
                        // The target URL is stored under both tag keys on the view that gets the
                        // listener.
                        title2.setTag(R.id.imageBinder_url, activity.targetUrl);
                        title2.setTag(R.id.tag_uniq_data_id, activity.targetUrl);

                        title2.setOnClickListener(listener);
                        break;

                    case 3:
                        teamRight.setText(text);
                        break;
                    }
                }

                // getText is joined to an empty string before the emptiness check; an empty title
                // is hidden with GONE so it takes no space.
                title1.setVisibility(StringUtils.isEmpty("" + title1.getText()) ? View.GONE : View.VISIBLE);
                title2.setVisibility(StringUtils.isEmpty("" + title2.getText()) ? View.GONE : View.VISIBLE);
                divider.setVisibility(StringUtils.isEmpty("" + teamRight.getText()) ? View.GONE : View.VISIBLE);
            }
        }

        view.setBackgroundColor(data.backgroundColor);

        TaoLog.Logi("HomeSectionTitleBinder", "bind(): --- E ---");
    }

}
