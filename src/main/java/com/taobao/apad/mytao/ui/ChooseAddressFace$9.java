/*
 * Cache settings for the address-list request in ChooseAddressFace: entries use a fixed key and
 * are read back only when the device has no network.
 */
package com.taobao.apad.mytao.ui;

import android.taobao.util.NetWork;

import com.taobao.apad.core.APadApplication;
import com.veltara.framework.XBusiness;

import com.taobao.apad.mytao.ui.ChooseAddressFace;

public class ChooseAddressFace$9 implements XBusiness.CacheInterceptor {
    final ChooseAddressFace chooseAddressFace;

    public ChooseAddressFace$9(ChooseAddressFace chooseAddressFace) {
        this.chooseAddressFace = chooseAddressFace;
    }

    @Override
    public String getCacheKey() {
        // Same key as the AddressListFace interceptor.
        return "getAddressList";
    }

    // The cached list is used only while offline
    @Override
    public boolean needReadCache() {
        return !NetWork.isNetworkAvailable(APadApplication.me());
    }
}
