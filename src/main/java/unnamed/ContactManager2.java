/*
 * Keeps the signed-in account's contacts, groups and blacklist in one ContactCache and fills it
 * from the server and the local content provider. syncContacts sends the group and contact
 * requests together, then hands both callbacks and a two-count latch to a new worker thread.
 * onContactsSynced takes the same two callbacks and applies both responses only when both
 * succeeded, reporting back on the main thread. getContact answers from the cache first, then the
 * database, then a placeholder, and caches whatever it finds so later lookups stay in memory.
 * Registered listeners learn of changes through onChange with a tag such as the 4096 friend bit.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ContactManager2 implements ContactManager3, ContactAddListener {
    private static final String TAG = ContactManager2.class.getSimpleName();
    /**
     * Results are posted here so that callbacks from onContactsSynced run on the main looper,
     * whatever thread calls it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    WxAccount wxAccount;
    ContactCache contactsStore;
    AccountState wxContext;
    Context context;
    private Map<String, Long> onlineCache = new HashMap();
    /**
     * This is a plain list, so a listener registered twice is called twice per onChange, and
     * remove drops only one copy.
     */
    private List<ContactsListener> contactsListeners = new ArrayList();
    /**
     * Holds up to 100 show names keyed by user id. A hit lets asyncRedirectChildAccount answer
     * without a server call.
     */
    LruCache<String, String> nameCache = new LruCache(100);

    public ContactManager2(WxAccount account) {
        this.wxAccount = account;
        this.wxContext = this.wxAccount.getWXContext();
        // The store is created once per manager from the account's lid, and every lookup and sync
        // below goes through it.
        this.contactsStore = new ContactCache(this.wxAccount.getLid());
        this.context = IMChannel.getApplication();
    }

    /**
     * Fills the store's user map and then its groups. WxAccount calls this once, through
     * ensureDataInitialized.
     */
    public void initData() {
        this.contactsStore.initUserInfoMap(this.context, this.wxContext);
        this.contactsStore.initGroups(this.context, this.wxContext);
    }

    /**
     * Listeners run synchronously, in registration order, on the caller's thread. Registering or
     * unregistering from inside a callback would make the list iterator throw
     * ConcurrentModificationException.
     */
    public void onChange(int tag) {
        Iterator e = this.contactsListeners.iterator();

        while (e.hasNext()) {
            ContactsListener listener = (ContactsListener) e.next();
            listener.onChange(tag);
        }

    }

    @Override
    public void onAddContact(byte state, String lid, String profileName, String addMsg, boolean isOnlyImme) {
    }

    public void syncContacts(ResultCallback2 onSyncListener) {
        // Without an account, the listener (if any) gets error code 6 and nothing is requested.
        if (this.wxAccount == null) {
            if (onSyncListener != null) {
                onSyncListener.onError(6, "");
            }
        } else {
            this.contactsStore.resetLastUpdateProfileTime();
            // The latch holds one count per request. The group callback's CountDownFinishListener
            // releases one count, and the contact callback's listener is given the same latch.
            CountDownLatch ctd = new CountDownLatch(2);
            GroupSyncCallback groupCb = new GroupSyncCallback(new CountDownFinishListener(this, ctd));
            UnionContactCallback ucb = new UnionContactCallback(new LatchReleaseListener(this, ctd));
            // Both requests send the timestamps stored on the account, which are -1 for an account
            // built from AccountState. The contact request also sends the current store size.
            MessageManager.getInstance().getGroupList(this.wxContext, groupCb, this.wxAccount.getWwGroupTimeStamp(),
                    10);
            MessageManager.getInstance().getAllDomainContactList(this.wxContext, ucb, this.wxAccount.getWwContactTimeStamp(),
                    this.contactsStore.size(), 10);
            // The thread receives the latch, both callbacks and the caller's listener, so
            // syncContacts returns as soon as the thread starts.
            Thread contactThread = new Thread(new DelayedStartTask(this, ctd, groupCb, ucb, onSyncListener));
            contactThread.start();
        }
    }

    final void onContactsSynced(GroupSyncCallback groupCb, UnionContactCallback ucb, WxAccount account, ResultCallback2 onSyncListener) {
        // If either request has not reached STATE_SUCCESS, the whole sync fails. STATE_INIT counts
        // as failure too, so a callback that never completed is treated like an error.
        if (groupCb.getState() != SyncStatus.STATE_SUCCESS || ucb.getState() != SyncStatus.STATE_SUCCESS) {
            if (onSyncListener != null) {
                this.mainHandler.post(new ErrorTask(this, onSyncListener));
            }
        } else if (account != null) {
            // The fetch stamp is written before the responses are applied, so it is updated even
            // when neither response changes anything.
            SettingsStorage.write(SettingKey.WX_GET_CONTACTS_STAMP, System.currentTimeMillis());
            // Both results are computed before the test, so the group and contact responses are
            // always both applied. Folding the two calls into one || would skip the contact
            // response whenever groups changed.
            boolean hasChanged1 =
                    groupCb.dealWithGroupRsp(this.contactsStore.getGroups(), account);
            boolean hasChanged2 = ucb.dealWithContactRsp(this.contactsStore, this, account);
            if (hasChanged1 || hasChanged2) {
                // Account info, including its contact and group timestamps, is saved only when
                // something changed.
                account.saveAccountInfo();
                // This branch posts even when onSyncListener is null, unlike the error branch and
                // the no-change branch.
                this.mainHandler.post(new SuccessNotifyTask(this, onSyncListener));
            } else if (onSyncListener != null) {
                this.mainHandler.post(new SuccessTask(this, onSyncListener));
            }
        }
    }

    public void syncContactOnlineStatus(String userId, ResultCallback2 onSyncListener) {
        // An empty id sends no request, and the listener is never called.
        if (!TextUtils.isEmpty(userId)) {
            ArrayList userList = new ArrayList();
            userList.add(userId);
            WxApiClient.getInstance().asyncContactOnlineInfo(this.wxContext, userList, new OnlineStatusCallback(this, onSyncListener));
        }
    }

    public void syncContactsOnlineStatus(List<String> userList, ResultCallback2 onSyncListener) {
        WxApiClient.getInstance().asyncContactOnlineInfo(this.wxContext, userList, new OnlineStatusRefreshCallback(this, onSyncListener));
    }

    public void syncBlackContacts(ResultCallback2 onSyncListener, boolean isForce) {
        if (this.wxAccount != null) {
            int timeStamp = 0;
            // A forced sync sends timestamp 0 instead of the stored blacklist stamp. The same
            // value goes to BlacklistSyncCallback, and the request also carries the current
            // blacklist count.
            if (!isForce) {
                timeStamp = SettingsStorage.read(SettingKey.WX_GET_BLACK_LIST_STAMP, 0);
            }
            MessageManager.getInstance().getBlackList(this.wxContext, new BlacklistSyncCallback(
                    this.contactsStore, this.wxAccount, this, onSyncListener, timeStamp), timeStamp, this.contactsStore.getBlacksMaps().size(),
                    1000, 10);
        }
    }

    public void syncContactsInfo(List<String> userList, ResultCallback2 listener) {
        WxApiClient.getInstance().asyncGetContactProfileList(this.wxContext, userList, new ContactInfoBatchCallback(this, userList, listener));
    }

    public BaseContact getContact(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        } else {
            // Ids accepted by isCnhHupanUserId are rewritten as addCnTaobaoPrefix of their short
            // id, so both forms share one cache key.
            if (AccountUtils.isCnhHupanUserId(userId)) {
                userId = AccountUtils.addCnTaobaoPrefix(AccountUtils.getShortUserID(userId));
            }

            // The signed-in user's own id returns the account object itself, never a cached
            // contact.
            if (userId.equals(this.wxContext.getID())) {
                return this.wxAccount;
            } else {
                ContactImpl contact = this.contactsStore.getItem(userId);
                if (contact == null) {
                    Cursor cursor = null;

                    ContactImpl found;
                    try {
                        // Queries the user table under this account's id for a row whose userId
                        // matches. A hit is loaded into a new contact and cached.
                        cursor = WxDataAccess.doContentResolverQueryWrapper(this.context, Uri.withAppendedPath(CloudContract.User.CONTENT_URI,
                                this.wxContext.getID()), (String[]) null, "userId=?", new String[]{ userId }, (String) null);
                        if (cursor != null && cursor.moveToNext()) {
                            contact = new ContactImpl(userId);
                            contact.setUserinfo(cursor);
                            this.contactsStore.addItem(contact);
                            found = contact;
                            return found;
                        }
                    } catch (IllegalStateException e) {
                        // In debug builds the exception propagates. Otherwise it is logged, and
                        // the lookup falls through to a placeholder.
                        if (IMChannel.DEBUG) {
                            throw e;
                        }
                        Logger3.w(TAG, e);
                    } finally {
                        // The finally block closes the cursor on every path, including the early
                        // return above.
                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }

                    }
                }

                // A placeholder named by the short user id is cached, so later calls return it
                // without querying the database again.
                if (contact == null) {
                    contact = new ContactImpl(userId);
                    contact.setUserName(AccountUtils.getShortUserID(userId));
                    contact.generateSpell();
                    this.contactsStore.addItem(contact);
                }

                return contact;
            }
        }
    }

    public void getContact(String userId, ResultCallback2 listener) {
        ContactSaveCallback contactInfoCallback = new ContactSaveCallback(this, listener);
        WxApiClient.getInstance().asyncContactProfile(this.wxContext, userId, contactInfoCallback);
    }

    public void getDetailContact(String userId, ResultCallback2 listener) {
        ContactUpdateCallback contactInfoCallback = new ContactUpdateCallback(this, listener);
        WxApiClient.getInstance().asyncUserProfile(this.wxContext, userId, contactInfoCallback);
    }

    /**
     * Returns a new list, so callers can change it without touching the store. The group objects
     * themselves are shared.
     */
    public List<ContactGroupInfo> getGroupContacts() {
        ArrayList<ContactGroupInfo> grps = new ArrayList();
        grps.addAll(this.contactsStore.getGroups());
        return grps;
    }

    public void registerContactsListener(ContactsListener listener) {
        this.contactsListeners.add(listener);
    }

    public void unRegisterContactsListener(ContactsListener listener) {
        this.contactsListeners.remove(listener);
    }

    public void asyncRedirectChildAccount(String userId, String businessId, String businessName, Map<String, String> businessParam, ResultCallback2 listener) {
        // A cached name short-circuits the call: the listener gets it synchronously and no request
        // is made. Otherwise the request sends the short ids of both the account and the target
        // user.
        String showName = this.nameCache.get(userId);
        if (!TextUtils.isEmpty(showName)) {
            if (listener != null) {
                listener.onSuccess(showName);
            }
        } else {
            WxApiClient.getInstance().asyncRedirectChildAccount(AccountUtils.getShortUserID(this.wxAccount.getLid()),
                    AccountUtils.getShortUserID(userId), businessId, businessName, businessParam, new PrefixedIdCallback(this, userId, listener));
        }

    }

    /**
     * Bit 0x1000 (4096) selects friends and bit 1 selects the blacklist. The friend bit wins, so
     * filter 0x1001 returns friends only, and filter 0 returns an empty list.
     */
    public List<BaseContact> getContacts(int filter) {
        ArrayList conList = new ArrayList();
        ContactImpl contact;
        Iterator iterator;
        if ((filter & 0x1000) == 4096) {
            iterator = this.contactsStore.getFriendsMaps().values().iterator();

            while (iterator.hasNext()) {
                contact = (ContactImpl) iterator.next();


                // The account's own id is left out of the friend list.
                if (!contact.getLid().equals(this.wxContext.getID())) {
                    // Pinyin is generated the first time a friend is listed without it.
                    if (contact.getShortPinyins() == null) {
                        contact.generateSpell();
                    }

                    conList.add(contact);
                }
            }
        } else if ((filter & 1) == 1) {
            iterator = this.contactsStore.getBlacksMaps().values().iterator();

            while (iterator.hasNext()) {
                contact = (ContactImpl) iterator.next();
                conList.add(contact);
            }
        }

        return conList;
    }

    public Map<String, Long> getOnlineCache() {
        return this.onlineCache;
    }
}
