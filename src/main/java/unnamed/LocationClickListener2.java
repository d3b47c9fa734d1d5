/*
 * Opens the shared location window as a dropdown under the tapped view. It passes a
 * LocationCallback that reaches the fragment through this listener's fragment field.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.core.APadApplication;

/** 点击切换定位时的监听器 */
class LocationClickListener2 implements View.OnClickListener {
    
    LocationClickListener2 ( SearchShopFragment f ) {
        super();
        this.fragment = f;
    }

    final SearchShopFragment fragment;
    
    @Override
    public void onClick(View v) {
        APadApplication application = APadApplication.me();
        

        LocationWindow.getLocationWindow(application).showAsDropDown(v,
                new LocationCallback(this));

    }
}
