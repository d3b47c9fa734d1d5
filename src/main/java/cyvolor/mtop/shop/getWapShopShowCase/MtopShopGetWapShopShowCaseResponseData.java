/*
 * Result payload of getWapShopShowCase, holding a list of ShowCaseInfo entries.
 */
package cyvolor.mtop.shop.getWapShopShowCase;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ShowCaseInfo;

public class MtopShopGetWapShopShowCaseResponseData implements IMTOPDataObject{

    /**
     * Starts as an empty list, and the setter keeps the caller's list itself, including null.
     */
    private List<ShowCaseInfo> showCaseList = new ArrayList<ShowCaseInfo>();
    
    public List<ShowCaseInfo> getShowCaseList() {
    	return showCaseList;
    }

    public void setShowCaseList(List<ShowCaseInfo> showCaseList) {
    	this.showCaseList = showCaseList;
    }
}
