/*
 * Saves the radio-selected environment, shows a restart tip, closes the popup and exits the app
 * after a delay so the switch applies on the next launch.
 */
package unnamed;

import android.widget.RadioGroup;

import com.taobao.apad.R;

class EnvironmentChangeListener implements RadioGroup.OnCheckedChangeListener {
    
    EnvironmentChangeListener ( EnvironmentSwitchPopup p ) { this.popup = p; }
    final EnvironmentSwitchPopup popup;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the two test buttons, the online button included, falls through to
        // online.
        EnvironmentConfig.Environment2 e = EnvironmentConfig.Environment2.online;
        switch (checkedId) {
        case R.id.wap_daily: 
            e = EnvironmentConfig.Environment2.waptest;
            break;
        case R.id.wap_pre: 
            e = EnvironmentConfig.Environment2.wapa;
            break;
        }
        EnvironmentConfig.getInstance(popup.context).changeEnvirment(e);
        ToastHelper.showTip("当前应用即将关闭，请重新启动完成环境切换");
        popup.hide();
        // The 400 ms delay lets the tip appear and the popup close before the app exits.
        group.postDelayed(new RestartRunnable(this), 400);
    }
}
