/*
 * Hosts a code scanner in a child fragment and turns decoded camera or album results into goods,
 * shop or web page navigation. onViewCreated must run first: it hooks the parent dialog's back
 * key, creates the handler, adds a CaptureCodeFragment to the child back stack, and wires a
 * KakaLibScanController with one processor for live camera frames and one for album images. Both
 * processors pass http QR codes to handleScanResult. That method either navigates at once for
 * recognizable item and shop URLs or starts a ResultQueryTask thread that queries a server and
 * posts a coded Message back. handleMessage then dismisses the shared "apad_progress" dialog,
 * navigates and closes the scanner. closeScanner pops the capture fragment off the back stack and
 * dismisses the window.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.apirequest.ApiID;
import android.taobao.util.NetWork;
import android.taobao.util.SafeHandler;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kakalib.CaptureCodeFragment;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.api.KaKaLibApiProcesser;
import com.cyrarex.kakalib.api.KakaLibCodeHttpRequestCallBack;
import com.cyrarex.kakalib.api.beans.TBBarcodeResult;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;
import com.cyrarex.kakalib.business.decodeflow.KakaLibAbsDecodeFlow;
import com.cyrarex.kakalib.business.decodeflow.KakaLibQRCodeFromAlbumDecodeFlow;
import com.cyrarex.kakalib.business.decodeflow.KakaLibDecodeFlowBuilder;
import com.cyrarex.kakalib.business.resultprocesser.KakaLibDecodeResultAccessMtopProcesser;
import com.cyrarex.kakalib.business.resultprocesser.KakaLibDecodeResultQrFromAlbumAccessMtopProcesser;
import com.cyrarex.kakalib.util.KaKaLibConfig;
import com.cyrarex.kakalib.util.KaKaLibUtils;
import com.cyrarex.kakalib.views.KakaLibLoadingDialogFragment;
import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.huoyan.helper.MaSearchConnectHelper;
import com.taobao.apad.huoyan.helper.ScanResultConnectorHelper;
import com.veltara.framework.util.HttpBusiness;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements Handler.Callback; onViewCreated passes this to the SafeHandler that ResultQueryTask
 * posts its Messages to.
 */
@PageConfig(utName = R.string.ut_scan)
public class CodeScanFragment extends BaseFragment implements Handler.Callback {

    /**
     * Both processors are built in initScanController and nulled in clearReferences together with
     * fragmentManager. Because fragmentManager is nulled at the same moment, handleMessage's early
     * return stops case 101 from reaching them after teardown.
     */
    BarCodeResultProcesser barCodeProcesser = null;
    AlbumResultProcesser albumProcesser = null;
    private FragmentManager fragmentManager;// Fragment管理对象
    /**
     * Null before onViewCreated and after clearReferences; removeFragment checks for that before
     * pausing it.
     */
    private CaptureCodeFragment captureFragment;
    /**
     * Not cleared in clearReferences, so a query thread still running after teardown can post
     * here; handleMessage drops such messages.
     */
    private Handler handler;

    /**
     * Passed with the lowercased URL to ScanUrlUtils.isRegularIndex; a match means the code points at
     * a shop page.
     */
    private static final String[] SHOP_URL_PATTERNS = {
            "http://shop.*.taobao.com/shop/shop_index.htm.*shop_id=.*",
            "http://shop.*.taobao.com/shop/shop_index.htm.*user_id=.*",
            "http://shop.*.taobao.com/shop/shopIndex.htm.*user_id=.*",
            "http://*.*.tmall.com/shop/shop_index.htm.*shop_id=.*" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout parameters on the layout's root element are not
        // resolved against container.
        return inflater.inflate(R.layout.kakalib_capture_code_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on both view and fragment destruction; nulling fragmentManager is what makes
        // handleMessage ignore late server results.
        clearReferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReferences();
    }

    /**
     * Drops the processors, the child fragment manager and the capture fragment; the handler is
     * kept.
     */
    private void clearReferences(){
        barCodeProcesser = null;
        albumProcesser = null;
        fragmentManager = null;
        captureFragment = null;
    }

    /**
     * Returns null before onViewCreated and after either destroy callback.
     */
    public CaptureCodeFragment getCaptureCodeFragment(){
        return captureFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the capture fragment exists and only acts when the parent fragment is a
        // DialogFragment.
        setupDialogKeyListener();

        // Created before any scan can start, so ResultQueryTask always finds a handler to post to.
        handler = new SafeHandler(this);

        //获取fragmentManager
        fragmentManager = getChildFragmentManager();

        // Both callbacks end in closeScanner: one on the capture fragment's back action, one on
        // dismissing the camera error dialog.
        captureFragment = new CaptureCodeFragment(new BackPressHandler(this), new CameraErrorCallback(this));
        // addFragment needs fragmentManager, which is assigned just above from the child fragment
        // manager.
        addFragment(captureFragment);

        // The scan controller is wired to the same fragment instance that was just added, so it
        // drives that fragment's camera view.
        initScanController(captureFragment);
    }

    private void setupDialogKeyListener(){
        Fragment f = getParentFragment();
        if ((f != null) && (f instanceof DialogFragment)){
            final Dialog dialog = ((DialogFragment) f).getDialog();
            // With this listener, a back press on the hosting dialog also releases the capture
            // fragment before the dialog closes.
            dialog.setOnKeyListener(new BackKeyListener(this));
        }
    }

    /**
     * 向堆栈添加Fragment
     * 
     * @param fragment
     */
    public void addFragment(Fragment fragment) {

        // Relies on fragmentManager being set; calling this before onViewCreated or after
        // clearReferences would fail on null.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(R.id.captrue_code_fragment_key, fragment);
        // Putting the capture fragment on the back stack is what lets removeFragment pop it later;
        // commit only schedules the transaction.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 关闭扫码窗口
     */
    final void closeScanner(){
        //先移除（释放）Fragment
        removeFragment();

        // The window is dismissed only when the base fragment supplies one, so closeScanner can
        // also run where there is no window.
        if (getWindow() != null){
            getWindow().dismiss();
        }
    }

    /**
     *移除最上层的CaptureFragment
     */
    public void removeFragment(){
        if (captureFragment != null){
            // Paused explicitly before it is popped; captureFragment is null after
            // clearReferences, hence the check.
            captureFragment.onPause();
        }

        if (fragmentManager != null){
            // popBackStackImmediate runs synchronously, so the capture fragment is gone before
            // closeScanner dismisses the window; with an empty back stack nothing is popped.
            if (fragmentManager.getBackStackEntryCount() >= 1){
                fragmentManager.popBackStackImmediate();
            }
        }
    }

    private void initScanController(CaptureCodeFragment captureFragment) {
        // These are class-level KaKaLibConfig settings, so they must be in place before the
        // controller is constructed.
        KaKaLibConfig.needInitAnim = false;
        KaKaLibConfig.initLayoutId = R.layout.kakalib_camera_overlay;
        KaKaLibConfig.USE_CO_API = false;
        KaKaLibConfig.clientIdentification = "android taobao pad";
        KakaLibScanController scanController = new KakaLibScanController(captureFragment, getActivity());

        //实时拍照解码条码后的处理器
        barCodeProcesser = new BarCodeResultProcesser(scanController, getActivity());

        //配置Preview时的解码流程, 注册KakaLibIDecodeResultProcessor
        final KakaLibAbsDecodeFlow previewDecodeflow = KakaLibDecodeFlowBuilder.buildDecodeQRAndBarCodeFlow(scanController,
                barCodeProcesser);
        // The preview flow is both registered as a result processor and set as the current preview
        // flow; the album flow is set separately below.
        scanController.registerDecodeResultProcesser(previewDecodeflow);
        // 设置Preview时的解码流程
        scanController.setCurrentPreviewDecodeFlow(previewDecodeflow);

        //实时从相册获取图片时的处理类
        albumProcesser = new AlbumResultProcesser(scanController, getActivity());

        //配置从相册获取照片解码二维码时的处理流程
        final KakaLibQRCodeFromAlbumDecodeFlow photoDecodeFlow = KakaLibDecodeFlowBuilder.buildQRCodeFromAlbumDecodeFlow(scanController, albumProcesser);
        scanController.setmAlbumDecodeFlow(photoDecodeFlow);

        // The controller is handed to the capture fragment last, once both decode flows are set on
        // it.
        captureFragment.setScanController(scanController);
    }

    /**
     * 处理扫码结果
     * @param resultUrl
     * @param codeType
     * @param from
     * @return 0 未处理
     *          1 已处理
     *          2 交给后面处理
     */
    @SuppressLint("DefaultLocale") private int handleScanResult(String resultUrl, String codeType, String from){
        // Defaults to 2, meaning a worker thread was started and handleMessage will finish the
        // job. Branches set 1 when they navigate and 0 when there is no network; on 0 the callers
        // show the URL safety-check dialog.
        int actionType = 2;

        // Matching uses this normalized lowercase copy, while the item split and the query code
        // below use resultUrl as passed in.
        String lowerCaseUrl = normalizeUrl(resultUrl).toLowerCase();

        if (lowerCaseUrl.startsWith("http://m.taobao.com/i/")){
            String[] gotoStrs = resultUrl.split("/");
            String goodsId = gotoStrs[gotoStrs.length-1];
            if (goodsId.contains("?")){
                goodsId = goodsId.split("[?]")[0];
            }
            gotoGoodsByGoodsId(goodsId);
            actionType = 1;
        } else {
            // A shop URL tries the seller ID first, then the shop ID. If neither is found, control
            // falls through to the server lookups below.
            if (ScanUrlUtils.isRegularIndex(lowerCaseUrl, SHOP_URL_PATTERNS)){
                final String sellerId = ScanUrlUtils.getShopSellerId(lowerCaseUrl);
                if (!TextUtils.isEmpty(sellerId)) {
                    gotoShopBySellerId(sellerId);
                    return 1;
                }

                final String shopId = ScanUrlUtils.getShopId(lowerCaseUrl);
                if (!TextUtils.isEmpty(shopId)) {
                    gotoShopByShopId(shopId);
                    return 1;
                }
            }

            // Short-link codes on these two hosts use the execute_type 3 lookup. No from entry is
            // added, so from is null in ResultQueryTask and case 101 in handleMessage takes its
            // album branch.
            if (lowerCaseUrl.startsWith("http://ma.taobao.com/r/") || lowerCaseUrl.startsWith("http://tb.cn/r/")){
                if (NetWork.isNetworkAvailable(APadApplication.me())) {
                    //pop up dialog, wait for the results
                    DialogFragment progressDialog = KakaLibLoadingDialogFragment.newInstance();
                    // The dialog is shown under the tag apad_progress, which handleMessage uses to
                    // find and dismiss it.
                    progressDialog.show(fragmentManager, "apad_progress");

                    //聚活动的信息发送服务器查询
                    HashMap<String, Object> msgMap = new HashMap<String, Object>();
                    msgMap.put("execute_type", 3);
                    msgMap.put("code", resultUrl);

                    // ResultQueryTask does the HTTP call on a new thread and reports back through
                    // handler, so this method returns 2 before the answer arrives.
                    new Thread(new ResultQueryTask(msgMap)).start();
                }else{
                    // Returning 0 makes the calling processor fall back to the URL safety-check
                    // dialog.
                    ToastHelper.showTip("无网络");
                    actionType = 0;
                }
            } else {
                if (NetWork.isNetworkAvailable(APadApplication.me())) {
                    //pop up dialog, wait for the results
                    DialogFragment progressDialog = KakaLibLoadingDialogFragment.newInstance();
                    progressDialog.show(fragmentManager, "apad_progress");

                    //发送服务器查询
                    HashMap<String, Object> msgMap = new HashMap<String, Object>();
                    msgMap.put("execute_type", 2);//其他的二维码
                    msgMap.put("code", resultUrl);
                    // from is 'camera' or 'album' and decides in handleMessage which processor's
                    // callback and dialog helper handle an unrecognized URL.
                    msgMap.put("from", from);
                    new Thread(new ResultQueryTask(msgMap)).start();
                }else{
                    ToastHelper.showTip("无网络");
                    actionType = 0;
                }
            }
        }

        return actionType;
    }

    @SuppressLint("DefaultLocale") private String normalizeUrl(String url){
        String result = null;
        if (url == null || url.trim().length() == 0){
            result = url;
        }else{
            result = url.toLowerCase();
            if (TextUtils.indexOf(result, "https") == 0){
                result = "https" + url.substring(5, url.length());
            }else if (TextUtils.indexOf(result, "http") == 0){
                result = "http" + url.substring(4, url.length());
            }else {
                if (result.startsWith("www")) {
                    result = "http://" + url;
                }
            }
        }

        return result;
    }

    /**
     * Runs one server lookup off the UI thread. For execute_type 2 or 3, every path posts exactly
     * one Message: 5 with a goods ID string, 6 with a Map holding sellerId or content, or 101 with
     * a Map holding url and from.
     */
    class ResultQueryTask implements Runnable {
        private HashMap<String, Object> params;

        public ResultQueryTask(HashMap<String, Object> params) {
            this.params = params;
        }

        @Override
        public void run() {
            // handleScanResult always puts execute_type and code, so these casts and the unboxing
            // succeed; from may be absent and read as null.
            int execute_type = (Integer) params.get("execute_type");
            String code = (String) params.get("code");
            HashMap<String, String> map = null;

            String from = (String) params.get("from");

            // One Message is obtained up front; each branch sets what, and obj where needed, then
            // sends it.
            Message msg = handler.obtainMessage();

            if (execute_type == 2) {
                ScanResultConnectorHelper mHuoyanConnection = new ScanResultConnectorHelper(code);
                try {
                    // An exception leaves map null, which leads to the fallback at the end: code
                    // 101 with the scanned code as the URL.
                    map = (HashMap<String, String>) HttpBusiness.getSyncHttpApiResult(getActivity(), mHuoyanConnection);
                } catch (Exception e) {
                    TaoLog.Logw("HuoyanFragment", "ScanResultConnectorHelper throw exception: " + e.getMessage());
                }

                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("from", from);
                // dataMap is the default payload; the goods branches replace obj with the item
                // string instead.
                msg.obj = dataMap;

                if (map != null && map.size() != 0) {

                    String resultType = map.get("resultType");
                    String content = map.get("content");
                    String targetUrl = map.get("targetUrl");
                    String sellerId = map.get("sellerId");

                    // For items, a non-empty content is taken as the goods ID (code 5); otherwise
                    // the scanned code itself is opened as a URL, even when targetUrl is set.
                    if ("item".equalsIgnoreCase(resultType)) {

                        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(targetUrl)) {
                            msg.what = 101;
                            dataMap.put("url", code);
                            handler.sendMessage(msg);
                        } else if (!TextUtils.isEmpty(content)) {
                            msg.what = 5;
                            msg.obj = content;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 101;
                            dataMap.put("url", code);
                            handler.sendMessage(msg);
                        }
                    } else if ("shop".equalsIgnoreCase(resultType)) {

                        // Shop precedence is sellerId, then content as a shop ID, then targetUrl;
                        // with all three empty the scanned code is used.
                        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(targetUrl)
                                && TextUtils.isEmpty(sellerId)) {
                            msg.what = 101;
                            dataMap.put("url", code);
                            handler.sendMessage(msg);
                        } else if (!TextUtils.isEmpty(sellerId)) {
                            msg.what = 6;
                            dataMap.put("sellerId", sellerId);
                            msg.obj = dataMap;
                            handler.sendMessage(msg);
                        } else if (!TextUtils.isEmpty(content)) {
                            msg.what = 6;
                            dataMap.put("content", content);
                            msg.obj = dataMap;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 101;
                            dataMap.put("url", targetUrl);
                            handler.sendMessage(msg);
                        }
                    } else if ("activity".equalsIgnoreCase(resultType) || "noType".equalsIgnoreCase(resultType)) {
                        msg.what = 101;
                        if (TextUtils.isEmpty(targetUrl)) {
                            dataMap.put("url", code);
                        } else {
                            dataMap.put("url", targetUrl);
                        }
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 101;
                        if (!TextUtils.isEmpty(targetUrl)) {
                            dataMap.put("url", targetUrl);
                        } else {
                            dataMap.put("url", code);
                        }
                        handler.sendMessage(msg);
                    }
                } else {
                    // An empty or failed response opens the scanned code as a URL.
                    msg.what = 101;
                    dataMap.put("url", code);
                    handler.sendMessage(msg);
                }
            } else if (execute_type == 3) {
                // Same dispatch for the short-link lookup, which returns the keys type, targetURL
                // and actionId.
                MaSearchConnectHelper sConnection = new MaSearchConnectHelper(code);
                try {
                    map = (HashMap<String, String>) HttpBusiness.getSyncHttpApiResult(getActivity(), sConnection);
                } catch (Exception e) {
                    TaoLog.Logw("HuoyanFragment", "ScanResultConnectorHelper throw exception: " + e.getMessage());
                }

                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("from", from);
                msg.obj = dataMap;

                if (map != null && map.size() != 0) {
                    String type = map.get("type");
                    String targetUrl = map.get("targetURL");
                    String actionId = map.get("actionId");

                    // For shops, actionId is stored under content with no sellerId, so case 6
                    // opens it with gotoShopByShopId.
                    if ("shop".equalsIgnoreCase(type)) {
                        if (TextUtils.isEmpty(actionId) && TextUtils.isEmpty(targetUrl)) {
                            msg.what = 101;
                            dataMap.put("url", code);
                            handler.sendMessage(msg);
                        } else if (!TextUtils.isEmpty(actionId)) {
                            msg.what = 6;
                            dataMap.put("content", actionId);
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 101;
                            dataMap.put("url", targetUrl);
                            handler.sendMessage(msg);
                        }
                    } else if ("item".equalsIgnoreCase(type)) {
                        if (TextUtils.isEmpty(actionId) && TextUtils.isEmpty(targetUrl)) {
                            msg.what = 101;
                            dataMap.put("url", code);
                            handler.sendMessage(msg);
                        } else if (!TextUtils.isEmpty(actionId)) {
                            // For items, actionId is posted as the goods ID with code 5.
                            msg.what = 5;
                            msg.obj = actionId;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 101;
                            dataMap.put("url", targetUrl);
                            handler.sendMessage(msg);
                        }
                    } else {
                        msg.what = 101;
                        if (!TextUtils.isEmpty(targetUrl)) {
                            dataMap.put("url", targetUrl);
                        } else {
                            dataMap.put("url", code);
                        }
                        handler.sendMessage(msg);
                    }
                } else {
                    msg.what = 101;
                    dataMap.put("url", code);
                    handler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // process incoming messages here
        // Results arriving after the view is gone are dropped; the scanner no longer exists.
        if (fragmentManager == null) {
            return true;
        }
        // Found by the tag handleScanResult used; it can be null if it was never shown or is
        // already gone, hence the check in every case.
        DialogFragment dialog = (DialogFragment)fragmentManager.findFragmentByTag("apad_progress");

        switch (msg.what) {
            case 5: // 跳转商品
                if (dialog != null){
                    dialog.dismissAllowingStateLoss();
                }
                // Navigate first, then closeScanner removes the capture fragment and dismisses the
                // window.
                gotoGoodsByGoodsId((String) msg.obj);
                closeScanner();
                break;
            case 6: // 跳转店铺
                if (dialog != null){
                    dialog.dismissAllowingStateLoss();
                }

                @SuppressWarnings("unchecked")
                Map<String, String> map = (HashMap<String, String>) msg.obj;
                // obj is the dataMap from ResultQueryTask; a sellerId entry wins, otherwise
                // content is used as the shop ID.
                if (map.get("sellerId") != null) {
                    gotoShopBySellerId(map.get("sellerId"));
                } else {
                    gotoShopByShopId(map.get("content"));
                }
                closeScanner();
                break;
            case 8: // 打开网页
                if (dialog != null){
                    dialog.dismissAllowingStateLoss();
                }

                //先移除（释放）Fragment
                removeFragment();
                XRouter.detachWindow();
                gotoWebview((String) msg.obj);
                break;
            case 101: // 其他网址
                // obj is the Map carrying url and from.
                Map<String, String> dataMap = (Map<String, String>) msg.obj;
                final String content = dataMap.get("url");
                final String from = dataMap.get("from");

                if (dialog != null){
                    dialog.dismissAllowingStateLoss();
                }

                // URLs that canOpenedByApad accepts open in the in-app web page at once, skipping
                // the safety check.
                if (ScanUrlUtils.canOpenedByApad(content)) {
                    //先移除（释放）Fragment
                    removeFragment();
                    XRouter.detachWindow();
                    gotoWebview(content);
                    break;
                }

                ApiID asyncApiCall = null;

                //处理摄像头扫描的结果
                if ("camera".equals(from)) {
                    asyncApiCall = KaKaLibApiProcesser.asyncCheckUrlIsSafe(getActivity(), content,
                            barCodeProcesser.qrHttpRequestCallBack);
                    barCodeProcesser.getBarCodeProductDialogHelper().showQRUrlDialog(getActivity(), asyncApiCall, content);
                } else{//处理相册扫描的结果
                    asyncApiCall = KaKaLibApiProcesser.asyncCheckUrlIsSafe(getActivity(), content,
                            albumProcesser.qrHttpRequestCallBack);
                    albumProcesser.getBarCodeProductDialogHelper().showQRUrlDialog(getActivity(), asyncApiCall, content);
                }

                break;
            case 12: // 服务器超时
                if (dialog != null){
                    dialog.dismissAllowingStateLoss();
                }

                // Both server failure cases show a toast and then close the scanner.
                ToastHelper.showTip("服务器处理超时");
                closeScanner();
                break;
            case 13: // 服务器错误
                if (dialog != null){
                    dialog.dismissAllowingStateLoss();
                }

                ToastHelper.showTip("服务器错误");
                closeScanner();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Each goto method puts one value into a Bundle under a fixed key and forwards to the target
     * page class through XRouter.
     */
    public void gotoGoodsByGoodsId(String goods_id) {
        Bundle b = new Bundle();
        b.putString("goods_id", goods_id);
        XRouter.forwardPage(new NavigationRequest(
                GoodsFragment.class).setArgs(b));
    }

    public void gotoShopByShopId(String shop_id) {
        Bundle b = new Bundle();
        b.putString("shop_id", shop_id);
        XRouter.forwardPage(new NavigationRequest(
                ShopFragment2.class).setArgs(b));
    }

    public void gotoShopBySellerId(String seller_id) {
        Bundle b = new Bundle();
        b.putString("seller_id", seller_id);
        XRouter.forwardPage(new NavigationRequest(
                ShopFragment2.class).setArgs(b));
    }

    public void gotoGoodsList(String keyword) {
        Bundle b = new Bundle();
        b.putString("KEY_SEARCH_WORD", keyword);
        XRouter.forwardPage(new NavigationRequest(
                SearchGoodsFragment.class).setArgs(b));
    }

    /**
     * Routes by URI alone, with no page class.
     */
    public void gotoWebview(String url) {
        XRouter.forwardPage(new NavigationRequest().setUri(url));
    }

    public void gotoOuterInternet(String url) {
        // Hands the URL to any activity that handles ACTION_VIEW for it; startActivity throws if
        // none does.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Handles live camera decodes. Barcodes become a product search, QR codes holding http URLs go
     * through handleScanResult, and any other QR text is shown as text.
     */
    public class BarCodeResultProcesser extends KakaLibDecodeResultAccessMtopProcesser {
        final CodeScanFragment fragment = CodeScanFragment.this;

        public BarCodeResultProcesser(KakaLibScanController scancontroller, FragmentActivity context) {
            super(scancontroller, context);
        }

        @Override
        protected void handleBarCodeDecodeResult(DecodeResult result) {
            FragmentActivity context = getFragmentActivity();

            // Without a network, only an error dialog is shown and no search starts.
            if (!NetWork.isNetworkAvailable(context)) {
                getBarCodeProductDialogHelper().showNetWorkErrorDialog(context);
                return;
            }

            // A leading zero is stripped from 13- or 8-character codes; e.g. 0123456789012 becomes
            // the 12-character 123456789012 before the search.
            if ((result.strCode.length() == 13 || result.strCode.length() == 8)
                    && (result.strCode.indexOf("0") == 0)) {
                result.strCode = result.strCode.substring(1);
            }

            // The callback is given the code, possibly shortened, before the search request
            // starts.
            barCodeCallback.setBarCode(result.strCode);

            ApiID asyncApiCall = KaKaLibApiProcesser.asyncSearchBarCode4Taobao(context,
                    result.type, result.strCode, barCodeCallback);
            getBarCodeProductDialogHelper().showRequestDialog(context, asyncApiCall);
        }

        /**
         * Field initializers run at construction, so the callback exists before any decode result
         * can arrive.
         */
        private KakaLibCodeHttpRequestCallBack<TBBarcodeResult> barCodeCallback = new BarcodeProductCallback(this);

        @Override
        protected void handleQRCodeDecodeResult(DecodeResult result) {
            FragmentActivity context = getFragmentActivity();
            String strCode = result.strCode;

            TaoLog.Logd("Huoyantest", "strCode: " + (strCode == null ? "null" : strCode));

            if (strCode != null) {
                // Lowercased before any URL check, so handleScanResult and the safety check
                // receive an all-lowercase string.
                strCode = strCode.toLowerCase(Locale.SIMPLIFIED_CHINESE);// 统一小写
                TaoLog.Logd("Huoyantest", "strCode lowercase: " + (strCode == null ? "null" : strCode));
            }

            if (KaKaLibUtils.isHttpUrl(strCode)) {// http网址
                if (ScanUrlUtils.isSafeUrl(strCode)) {// 安全类型的查询
                    // 1 means navigation happened and the scanner closes; 0 means no network, so
                    // the safety-check dialog is shown; 2 leaves the rest to handleMessage.
                    int ret = handleScanResult(strCode, "QR_CODE", "camera");
                    if (ret == 1){
                        //handled
                        closeScanner();
                    }else if (ret == 0){
                        ApiID asyncApiCall = KaKaLibApiProcesser.asyncCheckUrlIsSafe(context, strCode, qrHttpRequestCallBack);
                        barCodeProductDialogHelper.showQRUrlDialog(context, asyncApiCall, strCode);
                    }
                } else {// 非安全类型的查询
                    ApiID asyncApiCall = KaKaLibApiProcesser.asyncCheckUrlIsSafe(context, strCode, qrHttpRequestCallBack);
                    barCodeProductDialogHelper.showQRUrlDialog(context, asyncApiCall, strCode);
                }
            } else {// 非http网址
                barCodeProductDialogHelper.showQRText(context, result);
            }
        }
    }

    /**
     * Handles QR codes decoded from album images the same way as the camera processor, but also
     * reports whether the object was a decode result.
     */
    public class AlbumResultProcesser extends KakaLibDecodeResultQrFromAlbumAccessMtopProcesser{
        public AlbumResultProcesser(KakaLibScanController scancontroller, FragmentActivity context) {
            super(scancontroller, context);
        }

        /**
         * @return true if parsed, else false
         */
        @Override
        public <T> boolean handleDecodeResult(T obj, KakaLibImageWrapper input) {
            boolean result = false;

            // A null obj returns false with no restart; any object that is not a DecodeResult
            // restarts the preview, requests one frame and also returns false.
            if (obj != null) {
                if (!(obj instanceof DecodeResult)) {
                    // 返回的不是解析结果,则重启摄像头继续解码
                    getScanController().restartPreviewModeAndRequestOneFrame();
                }else{
                    // True as soon as a DecodeResult arrives, whatever happens to it next.
                    result = true;

                    DecodeResult decodeResult = (DecodeResult) obj;
                    FragmentActivity context = getFragmentActivity();
                    String strCode = decodeResult.strCode;

                    TaoLog.Logd("Huoyantest", "strCode: " + (strCode == null ? "null" : strCode));

                    if (strCode != null) {
                        strCode = strCode.toLowerCase(Locale.SIMPLIFIED_CHINESE);// 统一小写
                        TaoLog.Logd("Huoyantest", "strCode lowercase: " + (strCode == null ? "null" : strCode));
                    }

                    if (KaKaLibUtils.isHttpUrl(strCode)) {// http网址
                        // Unlike the camera path, safety here is judged by KaKaLibUtils.isSafeUrl
                        // with the activity.
                        if (KaKaLibUtils.isSafeUrl(strCode, context)) {// 安全类型的查询
                            // 'album' makes handleMessage use this processor's callback and dialog
                            // helper for unrecognized URLs.
                            int ret = handleScanResult(strCode, "QR_CODE", "album");
                            if(ret == 1){
                                closeScanner();
                            }else if (ret == 0){
                                ApiID asyncApiCall = KaKaLibApiProcesser.asyncCheckUrlIsSafe(context, strCode, qrHttpRequestCallBack);
                                barCodeProductDialogHelper.showQRUrlDialog(context, asyncApiCall, strCode);
                            }
                        } else {// 非安全类型的查询
                            ApiID asyncApiCall = KaKaLibApiProcesser.asyncCheckUrlIsSafe(context, strCode, qrHttpRequestCallBack);
                            barCodeProductDialogHelper.showQRUrlDialog(context, asyncApiCall, strCode);
                        }
                    } else {// 非http网址
                        barCodeProductDialogHelper.showQRText(context, decodeResult);
                    }
                }
            }

            return result;
        }

    }
}
