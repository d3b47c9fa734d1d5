/*
 * Ties the camera's lifetime to the preview surface: the camera opens when the surface is created,
 * preview starts when the surface changes, and the camera is released when the surface is
 * destroyed.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.taobao.apad.R;
import com.taobao.apad.picexplorer.view.CameraView;

public class CameraSurfaceCallback implements SurfaceHolder.Callback{

	final CameraView cameraView;
	
	public CameraSurfaceCallback(CameraView cameraView)
	{
		this.cameraView = cameraView;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(CameraView.getCamera(cameraView) != null)
		{
			CameraView.releaseCamera(cameraView);
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		CameraView.openCamera(cameraView);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// If preview fails to start, a tip is shown and the view gets a plain background colour.
		// The camera is then released and cleared, so later callbacks find no camera. A null
		// camera also lands here, because the exception it causes is caught.
		try{
			CameraView.getCamera(cameraView).startPreview();
		}
		catch(Exception e)
		{
			ToastHelper.showTip("摄像头初始化失败");
			cameraView.setBackgroundColor(cameraView.getResources().getColor(R.color.picexplorer_pictionalnote_groupbackground));
			if(CameraView.getCamera(cameraView) != null)
			{
				CameraView.getCamera(cameraView).release();
				CameraView.setCamera(cameraView,null);
			}
		}
	}
}
