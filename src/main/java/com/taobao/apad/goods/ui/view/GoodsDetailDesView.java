/*
 * Shows a product's attributes grid and its full HTML description. setData fills the grid and asks
 * executeHttp for the description from the model's fullDescUrl. The shared HttpBusiness sends the
 * response to listeners. On success, the JSON "data.desc" HTML goes to showDescInfo for the web
 * view. On failure it shows a tip text. After a no-network error, the tip can be tapped to fetch
 * again. Views are injected by id when the view is built. On detach, the web view and HTTP helper
 * are destroyed and the fields set to null.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.router.XWebView;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.util.HttpBusiness;
import com.veltara.framework.util.HttpRequest;
import com.veltara.framework.util.HttpResponse;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.util.List;

import unnamed.NameValuePair;
import unnamed.ProductAttrAdapter;
import unnamed.SkuGoodsModel;

/**
 * 商品详情-图文详情
 */
public class GoodsDetailDesView extends LinearLayout {
	@InjectView(R.id.pgrid)
	private GoodsPropertyGridView property;
	@InjectView(R.id.detail_line)
	private View line;
	@InjectView(R.id.webview)
	public XWebView mWebview;

	@InjectView(R.id.progressBar)
	ProgressBar mProgressBar;
	@InjectView(R.id.tips)
	TextView mTextViewTips;


	private Context mContext;

    /**
     * The last model given to setData. setData compares against it to skip reloads, and the retry
     * tap reads its URL.
     */
    SkuGoodsModel mVOCache;

    /**
     * The last description HTML that loaded. While it is empty, setData reloads even for the same
     * model.
     */
    String mWebContent;


    /**
     * Created on the first executeHttp, with its listeners registered once. Later requests reuse
     * it.
     */
    private HttpBusiness httpBusiness;

    public GoodsDetailDesView(Context context) {
		super(context);
		initViews(context);
	}

	public GoodsDetailDesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public GoodsDetailDesView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initViews(context);
	}


	private void initViews(Context context) {
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.module_detail_desc, this, true);
		// Fills the @InjectView fields from the inflated layout. This must happen before
		// initWebview, which only sets up the web view once mWebview is injected.
		SimpleInjector.injectViewMembers(this, v);

		initWebview();

        if(mTextViewTips != null) {
            // setOnClickListener makes the tip clickable. showCommonError turns that off again and
            // showNoNetworkError turns it on, so only the no-network tip retries.
            mTextViewTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVOCache != null && mVOCache.getDescInfo() != null) {
                        executeHttp(mVOCache.getDescInfo().fullDescUrl);
                        mTextViewTips.setVisibility(GONE);
                    }

                }
            });
        }

	}

    final void executeHttp(String url) {
        // An empty or null URL sends no request and changes no view.
        if (!TextUtils.isEmpty(url)) {
            if (httpBusiness == null) {
                httpBusiness = new HttpBusiness();
                httpBusiness.addListener(new IBusinessListener<APIEvent.SuccessEvent>() {
                    @Override
                    public void onHappen(APIEvent.SuccessEvent e) {
                        HttpResponse otherData = e.getResponse(HttpResponse.class);
                        String rateString = otherData.getData();
                        JSONObject data;
                        try {
                            // A body that is not valid JSON throws. The catch turns that into
                            // null, so it shows the common error instead of crashing the listener.
                            data = JSON
                                    .parseObject(rateString);
                        } catch (RuntimeException ex) {
                            data = null;
                        }
                        // Expects a body shaped like {"data":{"desc":"<html>"}}. A missing "data"
                        // or "desc" key shows the common error.
                        if (data != null && data.containsKey("data")) {
                            data = data.getJSONObject("data");
                            if (data.containsKey("desc")) {
                                mWebContent = data.getString("desc");
                                 showDescInfo(mWebContent);
                            } else {
                                showCommonError();
                            }
                        } else {
                            showCommonError();
                        }
                    }
                });

                httpBusiness.addListener(new IBusinessListener<APIEvent.ErrorEvent>() {
                    @Override
                    @Happen(stopPropagation = true)
                    public void onHappen(final APIEvent.ErrorEvent e) {
                        // This event is treated as a network problem, which gives the retry tip.
                        // Failure and system-mistake events get the tip that cannot be tapped.
                        showNoNetworkError();
                    }
                });

                httpBusiness.addListener(new IBusinessListener<APIEvent.FailureEvent>() {
                    @Override
                    @Happen(stopPropagation = true)
                    public void onHappen(APIEvent.FailureEvent e) {
                        showCommonError();
                    }
                });
                httpBusiness.addListener(new IBusinessListener<APIEvent.SystemMistakeEvent>() {
                    @Override
                    @Happen(stopPropagation = true)
                    public void onHappen(APIEvent.SystemMistakeEvent e) {
                        showCommonError();
                    }
                });
            }
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.encoding = "UTF-8";
            httpRequest.setUrl(url);
            httpBusiness.getHttpDO(httpRequest);
        }
    }

    /**
     * Hides the progress bar and web view, and shows the generic tip. Tapping it does nothing.
     */
    final void showCommonError() {
        if(mProgressBar != null){
            mProgressBar.setVisibility(GONE);
        }
        if(mWebview != null){
            mWebview.setVisibility(GONE);
        }

        if(mTextViewTips != null) {
            mTextViewTips.setText(R.string.goods_desc_tips);
            mTextViewTips.setVisibility(VISIBLE);
            mTextViewTips.setClickable(false);

        }
    }

    /**
     * Same layout as showCommonError, but with the no-network text. The tip can be tapped to
     * retry.
     */
    final void  showNoNetworkError() {
        if(mProgressBar != null){
            mProgressBar.setVisibility(GONE);
        }
        if(mWebview != null){
            mWebview.setVisibility(GONE);
        }

        if(mTextViewTips != null) {
            mTextViewTips.setText(R.string.goods_desc_nonetwork_tips);
            mTextViewTips.setVisibility(VISIBLE);
            mTextViewTips.setClickable(true);
        }
    }

    /**
     * Loads the HTML with no base URL, using the JVM's default file encoding. The web view is
     * shown after 500 ms, unless it has been detached by then. onPageEnd may show it sooner.
     */
    final void  showDescInfo(String desc){
        mTextViewTips.setVisibility(GONE);
        mWebview.loadDataWithBaseURL(null, desc, "text/html", System.getProperty("file.encoding"), null);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mWebview != null) {
                    mWebview.setVisibility(VISIBLE);
                }
            }
        }, 500);

    }

    public void setData(SkuGoodsModel obj) {
        // Reloads for a different model, or when no description has loaded yet. For the same model
        // with content already loaded, it only makes the view visible again.
        if (obj != mVOCache || TextUtils.isEmpty(mWebContent)) {
            mVOCache = obj;

            // A null model is stored, so the next non-null call counts as new. It returns before
            // touching any view.
            if (mVOCache == null) {
                return;
            }

	        List<NameValuePair> propList = mVOCache.getProps();

	        // With no attributes, both the grid and its divider line are hidden.
	        if (propList == null || propList.size() == 0) {
		        property.setVisibility(View.GONE);
		        line.setVisibility(View.GONE);
	        } else {
		        // The adapter gets the application context, not this view's context.
		        ProductAttrAdapter adapter1 = new ProductAttrAdapter(APadApplication.getInstance(), propList);
		        property.setAdapter(adapter1);
	        }

            // Without a description URL there is nothing to fetch, so the generic tip is shown
            // straight away.
            if (mVOCache.getDescInfo() != null && !TextUtils.isEmpty(mVOCache.getDescInfo().fullDescUrl)) {
                executeHttp(mVOCache.getDescInfo().fullDescUrl);
            } else {
                showCommonError();
            }
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    private void initWebview(){
        if(mWebview != null) {
            WebSettings settings = mWebview.getSettings();
            // Wide viewport with overview mode scales a desktop-width page to fit the view.
            settings.setUseWideViewPort(true);	//关键点
            settings.setLoadWithOverviewMode(true);
            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setDatabaseEnabled(false);
            settings.setPluginState(WebSettings.PluginState.ON);
            mWebview.openUrlFilter(true);
            mWebview.setOnWebListener(new XWebView.OnWebListener() {
                @Override
                public void onProgressChange(int progress) {

                    if( mProgressBar != null) {
                        // At 100 or more the bar is hidden. Any lower value makes it visible again
                        // and shows the progress.
                        if(progress >= 100) {
                            mProgressBar.setVisibility(View.GONE);
                        }else {
                            if (mProgressBar.getVisibility() == View.GONE)
                                mProgressBar.setVisibility(View.VISIBLE);

                            mProgressBar.setProgress(progress);
                        }
                    }
                }

                @Override
                public void onPageStart(String url) {
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(VISIBLE);
                }

                @Override
                public void onPageEnd(String url) {
                    mProgressBar.setProgress(100);
                    mProgressBar.setVisibility(GONE);
                    // The web view can appear here, before the 500 ms delay in showDescInfo has
                    // passed.
                    mWebview.setVisibility(VISIBLE);
                }

                @Override
                public void onReceiveTitle(String title) {

                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The web view is stopped, cleared and destroyed, and the field is set to null. Nothing
        // here recreates it if the view is attached again.
        if(mWebview != null) {
            mWebview.stopLoading();
            mWebview.clearCache(true);
            mWebview.destroyDrawingCache();
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }

        // After this, a later executeHttp would create a new HttpBusiness and register its
        // listeners again.
        if(httpBusiness != null){
            httpBusiness.destroy();
            httpBusiness = null;
        }


        SimpleInjector.uninjectViewMembers(this);
        mContext = null;
    }
}
