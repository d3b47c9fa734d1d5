/*
 * Declares what a home-page booth view must support: holding an image binder, being refreshed with
 * one section item, its position, server and receive timestamps and a click listener, exposing a
 * navigation URL and title, and taking a booth style.
 */
package unnamed;

import android.taobao.imagebinder.ImageBinder;

import com.taobao.apad.home.helper.style.BoothStyle;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

public interface BoothView
{
    /**
     * @param imageBinder the imageBinder to set
     */
    void setImageBinder(ImageBinder imageBinder);

    /**
     * 刷新数据
     */
    void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem item, int position, long remoteTimeMillis,
            long receiveTimeMillis, LineItemClickListener callback);

    /**
     * @return the imageBinder
     */
    ImageBinder getImageBinder();

	public String getNavigationUrl();

    public String getTitle();

    public void setStyle(BoothStyle style);
}
