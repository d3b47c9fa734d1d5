/*
 * Holds one section of the home page for the line binders: the layout type that picks a binder,
 * the items shown as booths, a title and a background color, and the page and layout indexes that
 * the binders pass on to each booth.
 */
package unnamed;

import com.veltara.common.dataobject.ItemDataObject;

import java.util.List;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

/**
 * 每个区段数据，已知布局类型。数组items是待展示数据
 * 
 */
public class HomeSectionData extends ItemDataObject
{
    public Object payload = null;

    //页面中的序号
    public long sectionId = 0;
    //布局中的序号
    public long sectionIndex = 0;

    /**
     * Default type when the no-argument constructor is used; the full constructor overwrites it.
     */
    public HomeLineType type = HomeLineType.SectionT7Labels;
    public String title = null;
    public int backgroundColor = 0;
    public List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem> items = null;

    public HomeSectionData()
    {
        super();
    }

    public HomeSectionData(HomeLineType type,
            List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem> items,
            String title, int backgroundColor, long sectionId, long sectionIndex)
    {
        super();
        this.type = type;
        this.items = items;
        this.title = title;
        this.backgroundColor = backgroundColor;

        this.sectionId = sectionId;
        this.sectionIndex = sectionIndex;
    }

}
