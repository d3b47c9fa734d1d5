/*
 * Checks CartPurchaseConnectorHelper.syncPaser on confirm-order answers. A complete SUCCESS answer
 * is read into the address, the orders with their post options and items, and the cart ids. A FAIL
 * answer keeps its error code and message and has no orders. An answer without manifestPart, or no
 * bytes at all, gives null. The parse helper wraps a confirmOrderInfo object in the response
 * envelope.
 */
package com.taobao.business.purchase.prodocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.taobao.business.purchase.dataobject.apidata.cartapidata.CartItemManifestPart;
import com.taobao.business.purchase.dataobject.apidata.cartapidata.CartOrderManifestPart;
import com.taobao.business.purchase.dataobject.apidata.cartapidata.CartPurchaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartPurchaseConnectorHelperTest {

    /**
     * The order's current post mode is 'b', chosen from options 'a' and 'b', so the second option
     * is expected as the current one. The order also holds one item with display, hidden and
     * attribute data.
     */
    private static final String ORDER = "{'cartOrderPostPart':{'orderPostInfoPart':{'mode':'b'},"
            + "'orderPostInfoPartList':[{'mode':'a','name':'kd','postFee':'10'},{'mode':'b','name':'ems','postFee':'20'}]},"
            + "'cartItemManifestPartList':[{'cartItemDisplayPart':{'title':'T','quantity':'2'},"
            + "'cartItemHiddenPart':{'cartId':'c1'},'cartItemHiddenData':{'attributes':{'k':'v'}}}]}";

    private final CartPurchaseConnectorHelper helper = new CartPurchaseConnectorHelper("sid", "c1", null, null, null);

    @Test
    public void confirmOrderAnswerIsParsedIntoAddressOrdersItemsAndCartIds() throws Exception {
        CartPurchaseData data = parse("['SUCCESS::ok']", "{'addressPart':{'deliverId':'d1'},"
                + "'cartOrderManifestPartList':[" + ORDER + "],"
                + "'manifestPart':{'cartAllOrderHiddenData':{'attributes':{'cartIds':'c1'}}}}");

        assertEquals("d1", data.getAddressPart().getDeliverId());
        CartOrderManifestPart order = data.getCartOrderManifestPartList()[0];
        // the post option whose mode is the current one is selected
        assertEquals(1, order.getCartOrderPostPart().getCurrentPostIndex());
        assertEquals("20", order.getCartOrderPostPart().getOrderPostInfoPartList()[1].postFee);
        CartItemManifestPart item = order.getCartItemManifestPartList()[0];
        assertEquals("T", item.cartItemDisplayPart.title);
        assertEquals("c1", item.cartItemHiddenPart.cartId);
        // The attributes object of the item's hidden data ends up in dataMap.
        assertEquals("v", item.getCartItemHiddenData().dataMap.get("k"));
        assertEquals("c1", data.getManifestPart().getCartAllOrderHiddenData().getCartIds());
    }

    @Test
    public void failedOrIncompleteAnswersGiveTheErrorOrNothing() throws Exception {
        CartPurchaseData failed = parse("['FAIL::sold out','ERR_CODE::E1']", "{}");
        // The code and the message come from the ERR_CODE and FAIL entries of ret, taking the text
        // after '::'.
        assertEquals("E1", failed.err_code);
        assertEquals("sold out", failed.err_info);
        assertNull(failed.getCartOrderManifestPartList());

        // manifestPart is required
        assertNull(parse("['SUCCESS::ok']", "{'addressPart':{},'cartOrderManifestPartList':[]}"));
        // Unlike the delete-address helper, null bytes give null here rather than an error result.
        assertNull(helper.syncPaser(null));
    }

    private CartPurchaseData parse(String ret, String confirmOrderInfo) throws Exception {
        String json = "{'api':'com.taobao.mtop.cart.buildConfirmOrderInfo','v':'3.0','ret':" + ret
                + ",'data':{'confirmOrderInfo':" + confirmOrderInfo + "}}";
        return (CartPurchaseData) helper.syncPaser(json.replace('\'', '"').getBytes("UTF-8"));
    }
}
