/*
 * Checks under Robolectric, with a plain Application, that a WWCompoundMessage with an image,
 * link, text, title and one flow item passes checkArgs. It then checks that toBundle writes
 * message type 5, the title, and the flow items as a JSON array.
 */
package com.alibaba.mobileim.sdk.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WWCompoundMessageTest {

    @Test
    public void aFilledCompoundMessagePassesItsCheckAndCarriesItsItems() {
        WWCompoundMessage message = new WWCompoundMessage();
        message.setImagePath("a.jpg");
        message.setLink("http://a.m.taobao.com/i1.htm");
        message.setText("新茶到了");
        message.setTitle("茶香阁");
        message.setFlowItems(Arrays.asList(new WWCompoundMessage.FlowItem("b.jpg", "龙井", "http://a.m.taobao.com/i2.htm")));
        assertTrue(message.checkArgs());

        Bundle bundle = new Bundle();
        message.toBundle(bundle);
        assertEquals(5, bundle.getInt("message_type"));
        assertEquals("茶香阁", bundle.getString("compound_message_title"));
        // The expected string escapes every slash of the link as \/ and keeps the keys in the
        // order image, text, link, so the match depends on the serializer's exact output and not
        // just on the values.
        assertEquals("[{\"image\":\"b.jpg\",\"text\":\"龙井\",\"link\":\"http:\\/\\/a.m.taobao.com\\/i2.htm\"}]",
                bundle.getString("compound_message_flow"));
    }
}
