package unnamed;

import com.taobao.apad.R;

/**
 * 首页行的布局类型
 */
public class LineType {

    public enum Type {
        None, Banner, Guide, Notification, SectionTitle, SectionT1, SectionT2, SectionT3, SectionT4, SectionT5, SectionT6, SectionT7, SectionT3itemWithBgImgTimer, SectionT4itemWithBgImg
    }

    /**
     * 取得行类型对应的布局，横竖屏共用一个布局
     */
    public static int getHomeLineResourceId(Type type, int orientation) {
        switch (type) {
        case Banner: return R.layout.home_line_banner;
        case Guide: return R.layout.home_line_hot_service;
        case Notification: return R.layout.home_line_notification;
        case SectionTitle: return R.layout.home_line_section_title;
        case SectionT1: return R.layout.home_line_t1;
        case SectionT2: return R.layout.home_line_t2;
        case SectionT3: return R.layout.home_line_t3;
        case SectionT4: return R.layout.home_line_t4;
        case SectionT5: return R.layout.home_line_t5;
        case SectionT6: return R.layout.home_line_t6;
        case SectionT7: return R.layout.home_line_t7;
        case SectionT3itemWithBgImgTimer: return R.layout.home_line_t3_bg_timer;
        case SectionT4itemWithBgImg: return R.layout.home_line_t4_bg;
        default: return R.layout.home_line_labels;
        }
    }
}
