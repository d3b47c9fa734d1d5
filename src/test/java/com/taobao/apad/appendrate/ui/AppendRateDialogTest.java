/*
 * Checks that the append-rate dialog ends with load page status 2 rather than loading for ever
 * when its rates request fails. The test starts the app and signs in. It then replaces the
 * server's handler for that request with one that throws. Next it opens the dialog for an order
 * cell and lets AppStart settle before it reads the status. A finally block registers again the
 * handler that was read from the server's map at the start.
 */
package com.taobao.apad.appendrate.ui;

import static org.junit.Assert.assertEquals;

import android.taobao.imagebinder.ImagePoolBinder;

import java.util.Map;

import com.taobao.apad.AppStart;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class AppendRateDialogTest {

    // the window shows an error, not loading for ever, when its rates cannot be fetched
    @Test
    public void showsAnErrorWhenTheRatesFailToCome() {
        MainActivity activity = AppStart.start();
        AppStart.signIn("tester", "secret");
        Map<String, ApiServer.Api> apis = ReflectionHelpers.getField(AppStart.server(), "apis");
        ApiServer.Api form = apis.get("mtop.wdetail.getappendrates");
        // the gateway answers a bare 500
        AppStart.server().api("mtop.wdetail.getAppendRates", req -> {
            throw new IllegalStateException() {
                @Override
                public String toString() {
                    return "";
                }
            };
        });
        try {
            MtopOrderQueryOrderListResponseDataBoughtListCell cell = new MtopOrderQueryOrderListResponseDataBoughtListCell();
            cell.setOrderId("20002");
            AppendRateDialog dialog = new AppendRateDialog(activity,
                    new ImagePoolBinder("AppendRateDialog", APadApplication.me(), 1, 0));
            dialog.show();
            dialog.setBoughtListCell(cell);
            AppStart.settle(2);
            assertEquals(2, dialog.loadPage.getStatus());
        } finally {
            AppStart.server().api("mtop.wdetail.getAppendRates", form);
        }
    }
}
