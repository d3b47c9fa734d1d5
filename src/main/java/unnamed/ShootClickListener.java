/*
 * Shoot button handler: it posts a TakePictureEvent, which a subscribed CameraFragment answers by
 * taking a picture.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.core.APadApplication;

class ShootClickListener implements View.OnClickListener {

    final PicPickerDialog fragment;

    ShootClickListener(PicPickerDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        APadApplication.me().postEvent(new TakePictureEvent());
    }

}
