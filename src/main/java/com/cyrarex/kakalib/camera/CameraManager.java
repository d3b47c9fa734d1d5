/*
 * Owns a single android.hardware.Camera. openDriver picks and opens a device, enables continuous
 * focus when offered, records the preview size, applies the stored rotation and attaches the
 * surface. Preview, one-shot frame requests, zoom and torch then act on that camera, mostly doing
 * nothing while it is closed. Most public methods are synchronized on the instance, so calls from
 * different threads do not interleave. The rotation is remembered even before opening, so
 * openDriver applies an earlier setOrientation.
 */
package com.cyrarex.kakalib.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.cyrarex.kakalib.util.KaKaLibConfig;
import com.cyrarex.kakalib.util.KakaLibLog;

import java.io.IOException;
import java.util.List;

/**
 * 相机操作管理类：打开/关闭相机、预览、取帧、缩放和手电筒
 */
public final class CameraManager {
	private static final String TAG = "CameraManager";

	private Camera camera;
	/**
	 * Stays -1 until a camera opens; setOrientation reads it only once the camera is set.
	 */
	private int cameraId = -1;
	private boolean useFrontCamera;
	private int rotation;
	private Point previewSize;

	public CameraManager(Context context) {
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public Camera getCamera() {
		return camera;
	}

	public boolean isUseFrontCamera() {
		return useFrontCamera;
	}

	/**
	 * 打开相机，优先使用frontCamera指定的朝向，没有时使用第一个相机
	 */
	public synchronized void openDriver(SurfaceHolder holder, boolean frontCamera) throws IOException {
		int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Falls back to id 0 when no camera faces the requested way, so a device with only a back
		// camera opens that camera even when front is asked for.
		int id = 0;
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				id = i;
				break;
			}
		}
		// Re-reads the info for the chosen id, because after a miss it still holds the last camera
		// tried.
		Camera.getCameraInfo(id, info);
		// Camera.open throws a RuntimeException when the device is busy or unavailable, and that
		// exception reaches the caller.
		Camera theCamera = Camera.open(id);
		if (theCamera == null) {
			throw new IOException("camera open failed");
		}
		camera = theCamera;
		cameraId = id;
		// Taken from the opened camera, so it reports the real facing after a fallback.
		useFrontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
		Camera.Parameters parameters = camera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		// Read back after setParameters so that it reflects the camera's actual preview size.
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewSize = new Point(size.width, size.height);
		// Applies any rotation that was set before the camera opened.
		setOrientation(rotation);
		camera.setPreviewDisplay(holder);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			// A released Camera cannot be reused, so openDriver must run again.
			camera.release();
			camera = null;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null) {
			// Clears a pending one-shot callback so that no frame arrives after preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
		}
	}

	/**
	 * 开始预览，失败时重试一次
	 */
	public synchronized void startPreviewRetry() {
		try {
			camera.startPreview();
		} catch (RuntimeException e) {
			KakaLibLog.Loge(TAG, "startPreview failed, retry:" + e.getLocalizedMessage());
			// Stopping first makes the retry start from a stopped state; a second failure
			// propagates to the caller.
			camera.stopPreview();
			camera.startPreview();
		}
	}

	public synchronized void updatePreviewDisplayHolder(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			camera.setPreviewDisplay(holder);
		}
	}

	/**
	 * 请求一帧预览图，交给callback
	 */
	public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
		if (camera != null) {
			// One-shot: each call delivers at most one frame, so the next frame needs another
			// request.
			camera.setOneShotPreviewCallback(callback);
		}
	}

	public Point getCameraPreviewSize() {
		return previewSize;
	}

	/**
	 * 按屏幕的旋转方向设置预览方向，结果记在KaKaLibConfig.cameraDisplayOrientation
	 * 
	 * @param rotation Surface.ROTATION_*
	 */
	public synchronized void setOrientation(int rotation) {
		this.rotation = rotation;
		if (camera == null) {
			return;
		}
		int degrees = 0;
		// Any other value, including ROTATION_0, leaves degrees at 0.
		switch (rotation) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front camera is mirrored. A sensor at 270 with rotation 0 gives (360 - 270) %
			// 360 = 90.
			result = (360 - (info.orientation + degrees) % 360) % 360;
		} else {
			// A back sensor at 90 with rotation 90 gives (90 - 90 + 360) % 360 = 0; adding 360
			// keeps the result non-negative.
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
		// Kept in a static field, so it is shared across instances and holds the last value set.
		KaKaLibConfig.cameraDisplayOrientation = result;
	}

	public synchronized void changeZoom(int zoom) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.isZoomSupported()) {
				// Clamped to 0..maxZoom, so 50 with a max of 30 becomes 30 and -5 becomes 0.
				parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
				camera.setParameters(parameters);
			}
		}
	}

	public synchronized void setTorch(boolean on) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFlashModes();
			String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
			// An unsupported mode is skipped silently, for example on a device without a flash.
			if (modes != null && modes.contains(mode)) {
				parameters.setFlashMode(mode);
				camera.setParameters(parameters);
			}
		}
	}
}
