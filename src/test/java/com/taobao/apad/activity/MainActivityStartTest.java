/*
 * Boots the app through AppStart under Robolectric and checks that the main activity's layout has
 * been inflated, so that its main_frame view can be found.
 */
package com.taobao.apad.activity;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.taobao.apad.AppStart;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void appStartsAndShowsTheMainScreen() {
        MainActivity activity = AppStart.start();
        assertNotNull(activity.findViewById(com.taobao.apad.R.id.main_frame));
    }
}
