/*
 * Registers a pending FutureTask, marked as requesting, in the proxy and status maps of an
 * otherwise empty XBusiness subclass. It then checks that destroy cancels the task.
 */
package com.veltara.framework;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.FutureTask;

import mtopsdk.mtop.common.ApiID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XBusinessTest {

    @Test
    public void destroyCancelsTheCallsStillInFlight() {
        XBusiness business = new XBusiness() {
        };
        // a call that has been sent and not yet answered
        FutureTask<Void> call = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        ApiID apiId = new ApiID(call, null);
        business.getApiProxyMap().put(apiId, null);
        // The proxy map holds only a null entry for the call. The status map is what marks the
        // call as requesting.
        business.getApiStatusMap().put(apiId, XBusiness.ExecuteStatus.requesting);

        business.destroy();

        assertTrue(call.isCancelled());
    }
}
