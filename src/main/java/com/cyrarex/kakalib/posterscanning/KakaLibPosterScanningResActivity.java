/*
 * Shows the result of a poster scan: a scanning model arrives in the launching intent, its JSON
 * card is parsed into a list of actions, and each action becomes a full-screen background image, a
 * positioned image button or a title text laid over the screen. Positions and sizes are given in a
 * fixed design space that is 640 pixels wide and 960 or 1136 high. They are rescaled to the
 * screen, less 44dp of height, once each image has downloaded through the image pool binder and
 * reached onImageBind. A loading dialog opens in the first onResume and closes once the
 * pending-image counter drops below one. onPause pauses the downloads, and a later onResume
 * resumes them instead of rebuilding the views.
 */
package com.cyrarex.kakalib.posterscanning;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.kakalib.BaseFragmentActivity;
import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.util.KaKaLibUtils;
import com.cyrarex.kakalib.util.KakaLibLog;
import com.cyrarex.kakalib.util.KakaLibResourceUtil;
import com.cyrarex.kakalib.views.KakaLibLoadingDialogFragment;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KakaLibPosterScanningResActivity extends BaseFragmentActivity implements View.OnClickListener, ImageBinder.ImageBinderListener {

    /**
     * Poster type values kept in mPosterType. onResume sets magazine, and any action of type "vid"
     * switches it to movie poster.
     */
    public static final int KAKA_POSTERSCANNINGTYPE_MOVIEPOSTER = 0;
    public static final int KAKA_POSTERSCANNINGTYPE_MAGZINE = 1;
    public static final int KAKA_POSTERSCANNINGTYPE_UNKNOWN = 99;
    /**
     * Design-space dimensions. Title positions are always scaled from the 1136 height; other
     * positions use 960, or 1136 for movie posters.
     */
    public static final int KAKA_POSTERSCANNING_IPHONE5_HEIGHT = 1136;
    public static final int KAKA_POSTERSCANNING_IPHONE_HEIGHT = 960;
    public static final int KAKA_POSTERSCANNING_IPHONE_WIDTH = 640;

    final Handler mHdl = new Handler();
    Context mCtx;
    DisplayMetricsModel mDm;
    FrameLayout mRoot;
    FrameLayout mHud;
    TextView mLbl;
    ImagePoolBinder mImgPoolBinder;
    KakaLibScanningModel mScanningModel;
    /**
     * Area the poster is drawn into: screen height minus 44dp, and full screen width. Every
     * design-space value is rescaled to these.
     */
    int mContainerHeightPx;
    int mContainerWidthPx;
    /**
     * Number of actions whose image is still pending. prepareSrc sets it to the action count and
     * lowers it for each action that needs no image, onImageBind lowers it for each image bound,
     * and the loading dialog closes when it drops below one.
     */
    int mCtrlCounter;
    int mPosterType;
    /**
     * Design-space size that action coordinates and image sizes refer to: 640 by 960, or 640 by
     * 1136 for movie posters.
     */
    int mBgWidthPx;
    int mBgHeightPx;
    KakaLibScanningActionModel mCurrActiveAction;
    private KakaLibLoadingDialogFragment kakaLibLoadingDialogFragment;
    /**
     * Set once prepareSrc succeeds, so that later onResume calls only resume the downloads.
     */
    private boolean mViewsBuilt;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(KakaLibResourceUtil.getLayoutIdByName(
                KakaLibPosterScanningResActivity.this, "kakalib_posterscanning_activity",
                R.layout.kakalib_posterscanning_activity));
        KakaLibLog.Logd("_p", "posterScanning.onCreate");
        mCtx = getApplicationContext();
        // One binder downloads every action image and reports each result to this activity,
        // registered below as its listener.
        mImgPoolBinder = new ImagePoolBinder(
                KakaLibResourceUtil.getAnimByName(
                        this, "kakalib_image_load", R.anim.kakalib_image_load),
                null, (Application)getApplicationContext(), 1, 3);
        mImgPoolBinder.setDelayTime(360);
        mImgPoolBinder.setImageBinderListener(this);
        mRoot = (FrameLayout)findViewById(KakaLibResourceUtil.getIdByName(
                KakaLibPosterScanningResActivity.this, "layout_posterscanning_actioncontainer",
                R.id.layout_posterscanning_actioncontainer));
        mHud = (FrameLayout) findViewById(KakaLibResourceUtil.getIdByName(
                KakaLibPosterScanningResActivity.this, "layout_posterscanning_hud",
                R.id.layout_posterscanning_hud));
        // If the extra is missing, this is null, prepareSrc returns false and onResume finishes
        // the activity.
        mScanningModel = (KakaLibScanningModel) getIntent().getSerializableExtra("kakaPosterScanningModel");
        // DisplayMetricsModel reads mCtx, so it must be built after mCtx is set above. Example: a
        // 1280 px tall screen at density 2 gives a container height of 1280 - 88 = 1192 px.
        mDm = new DisplayMetricsModel();
        mContainerHeightPx = mDm.screenHeightPx - mDm.dp2Px(44);
        mContainerWidthPx = mDm.screenWidthPx;
        ImageButton btnBack = (ImageButton) findViewById(
                KakaLibResourceUtil.getIdByName(this, "btn_posterscanning_back",
                        R.id.btn_posterscanning_back));
        if(null != btnBack) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            btnBack.setClickable(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KakaLibLog.Logd("_p", "posterScanning.onResume");
        // Until the views have been built once, build them. Otherwise this is a return
        // to an already built screen, and only the paused downloads are resumed.
        if(!mViewsBuilt) {
            // The counter and poster type are reset before the build, so prepareSrc starts with
            // the magazine type and nothing pending.
            mCtrlCounter = 0;
            mPosterType = KAKA_POSTERSCANNINGTYPE_MAGZINE;
            showLoadingDialog();
            if (!prepareSrc()) {
                // On failure the dialog is closed here, since no image callback will come to close
                // it.
                dismissLoadingDialog();
                finish();
            } else {
                mViewsBuilt = true;
            }
        } else {
            mImgPoolBinder.resumeDownload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KakaLibLog.Logd("_p", "posterScanning.onPause");
        dismissLoadingDialog();
        // Downloads stop while the screen is hidden; onResume restarts them once the views exist.
        mImgPoolBinder.pauseDownload();
    }

    @Override
    protected void onStop() {
        super.onStop();
        KakaLibLog.Logd("_p", "posterScanning.onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KakaLibLog.Logd("_p", "posterScanning.onDestory");
        mImgPoolBinder.pauseDownload();
        mImgPoolBinder.destroy();
        // Result code 19 is set as the activity is destroyed.
        setResult(19);
    }

    /**
     * Fills the model from its JSON when needed, then builds one view per action and returns true.
     * It returns false when there is no model, no JSON, or the JSON fails to parse.
     */
    @SuppressWarnings("deprecation")
	private boolean prepareSrc() {
        if(mScanningModel != null) {
            // Parsing runs only when shouldUnzipFromJson is set and JSON is present. When the flag
            // is clear and JSON is present, the action list already in the model is used unparsed.
            if(mScanningModel.shouldUnzipFromJson || mScanningModel.json == null) {
                if(mScanningModel.json == null)
                    return false;
                try {
                    // parse json content
                    JSONObject jo = new JSONObject(mScanningModel.json);
                    if(jo.isNull("card")) {
                        // invalid json content
                        mScanningModel = null;
                    } else {
                        jo = jo.getJSONObject("card");
                        mScanningModel.cardNumber = jo.getInt("cardNo");
                        jo = new JSONObject(jo.getString("content"));
                        mScanningModel.imgId = jo.getString("imgId");
                        mScanningModel.title = jo.getString("title");
                        if(!jo.isNull("actionList")) {
                            mScanningModel.actionList = new ArrayList<KakaLibScanningActionModel>();
                            JSONArray actionList = jo.getJSONArray("actionList");
                            JSONObject action;
                            KakaLibScanningActionModel actionModel;
                            JSONArray picUrilList;
                            // Each non-null entry becomes an action with cycle, time, delay,
                            // design-space x and y, optional "pics" URIs, an "action" string and
                            // an optional titColor. Null entries and null picture URIs are
                            // skipped.
                            for(short i = 0; i < actionList.length(); i++) {
                                if(!actionList.isNull(i)) {
                                    action = actionList.getJSONObject(i);
                                    actionModel = new KakaLibScanningActionModel();
                                    actionModel.cycle = action.getInt("cycle");
                                    actionModel.time = action.getLong("time");
                                    actionModel.delay = action.getLong("delay");
                                    actionModel.x = action.getInt("x");
                                    actionModel.y = action.getInt("y");
                                    if(!action.isNull("pics")) {
                                        picUrilList = action.getJSONArray("pics");
                                        actionModel.picUriList = new ArrayList<String>();
                                        for(short n = 0; n < picUrilList.length(); n++) {
                                            if(!picUrilList.isNull(n)) {
                                                actionModel.picUriList.add(picUrilList.getString(n));
                                                KakaLibLog.Logd("_p", String.format("action pic uri: %1$s",
                                                        picUrilList.getString(n)));
                                            }
                                        }
                                    }
                                    actionModel.actionStr = action.getString("action");
                                    // The action string is split at its first colon into type and
                                    // content, so "web:abc" gives type "web" and content "abc". A
                                    // string longer than one character with no colon makes
                                    // substring throw, and the catch below turns that into a
                                    // failed load.
                                    if(actionModel.actionStr != null && actionModel.actionStr.length() > 1) {
                                        int p = actionModel.actionStr.indexOf(":");
                                        actionModel.actionType = actionModel.actionStr.substring(0, p);
                                        actionModel.actionContent = actionModel.actionStr.substring(p + 1, actionModel.actionStr.length());
                                        KakaLibLog.Logd("_p", String.format("actiont type: %1$s content: %2$s",
                                                actionModel.actionType, actionModel.actionContent));
                                    } else
                                        actionModel.actionContent = actionModel.actionType =null;
                                    if(!action.isNull("titColor"))
                                        actionModel.titleColor = action.getInt("titColor");
                                    mScanningModel.actionList.add(actionModel);
                                }
                            }
                        }// actionlist
                    }// card
                } catch (JSONException e) {
                    // Any error drops the whole model, so one malformed action rejects the entire
                    // card.
                    mScanningModel = null;
                } catch (Exception e) {
                    mScanningModel = null;
                } finally {
                    // Returning from finally ends the method with false after any failure. On
                    // success the JSON text is cleared so it can be collected.
                    if(mScanningModel == null)
                        return false;
                    else
                        mScanningModel.json = null; //for gc object
                }// try
            }// if

            // Every action starts counted as pending; the branches below count off the actions
            // that will never get an image callback.
            mCtrlCounter = mScanningModel.actionList.size();
            KakaLibLog.Logd("_p", "action control number: " + String.valueOf(mCtrlCounter));
            mBgWidthPx = KAKA_POSTERSCANNING_IPHONE_WIDTH;
            mBgHeightPx = KAKA_POSTERSCANNING_IPHONE_HEIGHT;
            // Only the first "vid" action matters here because of the break. It switches the
            // design height to 1136 and sets the root background.
            for(KakaLibScanningActionModel action : mScanningModel.actionList) {
                if("vid".equals(action.actionType)) {
                    mPosterType = KAKA_POSTERSCANNINGTYPE_MOVIEPOSTER;
                    // iphone5: 640 * 1136; iphone4: 640 * 960;
                    mBgHeightPx = KAKA_POSTERSCANNING_IPHONE5_HEIGHT;
                    // The background is read from postBg.jpg in the app files directory, sized to
                    // the display, and the file is then deleted, so each file serves one build.
                    File bgFile = new File(getFilesDir().getPath(), "postBg.jpg");
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    Bitmap b = KaKaLibUtils.getChapedBitmap(bgFile.getPath(),
                            Bitmap.CompressFormat.JPEG, dm.widthPixels, dm.heightPixels, true, 90, true);
                    mRoot.setBackgroundDrawable(new BitmapDrawable(b));
                    if(bgFile.exists() && bgFile.isFile())
                        bgFile.delete();
                    break;
                }
            }
            KakaLibLog.Logd("_p", "poster type: " + (mPosterType == KAKA_POSTERSCANNINGTYPE_MOVIEPOSTER ? "movie"
                    : "magzine"));
            FrameLayout.LayoutParams lp;
            KakaScanningActionButton actionButton;
            // Image buttons start unclickable, placed at raw design coordinates. onImageBind
            // rescales them and makes them clickable when their image arrives.
            for(KakaLibScanningActionModel action : mScanningModel.actionList) {
                // A back action fills the root container behind the HUD and gets no click
                // listener.
                if("back".equals(action.actionType)) {
                    lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.FILL_PARENT,
                            FrameLayout.LayoutParams.FILL_PARENT);
                    actionButton = new KakaScanningActionButton(mCtx);
                    lp.setMargins(0, 0, 0, 0);
                    actionButton.setLayoutParams(lp);
                    actionButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    actionButton.setPadding(0, 0, 0, 0);
                    actionButton.mActionType = "back";
                    mRoot.addView(actionButton);
                    bindActionImage(action, actionButton);
                } else if ("cin".equals(action.actionType) || "web".equals(action.actionType)) {
                    actionButton = new KakaScanningActionButton(mCtx);
                    lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
                    lp.setMargins(action.x, action.y, 0, 0);
                    actionButton.setLayoutParams(lp);
                    actionButton.setScaleType(ImageView.ScaleType.FIT_START);
                    actionButton.mActionType = action.actionType;
                    actionButton.mTargetUrl = action.actionContent;
                    actionButton.setClickable(false);
                    actionButton.setOnClickListener(this);
                    mHud.addView(actionButton);
                    bindActionImage(action, actionButton);
                } else if("vid".equals(action.actionType)) {
                    actionButton = new KakaScanningActionButton(mCtx);
                    lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.LEFT);
                    lp.setMargins(action.x, action.y, 0, 0);
                    actionButton.setLayoutParams(lp);
                    actionButton.setScaleType(ImageView.ScaleType.FIT_START);
                    actionButton.mActionType = action.actionType;
                    actionButton.mTargetUrl = action.actionContent;
                    actionButton.setClickable(false);
                    // Copied to a final local for the listener. On click it is parsed as a video
                    // URL to get the id handed to the player.
                    final String actionContent = action.actionContent;
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KaKaLibUtils.openYoukuVideoByPlayer(KakaLibPosterScanningResActivity.this,
                                                            KaKaLibUtils.parseYoukuVideoIdFromUrl(actionContent));
                        }
                    });
                    mHud.addView(actionButton);
                    bindActionImage(action, actionButton);
                } else if("tit".equals(action.actionType)) {
                    // A title has no image, so it is counted off at once.
                    TextView tit = new TextView(mCtx);
                    lp = new FrameLayout.LayoutParams(mContainerWidthPx, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                    // The title's y is scaled from the 1136-high design space whatever the poster
                    // type. For example, y = 568 with a 1192 px container gives 596.
                    int y = Float.valueOf(action.y * mContainerHeightPx * 1.00f / (float)KAKA_POSTERSCANNING_IPHONE5_HEIGHT).intValue();
                    lp.setMargins(0, y, 0, 0);
                    tit.setText(action.actionContent.toCharArray(), 0, action.actionContent.length());
                    tit.setTextSize(18);
                    tit.setTextColor(0xff333333);   //TODO: 增加扫描海报动作中，自定义的字体颜色
                    tit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    tit.setLayoutParams(lp);
                    tit.setPadding(0, 0, 0, 0);
                    tit.setShadowLayer(3, 0, 0, 0xffffffff);
                    mHud.addView(tit);
                    mCtrlCounter--;
                } else {
                    // Unknown types get no view and no callback, so they are counted off here.
                    mCtrlCounter--;
                }
            }// for
            // Closes the dialog when no action is waiting on an image, since no callback would
            // ever do it.
            if(mCtrlCounter < 1)
                dismissLoadingDialog();
            return true;
        }
        return false;
    }

    /**
     * Starts the download of only the first picture URI of an action. With no pictures there will
     * be no callback, so the action is counted off here instead.
     */
    private void bindActionImage(KakaLibScanningActionModel action, KakaScanningActionButton actionButton) {
        if(action.picUriList != null && !action.picUriList.isEmpty())
            mImgPoolBinder.setImageDrawable(action.picUriList.get(0), actionButton);
        else
            mCtrlCounter--;
    }

    @Override
    public void onClick(View v) {
        // Only cin and web buttons use this listener, so the cast holds; their stored action
        // content is opened in a browser.
        KakaScanningActionButton btn = (KakaScanningActionButton)v;
        KaKaLibUtils.openAnUrlByBrowser(this, btn.mTargetUrl);
    }

    /**
     * Called by the binder for each downloaded image. It sizes and places the target button, then
     * counts one pending image off.
     */
    @Override
    public boolean onImageBind(String uri, boolean isAsync, Drawable d, View targetView) {
        KakaScanningActionButton target = (KakaScanningActionButton)targetView;
        // Image size in pixels is the intrinsic size times the screen density.
        int w = Float.valueOf((float)d.getIntrinsicWidth() * mDm.screenDensity).intValue();
        int h = Float.valueOf((float)d.getIntrinsicHeight() * mDm.screenDensity).intValue();
        String type = target.mActionType;
        KakaLibLog.Logd("_p", String.format("current fetch img size: %1$d x %2$d", w, h));
        // A back image simply becomes the full-size background; every other button is resized and
        // moved out of design space.
        if (type.equals("back")) {
            target.setBackgroundDrawable(d);
        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target.getLayoutParams();
            // Each size is a fraction of the design space times the container. For example, a 320
            // px wide image on a 720 px wide container gives 320 / 640 = 0.5 and a width of 360.
            float p = (float) w/ (float)mBgWidthPx;
            int tw = Float.valueOf(p * (float)mContainerWidthPx).intValue();
            p = (float)h / (float)mBgHeightPx;
            int th = Float.valueOf(p * (float)mContainerHeightPx).intValue();
            FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(
                    tw, th, Gravity.LEFT);
            // Margins are read from the layout params set in prepareSrc, so binding the same
            // button twice would rescale margins that are already scaled. The top margin is
            // reduced by 25 before scaling. For example, x = 64 on a 720 px container gives 72.
            p = (float)lp.leftMargin/(float)mBgWidthPx;
            int l = Float.valueOf(p * mContainerWidthPx).intValue();
            p = (float)(lp.topMargin - 25)/(float)mBgHeightPx;
            int t = Float.valueOf(p * mContainerHeightPx).intValue();
            blp.setMargins(l, t, 0, 0);
            target.setLayoutParams(blp);
            // Only now, with its image shown, does the button accept clicks.
            target.setClickable(true);
            target.setBackgroundDrawable(d);
        }
        // This counts down the images still pending. The loading dialog closes here once every
        // image action has bound, or in prepareSrc when nothing is left pending.
        mCtrlCounter--;
        if(mCtrlCounter < 1) {
            dismissLoadingDialog();
        }
        return true;
    }

    /**
     * Progress reports are ignored; the method only returns true.
     */
    @Override
    public boolean onProgressBind(String uri, Drawable d, View targetView) {
        return true;
    }
    
    /**
     * Screen size and density are read once from mCtx, which must already be set when this inner
     * class is created.
     */
    public final class DisplayMetricsModel {
        public int screenWidthPx;
        public int screenHeightPx;
        public int screenDpi;
        public float screenDensity;

        public DisplayMetricsModel() {
            DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();
            screenWidthPx = dm.widthPixels;
            screenHeightPx = dm.heightPixels;
            screenDpi = dm.densityDpi;
            screenDensity = dm.density;
        }

        public int dp2Px(int dp)
        {
            // Truncates toward zero: 44dp at density 1.5 gives 66 px.
            return Float.valueOf(1.00f * (float)dp * screenDensity).intValue();
        }

        public int px2Dp(int px) {
            // Inverse of dp2Px, also truncated toward zero.
            return Float.valueOf(1.00f * (float)px / screenDensity).intValue();
        }
    }// DisplayMetricsModel

    /**
     * ImageView that carries the action type, read in onImageBind, and the target URL, read by
     * onClick.
     */
    public final class KakaScanningActionButton extends ImageView {

        public String mActionType;
        public String mTargetUrl;

        public KakaScanningActionButton(Context context) {
            super(context);
        }
    }

    private void showLoadingDialog() {
    	// A new dialog fragment is created on each call and tagged, so dismissLoadingDialog can
    	// still find it by tag when the field is null.
    	kakaLibLoadingDialogFragment = KakaLibLoadingDialogFragment.newInstance();
    	kakaLibLoadingDialogFragment.show(getSupportFragmentManager(), "loadding");
    	KakaLibLog.Logi("scan", "showLoadingDialog");
    }
    
    private void dismissLoadingDialog() {
    	KakaLibLog.Logi("scan", "dismissLoadingDialog");
    	// Falls back to the tag lookup when no fragment is held in the field.
    	if(kakaLibLoadingDialogFragment == null)
    		kakaLibLoadingDialogFragment = (KakaLibLoadingDialogFragment)getSupportFragmentManager().findFragmentByTag("loadding");
    	if(kakaLibLoadingDialogFragment != null) {
    		// Dismissing with state loss allowed lets this run from onPause or from an image
    		// callback after the state has been saved.
    		kakaLibLoadingDialogFragment.dismissAllowingStateLoss();
    		KakaLibLog.Logi("scan", "dismissLoadingDialog dismissAllowingStateLoss");
    	}
    }
    
}
