/*
 * Receiver for public-account messages and their read receipts, identified by conversation id.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface PublicMessageListener {

    /**
     * 如果消息要主动抛给上层，返回true；否则返回false
     * @param userId 返回的是会话ID
     */
    public boolean onPushPublicMessage(String userId, List<MessageContent> list,
                                 boolean isOffline);

    /**
     * Batch form keyed by conversation id, with the same return meaning as onPushPublicMessage.
     */
    public boolean onPushPublicMessages(Map<String, List<MessageContent>> messages,
                                                 boolean isOffline);
    /**
     * 已读回执
     * @param userId 返回的是会话ID
     */
    public void onPublicReadTime(String userId,int readtime);
}
