/*
 * Base for integrating seckill flows. Subclasses supply session, login, environment flags and
 * payment. This class runs HTTP and detail requests, translates detail error codes, shows toasts
 * and dispatches numbered messages. setSeckill must be called before the detail requests,
 * showErrorMsg or any listener callback, because they reach the manager through mSeckill.
 */
package unnamed;

import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.common.SDKConfig;
import android.widget.Toast;

import com.taobao.sdk.seckill.ApplicationInfoAdapter$1;
import com.taobao.sdk.seckill.ApplicationInfoAdapter$3;
import com.taobao.sdk.seckill.ApplicationInfoAdapter$5;
import com.taobao.sdk.seckill.bean.DetailSecKillOrderBean;
import com.taobao.sdk.seckill.business.DetailBusiness;

public abstract class SeckillApiBase implements MessageHandler {
    SecKillManager mSeckill;

    public abstract String getSid();

    public abstract String getUid();

    public abstract void toLogin();

    public abstract boolean isDaily();

    public abstract boolean isCdn2Mtop();

    public abstract boolean isMtop2H5();

    public abstract void toPay(DetailSecKillOrderBean detailbean);

    public long getServerTime() {
        return ServerTimeSync.instance().getCurrentTimeStamp();
    }

    public String getTTID() {
        return SDKConfig.getInstance().getGlobalTTID();
    }

    public void executeHttp(String url, ApiCallback callback) {
        // The callback is wrapped in an adapter tied to this instance before the request is
        // queued.
        ApiRequestMgr.getInstance().asyncConnect(url, new ApplicationInfoAdapter$1(this, callback));
    }

    private Toast mToast;
    /**
     * One toast is created lazily and reused, so a new message replaces the text of the current
     * one. It is built from the singleton manager's activity, not mSeckill's.
     */
    final Toast getToast() {
        if (mToast == null) {
            mToast = Toast.makeText(SecKillManager.getInstance().getActivity(), "", Toast.LENGTH_LONG);
        }
        return mToast;
    }

    public void showErrorMsg(String msg) {
        // Toasts must be handled on the UI thread, so the update is posted to the activity.
        mSeckill.getActivity().runOnUiThread(new ToastRunnable(this, msg));
    }

    @Override
    public void handleMessage(int lable) {
        // Label 1 calls toAskQst, 2 submits an order with an empty string, 3 pays with the
        // manager's current order bean, and 4 goes to login. Other values are ignored.
        switch (lable) {
            case 4:
                toLogin();
                break;
            case 3:
                toPay(SecKillManager.getInstance().getDetailSecKillOrderBean());
                break;
            case 1:
                SecKillManager.getInstance().toAskQst();
                break;
            case 2:
                SecKillManager.getInstance().submitOrder("", this);
                break;
            default:
                break;
        }
    }

    void setSeckill(SecKillManager sec) {
        mSeckill = sec;
    }

    public void getStaticDetailFromMtop(String sid, ApiCallback listener) {
        DetailBusiness getDetailBussiness = new ApplicationInfoAdapter$3(this, mSeckill.getActivity().getApplication());
        // Passes the item sid and this object's getSid() value, with the two remaining parameters
        // null. The same steps appear in the dynamic request, which differs only in the adapter
        // and listener used.
        getDetailBussiness.setParameter(sid, getSid(), null, null);
        getDetailBussiness.setRemoteBusinessRequestListener(new DetailStaticListener(this, listener, sid));
        getDetailBussiness.startDataR(mSeckill.getActivity().getApplication());
    }

    public void getDynamicDetailFromMtop(String sid, ApiCallback listener) {
        DetailBusiness getDetailBussiness = new ApplicationInfoAdapter$5(this, mSeckill.getActivity().getApplication());
        getDetailBussiness.setParameter(sid, getSid(), null, null);
        getDetailBussiness.setRemoteBusinessRequestListener(new DetailDynamicListener(this, listener));
        getDetailBussiness.startDataR(mSeckill.getActivity().getApplication());
    }

    /**
     * code must not be null. Only two codes get replacement text. Every other code, including the
     * three branches with no body, returns msg as given, which may itself be null.
     */
    public String doDetailError(String code, String msg) {
        String errorMsg = msg;
        // errcode转换为中文提示
        if (code.equals("ERRCODE_QUERY_DETAIL_FAIL")) {
            errorMsg = "宝贝已下架";
        } else if (code.equals("NO_SELLER")) {
            errorMsg = "卖家信息不存在";
        } else if (code.equals("NO_STDCATEGORY")) {
        } else if (code.equals("SYSTEM_ERROR")) {
        } else if (code.equals("PARAM_ERR")) {
        }
        return errorMsg;
    }
}
