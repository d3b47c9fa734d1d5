/*
 * When login succeeds, changes the settings fragment's login button label to the logout string.
 */
package com.taobao.apad.settings.ui;

import android.content.res.Resources;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.settings.ui.SettingsFragment;

//登录成功
public class SettingsFragment$13 implements IBusinessListener<AuthBusiness.AuthEvent.LoginSuccessEvent> {

    final SettingsFragment fragment;

    public SettingsFragment$13(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onHappen(AuthBusiness.AuthEvent.LoginSuccessEvent event)
    {
        // Does nothing while the fragment holds no button reference.
        if (fragment.loginButton != null)
        {
            // The application's resources are used, so the fragment need not be attached.
            Resources resources = APadApplication.me().getResources();
            fragment.loginButton.setText(resources.getString(R.string.settings_logout));
        }
    }
}
