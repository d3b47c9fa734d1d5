/*
 * Applies a server blacklist reply to the in-memory contact cache and the contact content
 * provider, then saves the returned sync timestamp and reports completion on the main thread.
 * onSuccess resets every locally blacklisted contact to type 0 and marks each server-listed id as
 * type 5 through ContactCache. It then rewrites the provider rows and posts a notify task.
 * Malformed replies and unknown return codes go to the wrapped callback's onError.
 */
package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.itf.mimsc.CntRspGetblack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 处理服务端返回的黑名单列表，并更新本地联系人的黑名单属性
 */
public class BlacklistSyncCallback implements ResultCallback2{
	private ContactCache contactCache;
	private WangxinAccount accountContext;
	/**
	 * The timestamp this sync was requested with; it is compared with the server's timestamp to
	 * decide whether a new value must be written to settings.
	 */
	private int lastStamp;
	ContactManager2 session;
	ResultCallback2 callback;
	private static final String TAG = BlacklistSyncCallback.class.getSimpleName();
	
	public BlacklistSyncCallback(ContactCache contactCache, WangxinAccount account, ContactManager2 session, ResultCallback2 callback, int stamp) {
		this.contactCache = contactCache;
		this.accountContext = account;
		this.lastStamp = stamp;
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onSuccess(Object... result) {
		
		//收到回应后的处理
		if((result == null) || (result.length != 1) ||  !(result[0] instanceof CntRspGetblack) ) { 
			if (callback != null) {
				callback.onError(-1, "");
			}
			return;
		}
		CntRspGetblack listRes = (CntRspGetblack) result[0];
		ArrayList<String> blackList = listRes.getBlackList();
		int timeStamp = listRes.getTimestamp();
		int results = listRes.getTotalCount();
		if(listRes.getRetcode() == 0){
			// getBlacksMaps returns the cache's live map, so the clear below empties the cache's
			// own blacklist before the server list refills it.
			Map<String, ContactImpl> friendsIDs = contactCache.getBlacksMaps();
			List<ContactImpl> orginBlackIds = new ArrayList<>();
			for (ContactImpl contactImpl : friendsIDs.values()) {
				contactImpl.setType(0);//先标记为陌生人
				contactCache.addItem(contactImpl);
				// Each former entry is kept here so that ones missing from the server list can
				// still be written back.
				orginBlackIds.add(contactImpl);
			}
			friendsIDs.clear();
			Application context = IMChannel.getApplication();
			List<ContactImpl> newBlackIds = new ArrayList<>();
			final AccountState as = accountContext.getWXContext();
			if(blackList != null && blackList.size() > 0){ //新添加黑名单
				for (int i = 0, size = blackList.size(); i < size; i++) {
					//添加服务端获得的黑名单
					String lid = blackList.get(i);
					// getUserinfo creates and caches a placeholder for unknown ids; changeUserType
					// then moves it into the map that matches type 5.
					ContactImpl user = contactCache.getUserinfo(lid, null);
					contactCache.changeUserType(user, 5);
					newBlackIds.add(user);
					// Contacts still on the server list are dropped from orginBlackIds, matched by
					// equals, so only those removed on the server remain there.
					if (orginBlackIds.contains(user)) {
						orginBlackIds.remove(user);
					}
				}
				if(orginBlackIds.size() > 0){//原黑名单中不在新列表里的用户也要写回 contentProvider
					for (ContactImpl user: orginBlackIds) {
						if (!newBlackIds.contains(user)) {
							newBlackIds.add(user);//**~~~ 注意：要把以前保存的黑名单数据重新写到contentProvider中
                        }
					}
				}

				//新增，可以批量处理
				WxDataAccess.deleteValue(context, CloudContract.User.CONTENT_URI, as.getID(), "type=5", null);
				final int size = newBlackIds.size();
				if (size > 0) {
					ContentValues[] vs = new ContentValues[size];
					for (int j = 0; j < size; j++) {
						vs[j] = newBlackIds.get(j).getContentValues();
					}
					WxDataAccess.replaceValue(context, CloudContract.User.CONTENT_URI, as.getID(), vs);
				}
			}else if(blackList != null && blackList.size() == 0 ){ //黑名单被清空
				final int size = orginBlackIds.size();
				if (size>0) {
					ContentValues[] vs = new ContentValues[size];
					for (int j = 0; j < size; j++) {
						ContactImpl contactImpl = orginBlackIds.get(j);
						vs[j] = contactImpl.getContentValues();//先把以前的黑名单数据保存到contentProvider
						// The values are captured before changeUserType re-files the contact in
						// the cache under type 0.
						contactCache.changeUserType(contactImpl, 0);
					}
					WxDataAccess.replaceValue(context, CloudContract.User.CONTENT_URI, as.getID(), vs);
				}
			}
			//服务端有黑名单但本地为空时，回退时间戳以便下次重新拉取
			if ((blackList == null||blackList.size() == 0) && lastStamp==timeStamp && results > 0 && contactCache.getBlacksMaps().size()==0) {
				timeStamp--;
			}
			if (lastStamp != timeStamp) {
				SettingsStorage.write(SettingKey.WX_GET_BLACK_LIST_STAMP, Integer.valueOf(timeStamp));
			}
			new Handler(Looper.getMainLooper()).post(new ChangeNotifyTask(this,results));//黑名单列表操作完毕回调
		}else if(listRes.getRetcode() == 1){ //获取黑名单列表成功，但是没有更新的数据
			// Same timestamp rule as the retcode 0 branch, but the cache and the provider are left
			// unchanged.
			if ((blackList == null || blackList.size()==0) && lastStamp==timeStamp && results > 0 && contactCache.getBlacksMaps().size()==0) {
				timeStamp--;
			}
			if (lastStamp != timeStamp) {
				SettingsStorage.write(SettingKey.WX_GET_BLACK_LIST_STAMP, Integer.valueOf(timeStamp));
			}
			new Handler(Looper.getMainLooper()).post(new SuccessNotifyTask2(this,results));
		}else{
			if (callback != null) {
				callback.onError(-1, "");
			}
		}
	}

	@Override
	public void onError(int errCode, String info) {
		
		//错误处理
		if (callback != null) {
			callback.onError(errCode, info);
		}
	}

}
