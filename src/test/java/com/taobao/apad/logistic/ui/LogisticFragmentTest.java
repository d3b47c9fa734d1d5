/*
 * Swaps the order-list API on the test server for a wrapper that records each requested page
 * number. The wrapper answers page 1 from the original handler with a total of 15, and fails every
 * later page with a busy error. The test opens the logistics page, fires the scroll listener
 * twice, and expects the pages 1, 2, 2. The finally block puts the original handler back, so tests
 * that run later on the same server see it again.
 */
package com.taobao.apad.logistic.ui;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;
import com.taobao.apad.AppStart;
import com.taobao.apad.R;
import com.taobao.apad.logistic.view.PageHorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import server.ApiServer;
import unnamed.NavigationRequest;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class LogisticFragmentTest {

    // a next page of orders that fails to load is asked for again on the next scroll
    @Test
    public void failedNextPageIsAskedForAgain() {
        AppStart.start();
        AppStart.signIn("tester", "secret");
        // The server keeps its handlers in a private map. The original handler is fetched from it
        // under the lower-case name before the wrapper replaces it.
        Map<String, ApiServer.Api> apis = ReflectionHelpers.getField(AppStart.server(), "apis");
        ApiServer.Api list = apis.get("mtop.order.queryorderlist");
        List<Integer> pages = new CopyOnWriteArrayList<Integer>();
        AppStart.server().api("mtop.order.queryOrderList", req -> {
            pages.add(req.num("page", 1));
            if (req.num("page", 1) > 1) {
                throw new ApiServer.ApiError("FAIL_BIZ_BUSY", "系统繁忙");
            }
            JsonObject answer = (JsonObject) list.call(req);
            // The total of 15 gives the page a next page to ask for when it is scrolled. The
            // orders of page 1 still come from the original handler.
            answer.addProperty("total", "15");
            return answer;
        });
        try {
            XRouter.forwardPage(new NavigationRequest(LogisticFragment.class));
            AppStart.settle(2);
            PageHorizontalScrollView scroll = XRouter.getCurrentPage().getView().findViewById(R.id.pageScrollView);
            PageHorizontalScrollView.ScrollListener listener = ReflectionHelpers.getField(scroll, "scrollListener");
            // The listener is read from a private field and called directly, rather than by
            // scrolling the view.
            listener.onScroll(scroll);
            AppStart.settle(2);
            // This second scroll comes after page 2 has failed. The expected list records page 2
            // again here, not page 3.
            listener.onScroll(scroll);
            AppStart.settle(2);
        } finally {
            AppStart.server().api("mtop.order.queryOrderList", list);
        }
        assertEquals(Arrays.asList(1, 2, 2), pages);
    }
}
