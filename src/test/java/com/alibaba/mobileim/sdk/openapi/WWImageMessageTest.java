/*
 * Checks under Robolectric that a WWImageMessage holding image bytes, a file path and a MIME type
 * passes checkArgs. It then checks that toBundle writes message type 2 and stores each of the
 * three values under its own key.
 */
package com.alibaba.mobileim.sdk.openapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WWImageMessageTest {

    @Test
    public void anImageMessageWithItsPictureAndMimePassesItsCheckAndCarriesThem() {
        WWImageMessage message = new WWImageMessage();
        message.setData(new byte[] {1, 2, 3});
        message.setImagePath("/sdcard/tea.jpg");
        message.setMime("image/jpeg");
        assertTrue(message.checkArgs());

        Bundle bundle = new Bundle();
        message.toBundle(bundle);
        assertEquals(2, bundle.getInt("message_type"));
        // assertArrayEquals compares contents, so this holds whether the Bundle keeps the same
        // array or a copy of it.
        assertArrayEquals(new byte[] {1, 2, 3}, bundle.getByteArray("image_message_data"));
        assertEquals("/sdcard/tea.jpg", bundle.getString("image_message_path"));
        assertEquals("image/jpeg", bundle.getString("image_message_mime"));
    }
}
