package com.taobao.apad.goods.sku.vo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkuModelTest {

    @Test
    public void aServiceRowTakesItsChoiceModeFromTheServiceNotItsPrice() {
        ServiceOption paidMulti = new ServiceOption();
        paidMulti.setSerId(1);
        paidMulti.setMulti(true);
        ServiceOption freeSingle = new ServiceOption();
        freeSingle.setSerId(2);
        freeSingle.setFree(true);
        ComboItem detail = new ComboItem();
        detail.serviceInfo = new ServiceCatalog();
        detail.serviceInfo.serviceUnit = Collections.singletonList(Arrays.asList(paidMulti, freeSingle));
        detail.serviceInfo.serIdMap = new HashMap<Long, String>();
        detail.serviceInfo.serIdMap.put(1L, "延保一年");
        detail.serviceInfo.serIdMap.put(2L, "免费安装");

        List<ServiceUnitItemVO> row = new SkuModel(detail, null).getServices().get(0);
        assertTrue(row.get(0).multi);
        assertFalse(row.get(1).multi);
    }
}
