/*
 * Holds one banner entry of the pad homepage page-content response: index, title, subtitle, image
 * and target URLs and a trip icon URL; index starts at -1, strings at null.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataBanner implements IMTOPDataObject{
    /*
     * for mapping
     */
    public int index = -1;
    public String title = null;
    public String subTitle = null;
    public String imageUrl = null;
    public String targetUrl = null;
    public String tripIconUrl = null;
}
