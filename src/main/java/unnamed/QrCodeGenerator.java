/*
 * Renders text as a QR code bitmap with ZXing. The encoder produces a bit matrix at the requested
 * size, which is then copied into an ARGB_8888 bitmap; an encoding failure propagates to the
 * caller as WriterException.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public final class QrCodeGenerator {

    public static Bitmap createQRCode(String data, int size) throws WriterException {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bm = writer.encode(data, BarcodeFormat.QR_CODE, size, size);

            int w = bm.getWidth();
            int h = bm.getHeight();
            // Java zero-fills the array, so unset modules stay fully transparent and set ones
            // become opaque black, leaving black modules on a transparent background.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bm.get(x, y)) {
                        // Row-major index, matching the stride w passed to setPixels.
                        pixels[y * w + x] = 0xff000000;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
    }
}
