/*
 * Checks the clear icon of ClearEditTextView. The right compound drawable is absent while the
 * field is empty and appears once text is set. An ACTION_UP inside the icon empties the field and
 * hides the icon again, while one outside it changes nothing.
 */
package com.taobao.apad.chongzhi.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearEditTextViewTest {

    @Test
    public void clearIconShowsWithTextAndATapOnItEmptiesTheField() {
        ClearEditTextView view = new ClearEditTextView(RuntimeEnvironment.getApplication());
        // A 300 by 60 layout gives the view a right edge, so the icon's position can be worked out
        // from it.
        view.layout(0, 0, 300, 60);
        assertNull(view.getCompoundDrawables()[2]);

        view.setText("13800000000");
        assertNotNull(view.getCompoundDrawables()[2]);

        // a tap left of the icon keeps the text
        view.onTouchEvent(up(10));
        assertEquals("13800000000", view.getText().toString());

        // The icon spans from the right edge minus the padding minus its own width, so iconLeft +
        // 1 lands just inside it.
        int iconLeft = 300 - view.getPaddingRight() - view.getCompoundDrawables()[2].getIntrinsicWidth();
        view.onTouchEvent(up(iconLeft + 1));
        assertEquals("", view.getText().toString());
        assertNull(view.getCompoundDrawables()[2]);
    }

    private static MotionEvent up(float x) {
        long now = SystemClock.uptimeMillis();
        // y = 30 is the vertical middle of the 60-pixel-high layout, and the meta state is 0.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 30, 0);
    }
}
