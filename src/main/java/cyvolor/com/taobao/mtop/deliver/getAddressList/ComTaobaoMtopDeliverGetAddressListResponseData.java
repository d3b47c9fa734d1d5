/*
 * Payload of the address-list response, holding the returned addresses as a list of entry objects.
 */
package cyvolor.com.taobao.mtop.deliver.getAddressList;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Type (Object Data API)ResponseData.java
 */
public class ComTaobaoMtopDeliverGetAddressListResponseData implements IMTOPDataObject {
    /**
     * Starts as an empty ArrayList, so getAddressList is non-null unless setAddressList is passed
     * null; the getter returns this same list, not a copy.
     */
    private List<ComTaobaoMtopDeliverGetAddressListResponseDataAddressList> addressList = new ArrayList<ComTaobaoMtopDeliverGetAddressListResponseDataAddressList>();


    public List<ComTaobaoMtopDeliverGetAddressListResponseDataAddressList> getAddressList() {
        return this.addressList;
    }

    public void setAddressList(List<ComTaobaoMtopDeliverGetAddressListResponseDataAddressList> addressList) {
        this.addressList = addressList;
    }


}
