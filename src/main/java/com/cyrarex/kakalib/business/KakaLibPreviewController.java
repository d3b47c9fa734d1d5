/*
 * Interface for camera preview control during scanning: starting and restarting preview,
 * requesting or stopping frames, playing success feedback, and reporting the preview size.
 */
package com.cyrarex.kakalib.business;

import android.graphics.Point;

import com.cyrarex.kaka.decode.DecodeResult;

/**
 * 相机预览的控制接口
 */
public interface KakaLibPreviewController {
    boolean invokeCameraPreviewMethod();

    boolean restartPreviewMode();

    boolean restartPreviewModeAndRequestOneFrame();

    boolean requestCameraFrame();

    boolean stopCameraFrame();

    boolean playLockAnim(DecodeResult decodeResult);

    boolean playScanSuccessSound();

    Point getPreviewSize();
}
