/*
 * Turns each photo saved by the CameraView into a PicOpsEvent of type 0, which the picker dialog
 * handles by adding the file name to its selected list.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.picexplorer.view.CameraView;

class CameraFragmentCallback implements CameraView.PictureListener {

    final CameraFragment fragment;

    CameraFragmentCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPictureTaken(String filename) {
        // 0: 添加照片
        APadApplication.me()
                .postEvent(new PicOpsEvent(0, filename));
    }

}
