/*
 * Holds one guide entry of the page-content response: index, title, image, target and trip icon
 * URLs; index starts at -1 and every string at null.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataGuide implements IMTOPDataObject{
    /*
     * for mapping
     */
    public int index = -1;
    public String title = null;
    public String imageUrl = null;
    public String targetUrl = null;
    public String tripIconUrl = null;
}
