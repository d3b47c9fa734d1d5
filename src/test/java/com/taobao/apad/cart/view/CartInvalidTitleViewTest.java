/*
 * Checks that the invalid-items title view prints the count it is given after it has been added to
 * a parent layout, removed from it and added back.
 */
package com.taobao.apad.cart.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.apad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.InvalidTitleComponent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartInvalidTitleViewTest {

    @Test
    public void showsTheCountAgainAfterItsListTakesItOffAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        CartInvalidTitleView view = new CartInvalidTitleView(activity);
        // Attaching, detaching and attaching again before any data is set puts the view through a
        // full detach cycle ahead of setData.
        list.addView(view);
        list.removeView(view);
        list.addView(view);

        InvalidTitleComponent data = new InvalidTitleComponent();
        data.setNum(3);
        view.setData(data);
        // With num set to 3, the title text is expected to end in that number inside full-width
        // brackets.
        assertEquals("失效宝贝（3）", ((TextView) view.findViewById(R.id.cart_invalid_titleview)).getText().toString());
    }
}
