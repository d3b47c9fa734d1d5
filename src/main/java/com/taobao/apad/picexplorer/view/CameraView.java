/*
 * Hosts a camera preview on a surface and takes pictures from it. init() fetches the surface
 * holder and registers surfaceCallback, and openCamera later attaches the camera to that holder,
 * so init must run first. The public static accessors let the helper callback classes, which each
 * receive this view, read and change the private camera, scanner and listener. takePicture
 * connects the media scanner that openCamera created, and onScanCompleted disconnects it again.
 * destory releases the camera and drops the callbacks and listener.
 */
package com.taobao.apad.picexplorer.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import unnamed.CameraShutterCallback;
import unnamed.CameraSurfaceCallback;
import unnamed.PictureSaveCallback;
import unnamed.ToastHelper;

public class CameraView extends SurfaceView implements MediaScannerConnection.MediaScannerConnectionClient {
    public interface PictureListener{
        public void onPictureTaken(String photoPath);
    }
    
    private Context context = null;
    private SurfaceHolder holder = null;
    /**
     * Null until openCamera succeeds and null again after closeCamera or destory; takePicture and
     * setDisplayOrientation check it before use.
     */
    private Camera camera = null;
    private PictureListener pictureListener = null;
    private MediaScannerConnection mediaScanner = null;
    
    /**
     * Each helper is built with a reference to this view during construction, so it can reach the
     * view's state through the static accessors.
     */
    private SurfaceHolder.Callback surfaceCallback = new CameraSurfaceCallback(this);
    private Camera.PictureCallback pictureCallback = new PictureSaveCallback(this);
    private Camera.ShutterCallback shutterCallback = new CameraShutterCallback(this);
    
    public CameraView(Context context){
        super(context);
        this.context = context;
        // The background stays white until a camera opens; openCamera switches it to black and
        // restores white on failure.
        this.setBackgroundColor(this.getResources().getColor(R.color.white));
    }
    
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setBackgroundColor(this.getResources().getColor(R.color.white));
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setBackgroundColor(this.getResources().getColor(R.color.white));
    }
    
    public void setOnPictureListener(PictureListener listener){
        this.pictureListener = listener;
    }
    
    public void init(){
        holder = this.getHolder();
        // Push buffers are the surface type the older camera preview API expects; newer platforms
        // ignore this setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(surfaceCallback);
    }
    
    public int getCameraCount(){
        return Camera.getNumberOfCameras();
    }
    
    public void setDisplayOrientation(int param){
        if(this.camera != null){
            camera.setDisplayOrientation(param);
        }
    }
    
    private void openCamera(){
    	this.setBackgroundColor(this.getResources().getColor(R.color.black));
        // A new scanner connection is created on every open, but it is not connected until
        // takePicture.
        mediaScanner = new MediaScannerConnection(context, this);
        try{
            camera = Camera.open();
            // Portrait screens rotate the preview by 90 degrees, while landscape keeps 0.
            if(!APadApplication.getScreen().isScreenLand()){
                camera.setDisplayOrientation(90);
            }else {
                camera.setDisplayOrientation(0);
            }
            // This only binds the preview to the holder; no preview is started in this method.
            camera.setPreviewDisplay(holder);
        }catch(Exception ex){
            ToastHelper.showTip("摄像头初始化失败");
            this.setBackgroundColor(this.getResources().getColor(R.color.white));
            // Camera.open may have succeeded before a later call threw, so the camera is released
            // rather than kept half set up.
            if(camera != null){
                camera.release();
                camera = null;
            }
            ex.printStackTrace();
        }
    }
    
    private void closeCamera(){
        // Requires an open camera, because unlike destory there is no null check here.
        camera.stopPreview();
        camera.release();
        camera = null;
    }
    
    public void takePicture(){
    	if(this.pictureCallback != null && camera != null){
            // The scanner is connected before capturing; onScanCompleted disconnects it after each
            // scan, so each capture reconnects it if needed.
            if(this.mediaScanner != null && !this.mediaScanner.isConnected()){
                this.mediaScanner.connect();
            }
            try{
            	// No raw-image callback is passed; the shutter callback fires at capture and
            	// pictureCallback receives the JPEG data.
            	camera.takePicture(shutterCallback, null, pictureCallback);
            }catch(Exception e){
            	TaoLog.Loge("CameraView", "takePicture():"+e.toString());
            } 
        }else{
            ToastHelper.showTip("拍照失败");
        }
    }
    
    public void destory(){
        if(camera != null){
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if(holder != null){
            holder = null;
        }
        // With pictureCallback cleared, any later takePicture shows the failure tip instead of
        // capturing.
        pictureCallback = null;
        this.pictureListener = null;
        this.mediaScanner = null;
    }

    @Override
    public void onMediaScannerConnected() {
        
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnects after each completed scan, and takePicture reconnects before the next
        // capture.
        if(this.mediaScanner != null){
            if(this.mediaScanner.isConnected()){
                this.mediaScanner.disconnect();
            }
        }
    }

    public static Camera getCamera(CameraView view) {
        return view.camera;
    }

    public static void setCamera(CameraView view, Camera camera) {
        view.camera = camera;
    }

    public static void openCamera(CameraView view) {
        view.openCamera();
    }

    public static void releaseCamera(CameraView view) {
        view.closeCamera();
    }

    public static MediaScannerConnection getMediaScanner(CameraView view) {
        return view.mediaScanner;
    }

    public static PictureListener getPictureListener(CameraView view) {
        return view.pictureListener;
    }
}
