/*
 * Checks that MtopDataSource.getRequestObject copies the page number and page size from a
 * Parameter into the wrapped shop-list request. The strings "3" and "25" become the numbers 3 and
 * 25.
 */
package com.veltara.datalogic;

import static org.junit.Assert.assertEquals;

import com.veltara.utils.Parameter;

import java.lang.reflect.Field;

import org.junit.Test;

import cyvolor.com.taobao.search.api.getShopList.ComTaobaoSearchApiGetShopListRequest;

public class MtopDataSourceTest {

    @Test
    public void shopSearchPagesReachTheRequest() throws Exception {
        ComTaobaoSearchApiGetShopListRequest request = new ComTaobaoSearchApiGetShopListRequest();
        Parameter page = new Parameter();
        // the keys SearchShopBusiness gives its list logic
        page.putParam("currentPage", "3");
        page.putParam("pageSize", "25");

        new MtopDataSource(request).getRequestObject(page);

        // assertEquals(3, ...) boxes 3 to Integer, so the field must hold an int or Integer; a
        // long field would give a Long and fail.
        assertEquals(3, field(request, "currentPage"));
        assertEquals(25, field(request, "pageSize"));
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        // setAccessible lets the helper read fields that are not public.
        f.setAccessible(true);
        return f.get(o);
    }
}
