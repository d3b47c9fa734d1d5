/*
 * Checks how DeleteAddressConnectorHelper.syncPaser turns an answer into a Result. A SUCCESS ret
 * gives no error code and keeps the data object. A FAIL ret gives the code from its ERR_CODE
 * entry. Null or empty bytes give NETWORK_ERROR.
 */
package com.taobao.business.delivery.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.taobao.business.delivery.dataobject.Result;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteAddressConnectorHelperTest {

    /**
     * The helper is made for delivery id d1, the same id that the answer data carries.
     */
    private final DeleteAddressConnectorHelper helper = new DeleteAddressConnectorHelper("sid", "d1", null);

    @Test
    public void answerIsSuccessServerRefusalOrNetworkError() throws Exception {
        Result ok = parse("['SUCCESS::ok']");
        assertNull(ok.getErrCode());
        assertEquals("d1", ((JSONObject) ok.getData()).getString("deliverId"));

        assertEquals("ADDRESS_IN_USE", parse("['FAIL::in use','ERR_CODE::ADDRESS_IN_USE']").getErrCode());

        // no answer at all, or an empty body, is a network error
        assertEquals("NETWORK_ERROR", ((Result) helper.syncPaser(null)).getErrCode());
        assertEquals("NETWORK_ERROR", ((Result) helper.syncPaser(new byte[0])).getErrCode());
    }

    private Result parse(String ret) throws Exception {
        String json = "{'api':'com.taobao.mtop.deliver.deleteAddress','v':'*','ret':" + ret
                + ",'data':{'deliverId':'d1'}}";
        // Single quotes are swapped for double quotes so the parser gets standard JSON, which is
        // then passed in as UTF-8 bytes.
        return (Result) helper.syncPaser(json.replace('\'', '"').getBytes("UTF-8"));
    }
}
