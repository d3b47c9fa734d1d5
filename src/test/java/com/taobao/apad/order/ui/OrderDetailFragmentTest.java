/*
 * Signs in and opens the detail page of order 20001. It takes the picture group held by the page's
 * private image binder, then detaches and re-attaches the fragment so that its view is made again.
 * It then expects the image pool's list of groups no longer to hold the old group.
 */
package com.taobao.apad.order.ui;

import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.List;

import com.taobao.apad.AppStart;
import com.taobao.tao.imagepool.ImagePool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import unnamed.SlideRequest;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class OrderDetailFragmentTest {

    // the order's page made a new view releases the pictures' group of its old one
    @Test
    public void newViewReleasesTheOldPictureGroup() {
        AppStart.start();
        AppStart.signIn("tester", "secret");
        Bundle args = new Bundle();
        args.putString("orderId", "20001");
        XRouter.forwardPage(new SlideRequest(OrderDetailFragment.class).setArgs(args));
        AppStart.settle(3);
        Fragment page = XRouter.getCurrentPage();
        // The old group has to be captured before the detach and attach, because those two steps
        // are what make the view again.
        Object group = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "imageBinder"), "mImageGroup");
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        AppStart.settle(2);
        List<?> groups = ReflectionHelpers.getField(ImagePool.instance(), "mGroups");
        assertFalse(groups.contains(group));
    }
}
