package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.router.XWebView;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.web.ui.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CodeScanFragment;
import unnamed.ShopFragment2;
import unnamed.SearchFragment;
import unnamed.SearchGoodsFragment;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanWebTest {

    /** A picture of the code made for the run, as the camera's NV21 preview frame of the given size. */
    static byte[] frame(String text, BarcodeFormat format, int width, int height) throws Exception {
        // The code takes three quarters of the shorter side: 640x480 gives a 360x360 QR code or a
        // 360x180 barcode.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new MultiFormatWriter().encode(text, format, side, format == BarcodeFormat.QR_CODE ? side : side / 2);
        // NV21 is a full Y plane plus interleaved V/U at a quarter each: 640x480 needs 307200 +
        // 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Luma 0xff: the whole frame starts white.
        java.util.Arrays.fill(nv21, (byte) 0xff);
        // Chroma 0x80 is neutral, so the frame has no colour.
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        // Centres the matrix by its real size, which the writer may make larger than asked.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only luma is written; dark modules become black.
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    /** Opens the scan window from the search box and shows the camera one frame (none without a format). */
    static CodeScanFragment scan(MainActivity activity, String text, BarcodeFormat format) throws Exception {
        // Registers a back camera so the scan window finds one to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Goes to the search page first unless already there, since the scan button lives on it.
        if (!(XRouter.getCurrentPage() instanceof SearchFragment)) {
            activity.findViewById(R.id.navigation_search).performClick();
            AppStart.settle(2);
        }
        View scan = activity.findViewById(R.id.scan);
        scan.performClick();
        AppStart.settle(3);
        CodeScanFragment page = (CodeScanFragment) XRouter.getCurrentPage();
        // the preview's surface comes up, as on the device
        SurfaceView preview = (SurfaceView) ((ViewGroup) page.getCaptureCodeFragment().getView()).getChildAt(0);
        // Robolectric never creates the surface; calling each callback by hand starts the preview
        // as on a device.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        AppStart.settle(2);
        if (format != null) {
            Camera camera = page.getCaptureCodeFragment().getCameraManager().getCamera();
            // The frame is built at the camera's own preview size so the decoder reads it at the
            // right stride.
            Camera.Size size = camera.getParameters().getPreviewSize();
            shadowOf(camera).invokePreviewCallback(frame(text, format, size.width, size.height));
            AppStart.settle(3);
        }
        return page;
    }

    /** Picks a picture from the album on the scan window (the system's picker answers with the file). */
    static void pickFromAlbum(MainActivity activity, CodeScanFragment page, Bitmap picture) throws Exception {
        // The hash keeps each picture in its own file.
        File file = new File(activity.getCacheDir(), "album" + picture.hashCode() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric's native graphics set up their file decoding on first use: done here, not on the
        // app's two worker threads at once
        BitmapFactory.decodeFile(file.getPath());
        page.getCaptureCodeFragment().getView().findViewById(
                com.cyrarex.kakalib.R.id.kakalib_button_nav_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick as the system picker would: RESULT_OK with the file's Uri.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppStart.settle(3);
    }

    @Test
    public void scanFindsGoodsAndOpensLinks() throws Exception {
        MainActivity activity = AppStart.start();
        // a barcode: the goods that carry it are searched for
        scan(activity, "6901234567892", BarcodeFormat.EAN_13);
        assertEquals(SearchGoodsFragment.class, XRouter.getCurrentPage().getClass());
        assertEquals("羊毛围巾 加厚保暖", XRouter.getCurrentPage().getArguments().getString("KEY_SEARCH_WORD"));

        // a picture from the album: with no code in it the scan window says so and stays
        activity.onBackPressed();
        AppStart.settle(1);
        // No format: the scan window opens but the camera gets no frame.
        CodeScanFragment page = scan(activity, "", null);
        // A blank picture, with no code in it.
        pickFromAlbum(activity, page, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        assertEquals("图片中没有二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(XRouter.getCurrentPage() instanceof CodeScanFragment);
        BitMatrix code = new MultiFormatWriter().encode("http://m.taobao.com/i/3003", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // One matrix cell per pixel, black for set cells.
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        pickFromAlbum(activity, page, picture);
        assertEquals(GoodsFragment.class, XRouter.getCurrentPage().getClass());
        assertEquals("3003", XRouter.getCurrentPage().getArguments().getString("goods_id"));

        // a goods link in its description opens that goods' own page by the web container's URL rules
        XWebView description = XRouter.getCurrentPage().getView().findViewById(R.id.webview);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("href=\"http://m.taobao.com/i/3001\""));
        // The shadow web view does not follow links, so the client's URL rule is called directly.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, "http://m.taobao.com/i/3001");
        AppStart.settle(4);
        assertEquals(GoodsFragment.class, XRouter.getCurrentPage().getClass());
        assertEquals("3001", XRouter.getCurrentPage().getArguments().getString("goods_id"));
        activity.onBackPressed();
        AppStart.settle(1);

        // QR codes from the camera: a shop link, then another link
        activity.onBackPressed();
        AppStart.settle(1);
        scan(activity, "http://shop.m.taobao.com/shop/shop_index.htm?shop_id=5002", BarcodeFormat.QR_CODE);
        assertEquals(ShopFragment2.class, XRouter.getCurrentPage().getClass());
        assertEquals("5002", XRouter.getCurrentPage().getArguments().getString("shop_id"));

        activity.onBackPressed();
        AppStart.settle(1);
        scan(activity, "http://www.taobao.com/market/winter.htm", BarcodeFormat.QR_CODE);
        assertEquals(WebFragment.class, XRouter.getCurrentPage().getClass());
        assertTrue(XRouter.getCurrentPage().getArguments().getString("ARG_URL").startsWith("http://www.taobao.com/market/winter.htm"));

        // the web page loads the link in the app's web view
        WebView web = activity.findViewById(R.id.main_page_wvmain);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.taobao.com/market/winter.htm"));

        // the page calls the app's plug-ins through the hybrid bridge (the engine hands its prompt to
        // the web view's chrome client): WVServer answers with the server's data, goHome goes home
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        String send = "{\"api\":\"mtop.etao.kaka.barcode4tb.search\",\"v\":\"1.0\",\"param\":{\"content\":\"6901234567908\"}}";
        // The ":1" is the call's id; the answer comes back as onSuccess("1", …).
        chrome.onJsPrompt(web, web.getUrl(), "hybrid://WVServer:1/send?" + Uri.encode(send), "", prompt());
        AppStart.settle(2);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("window.WindVane&&window.WindVane.onSuccess(\"1\""));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("羊毛开衫 女款"));
        chrome.onJsPrompt(web, web.getUrl(), "hybrid://TBHDCommon:2/goHome", "", prompt());
        AppStart.settle(2);
        assertEquals(HomeFragment.class, XRouter.getCurrentPage().getClass());

        // a link off the white list: its dialog, with no title band, says which kind of link the check takes it for
        scan(activity, "http://www.example.org/spring.htm", BarcodeFormat.QR_CODE);
        assertTrue(ShadowDialog.getLatestDialog().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        String said = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(said, said.contains("未知网址，请谨慎访问"));
    }

    /**
     * JsPromptResult has no public constructor; this builds one by reflection with a receiver that
     * ignores the answer.
     */
    static JsPromptResult prompt() {
        return ReflectionHelpers.callConstructor(JsPromptResult.class, ReflectionHelpers.ClassParameter.from(
                JsResult.ResultReceiver.class, (JsResult.ResultReceiver) result -> { }));
    }
}
