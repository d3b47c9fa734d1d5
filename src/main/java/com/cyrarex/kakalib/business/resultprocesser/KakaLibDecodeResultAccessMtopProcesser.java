/*
 * Dispatches a decoded camera result by its numeric type to barcode, QR or express-tracking
 * handling, each of which shows a dialog through the shared dialog helper. Barcode and express
 * lookups first check the network, store the scanned code on their callback, start an async
 * request and show a waiting dialog tied to the returned ApiID. The callbacks then drive the
 * follow-up: express and product answers are posted to the UI thread before a dialog is shown, and
 * QR safety checks update the URL dialog already on screen. Unrecognized or non-DecodeResult input
 * just restarts the preview and asks for one frame.
 */
package com.cyrarex.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;
import android.taobao.apirequest.ApiID;
import android.taobao.util.NetWork;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.api.KaKaLibApiProcesser;
import com.cyrarex.kakalib.api.KakaLibCodeHttpRequestCallBack;
import com.cyrarex.kakalib.api.KakaLibMTopRequestException;
import com.cyrarex.kakalib.api.beans.DBarcodeInfoResult;
import com.cyrarex.kakalib.api.beans.MailTraceWrapper;
import com.cyrarex.kakalib.api.beans.ProductInfo;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;
import com.cyrarex.kakalib.util.KaKaLibUtils;
import com.cyrarex.kakalib.util.KakaLibLog;
import com.cyrarex.kakalib.util.KakaLibResourceUtil;
import com.cyrarex.kakalib.util.dialoghelper.KakaLibBarCodeProductDialogHelper;

import java.util.ArrayList;

/**
 * 扫码结果逻辑处理
 * 
 *
 */
public class KakaLibDecodeResultAccessMtopProcesser extends KakaLibDecodeResultDefaultProcesser {

    protected static final String TAG = "AccessMtopProcesser";

    /**
     * Shared by every handler and callback here; they read the field when they run, so replacing
     * it through the setter changes which helper later callbacks use.
     */
    protected KakaLibBarCodeProductDialogHelper barCodeProductDialogHelper;

    public KakaLibDecodeResultAccessMtopProcesser(KakaLibScanController scanController, FragmentActivity fragmentActivity) {
        super(scanController, fragmentActivity);
        // Built from the controller; the activity is passed to the helper on each call instead.
        this.barCodeProductDialogHelper = new KakaLibBarCodeProductDialogHelper(scanController);
    }

    public KakaLibBarCodeProductDialogHelper getBarCodeProductDialogHelper() {
        return barCodeProductDialogHelper;
    }

    public void setBarCodeProductDialogHelper(KakaLibBarCodeProductDialogHelper barCodeProductDialogHelper) {
        this.barCodeProductDialogHelper = barCodeProductDialogHelper;
    }

    @Override
    public <T> boolean handleDecodeResult(T decodeResult, KakaLibImageWrapper bitmapWrapper) {
        // A null result is ignored entirely: no dialog and no preview restart.
        if (null != decodeResult) {
            if (!(decodeResult instanceof DecodeResult)) {
                // 其他结果
                getScanController().restartPreviewModeAndRequestOneFrame();
            } else {
                DecodeResult result = (DecodeResult) decodeResult;
                switch (result.type) {
                    // 条形码.
                    case 0:
                        handleBarCodeDecodeResult(result);
                        break;
                    case 1: // 二维码.
                        handleQRCodeDecodeResult(result);
                        break;
                    case 2: // 快递单号.
                        handleExpressResult(result);
                        break;

                    default: // 其他结果
                        getScanController().restartPreviewModeAndRequestOneFrame();
                        break;
                }
            }
        }
        // Always false, whichever branch ran.
        return false;
    }

    /**
     * 处理快递信息结果
     * 
     * @param decodeResult
     */
    protected void handleExpressResult(DecodeResult decodeResult) {
        if (!NetWork.isNetworkAvailable(getFragmentActivity())) { // 当前没有网络，不能查询快递状态
            barCodeProductDialogHelper.showNetWorkErrorDialog(getFragmentActivity());
        } else {
            String barCode = decodeResult.strCode;
            // The code is stored on the callback before the request starts, so its getBarCode can
            // supply it when the answer arrives.
            expressHttpRequestCallBack.setBarCode(barCode);
            // 异步加载快递信息
            ApiID result = KaKaLibApiProcesser.asyncSearchExpress(getFragmentActivity(), barCode, expressHttpRequestCallBack);
            // The waiting dialog is given the ApiID of the async call just started.
            barCodeProductDialogHelper.showRequestDialog(getFragmentActivity(), result);
        }
    }

    /**
     * 处理快递信息回调
     */
    private KakaLibCodeHttpRequestCallBack<MailTraceWrapper> expressHttpRequestCallBack = new KakaLibCodeHttpRequestCallBack<MailTraceWrapper>() {
        @Override
        public void onHttpLoadingEnded(final MailTraceWrapper wrapper, String barCode) {
            KakaLibLog.Logd(TAG, "result" + wrapper.toString());
            // Uses the stored code rather than the barCode argument.
            onMailTraceRequestSuccess(wrapper, getBarCode());
        }

        // A failed lookup takes the same path as a success with null data, so the express dialog
        // is still shown, with null traces.
        @Override
        public void onHttpLoadingFailed(Throwable throwable) {
            // 不把异常提示给用户，就让dialog消失好了
            onMailTraceRequestSuccess(null, getBarCode());
        }
    };

    /**
     * 处理QR类型回调
     */
    public KakaLibCodeHttpRequestCallBack<DBarcodeInfoResult> qrHttpRequestCallBack = new KakaLibCodeHttpRequestCallBack<DBarcodeInfoResult>() {

        @Override
        public void onHttpLoadingEnded(DBarcodeInfoResult result, final String barCode) {
            // 获取成功
            if (null != getFragmentActivity()) {
                // Skipped when the activity is gone.
                barCodeProductDialogHelper.updateStatusUrlResult(getFragmentActivity(), result);
            }

        }

        @Override
        public void onHttpLoadingFailed(Throwable throwable) {
            // On failure the URL dialog is updated with a null result.
            barCodeProductDialogHelper.updateStatusUrlResult(getFragmentActivity(), null);
        }

    };

    /**
     * 处理快递信息查询结果.
     * 
     * @param wrap
     *            快递信息
     * @param barCode
     *            快递扫描字符
     */
    protected void onMailTraceRequestSuccess(final MailTraceWrapper wrap, final String barCode) {
        if (null != getFragmentActivity()) {
            KakaLibLog.Logi(TAG, "KakaLibAsyncExpressListener onDataArrive");
            // The dialog is shown from a Runnable on the UI thread, whatever thread delivered the
            // request callback.
            getFragmentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList traces = null;
                    // With no wrapper, traces stays null and is passed on as such.
                    if (wrap != null) {
                        traces = wrap.getTraces();

                    }
                    // 弹出dialog
                    barCodeProductDialogHelper.showExpressDialog(getFragmentActivity(), barCode, traces, 1);
                }
            });
        }
    }

    /**
     * 处理QR类型扫码结果
     * 
     * @param decodeResult
     */
    protected void handleQRCodeDecodeResult(DecodeResult decodeResult) {
        KakaLibLog.Logi(TAG, "result.type == CodeType.QR");
        String barCode = decodeResult.strCode;
        // 处理URL类型
        ApiID result;
        // Only HTTP URLs go through the safety branch; any other text is shown in a plain dialog.
        if (KaKaLibUtils.isHttpUrl(barCode)) {
            // 安全URL的处理流程
            if (KaKaLibUtils.isSafeUrl(barCode, getFragmentActivity())) {
                // Safe links open in the browser with no dialog, and the preview restarts right
                // away.
                KaKaLibUtils.openAnUrlByBrowser(getFragmentActivity(), barCode);
                getScanController().restartPreviewMode();
            } else {
                // 非安全链接需要经过安全检测，在检测完成之前，弹出带wait的提示框
                // 再检测地址是否安全
                result = KaKaLibApiProcesser.asyncCheckUrlIsSafe(getFragmentActivity(), barCode, qrHttpRequestCallBack);
                // This dialog waits on the ApiID; qrHttpRequestCallBack later fills it with the
                // check result or null.
                barCodeProductDialogHelper.showQRUrlDialog(getFragmentActivity(), result, barCode);
            }
        } else {
            // 如果不是URL类型
            barCodeProductDialogHelper.showQRText(getFragmentActivity(), decodeResult);
        }
    }

    /**
     * 处理条形码类型扫码结果
     * 
     * @param decodeResult
     */
    protected void handleBarCodeDecodeResult(DecodeResult decodeResult) {
        if (!NetWork.isNetworkAvailable(getFragmentActivity())) {
            // 当前没有网络，不能查询商品信息
            barCodeProductDialogHelper.showNetWorkErrorDialog(getFragmentActivity());
        } else {
            // Only 13- or 8-character codes lose one leading zero, e.g. 0123456789012 becomes
            // 123456789012; the change is written back into decodeResult, so the callback and
            // request both use the shortened code.
            if (decodeResult.strCode.length() == 13 || decodeResult.strCode.length() == 8) {
                if (0 == decodeResult.strCode.indexOf("0")) {
                    // 去除条码开头的0
                    decodeResult.strCode = decodeResult.strCode.substring(1);
                }
            }
            productCallBack.setBarCode(decodeResult.strCode);
            KakaLibLog.Logi(TAG, "prepare createKakaLibTextDialogFragment:");
            // The decode type is sent along with the code.
            ApiID result = KaKaLibApiProcesser.asyncSearchBarCode(getFragmentActivity(), decodeResult.type, decodeResult.strCode, productCallBack);
            barCodeProductDialogHelper.showRequestDialog(getFragmentActivity(), result);
        }

    }

    private KakaLibCodeHttpRequestCallBack<ProductInfo> productCallBack = new KakaLibCodeHttpRequestCallBack<ProductInfo>() {
        @Override
        public void onHttpLoadingEnded(final ProductInfo result, final String rawJSONString) {
            // The second callback argument is forwarded untouched as the raw response for the
            // product dialog.
            onProductMessageRequestSuccess(result, rawJSONString, getBarCode());
        }

        @Override
        public void onHttpLoadingFailed(Throwable throwable) {
            onProductMessageRequestFailed(throwable, getBarCode());
        }
    };

    /**
     * 
     * 商品查询成功后的进程。
     * 
     * @param result
     *            查询结果
     * @param rawJSONString
     *            接口返回的原始数据
     * @param barCode
     *            条码扫描字符
     */
    protected void onProductMessageRequestSuccess(final ProductInfo result, final String rawJSONString, final String barCode) {
        if (null != getFragmentActivity()) {
            getFragmentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KakaLibLog.Logi(TAG, "asyncDataListener onDataArrive success");
                    // 获取成功
                    int errorType = -1;
                    try {
                        // If parsing fails, including when result is null, errorType stays -1 and
                        // no dialog is shown.
                        errorType = Integer.parseInt(result.getResultCode());
                    } catch (Exception e) {
                    }
                    // Result codes other than 0 and 2 also show nothing.
                    switch (errorType) {
                        case -1: // 查询失败，即没有
                            break;
                        case 0: // 成功,检测是否商品.
                            if (null == result) {
                                KakaLibLog.Loge(TAG, "decodeResult 竟然空了？");
                                // 弹出网络出错提示框。
                                barCodeProductDialogHelper.showNetWorkErrorDialog(getFragmentActivity());
                                break;
                            }
                            // The keyword is checked before price, so an item lacking both gets
                            // the unknown-code message.
                            if (!result.hasKeyWord()) { // 没有名字时，不知道我们查的是什么商品哦。
                                barCodeProductDialogHelper
                                        .showRequestProductMsgError(getFragmentActivity(), getFragmentActivity().getString(
                                                KakaLibResourceUtil.getStringIdByName(getFragmentActivity(), "kakalib_unknow_code", R.string.kakalib_unknow_code)),
                                                barCode);
                            } else if (!result.hasAnyPrice()) { // 没有价格时
                                barCodeProductDialogHelper.showHasNoPriceDialog(getFragmentActivity(), result.getKeyword(), result.getBarcode());
                            } else { // 网络正常弹出dialog
                                if (null != getFragmentActivity()) {
                                    barCodeProductDialogHelper.showProductMsgDialog(getFragmentActivity(), result,rawJSONString);
                                }
                            }
                            break;
                        case 2: // 正在更新当中。
                            // 弹出dialog提示。
                            barCodeProductDialogHelper.showWillUpdateDialog(getFragmentActivity(), barCode);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 
     * 商品查询失败后的进程。
     * 
     * @param e
     *            错误信息
     * @param barCode
     *            条码扫描字符
     */
    protected void onProductMessageRequestFailed(Throwable e, String barCode) {
        // Request errors of the library's own type carry a message shown as is; any other error
        // falls back to the localized server error text, looked up by resource name with the
        // bundled id also given.
        if (e instanceof KakaLibMTopRequestException) {
            KakaLibMTopRequestException exception = (KakaLibMTopRequestException) e;
            barCodeProductDialogHelper.showRequestProductMsgError(getFragmentActivity(), exception.getErrorInfo(), barCode);
        } else {
            barCodeProductDialogHelper.showRequestProductMsgError(getFragmentActivity(), getFragmentActivity().getResources().getString(
                    KakaLibResourceUtil.getStringIdByName(getFragmentActivity(), "kakalib_server_error", R.string.kakalib_server_error)), barCode);
        }
    }

}
