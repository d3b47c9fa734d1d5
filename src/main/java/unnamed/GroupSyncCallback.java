package unnamed;

import android.app.Application;
import android.content.ContentValues;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetWwGroup;
import com.alibaba.mobileim.channel.itf.mimsc.UserGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the group response from onSuccess for dealWithGroupRsp. Every outcome of the request calls
 * listener.onFinish once.
 */
public class GroupSyncCallback implements ResultCallback2 {
    private static final String TAG = GroupSyncCallback.class.getSimpleName();
    private OnFinishListener listener;
    private SyncStatus state = SyncStatus.STATE_INIT;
    private ImRspGetWwGroup groupRsp;

    public GroupSyncCallback(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 是否同步失败或同步成功
     */
    public SyncStatus getState() {
        return state;
    }
    public void setState(SyncStatus status) {
        this.state = status;
    }

    @Override
    public void onError(int errCode, String msg) {
        this.listener.onFinish();
        if (IMChannel.DEBUG)
            Logger3.d(TAG, "onError code=" + errCode + " info=" + msg);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(Object... result) {
        // Exactly one response object is expected; anything else marks the sync failed.
        if (result == null || result.length != 1) {
            state = SyncStatus.STATE_FAILED;
            this.listener.onFinish();
            if (IMChannel.DEBUG)
                Logger3.d(TAG, "failed");
            return;
        }
        ImRspGetWwGroup wwgroup = (ImRspGetWwGroup) result[0];
        // A null response or a non-zero retcode counts as failure, and the response is not stored.
        if (wwgroup == null || wwgroup.getRetcode() != 0) {
            state = SyncStatus.STATE_FAILED;
            this.listener.onFinish();
            if (IMChannel.DEBUG) {
                String logStr = "getGroups failed ";
                if (wwgroup != null)
                    logStr += (" retCode =" + wwgroup.getRetcode());
                Logger3.d(TAG, logStr);
            }
            return;
        }
        groupRsp = wwgroup;
        state = SyncStatus.STATE_SUCCESS;
        this.listener.onFinish();

    }

    /**
     * Call only after a successful onSuccess. groups is cleared and refilled in place, and the
     * stored group rows for this account are replaced. Returns false when the timestamp is
     * unchanged.
     */
    public boolean dealWithGroupRsp(List<ContactGroupInfo> groups, WxAccount session) {
        Application app = IMChannel.getApplication();
        int wwGroupTimeStamp = groupRsp.getTimestamp();
        if (wwGroupTimeStamp == session.getWwGroupTimeStamp()) {
            // Unchanged timestamp with no local groups: store it minus one, e.g. 120 becomes 119,
            // so the next sync fetches again.
            if (groups != null && groups.size() == 0) {
                wwGroupTimeStamp = wwGroupTimeStamp - 1;
                session.setWwGroupTimeStamp(wwGroupTimeStamp);
            }
            return false;
        }
        ArrayList<UserGroup> wwgroups = groupRsp.getGroupList();
        // A null list leaves groups and stored rows untouched but still returns true.
        if (wwgroups != null) {
            int cnt = wwgroups.size();
            // The timestamp is saved only when the server sent at least one group.
            if (cnt > 0) {
                session.setWwGroupTimeStamp(wwGroupTimeStamp);
            }
            groups.clear();
            for (UserGroup item : wwgroups) {
                if (item != null) {
                    ContactGroup accitem = new ContactGroup();
                    accitem.setId(item.getGroupId());
                    accitem.setName(item.getGroupName());
                    accitem.setParentId(item.getParentId());
                    groups.add(accitem);
                }
            }
            // All group rows of this account are deleted before the new set is inserted.
            WxDataAccess.deleteValue(app, CloudContract.WwGroup.CONTENT_URI, session.getWXContext().getID(), null, null);
            // An empty result still stores one default group with id 0 and parent 0, so the saved
            // list is never empty.
            if (groups.size() == 0) {
                //没有分组，添加没有分组的默认项。
                ContactGroup group = new ContactGroup();
                group.setId(0);
                group.setName("未分组联系人");
                group.setParentId(0);
                groups.add(group);
            }
            ContentValues values[] = new ContentValues[groups.size()];
            for (int i = 0, count = groups.size(); i < count; i++) {
                values[i] = ((ContactGroup) groups.get(i)).getContentValues();
            }
            WxDataAccess.insertValue(app, CloudContract.WwGroup.CONTENT_URI, session.getWXContext().getID(), values);
        }

        return true;

    }
}
