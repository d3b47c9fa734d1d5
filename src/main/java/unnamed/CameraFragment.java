/*
 * Hosts a CameraView inside the picker dialog and connects it to the application event bus. Once
 * its view is created, it paints a black background, wires the picture listener, subscribes to
 * TakePictureEvent and posts FragmentViewCreatedEvent. The shoot button's event then reaches
 * OnReceiveTakePicture, and the saved file name comes back through CameraFragmentCallback. The
 * camera view is initialized in onResume and released in onDestroyView and onDestroy, and the
 * subscription is dropped in onDestroyView.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.picexplorer.view.CameraView;

/**
 * 照相的Fragment
 * 
 * 
 */
public class CameraFragment extends Fragment {

    private CameraView cameraView = null;
    /**
     * Created together with the fragment and handed to the CameraView in initView; it posts an add
     * event for each photo taken.
     */
    private CameraView.PictureListener pictureCallback = new CameraFragmentCallback(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(getResources().getColor(R.color.black));

        initView(view);
        initEvent();

        // Posted last, after the camera view and its listener are ready; the picker dialog reacts
        // by enabling its camera and gallery radio buttons again.
        APadApplication.me().postEvent(new FragmentViewCreatedEvent());
    }

    /**
     * 初始化的view
     */
    public void initView(View view) {
        cameraView = (CameraView) view.findViewById(R.id.camera_view);
        cameraView.setOnPictureListener(pictureCallback);

        cameraView.setFocusable(true);
        cameraView.setFocusableInTouchMode(true);

        cameraView.setClickable(true);

    }

    /**
     * 初始化事件
     */
    public void initEvent() {
        // The string names the handler method below, OnReceiveTakePicture, which receives each
        // TakePictureEvent.
        APadApplication.me().registerEventListener(TakePictureEvent.class, this,
                "OnReceiveTakePicture");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape uses a 0-degree preview rotation and portrait uses 90 degrees; any other
        // orientation leaves the current rotation unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cameraView.setDisplayOrientation(0);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            cameraView.setDisplayOrientation(90);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        cameraView.destory();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        cameraView.destory();
        // Unsubscribing here means shoot events posted after the view is gone no longer reach this
        // fragment.
        APadApplication.me().unregisterEventListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the camera view is set up again each time the fragment returns
        // to the foreground.
        cameraView.init();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    public void OnReceiveTakePicture(TakePictureEvent event) {
        // cameraView is null until onViewCreated has run, so an event that arrives earlier is
        // ignored.
        if (cameraView != null) {
            cameraView.takePicture();
        }
    }
}
