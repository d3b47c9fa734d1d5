/*
 * Callback receiving a request URL together with the raw response bytes.
 */
package com.veltara.apirequest;

public interface MTOPListConJSONFailCallback {

    public void onJSONFailCallback(String url, byte[] result);

}
