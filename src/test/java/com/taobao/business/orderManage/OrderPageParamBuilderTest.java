/*
 * Checks the paging state of OrderPageParamBuilder. After clearState, the first call asks for page
 * 1 with no cursor. Each stored page moves the next request on by one page and carries that page's
 * lastStartRow as LAST_INDEX_KEY. A page marked as the last page ends paging, and the builder then
 * returns a null parameter.
 */
package com.taobao.business.orderManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.taobao.apirequest.ApiResult;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;

import cyvolor.com.tao.mtop.order.queryOrderList.OrderListData;
import cyvolor.com.tao.mtop.order.queryOrderList.QueryOrderListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderPageParamBuilderTest {

    @Test
    public void nextPageCarriesTheCursorOfThePreviousPageUntilTheLastPage() {
        // the order list's ListDataLogic hands the parameter in like this
        OrderPageParamBuilder builder = new OrderPageParamBuilder() {
            {
                setParam(new Parameter());
            }
        };
        builder.clearState();

        Parameter first = builder.getNxtPageParam();
        assertEquals("1", first.getValue("page"));
        assertNull(first.getValue(OrderPageParamBuilder.LAST_INDEX_KEY));

        builder.putLstPage(page("row20", "false"));
        Parameter second = builder.getNxtPageParam();
        assertEquals("2", second.getValue("page"));
        assertEquals("row20", second.getValue(OrderPageParamBuilder.LAST_INDEX_KEY));

        // the server, not the total, says when the list ends
        builder.putLstPage(page("row40", "true"));
        // totalnum is 1000 here, far beyond two pages, yet lastPage "true" still stops paging.
        assertNull(builder.getNxtPageParam());
    }

    private static PageDataObject page(String lastStartRow, String lastPage) {
        OrderListData data = new OrderListData();
        data.setLastStartRow(lastStartRow);
        data.setLastPage(lastPage);
        QueryOrderListResponse response = new QueryOrderListResponse();
        response.setData(data);
        PageDataObject page = new PageDataObject();
        // A large total keeps the total from ending the list, so only the lastPage flag can end
        // it.
        page.totalnum = 1000;
        page.result = new ApiResult();
        page.result.data = response;
        return page;
    }
}
