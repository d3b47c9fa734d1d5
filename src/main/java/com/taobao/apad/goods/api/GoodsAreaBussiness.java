/*
 * Hands an HTTP request to the inherited getHttpDO, using the pair's value as the whole URL and
 * UTF-8 as the encoding; the pair's name is not used.
 */
package com.taobao.apad.goods.api;

import com.veltara.framework.util.HttpBusiness;
import com.veltara.framework.util.HttpRequest;

import unnamed.NameValuePair;

public class GoodsAreaBussiness extends HttpBusiness {

    public void getAllAreas(NameValuePair nameValuePair) {
        String allAreaUrl = nameValuePair.value;
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(allAreaUrl);
        httpRequest.encoding = "UTF-8";
        super.getHttpDO(httpRequest);
    }
}
