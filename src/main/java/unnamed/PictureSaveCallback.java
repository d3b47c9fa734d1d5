/*
 * Saves a captured photo. Preview restarts at once. Then, if a picture listener is set and
 * external storage is mounted, the JPEG bytes are decoded and re-encoded at quality 100 into the
 * DCIM folder under a timestamped name. The listener receives the saved path, and the media
 * scanner is asked to index the file if it is connected.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;

import com.taobao.apad.picexplorer.view.CameraView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PictureSaveCallback implements Camera.PictureCallback{

	final CameraView cameraView;
	
	public PictureSaveCallback(CameraView cameraView)
	{
		this.cameraView = cameraView;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		camera.startPreview();
		if(CameraView.getPictureListener(cameraView) != null)
		{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
			{
				String picPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"
						+ Environment.DIRECTORY_DCIM + "/";
				// The name is IMG, then the local time as yyyyMMddHHmmss, then a random number
				// from 0 to 998 that is not zero-padded, so name lengths vary.
				String picName = "IMG"
						+ new SimpleDateFormat("yyyyMMddHHmmss",
								Locale.CHINA).format(new Date())
						+ "" + (int) (Math.random() * 999) + ".jpg";

				try {
					Bitmap photo = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					File destDir = new File(picPath);
					// The folder is created if it is missing.
					if (!destDir.exists()) {
						destDir.mkdirs();
					}
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(picPath + picName));
					photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
					bos.close();
					photo.recycle();
					// The listener is told only after the stream is flushed and closed, so the
					// file is complete when it gets the path.
					CameraView.getPictureListener(cameraView).onPictureTaken(picPath + picName);
					if(CameraView.getMediaScanner(cameraView) != null && CameraView.getMediaScanner(cameraView).isConnected())
					{
						CameraView.getMediaScanner(cameraView).scanFile(picPath + picName, "");
					}
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
					ToastHelper.showTip("照片存储失败");
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
					ToastHelper.showTip("照片存储失败");
				}
				
			} 
			else 
			{
				ToastHelper.showTip("拍照失败，未检测到存储卡");
			}
		}
	}
	
}
