/*
 * Produces a rendered goods card bitmap for a chat URL and caches it. The background step first
 * tries a card file already saved on external storage. If there is none, it maps the URL to a
 * goods-info address, fetches that JSON, downloads the item picture and draws the card, which is
 * also written to disk. On the UI thread the result goes into the bitmap cache and the adapter is
 * refreshed. A static set of in-flight paths lets callers avoid starting duplicate loads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.taobao.apad.core.APadApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsImageTask extends AsyncTask {
    private static final String TAG = GoodsImageTask.class.getSimpleName();
    /**
     * The set is shared by all instances. Paths added by isPathInLoading stay in it until
     * saveAndRefresh removes this task's url when the task finishes.
     */
    private static final Set<String> loadingPaths = new HashSet(8);
    public static final ItemUrlMatcher urlMatcher = new ItemUrlMatcher();
    private BaseAdapter adapter;
    private BitmapCache bitmapCache;
    private String fileName;
    private String url;

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        saveAndRefresh((Bitmap) result);
    }

    public GoodsImageTask(BitmapCache cache, BaseAdapter adapter, Context context) {
        this.bitmapCache = cache;
        this.adapter = adapter;
    }

    // Marks the path as loading; returns true if it was already being loaded.
    public static boolean isPathInLoading(String path) {
        if (loadingPaths.contains(path)) {
            return true;
        }
        loadingPaths.add(path);
        return false;
    }

    protected Bitmap loadBitmap(String... params) {
        urlMatcher.init();
        // Exactly one URL is expected; any other count yields a null bitmap.
        if ((params == null) || (params.length != 1)) {
            return null;
        }
        this.url = params[0];
        // drawGoodsCard writes the rendered card under this same name, so a second load of the
        // same URL is served from that file.
        this.fileName = (Md5Utils.getMD5FileName(this.url) + "v0");
        // Both the disk lookup and building a card require mounted external storage. When storage
        // is not mounted, the method returns null without making any network call.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            Bitmap bitmap = AudioFileFactory.readBitmap(WangWangStoragePaths.imagesDir + File.separator + this.fileName);
            if (bitmap != null) {
                return bitmap;
            }
        }
        String itemUrl = urlMatcher.matchItemUrl(this.url);
        if ("mounted".equals(Environment.getExternalStorageState())) {
            Bitmap bitmap = buildGoodsImage(itemUrl, this.fileName);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    protected void saveAndRefresh(Bitmap bitmap) {
        // Only a real bitmap is cached and triggers a refresh. The loading mark is cleared either
        // way, so the URL can be requested again.
        if (bitmap != null) {
            this.bitmapCache.save(this.url, bitmap);
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
        super.onPostExecute(bitmap);
        loadingPaths.remove(this.url);
    }

    /**
     * Reads the response body as GBK and joins the lines with their line breaks dropped. A non-200
     * status gives an empty string and any exception gives null. In both cases the finally block
     * disconnects and closes the streams.
     */
    private static String fetchText(String url) {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        String result = "";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection)new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            // 读取返回数据
            if (200 == conn.getResponseCode()) {
                inputStream = conn.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Decodes the image straight from the connection stream. Failures are logged and yield null,
     * and an OutOfMemoryError during decoding is swallowed and also returns null.
     */
    private static Bitmap downloadBitmap(String url) {
        Bitmap icon = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // For these hosts a thumbnail suffix is turned into a JPEG request, because everything
        // after the last dot is replaced. For example, a URL ending in _60x60.png ends in
        // _60x60.jpg after this step.
        if ((url.contains("static-img.example")) || (url.contains("static-img-mirror.example"))) {
            int lastIndex = url.lastIndexOf("_");
            String sux = url.substring(lastIndex + 1);
            if ((lastIndex != -1) && (Pattern.compile("^\\d+x\\d+.(png|gif)$").matcher(sux).find())) {
                url = url.substring(0, url.lastIndexOf(".")) + ".jpg";
            }
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection)new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            icon = BitmapFactory.decodeStream(conn.getInputStream());
            return icon;
        } catch (MalformedURLException e) {
            Logger3.w(TAG, e);
        } catch (OutOfMemoryError e) {
          return null;
        } catch (Exception e) {
            Logger3.w(TAG, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return icon;
    }

    /**
     * Each of these gives null: an empty URL, an empty or failed response, invalid JSON, or a
     * picture download that fails.
     */
    private Bitmap buildGoodsImage(String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String content = fetchText(url);
        if (TextUtils.isEmpty(content)) {
            Logger3.i(TAG, "get goods info fail url:" + url);
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
        Bitmap imageBitmap = downloadBitmap(jsonObject.optString("picUrl"));
        if (imageBitmap != null) {
            return drawGoodsCard(imageBitmap, jsonObject, fileName);
        }
        return null;
    }

    private Bitmap drawGoodsCard(Bitmap imageBitmap, JSONObject jsonObject, String fileName) {
        if (imageBitmap == null) {
            return null;
        }
        Logger3.i(TAG, jsonObject.toString());
        Canvas canvas = null;
        ScreenInfo screen = APadApplication.getScreen();
        // The layout is in dp. The card is 340 wide and 74 + 2 × 10 = 94 tall. The picture fills a
        // 74-dp square at offset 10, and the text column starts at x = 84 + 10 = 94.
        int width = 340;
        int height = 74;
        int padding = 10;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(screen.dp2px(width), screen.dp2px(height + padding * 2), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        } catch (OutOfMemoryError e) {
            return null;
        }
        canvas.drawColor(-1);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect src = new Rect(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
        Rect dst = new Rect(screen.dp2px(padding), screen.dp2px(padding), screen.dp2px(height) + screen.dp2px(padding), screen.dp2px(height) + screen.dp2px(padding));
        canvas.drawBitmap(imageBitmap, src, dst, paint);
        paint.setColor(-12303292);
        paint.setTextSize(screen.dp2px(14));
        paint.setStyle(Paint.Style.FILL);
        String title = jsonObject.optString("name");
        // breakText counts how many characters fit in 240 dp. A longer title is cut one character
        // short of that count to leave room for the ellipsis, so 20 fitting characters keep 19
        // plus the ellipsis.
        int breakText = paint.breakText(title, true, screen.dp2px(240), null);
        if (breakText < title.length()) {
            title = title.substring(0, breakText - 1) + "…";
        }
        canvas.drawText(title, screen.dp2px(84 + padding), screen.dp2px(14 + padding), paint);
        paint.setColor(-43776);
        int y = 34;
        boolean hasPricing = false;
        // optString returns an empty string for a missing key, and that also counts as a
        // promotional price. Only an exact "0.00" falls back to priceAsString as the single price
        // line.
        String priceStr = jsonObject.optString("pricingAsString");
        if ("0.00".equals(priceStr)) {
            priceStr = jsonObject.optString("priceAsString");
        } else {
            hasPricing = true;
        }
        canvas.drawText("价格：￥" + priceStr, screen.dp2px(84 + padding), screen.dp2px(y + padding), paint);
        // Baselines advance 18 dp per line. The price sits at 34 + 10 = 44 dp and the
        // struck-through original price, when present, at 62 dp. Postage sits at 62 dp, or at 80
        // dp after that extra line.
        int offset = 18;
        if (hasPricing) {
            String oldPriceStr = jsonObject.optString("priceAsString");
            if (TextUtils.isEmpty(priceStr)) {
                oldPriceStr = "0.00";
            }
            paint.setColor(-7829368);
            paint.setStrikeThruText(true);
            canvas.drawText("原价：￥" + oldPriceStr, screen.dp2px(84 + padding), screen.dp2px(y + offset + padding), paint);
            paint.setStrikeThruText(false);
            offset += 18;
        }
        paint.setColor(-7829368);
        String postFeeStr = jsonObject.optString("postFeeAsString");
        if (TextUtils.isEmpty(postFeeStr)) {
            postFeeStr = "0.00";
        }
        canvas.drawText("运费：￥" + postFeeStr, screen.dp2px(84 + padding), screen.dp2px(y + offset + padding), paint);
        canvas.save(31);
        canvas.restore();
        // Saving under fileName lets later loadBitmap calls skip both the network fetch and the
        // redraw.
        AudioFileFactory.writeBitmap(WangWangStoragePaths.imagesDir, fileName, bitmap, "JPG");
        return bitmap;
    }
}
