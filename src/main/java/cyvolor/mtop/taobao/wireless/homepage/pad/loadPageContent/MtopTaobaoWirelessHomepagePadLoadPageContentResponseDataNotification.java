/*
 * Holds a notification of the page-content response: its content text and a target URL, both null
 * by default.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataNotification implements IMTOPDataObject {
    public String content = null;
    public String targetUrl = null;
}
