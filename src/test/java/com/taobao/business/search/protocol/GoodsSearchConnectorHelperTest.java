/*
 * Feeds a search answer, as UTF-8 JSON bytes, through GoodsSearchConnectorHelper.syncPaser and
 * checks the PageDataObject it returns. The checks cover the total count and each item's decoded
 * title, resized picture URL, city, seller credit, rate price and id. A second test checks that an
 * unreadable total leaves no item array.
 */
package com.taobao.business.search.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.taobao.common.dataobject.PageDataObject;

import com.taobao.business.search.dataobject.GoodsSearchDataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsSearchConnectorHelperTest {

    /**
     * JUnit builds a fresh test instance for each test method, so each test gets its own helper.
     */
    private final GoodsSearchConnectorHelper helper = new GoodsSearchConnectorHelper();

    @Test
    public void searchAnswerGivesItemsWithSmallPicturesCityAndSellerCredit() throws Exception {
        // The total " 25 " has spaces around it and still gives 25. The second item has no price,
        // picture, location or promotion.
        PageDataObject page = parse("{'totalResults':' 25 ','itemsArray':["
                + "{'title':'T &amp; S','price':'10.00','pic_path':'http://img01.taobaocdn.com/bao/p.jpg_310x310.jpg',"
                + "'location':'Zhejiang Hangzhou','ratesum':'12','userType':'0',"
                + "'isInLimitPromotion':'true','priceWithRate':'9.90','item_id':'7'},"
                + "{'title':'M','ratesum':'5','userType':'1'}]}");

        assertEquals(25, page.totalnum);
        GoodsSearchDataObject item = (GoodsSearchDataObject) page.data[0];
        // The "&amp;" in the title comes back decoded as "&".
        assertEquals("T & S", item.title);
        // The "_310x310.jpg" suffix of the picture is replaced by "_80x80.jpg".
        assertEquals("http://img01.taobaocdn.com/bao/p.jpg_80x80.jpg", item.picUrl);
        // Of the location "Zhejiang Hangzhou", only the word after the space is kept.
        assertEquals("Hangzhou", item.area);
        // For this seller with userType 0, the credit is taken from ratesum.
        assertEquals("12", item.credit);
        assertEquals("9.90", item.priceWithRate);
        assertEquals("7", item.itemId);
        // a mall seller shows no credit, and without a promotion there is no rate price
        GoodsSearchDataObject mall = (GoodsSearchDataObject) page.data[1];
        assertNull(mall.credit);
        assertEquals("", mall.priceWithRate);
    }

    @Test
    public void unreadableAnswerKeepsNoItems() throws Exception {
        // The total "x" is no number, so data stays null even though itemsArray holds an item.
        assertNull(parse("{'totalResults':'x','itemsArray':[{'title':'T'}]}").data);
    }

    private PageDataObject parse(String json) throws Exception {
        // Single quotes become double quotes before encoding, so an apostrophe inside a test value
        // would be changed as well.
        return (PageDataObject) helper.syncPaser(json.replace('\'', '"').getBytes("UTF-8"));
    }
}
