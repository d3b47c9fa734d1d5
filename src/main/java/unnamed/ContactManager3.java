package unnamed;

import java.util.List;
import java.util.Map;

public interface ContactManager3 {
    /**
     * Synchronous lookup; the overload below reports through a ResultCallback2.
     */
    BaseContact getContact(String userId);

    void getContact(String userId, ResultCallback2 callback);

    void getDetailContact(String userId, ResultCallback2 callback);

    Map<String, Long> getOnlineCache();

    List<BaseContact> getContacts(int type);

    List<ContactGroupInfo> getGroupContacts();

    void asyncRedirectChildAccount(String login, String password, String appkey, Map<String, String> params, ResultCallback2 callback);

    /**
     * 同步联系人
     */
    void syncContacts(ResultCallback2 callback);

    /**
     * 更新联系人的在线状态
     */
    void syncContactsOnlineStatus(List<String> contacts, ResultCallback2 callback);

    /**
     * 同步指定联系人的信息
     */
    void syncContactsInfo(List<String> ids, ResultCallback2 callback);

    void syncContactOnlineStatus(String userId, ResultCallback2 callback);

    void syncBlackContacts(ResultCallback2 callback, boolean force);

    void registerContactsListener(ContactsListener listener);

    void unRegisterContactsListener(ContactsListener listener);

    /**
     * Callbacks for contacts that were added, removed by id, or changed.
     */
    static interface ContactsListener {
        public void onNewContact(Contact[] contacts);

        public void onDeleteContact(String ids[]);

        public void onChange(int type);
    }
}
