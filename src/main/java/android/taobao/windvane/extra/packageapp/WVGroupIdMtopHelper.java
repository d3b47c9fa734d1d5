/*
 * Asks the MTOP service for a package-app group id, stores it, and then starts the package update
 * check. startRequest builds and sends the request with GroupIdRequestListener attached. The
 * listener saves any "result" string through ZipAppUtils.setPackageAppgroupID before calling
 * WVPackageAppManager.checkupdate(true). System errors and business errors also call checkupdate,
 * so a failed group-id request still lets the update check run.
 */
package android.taobao.windvane.extra.packageapp;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.util.Log;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WVGroupIdMtopHelper {
	private static String TAG = "WVGroupIdMtopHelper";

	public static void startRequest() {
			MtopTaobaoWindvaneGetGroupRequest mRequest;
			RemoteBusiness mRemoteBusiness;

			mRequest = new MtopTaobaoWindvaneGetGroupRequest();

			// The version sent is fixed in code rather than read from configuration.
			mRequest.setWvversion("6.3.1");

			// The ttid comes from GlobalConfig. The listener is registered before startRequest so
			// it is in place when a callback arrives.
			mRemoteBusiness = RemoteBusiness.build(mRequest, GlobalConfig.getInstance().getTtid());
			mRemoteBusiness.registeListener(new GroupIdRequestListener());
			mRemoteBusiness.startRequest();
	}

	static class GroupIdRequestListener implements IRemoteBaseListener {
		@Override
		public void onSystemError(int requestType, MtopResponse response,
				Object context) {
			Log.d(TAG, "onSystemError");
			WVPackageAppManager.getInstance().checkupdate(true);
		}

		@Override
		public void onSuccess(int requestType, MtopResponse response,
				BaseOutDo outputObject, Object context) {
			Log.d(TAG, "onSuccess");
			// A null response only logs; it is the one path that skips checkupdate.
			if (response == null) {
				Log.d(TAG, "onSuccess  response==null");
			} else {

				JSONObject data=response.getDataJsonObject();
				if (data != null) {
					try {
						// getString throws JSONException when "result" is missing or null; the
						// exception is caught and logged, and the update check below still runs.
						String groupId=data.getString("result");

						if(groupId!=null){
							ZipAppUtils.setPackageAppgroupID(GlobalConfig.context, groupId);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// Runs whether or not a group id was stored.
				WVPackageAppManager.getInstance().checkupdate(true);
			}
		}

		@Override
		public void onError(int requestType, MtopResponse response,
				Object context) {
			Log.d(TAG, "onError");
			WVPackageAppManager.getInstance().checkupdate(true);
		}

	};
}
