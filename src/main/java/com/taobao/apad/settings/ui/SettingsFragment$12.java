/*
 * On logout, resets the settings fragment's login button label to the login string.
 */
package com.taobao.apad.settings.ui;

import android.content.res.Resources;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.settings.ui.SettingsFragment;

//退出登录
public class SettingsFragment$12 implements IBusinessListener<AuthBusiness.AuthEvent.LoginOutEvent> {

    final SettingsFragment fragment;

    public SettingsFragment$12(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onHappen(AuthBusiness.AuthEvent.LoginOutEvent event)
    {
        // Skips the update when the fragment holds no button.
        if (fragment.loginButton != null)
        {
            // The string comes from the application's resources, so it does not depend on the
            // fragment being attached.
            Resources resources = APadApplication.me().getResources();
            fragment.loginButton.setText(resources.getString(R.string.settings_login));
        }
    }
}
