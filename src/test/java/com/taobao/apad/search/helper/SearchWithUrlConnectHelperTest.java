/*
 * Checks that SearchWithUrlConnectHelper.preProcess turns a request that carries a search address
 * into flat parameters. Fields set on the request, the query pairs of the address and its decoded
 * fragment-style values all land in params. The address itself stays on the request and is not
 * sent as a parameter.
 */
package com.taobao.apad.search.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cyvolor.search.goods.SearchGoodsListWithUrlRequest;
import cyvolor.search.goods.SearchGoodsListWithUrlResponse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchWithUrlConnectHelperTest {

    @Test
    public void searchUrlQueryIsMergedIntoTheRequestFields() {
        SearchWithUrlConnectHelper helper = new SearchWithUrlConnectHelper(
                SearchGoodsListWithUrlResponse.class, "http://s.test/search");
        SearchGoodsListWithUrlRequest request = new SearchGoodsListWithUrlRequest();
        // cat is percent-encoded, so it decodes to a value holding '#!' and '=' before it is
        // split.
        String url = "http://s.test/list?q=shoes&vm=wide&cat=x%23!cat%3D50&page=2";
        request.setSort("price");
        request.setUrl(url);
        helper.setInputObj(request);

        Map<String, String> params = helper.preProcess().params;

        assertEquals("price", params.get("sort"));
        assertEquals("shoes", params.get("q"));
        assertEquals("2", params.get("page"));
        // a field the request sets wins over the address
        assertEquals("nw", params.get("vm"));
        // of "x#!cat=50" only the last part's value is sent
        assertEquals("50", params.get("cat"));
        assertNull(params.get("url"));
        // preProcess must not rewrite the request's own url field.
        assertEquals(url, request.getUrl());
    }
}
