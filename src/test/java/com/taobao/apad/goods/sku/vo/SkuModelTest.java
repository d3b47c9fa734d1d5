/*
 * Builds SkuModel from hand-made ComboItem data to check two rules. Each service in a row takes
 * its multi flag from its own service option rather than from its price. The total price follows
 * the selected services, including when the selection goes back to empty.
 */
package com.taobao.apad.goods.sku.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ComboItem;
import unnamed.ServiceCatalog;
import unnamed.ServiceOption;
import unnamed.ServicePriceInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkuModelTest {

    @Test
    public void aServiceRowTakesItsChoiceModeFromTheServiceNotItsPrice() {
        // The paid option allows multiple choices and the free one does not, so mixing up the free
        // flag with the multi flag would swap the expected values.
        ServiceOption paidMulti = new ServiceOption();
        paidMulti.setSerId(1);
        paidMulti.setMulti(true);
        ServiceOption freeSingle = new ServiceOption();
        freeSingle.setSerId(2);
        freeSingle.setFree(true);
        ComboItem detail = new ComboItem();
        detail.serviceInfo = new ServiceCatalog();
        // A single row holds both options in this order, and serIdMap gives each id a display
        // name.
        detail.serviceInfo.serviceUnit = Collections.singletonList(Arrays.asList(paidMulti, freeSingle));
        detail.serviceInfo.serIdMap = new HashMap<Long, String>();
        detail.serviceInfo.serIdMap.put(1L, "延保一年");
        detail.serviceInfo.serIdMap.put(2L, "免费安装");

        // getServices().get(0) is that single row, with its items in the same order as the
        // options.
        List<ServiceUnitItemVO> row = new SkuModel(detail, null).getServices().get(0);
        assertTrue(row.get(0).multi);
        assertFalse(row.get(1).multi);
    }

    @Test
    public void unselectingTheLastServiceTakesItsPriceOffTheTotal() {
        ServiceOption paid = new ServiceOption();
        paid.setSerId(1);
        paid.setPrice("10");
        ComboItem detail = new ComboItem();
        detail.itemInfoModel = new ComboItem.ItemInfo();
        ServicePriceInfo price = new ServicePriceInfo();
        price.price = "100";
        detail.itemInfoModel.priceUnits = Collections.singletonList(price);
        detail.serviceInfo = new ServiceCatalog();
        detail.serviceInfo.serviceUnit = Collections.singletonList(Collections.singletonList(paid));
        detail.serviceInfo.serIdMap = new HashMap<Long, String>();
        detail.serviceInfo.serIdMap.put(1L, "延保一年");

        SkuModel model = new SkuModel(detail, null);
        // A base price of 100 plus the selected service's 10 gives 110.
        model.setSelectedServices(Collections.singletonList("1|0"));
        assertEquals(110, model.getPriceDbl(), 0);
        // An empty list must take the 10 off again, leaving the base of 100.
        model.setSelectedServices(new ArrayList<String>());
        assertEquals(100, model.getPriceDbl(), 0);
    }
}
