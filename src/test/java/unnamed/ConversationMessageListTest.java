/*
 * Inserts a stored chat message for the account cntaobaotester through the message content
 * provider, then loads the cache for that conversation. When the same message is pushed again, the
 * test expects onPushMessage to answer false.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationMessageListTest {

    @Test
    public void aPushedCopyOfAStoredMessageIsDroppedOnceTheCacheIsRead() {
        Application context = RuntimeEnvironment.getApplication();
        ChatMessage stored = new ChatMessage();
        stored.setMsgId(23);
        stored.setConversationId("cntaobao茶香阁");
        stored.setAuthorId("cntaobao茶香阁");
        stored.setTime(1400000000);
        stored.setContent("新茶到了");
        context.getContentResolver().insert(Uri.withAppendedPath(WxMessageContract.MessageColumns.CONTENT_URI, "cntaobaotester"),
                stored.getContentValues());

        // The cache is read before the list is built and the copy is pushed. The pushed message 23
        // is expected to be dropped only after this read.
        ConversationMessageList.initCacheMessage(context, "cntaobaotester", "cntaobao茶香阁");
        ConversationMessageList list = new ConversationMessageList(context, "cntaobaotester");
        assertFalse(list.onPushMessage("cntaobao茶香阁", Collections.<MessageContent>singletonList(stored)));
    }
}
