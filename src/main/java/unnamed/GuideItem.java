/*
 * Contract for a guide slot view: refresh binds GuideData at a given width with a click listener.
 */
package unnamed;

import android.taobao.imagebinder.ImageBinder;

/**
 * 首页导购位的视图
 */
public interface GuideItem {

    String getTitle();

    String getNavigationUrl();

    ImageBinder getImageBinder();

    void setImageBinder(ImageBinder binder);

    void refresh(GuideData data, int width, GuideClickListener listener);
}
