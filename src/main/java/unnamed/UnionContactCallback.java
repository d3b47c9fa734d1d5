package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.itf.mimsc.ContactInfo;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetUnionContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the union-contact response from onSuccess so dealWithContactRsp can apply it later. Every
 * outcome of the request calls listener.onFinish once.
 */
public class UnionContactCallback implements ResultCallback2 {
    public static final String TAG = UnionContactCallback.class.getSimpleName();
    private OnFinishListener listener;
    private SyncStatus state = SyncStatus.STATE_INIT;
    private ImRspGetUnionContact contactRsp;

    public UnionContactCallback(OnFinishListener listener) {
        this.listener = listener;
    }

    public SyncStatus getState() {
        return state;
    }

    public void setState(SyncStatus state) {
        this.state = state;
    }

    @Override
    public void onError(int errCode, String msg) {
        this.listener.onFinish();
        if (IMChannel.DEBUG)
            Logger3.d(TAG, "onError code=" + errCode + " info=" + msg);
    }

    @Override
    public void onSuccess(Object... arg0) {
        // Exactly one response object is expected; anything else marks the sync failed.
        if (arg0 == null || arg0.length != 1) {
            state = SyncStatus.STATE_FAILED;
            this.listener.onFinish();
            if (IMChannel.DEBUG)
                Logger3.d(TAG, "failed");
            return;
        }
        ImRspGetUnionContact wwcontact = (ImRspGetUnionContact) arg0[0];
        // A null response or a non-zero retcode counts as failure, and the response is not kept.
        if (wwcontact == null || wwcontact.getRetcode() != 0) {
            String logStr = "get wwcontact err";
            if (wwcontact != null)
                logStr += (" =" + wwcontact.getRetcode());
            Logger3.w(TAG, logStr);
            state = SyncStatus.STATE_FAILED;
            this.listener.onFinish();
            return;
        }
        contactRsp = wwcontact;
        state = SyncStatus.STATE_SUCCESS;
        this.listener.onFinish();
    }

    @Override
    public void onProgress(int arg0) {
    }

    /**
     * Call only after a successful onSuccess, since contactRsp is set nowhere else. Returns false
     * when the server timestamp matches the stored one. Returns true when contacts were applied
     * and a stale-contact pass was posted.
     */
    public boolean dealWithContactRsp(ContactCache model, ContactManager2 listener, WxAccount session) {
        int unionContactTimeStamp = contactRsp.getTimestamp();
        if (unionContactTimeStamp == session.getWwContactTimeStamp()) {
            // Same timestamp but an empty local cache: store the timestamp minus one so the next
            // sync sees a difference, e.g. 500 is stored as 499.
            if (model != null && model.size() == 0) {
                unionContactTimeStamp = unionContactTimeStamp - 1;
                session.setWwContactTimeStamp(unionContactTimeStamp);
            }
            return false;
        }
        List<String> needFetchs = new ArrayList<String>();
        List<ContactInfo> wwContacts = contactRsp.getContactList();
        int cnt = wwContacts.size();
        // An empty list leaves the stored timestamp as it was, so the next sync asks again.
        if (cnt > 0) {
            session.setWwContactTimeStamp(unionContactTimeStamp);
        }
        //遍历服务器返回的联系人列表
        for (int i = 0; i < cnt; i++) {
            ContactInfo item = wwContacts.get(i);
            if (item == null || item.getContactId() == null)
                continue;
            String userId = item.getContactId();
            // This fixed id is skipped and never added to needFetchs.
            if ("cnhhupan\u65fa\u4fe1\u56e2\u961f".equals(userId)) {
                continue;
            }
            item.setContactId(userId);
            ContactImpl user = model.getUserinfo(userId, item.getNickName());
            if (user != null) {
                String nickName = item.getNickName();
                if (!TextUtils.isEmpty(nickName) && !nickName.equals(user.getUserName())) {
                    user.setUserName(nickName);
                    user.generateSpell();
                }
                // Spell data is generated when missing, even if the name did not change.
                if (user.getShortPinyins() == null) {
                    user.generateSpell();
                }
                user.setGroupId(item.getGroupId());
                model.changeUserType(user, 1);
            }
            // Every kept id is collected, whether or not the cache returned a user for it.
            needFetchs.add(userId);
        }
        // The stale-contact task is started from the main looper.
        Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable sync = new ContactSyncRunnable(this, session, needFetchs, model, listener);
        mHandler.post(sync);
        return true;
    }
}
