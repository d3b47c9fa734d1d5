package com.taobao.apad.activity;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.XRouterForwardTest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void appStartsAndShowsTheMainScreen() {
        MainActivity activity = XRouterForwardTest.start();
        assertNotNull(activity.findViewById(com.taobao.apad.R.id.main_frame));
    }
}
