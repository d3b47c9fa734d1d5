/*
 * When login fails, puts the login string back on the settings fragment's login button.
 */
package com.taobao.apad.settings.ui;

import android.content.res.Resources;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.settings.ui.SettingsFragment;

public class SettingsFragment$14 implements IBusinessListener<AuthBusiness.AuthEvent.LoginFailEvent> {

    final SettingsFragment fragment;

    public SettingsFragment$14(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onHappen(AuthBusiness.AuthEvent.LoginFailEvent event)
    {
        // Does nothing while the fragment holds no button reference.
        if (fragment.loginButton != null)
        {
            // The application's resources are used, so the fragment need not be attached.
            Resources resources = APadApplication.me().getResources();
            fragment.loginButton.setText(resources.getString(R.string.settings_login));
        }
    }
}
