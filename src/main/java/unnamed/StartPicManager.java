/*
 * Prepares and shows the launch picture screen, then refreshes its data from the network.
 * prepareLaunchAct reads the cached response, checks its date window and played flag, decodes the
 * cached images into two static bitmap lists and sets launchReady. start either hands those lists
 * to the launch view or calls the finish listener at once. Either way it then requests fresh
 * picture data for a Launcher$2 built with the cached response. isSameWithCache compares two
 * responses, including whether each image file is cached. All state is static and shared.
 */
package unnamed;

import com.taobao.apad.R;
import android.graphics.Bitmap;
import android.os.Handler;
import android.taobao.util.TaoLog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.apad.activity.LaunchAct;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.DosaBusiness;
import com.taobao.apad.common.launch.Launcher$2;
import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadStartPic.MtopTaobaoWirelessHomepagePadLoadStartPicRequest;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadStartPic.MtopTaobaoWirelessHomepagePadLoadStartPicResponseData;

public class StartPicManager {
    public static LaunchAct launchAct;
    /**
     * True only after prepareLaunchAct finds an in-date, unplayed cached response and decodes at
     * least one non-background horizontal image.
     */
    public static boolean launchReady = false;
    /**
     * Index 0 holds the background image or null, and later entries hold the other images in entry
     * order; start passes both lists to the launch view and then sets these fields to null.
     */
    static ArrayList<Bitmap> horizontalBitmaps;
    static ArrayList<Bitmap> verticalBitmaps;
    /**
     * Replaced only when cached bytes are found, so an empty cache leaves the value from an
     * earlier call in place.
     */
    public static MtopTaobaoWirelessHomepagePadLoadStartPicResponseData startPicData = null;

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Runs prepareLaunchAct synchronously. When launch is ready the listener is called at once;
     * otherwise it runs about 100 ms later on a Handler bound to the calling thread's looper.
     */
    public static void loading(final OnFinishListener onFinishListenerListener) {
        prepareLaunchAct();
        if (launchReady) {
            if (onFinishListenerListener != null) {
                onFinishListenerListener.onFinish();
            }
        } else {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new FinishCallbackRunnable(onFinishListenerListener), 100);
        }
    }

    public static void displayLaunchView(View view, boolean visible) {
        view.setVisibility(visible? View.VISIBLE:View.GONE);
    }
    public static void prepareLaunchAct() {
        // This lookup runs before the try block, so a failure here goes to the caller instead of
        // setting launchReady to false.
        launchAct = (LaunchAct) MainActivity.getInstance().findViewById(R.id.launch_activity);

        Date currentTime = new Date();
        try {
            byte[] startPicCacheData;
            StartPicCacheManager startPicCacheManager = StartPicCacheManager.getInstance(MainActivity.getInstance());
            // The cached response is stored under the response class's simple name as its key.
            startPicCacheData = startPicCacheManager.getInAppInputFile(MtopTaobaoWirelessHomepagePadLoadStartPicResponseData.class.getSimpleName());
            if (startPicCacheData != null) {
                startPicData = JSON.parseObject(startPicCacheData, MtopTaobaoWirelessHomepagePadLoadStartPicResponseData.class);
                if (startPicData != null) {
                    TaoLog.Logd("Launcher", "resData from cache");
                }
            }
            final MtopTaobaoWirelessHomepagePadLoadStartPicResponseData resData = startPicData;

            // No cached response, or an empty image list, means there is no launch screen to show.
            if (resData == null || resData.getImgs() == null || resData.getImgs().size() < 1) {
                TaoLog.Logw("Launcher", "cacheData, resData == null || resData.getImgs() == null || resData.getImgs().size() < 1");
                launchReady = false;
            } else {
                Date startDate = DateUtils.parse(resData.getGmtStart());
                Date endDate = DateUtils.parse(resData.getGmtEnd());
                boolean isPlayed = resData.isPlayed();
                boolean inDate = DateUtils.between(currentTime, startDate, endDate);
                // The current time must fall between the start and end dates, and the response
                // must not already be marked played.
                if (!inDate || isPlayed) {
                    TaoLog.Logw("Launcher", "cache out of date!!");
                    launchReady = false;
                } else {
                    final String repeat = resData.getRepeat();

                    // A repeat value starting with "n" in either case marks a one-time show. The
                    // played flag is written back to the cache before the images are read, so the
                    // next prepareLaunchAct skips this response.
                    if (repeat != null && repeat.toLowerCase(Locale.CHINESE).startsWith("n")){
                        resData.setPlayed(true);

                        startPicCacheManager.writeCache(MtopTaobaoWirelessHomepagePadLoadStartPicResponseData.class.getSimpleName(),
                                JSON.toJSONString(resData).getBytes());
                    }

                    TaoLog.Logw("Launcher", "reading cached img:");

                    horizontalBitmaps = new ArrayList<Bitmap>();
                    verticalBitmaps = new ArrayList<Bitmap>();
                    int count = resData.getImgs().size();

                    // slot 0 is reserved for the background image
                    horizontalBitmaps.add(0, null);
                    verticalBitmaps.add(0, null);
                    // Each entry has a horizontal and a vertical URL. A URL containing
                    // "background" fills slot 0; any other is appended after it, in entry order.
                    for (int i = 0; i < count; i++) {
                        String url = resData.getImgs().get(i).getHorizontalImg();
                        TaoLog.Logw("Launcher", "reading cached img:" + url);
                        // A null URL, a file missing from the cache or bytes that fail to decode
                        // leave the list unchanged for that entry.
                        byte[] cacheData = (url == null) ? null : startPicCacheManager.getInAppInputFile(url);
                        if (cacheData != null) {
                            Bitmap cacheBitmap = BitmapUtils.byteToBitmap(cacheData);
                            if (cacheBitmap != null) {
                                if (url.contains("background")) {
                                    horizontalBitmaps.set(0, cacheBitmap);
                                } else {
                                    horizontalBitmaps.add(cacheBitmap);
                                }
                            }
                        }
                        url = resData.getImgs().get(i).getVerticalImg();
                        cacheData = (url == null)?null:startPicCacheManager.getInAppInputFile(url);
                        if (cacheData != null) {
                            Bitmap cacheBitmap = BitmapUtils.byteToBitmap(cacheData);
                            if (cacheBitmap != null) {
                                if (url.contains("background")) {
                                    verticalBitmaps.set(0, cacheBitmap);
                                } else {
                                    verticalBitmaps.add(cacheBitmap);
                                }
                            }
                        }
                    }
                    // Ensures both lists have the same length. For example, 3 horizontal entries
                    // and 2 vertical ones make both fields point to the horizontal list of 3.
                    if (horizontalBitmaps.size() != verticalBitmaps.size()) {
                        verticalBitmaps = horizontalBitmaps;
                    }
                    // Size 2 means slot 0 plus one image. If every entry's URL contains
                    // "background", the size stays 1 and nothing is shown.
                    if (horizontalBitmaps.size() < 2) {
                        launchReady = false;
                    } else {
                        launchReady = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from reading, parsing, date handling or decoding leaves launchReady
            // false.
            TaoLog.Logw("Launcher", e.getMessage());
            launchReady = false;
        }
    }

    public static void start(final OnFinishListener onFinishListener) {
        // Uses launchAct and the bitmap lists that the last prepareLaunchAct call filled.
        if (launchReady) {
            displayLaunchView(launchAct, true);
            launchAct.setOnFinishListener(onFinishListener);
            launchAct.setImages(horizontalBitmaps, verticalBitmaps);

            // prepareLaunchAct has to run again to refill these lists before another launch screen
            // can be shown.
            horizontalBitmaps = null;
            verticalBitmaps = null;
        } else {

            if(onFinishListener != null) {
                TaoLog.Logd("Launcher", "calling onfinish listener");
                onFinishListener.onFinish();
            }
        }

        // The network request runs whether or not the launch screen was shown; Launcher$2 gets the
        // response that was cached when this call started.
        final MtopTaobaoWirelessHomepagePadLoadStartPicResponseData resData = startPicData;
        DosaBusiness mDosaBusiness = new DosaBusiness();
        mDosaBusiness.addListener(new Launcher$2(resData));
        MtopTaobaoWirelessHomepagePadLoadStartPicRequest startPicRequest = new MtopTaobaoWirelessHomepagePadLoadStartPicRequest();
        startPicRequest.setOs("Android");
        startPicRequest.setTtid(APadApplication.me().getSettings().getTtid());
        TaoLog.Logd("Launcher", "load start pic");
        mDosaBusiness.loadStartPic(startPicRequest);
    }

    /**
     * Two nulls count as equal and one null as different. Then the date window, the top-level
     * horizontal and vertical images and repeat must match. Image lists must be both null, which
     * returns true without checking files, or the same length with matching URLs at each index.
     */
    public static boolean isSameWithCache(MtopTaobaoWirelessHomepagePadLoadStartPicResponseData cache, MtopTaobaoWirelessHomepagePadLoadStartPicResponseData res) {

        boolean result = false;
        if(cache == null && res == null) {
            result = true;
        } else if(cache == null || res ==null) {
            result = false;
        } else if (!isEqual(cache.getGmtStart(), res.getGmtStart()) || !isEqual(cache.getGmtEnd(), res.getGmtEnd())) {
            return false;
        } else if (!isEqual(cache.getHorizontalImg(), res.getHorizontalImg()) || !isEqual(cache.getVerticalImg(), res.getVerticalImg())) {
            return false;
        } else if (!isEqual(cache.getRepeat(), res.getRepeat())) {
            return false;
        } else if (cache.getImgs() == null && res.getImgs() == null) {
            result = true;
        } else if(cache.getImgs() == null || res.getImgs() == null){
            result = false;
        } else if (cache.getImgs().size() != res.getImgs().size()) {
            return false;
        } else {
            int count = cache.getImgs().size();
            StartPicCacheManager startPicCacheManager = StartPicCacheManager.getInstance(MainActivity.getInstance());
            for (int i = 0; i < count; i++) {
                if (!isEqual(cache.getImgs().get(i).getHorizontalImg(), res.getImgs().get(i).getHorizontalImg()) ||
                        !isEqual(cache.getImgs().get(i).getVerticalImg(), res.getImgs().get(i).getVerticalImg())) {
                    return false;
                }
                // Equal URLs are not enough: both files of every entry must exist in the cache,
                // and a null URL is looked up as an empty string.
                String url = res.getImgs().get(i).getHorizontalImg();
                url = url == null?"":url;
                String url2 = res.getImgs().get(i).getVerticalImg();
                url2 = url2 == null?"":url2;
                if (!startPicCacheManager.isFileExists(url) || !startPicCacheManager.isFileExists(url2)) {
                    return false;
                }
            }
            return true;
        }
        return result;
    }

    /**
     * Null-safe string equality: true when both are null, or both are non-null and equal. For
     * example, (null, "a") gives false.
     */
    public static boolean isEqual(String value1, String value2) {
        return ((value2 == null && value1 == null) || (value2 != null && value1 != null && value1.equals(value2)));
    }
}
