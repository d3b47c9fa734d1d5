/*
 * Cache settings for the address-list request: entries use a fixed key and are read back only when
 * no network is available.
 */
package com.taobao.apad.mytao.ui;

import android.taobao.util.NetWork;

import com.taobao.apad.core.APadApplication;
import com.veltara.framework.XBusiness;

import com.taobao.apad.mytao.ui.AddressListFace;

public class AddressListFace$9 implements XBusiness.CacheInterceptor {
    final AddressListFace addressListFace;

    public AddressListFace$9(AddressListFace addressListFace) {
        this.addressListFace = addressListFace;
    }

    @Override
    public String getCacheKey() {
        // Returns the same key as the ChooseAddressFace interceptor.
        return "getAddressList";
    }

    // The cached list is used only while offline
    @Override
    public boolean needReadCache() {
        return !NetWork.isNetworkAvailable(APadApplication.me());
    }
}
