package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.taobao.apad.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import unnamed.CodeScanFragment;
import unnamed.SearchGoodsFragment;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanWebSettingsTest {

    /** A picture of the code made for the run, as the camera's NV21 preview frame of the given size. */
    static byte[] frame(String text, BarcodeFormat format, int width, int height) throws Exception {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new MultiFormatWriter().encode(text, format, side, format == BarcodeFormat.QR_CODE ? side : side / 2);
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xff);
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    /** Opens the scan window from the search box and shows the camera one frame. */
    static CodeScanFragment scan(MainActivity activity, String text, BarcodeFormat format) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        activity.findViewById(R.id.navigation_search).performClick();
        AppStart.settle(2);
        View scan = activity.findViewById(R.id.scan);
        scan.performClick();
        AppStart.settle(3);
        CodeScanFragment page = (CodeScanFragment) XRouter.getCurrentPage();
        // the preview's surface comes up, as on the device
        SurfaceView preview = (SurfaceView) ((ViewGroup) page.getCaptureCodeFragment().getView()).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        AppStart.settle(2);
        Camera camera = page.getCaptureCodeFragment().getCameraManager().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, format, size.width, size.height));
        AppStart.settle(3);
        return page;
    }

    @Test
    public void barcodeFindsItsGoods() throws Exception {
        MainActivity activity = AppStart.start();
        scan(activity, "6901234567892", BarcodeFormat.EAN_13);
        assertEquals(SearchGoodsFragment.class, XRouter.getCurrentPage().getClass());
        assertEquals("羊毛围巾 加厚保暖", XRouter.getCurrentPage().getArguments().getString("KEY_SEARCH_WORD"));
    }
}
