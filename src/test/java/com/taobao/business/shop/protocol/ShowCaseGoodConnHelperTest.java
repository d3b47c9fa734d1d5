/*
 * Feeds the showcase goods helper a canned one-item reply, with the add-title parameter set, and
 * checks the parsed page. The page has two entries: first a row that is not goods and carries the
 * showcase title, then the item itself.
 */
package com.taobao.business.shop.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;

import com.taobao.business.shop.dataobject.CaseGoodDataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowCaseGoodConnHelperTest {

    @Test
    public void firstPageAskedWithTheTitleButNoPictureSizeStartsWithTheShowcasesTitle() throws Exception {
        ShowCaseGoodConnHelper helper = new ShowCaseGoodConnHelper();
        Parameter param = new Parameter();
        param.putParam(ShowCaseGoodConnHelper.REQ_ADD_TITLE, "true");
        helper.setParam(param);
        // The reply is written with single quotes for readability. They are swapped for double
        // quotes to make valid JSON before it is encoded as UTF-8.
        PageDataObject page = (PageDataObject) helper.syncPaser(("{'api':'mtop.shop.getShopShowCaseItem','v':'1.0',"
                + "'ret':['SUCCESS::调用成功'],'data':{'currentPage':'1','totalResults':'1','showcaseTitle':'围巾',"
                + "'itemsArray':[{'title':'羊毛围巾','auctionId':'3001','reservePrice':'129.00'}]}}").replace('\'', '"').getBytes("UTF-8"));

        // One item plus the title row gives 2, even though the reply's totalResults is 1.
        assertEquals(2, page.totalnum);
        CaseGoodDataObject title = (CaseGoodDataObject) page.data[0];
        assertFalse(title.isGood);
        assertEquals("围巾", title.title);
        assertEquals("羊毛围巾", ((CaseGoodDataObject) page.data[1]).title);
    }
}
