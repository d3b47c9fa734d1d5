/*
 * Turns a JPEG frame into a poster lookup. A background task saves the frame to the app's files
 * directory, extracts a poster feature key, posts that key to a remote API and parses the JSON
 * reply into a KakaLibScanningModel. The currentIsSyncing flag blocks a second scan until the
 * current one settles. The hasStop flag is set when the user dismisses the loading dialog, and it
 * makes the task discard its work. Back on the UI thread, the task either opens
 * KakaLibPosterScanningResActivity with the model, shows a not-match dialog for a null result, or
 * reports failure through KakaLibPosterCallback.
 */
package com.cyrarex.kakalib.posterscanning;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.TaoApiRequest;

import com.cyrarex.kaka.posterscanning.KakaPosterScanningEngine;
import com.cyrarex.kakalib.api.KakaLibMTopParserHelper;
import com.cyrarex.kakalib.common.executor.AsyncTaskExecInterface;
import com.cyrarex.kakalib.common.executor.AsyncTaskExecManager;
import com.cyrarex.kakalib.util.KaKaLibUtils;
import com.cyrarex.kakalib.util.KakaLibLog;
import com.cyrarex.kakalib.views.KakaLibLoadingDialogFragment;
import com.cyrarex.kakalib.views.KakaLibPosterNotMatchDialogFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class KakaLibPosterDecodeManager.
 */
public final class KakaLibPosterDecodeManager {

  /** The Constant KakaLibPosterDecodeManager.KAKALIB_ACTIVITY_RESULT_CODE. */
  public static final int KAKALIB_ACTIVITY_RESULT_CODE = 19;

  /** The Constant KakaLibPosterDecodeManager.POSTER_INFO_TAOBAO_API. */
  public static final String POSTER_INFO_TAOBAO_API = "mtop.etao.kaka.poster.search";

  /** The taskexec. */
  private static AsyncTaskExecInterface taskexec;

  /** The loadding dialog fragment. */
  private KakaLibLoadingDialogFragment lodaddingDialogFragment;

  /** The context. */
  FragmentActivity context;

  /** The back call. */
  KakaLibPosterCallback mCallback;

  /** The current is syncing. */
  private boolean currentIsSyncing;

  /** The has stop. */
  boolean hasStop;

  /** The Constant KakaLibPosterDecodeManager.PosterBgName. */
  public static final String PosterBgName = "postBg.jpg";

  /** The Constant KakaLibPosterDecodeManager.mtopApi. */
  private static final String mtopApi = "https://api.m.taobao.com/rest/api3.do";

  /**
   * Instantiates a new kaka lib poster decode manager 新建扫描Poster类.
   *
   * @param context the context
   * @param backcall the backcall
   */
  public KakaLibPosterDecodeManager(FragmentActivity context, KakaLibPosterCallback backcall) {
    // The activity supplies the files directory, the fragment manager for both dialogs and the
    // context for starting the result activity; the dialog helpers return early when it is null.
    this.context = context;
    mCallback = backcall;
  }

  /**
   * Gets the async task exec interface, creating it on first use.
   *
   * @return the async task exec interface
   */
  private static AsyncTaskExecInterface getAsyncTaskExecInterface() {
    // The executor is static, so every manager instance shares the one built on the first call.
    if (taskexec == null)
      taskexec = new AsyncTaskExecManager().build();
    return taskexec;
  }

  /**
   * Decode. 实现异步处理
   *
   * @param task the task
   */
  private void decode(DefaultDecodeTask<?> task) {
    // A null task is ignored, so nothing is queued.
    if (task != null)
      getAsyncTaskExecInterface().execute(task);
  }

  /**
   * Decode poster. Saves the image, extracts its poster feature key and
   * looks the key up on the server.
   *
   * @param jpgBuffer the jpg buffer
   * @param bufferWidth the buffer width
   * @param bufferHeight the buffer height
   * @return true, if successful
   */
  public boolean decodePoster(final byte[] jpgBuffer, final int bufferWidth,
      final int bufferHeight) {
    // While a scan is in flight this returns false without showing a dialog or queuing work; the
    // flag is cleared in onPostExecute or in showPosterNotMatchDialog.
    if (this.currentIsSyncing)
      return false;
    currentIsSyncing = true;
    // Resets the stop flag so that a dismissal left over from an earlier scan cannot cancel this
    // one.
    hasStop = false;

    showLoadingDialog();
    // decode() runs on the executor's background thread inside doInBackground, and the key it
    // returns is what gets sent to the server.
    decode(new DefaultDecodeTask<String>() {
      @Override
      public String decode() {
        String key = null;
        // Each scan replaces the single postBg.jpg file: any existing regular file is deleted
        // before the new bytes are written.
        File file = new File(context.getFilesDir().getPath(), PosterBgName);
        if (file.exists() && file.isFile())
          file.delete();
        KaKaLibUtils.saveFile(jpgBuffer, file);
        // If the engine yields a null key, doInBackground skips the request and returns null,
        // which leads to the not-match dialog.
        key = KakaPosterScanningEngine.getPosterFeature(
            jpgBuffer,
            bufferWidth, bufferHeight);
        return key;
      }
    });
    return true;
  }

  /**
   * Show loading dialog.扫描海报的时候，打开一个loadding的dialog等待，直到扫描完成，或者取消
   */
  private void showLoadingDialog() {
    if (context == null)
      return;

    lodaddingDialogFragment = KakaLibLoadingDialogFragment.newInstance();
    // A user dismissal sets hasStop, so the background task drops its result. posterScanFailed
    // fires here and fires again in onPostExecute, because hasStop is still true when the task
    // ends.
    lodaddingDialogFragment.setKaCallback(new KaCallback() {
      @Override
      public void dismiss() {
        hasStop = true;
        if (mCallback != null)
          mCallback.posterScanFailed();
      }

      @Override
      public void retry() {

      }
    });
    // The tag "loadding" is what dismissLoadingDialog searches for when the field no longer holds
    // the fragment.
    lodaddingDialogFragment.show(context.getSupportFragmentManager(), "loadding");
  }

  /**
   * Dismiss loading dialog.
   */
  private void dismissLoadingDialog() {
    if (context == null)
      return;
    // Falls back to finding the dialog by its tag, for the case where the field was never set on
    // this instance.
    if (lodaddingDialogFragment == null)
      lodaddingDialogFragment = (KakaLibLoadingDialogFragment) context.getSupportFragmentManager()
          .findFragmentByTag("loadding");

    // dismissAllowingStateLoss lets the close go through even if the activity has already saved
    // its state by the time onPostExecute runs.
    if (lodaddingDialogFragment != null)
      lodaddingDialogFragment.dismissAllowingStateLoss();
  }

  /**
   * Show poster not match dialog, after closing the loading dialog.
   */
  private void showPosterNotMatchDialog() {
    // The busy flag is cleared before the null check, so a new scan can start even when no dialog
    // can be shown.
    currentIsSyncing = false;
    this.dismissLoadingDialog();
    if (context == null)
      return;

    KakaLibPosterNotMatchDialogFragment notMatchDialog = KakaLibPosterNotMatchDialogFragment
        .newInstance();
    notMatchDialog.setKaCallback(new KaCallback() {
      @Override
      public void dismiss() {
      }

      @Override
      public void retry() {

      }
    });
    notMatchDialog.show(context.getSupportFragmentManager(), "PosterNotMath");
  }

  /**
   * Sync get post message. Sends the poster key as a POST request and parses the response.
   *
   * @param context the context
   * @param key the key
   * @return the kaka lib scanning model
   */
  public static KakaLibScanningModel syncGetPostMessage(Context context, String key) {

    KakaLibScanningModel result = null;
    // Builds the common request for the poster API at version "1.0" and attaches the feature key
    // as the "content" data parameter.
    TaoApiRequest apiReqeust =
        KakaLibMTopParserHelper.getCommonApiRequest(context, POSTER_INFO_TAOBAO_API, "1.0");
    apiReqeust.addDataParam("content", key);
    ApiProperty property = new ApiProperty();
    // The request's query string, not the URL, becomes the form-encoded POST body sent to mtopApi.
    final byte[] buffer =
        generatePostByte(apiReqeust, mtopApi + "?");
    // A null body, or one of only zero or one byte, skips the network call entirely, and null is
    // returned.
    if (buffer != null && buffer.length > 1) {
      property.setPost(true);
      property.setPostData(buffer);
      HashMap<String, String> head = new HashMap<String, String>();
      head.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
      property.setConnectionHeader(head);
      KakaLibLog.Logd("_p", "sync req start...");
      // syncConnect blocks until the reply arrives, so callers must stay off the UI thread, as
      // doInBackground does.
      result = parsePosterApiResult(ApiRequestMgr.getInstance().syncConnect(mtopApi, property));
    }
    return result;
  }

  /**
   * Generate post byte.
   *
   * @param apiRequest the api request
   * @param serverpath the serverpath
   * @return the byte[]
   */
  public static byte[] generatePostByte(TaoApiRequest apiRequest, String serverpath) {
    String url = apiRequest.generalRequestUrl(serverpath);
    // Keeps only the part after the first "?"; for example "host/api3.do?a=1&b=2" becomes
    // "a=1&b=2". With no "?" present, indexOf returns -1 and the whole string is kept.
    url = url.substring(url.indexOf("?") + 1);
    byte[] buffer = null;
    try {
      // UTF-8 is always supported on the platform, so the null return from the catch branch is not
      // expected in practice.
      buffer = url.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return buffer;
  }

  /**
   * Parses the poster api result.
   *
   * @param resultapi the resultapi
   * @return the kaka lib scanning model
   */
  public static KakaLibScanningModel parsePosterApiResult(ApiResult resultapi) {
    KakaLibScanningModel posterScanModel = null;

    String strResponse = null;
    // A null result, null bytes or an empty byte array all return null without parsing.
    if (resultapi != null && resultapi.bytedata != null && resultapi.bytedata.length >= 1) {
      try {
        strResponse = new String(resultapi.bytedata, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        KakaLibLog.Logd("cm_", "err: " + e.toString());
        return posterScanModel;
      } catch (Exception e) {
        e.printStackTrace();
      }
      KakaLibLog.Logd("_p", "poster req resp str: " + strResponse);
      // A model is built only when the reply reports success, carries a data object and that
      // object has a non-null "card"; otherwise null is returned.
      ApiResponse rsp = new ApiResponse().parseResult(strResponse);
      if (rsp.success) {
        if (rsp.data != null) {
          try {
            boolean isdefaultModel = false;
            if (!rsp.data.isNull("card")) {
              KakaLibLog.Logd("_p", "starting to parse poster scanning json");
              JSONObject cardJson = rsp.data.getJSONObject("card");
              if (!isdefaultModel) {
                posterScanModel = new KakaLibScanningModel();
              }
              posterScanModel.shouldUnzipFromJson = false;
              // The whole data object is kept as a JSON string on the model, with
              // shouldUnzipFromJson set to false.
              posterScanModel.json = rsp.data.toString();
              posterScanModel.cardNumber = cardJson.getInt("cardNo");
              // The card's "content" field is itself a JSON string, so it is parsed a second time.
              JSONObject contentJson =
                  new JSONObject(cardJson.getString("content"));
              posterScanModel.imgId = contentJson.getString("imgId");
              posterScanModel.title = contentJson.getString("title");
              if (!contentJson.isNull("actionList")) {
                posterScanModel.actionList =
                    new ArrayList<KakaLibScanningActionModel>();
                JSONArray stepJsonArray = contentJson.getJSONArray("actionList");
                // Null entries in actionList are skipped, and a present but empty array leaves the
                // model with an empty list.
                for (short i = 0; i < stepJsonArray.length(); i++) {
                  if (!stepJsonArray.isNull(i)) {
                    JSONObject stepJson = stepJsonArray.getJSONObject(i);
                    KakaLibScanningActionModel step =
                        new KakaLibScanningActionModel();
                    // cycle, time, delay, x, y and action are required. A missing one throws
                    // JSONException, and the catch below turns the whole model into null.
                    step.cycle = stepJson.getInt("cycle");
                    step.time = stepJson.getLong("time");
                    step.delay = stepJson.getLong("delay");
                    step.x = stepJson.getInt("x");
                    step.y = stepJson.getInt("y");
                    if (!stepJson.isNull("pics")) {
                      JSONArray picArray = stepJson.getJSONArray("pics");
                      step.picUriList = new ArrayList<String>();
                      for (short j = 0; j < picArray.length(); j++) {
                        if (!picArray.isNull(j)) {
                          step.picUriList.add(picArray.getString(j));
                          KakaLibLog.Logd("_p", String.format("action pic uri: %1$s", picArray.getString(j)));
                        }
                      }
                    }
                    step.actionStr = stepJson.getString("action");
                    // The action is split at its first colon; for example "open:a:b" gives type
                    // "open" and content "a:b". Strings of length 0 or 1 leave both fields null.
                    if (step.actionStr != null && step.actionStr.length() > 1) {
                      int firstSplit = step.actionStr.indexOf(":");
                      step.actionType = step.actionStr.substring(0, firstSplit);
                      step.actionContent =
                          step.actionStr.substring(firstSplit + 1, step.actionStr.length());
                      KakaLibLog.Logd("_p", String.format("actiont type: %1$s content: %2$s",
                          step.actionType, step.actionContent));
                    } else {
                      step.actionContent = null;
                      step.actionType = null;
                    }

                    // titColor is optional, and the step keeps its default title colour when it is
                    // absent or null.
                    if (!stepJson.isNull("titColor"))
                      step.titleColor = stepJson.getInt("titColor");
                    posterScanModel.actionList.add(step);
                  }
                }
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
            // Any parse error discards the partly filled model, so callers see either a complete
            // model or null.
            posterScanModel = null;
          } catch (Exception e) {
            e.printStackTrace();
            posterScanModel = null;
          }
        }
      }
    }
    return posterScanModel;
  }

  /**
   * The Class DefaultDecodeTask.
   *
   * @param <T> the generic type
   */
  abstract class DefaultDecodeTask<T> extends AsyncTask<Void, Exception, KakaLibScanningModel> {
    
    /** The Constant DefaultDecodeTask.TAG. */
    private static final String TAG = "DefaultDecodeTask";

    /**
     * Decode.
     *
     * @return the object
     */
    public abstract Object decode();

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected KakaLibScanningModel doInBackground(Void... arg0) {
      // hasStop is checked both before and after decode(), so a dismissal during feature
      // extraction skips the network request.
      try {
        if (hasStop) {
          return null;
        }
        Object t = decode();
        if (hasStop) {
          return null;
        }
        if (t != null) {
          if (isCancelled())
            return null;

          // decode() must return a String, because the key is cast here before it is posted.
          return syncGetPostMessage(context, (String) t);

        }
      } catch (Exception e) {
        // Exceptions are logged and null is returned. Unless the scan was stopped, onPostExecute
        // treats that null as a poster that does not match.
        KakaLibLog
            .Loge(
                TAG,
                "decode()error"
                    + e.getLocalizedMessage());
      }
      return null;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onProgressUpdate(Progress[])
     */
    @Override
    protected void onProgressUpdate(Exception... values) {
      super.onProgressUpdate(values);
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(KakaLibScanningModel result) {
      super.onPostExecute(result);
      // Runs on the UI thread. A stopped scan reports failure, closes the loading dialog and frees
      // the manager for the next scan, whatever the result was.
      if (hasStop) {
        if (mCallback != null)
          mCallback.posterScanFailed();
        dismissLoadingDialog();
        currentIsSyncing = false;
      } else {
        if (result == null) {
          // showPosterNotMatchDialog clears the busy flag and closes the loading dialog on its
          // own.
          showPosterNotMatchDialog();
        } else {
          dismissLoadingDialog();
          currentIsSyncing = false;
          Intent service = new Intent(context, KakaLibPosterScanningResActivity.class);
          // The model travels to the result activity under the extra key
          // "kakaPosterScanningModel".
          service.putExtra("kakaPosterScanningModel", result);
          context.startActivity(service);
        }
      }
    }
  }

  /**
   * The callback..
   */
  public interface KakaLibPosterCallback {
    
    /**
     * Poster scan result page has start.
     */
    void posterScanResultPageHasStart();

    /**
     * Poster scan failed.
     */
    void posterScanFailed();
  }
}
