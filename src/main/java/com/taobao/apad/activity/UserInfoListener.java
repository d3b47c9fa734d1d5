/*
 * Handles successful API events for MainActivity: when the event carries a user info response, it
 * sets the drawer title, loads the returned logo as the drawer avatar, and passes the nick and
 * logo to LockActivity.
 */
package com.taobao.apad.activity;

import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.com.taobao.wireless.user.getUserInfo.ComTaobaoWirelessUserGetUserInfoResponse;
import cyvolor.com.taobao.wireless.user.getUserInfo.ComTaobaoWirelessUserGetUserInfoResponseData;

import unnamed.TaoAccount;

/**
 * 监听用户信息事件
 */
class UserInfoListener implements IBusinessListener<APIEvent.SuccessEvent> {
    final MainActivity activity;

    UserInfoListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    @Happen(safeUI = true, stopPropagation = false)
    public void onHappen(APIEvent.SuccessEvent evt) {
        // Events whose getResponse yields nothing for this response type are ignored.
        ComTaobaoWirelessUserGetUserInfoResponse rsp = evt.getResponse(ComTaobaoWirelessUserGetUserInfoResponse.class);
        if (rsp != null) {
            ComTaobaoWirelessUserGetUserInfoResponseData data = rsp.getData();
            TextView t = (TextView) activity.drawer.findViewById(R.id.menu_title);
            t.setText(R.string.mytao_title);
            String url = data.getLogo();
            activity.updateAvata(url);
            // The nick is updated only when an account exists, while the logo url is always passed
            // on.
            TaoAccount acc = AuthBusiness.me().getTaoAccount();
            if (acc != null) {
                LockActivity.setUserNick(acc.nickname);
            }
            LockActivity.setUserLogo(url);
        }
    }
}
