/*
 * Camera shutter callback that holds the camera view it was built with; no code runs when the
 * shutter fires.
 */
package unnamed;

import android.hardware.Camera;

import com.taobao.apad.picexplorer.view.CameraView;

public class CameraShutterCallback implements Camera.ShutterCallback {

	final CameraView cameraView;
	
	public CameraShutterCallback(CameraView cameraView)
	{
		this.cameraView = cameraView;
	}
	
	@Override
	public void onShutter() {
		
	}

}
