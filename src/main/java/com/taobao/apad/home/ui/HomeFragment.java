/*
 * Shows a list of content sections with pull-to-refresh. The list is filled first from a JSON
 * cache in SharedPreferences, then from a network request. It can also open a full-screen web page
 * at most once per day. onViewCreated builds the adapter and the request, then HomeLoadDataTask
 * reads the cache off the main thread and, when it finishes, calls loadDataFromNetwork. The
 * business listeners pass each response into HomeDataUpdateTask, which saves and renders the data
 * only when DataHolder.canUpdate sees a change. homeLines holds the sections on screen, and after
 * a failure it decides between a toast and the full error page. The web page needs two independent
 * responses, a time window over HTTP and an open flag with a URL, and whichever arrives second can
 * trigger it.
 */
package com.taobao.apad.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.taobao.listview.ListRichView;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.DosaBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.settings.APadSettings;
import com.taobao.apad.home.helper.data.WebOpeningActivityData;
import com.taobao.apad.login.ui.LoginFragment;
import com.taobao.apad.view.LoadPage;
import com.taobao.wireless.homepage.act1212.OpenningService.check.ComTaobaoWirelessHomepageAct1212OpenningServiceCheckRequest;
import com.taobao.wireless.homepage.act1212.OpenningService.check.ComTaobaoWirelessHomepageAct1212OpenningServiceCheckResponse;
import com.taobao.wireless.homepage.act1212.OpenningService.check.ComTaobaoWirelessHomepageAct1212OpenningServiceCheckResponseData;
import com.veltara.framework.XRequest;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.util.HttpBusiness;
import com.veltara.framework.util.HttpRequest;
import com.veltara.framework.util.HttpResponse;
import com.veltara.injector.InjectView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentRequest;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponse;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseData;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

import unnamed.UtLogger;
import unnamed.BaseEvent;
import unnamed.BaseFragment;
import unnamed.PageConfig;
import unnamed.LoginStatus;
import unnamed.NavigationRequest;
import unnamed.XRouter;
import unnamed.DialogRequest;
import unnamed.RuntimeSettings;
import unnamed.PayloadEvent;
import unnamed.HomeAdapter;
import unnamed.LineItemClickListener;
import unnamed.HomeSectionData;
import unnamed.HomeLineGenerator;
import unnamed.HomeLineType;
import unnamed.HongBaoWebFragment;
import unnamed.LoginCallback2;
import unnamed.ToastHelper;

/**
 * onDestroyView releases the adapter, the request and the business objects, so a callback arriving
 * later finds null fields; the UI helpers below check for them before use.
 */
@PageConfig(utName = R.string.ut_home, isRoot = true, isGuide = true)
@SuppressLint("InflateParams")
public class HomeFragment extends BaseFragment {

	/**
	 * Boolean intent extra. When it is true, onResume removes it and opens the login dialog, so
	 * the dialog appears once per intent.
	 */
	public static final String STR_ARG_OPENWITHLOGIN = "openLoginDialog";

	private static final String LOG_TAG = "HomeFragment";

	// 缓存文件
	private static final String STR_CACHEFILE = "aPadHomeData";
	// 首页缓存的key
	private static final String STR_HOMELINE_KEY = "dt260";

	/** 上次打开全屏网页活动的日期 **/
	private static String lastDateOpeningWeb = null;

	// 全屏加载页面
	@InjectView(R.id.load_page)
	private LoadPage loadPage = null;

	// 首页List
	@InjectView(R.id.listView)
	private ListRichView listView = null;

	// 网络访问框架
	private DosaBusiness dosaBusiness = null;
	// 首页请求
	private MtopTaobaoWirelessHomepagePadLoadPageContentRequest homeRequest = null;

	// 开屏活动数据
	private ComTaobaoWirelessHomepageAct1212OpenningServiceCheckResponseData webOpeningData = null;

	// 网路访问框架
	private HttpBusiness httpBusiness = null;
	// OpenningWeb
	private long webOpeningStart = 0;
	/**
	 * Window bounds in milliseconds, compared against System.currentTimeMillis. Both stay 0 until
	 * the HTTP config response parses, and a 0 in either keeps showWebOpeningActivity from opening
	 * anything.
	 */
	private long webOpeningEnd = 0;

	/**
	 * Sections currently bound to the adapter. Only refreshViews sets it, and only with a
	 * non-empty list; after a failure its size decides between a toast and the full error page.
	 */
	private List<HomeSectionData> homeLines = null;
	// DataHolder
	private DataHolder dataHolder = new DataHolder();

	// 首页的ListView的适配器
	private HomeAdapter listAdapter = null;
	// 首页listView监听器
	private LineItemClickListener lineConfig = new LineItemClickListener();
	// 下拉刷新监听器
	private PullRefreshListener refreshListener = new PullRefreshListener();
	// 重试
	private RetryClickListener retryListener = new RetryClickListener();

	/**
	 * Inflates the layout without attaching it; all setup of the list and requests happens in
	 * onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TaoLog.Logd(LOG_TAG, "onCreateView(): --- S ---");

		View rootView = inflater.inflate(R.layout.home_main, null);

		TaoLog.Logd(LOG_TAG, "onCreateView(): --- E ---");

		return rootView;
	}

	/**
	 * Order matters: the adapter and the request must exist before HomeLoadDataTask runs, because
	 * its onPostExecute calls refreshViews and loadDataFromNetwork, which skip their work when
	 * either is null.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TaoLog.Logd(LOG_TAG, "onViewCreated(): --- S ---");

		super.onViewCreated(view, savedInstanceState);

		// 获取屏幕方向等信息
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Orientation and pixel width let the adapter lay out sections; refresh passes the same
		// two values again after a configuration change.
		int ori = resources.getConfiguration().orientation;
		double w = dm.widthPixels;

		// 构造首页listView的适配器
		listAdapter = new HomeAdapter(ori, w, this.lineConfig);

		LayoutInflater homeInflater = LayoutInflater.from(view.getContext());
		// 设置listView的底部
		View footerView = homeInflater.inflate(R.layout.footer_list, null);

		// 配置listView下拉刷新信息
		Drawable pullImg = resources.getDrawable(R.drawable.home_top_arrow_icon);
		// The arrow drawable and this progress bar are handed to the list's pull-down refresh.
		ProgressBar progress = (ProgressBar) homeInflater.inflate(R.layout.home_load_progressbar, null);
		this.listView.enableDefaultTip(true);
		this.listView.setDefaultTipsText(null, null, null, null);
		// loadDataFromNetwork is called only from HomeLoadDataTask, pull-down, the retry button
		// and the login event.
		this.listView.enableAutoLoad(false);
		this.listView.enablePageIndexTip(false);
		this.listView.enableDownRefresh(true, pullImg, progress);
		this.listView.addFooterView(footerView);
		this.listView.setDefaultTipBackGroundResource(R.drawable.home_load_bg_home_selector);
		this.listView.setDivider(null);
		// Pull-down runs loadDataFromNetwork through PullRefreshListener; the spinner is ended by
		// onRefreshComplete in HomeDataUpdateTask or in a failure listener.
		this.listView.setonRefreshListener(this.refreshListener);

		this.listView.setAdapter(this.listAdapter);

		// 是否首次运行、是否预览首页
		String firstUse = RuntimeSettings.isAppFirstRun() ? "y" : "n";
		// The preview flag is a resource string compared case-insensitively with "true"; both
		// flags are sent as "y" or "n".
		String prview = "true".equalsIgnoreCase(resources.getString(R.string.previewhome)) ? "y" : "n";

		// 构造网络请求
		this.homeRequest = new MtopTaobaoWirelessHomepagePadLoadPageContentRequest();
		// Device fields are filled once here. loadDataFromNetwork later rewrites only longitude
		// and latitude on this same request object before each send.
		this.homeRequest.os = "Android";
		this.homeRequest.osVersion = Build.VERSION.RELEASE;
		this.homeRequest.product = Build.PRODUCT;
		this.homeRequest.ua = Build.MODEL;
		this.homeRequest.isTest = prview;
		this.homeRequest.isFirstUse = firstUse;

		// One DosaBusiness serves both the content request and the opening check; the listeners
		// tell them apart by the class of the request.
		this.dosaBusiness = new DosaBusiness();
		this.dosaBusiness.addListener(new DosaBusinessSuccessListener());
		this.dosaBusiness.addListener(new DosaBusinessErrorListener());
		this.dosaBusiness.addListener(new DosaBusinessFailureListener());

		// 加载本地数据
		new HomeLoadDataTask().execute();

		// 请求开屏活动
		this.requestWebOpeningActivity();

		// Handlers are registered as method-name strings, so these two methods must keep their
		// exact names.
		APadApplication.me().registerEventListener(PayloadEvent.class, this, "onRemoveLineDataEvent");
		APadApplication.me().registerEventListener(LoginStatus.class, this, "onGlobalLoginRefreshEvent");

		TaoLog.Logd(LOG_TAG, "onViewCreated(): --- E ---");
	}

	@Override
	public void onDestroyView() {
		TaoLog.Logd(LOG_TAG, "onDestroyView(): --- S ---");

		// Unregistering first stops bus events from reaching the handlers while the fields below
		// are being cleared.
		APadApplication.me().unregisterEventListener(this);

		this.homeRequest = null;

		if (null != this.dosaBusiness) {
			// Listeners are removed by event class, which covers the three added in onViewCreated,
			// before the business object is destroyed.
			this.dosaBusiness.removeListener(APIEvent.SuccessEvent.class);
			this.dosaBusiness.removeListener(APIEvent.FailureEvent.class);
			this.dosaBusiness.removeListener(APIEvent.ErrorEvent.class);
			this.dosaBusiness.destroy();
			this.dosaBusiness = null;
		}

		// 置空适配器
		if (null != this.listAdapter) {
			// After this block listAdapter is null, which refresh and refreshViews check, so late
			// task results are dropped.
			this.listAdapter.setHomeLine(null);
			this.listAdapter.destroy();
			this.listAdapter = null;
		}
		// 销毁下拉刷新监听
		if (null != this.listView) {
			this.listView.setonRefreshListener(null);
			this.listView.removeAllViewsInLayout();
			this.refreshListener = null;
		}

		if (null != this.homeLines) {
			this.homeLines.clear();
			this.homeLines = null;
		}

		this.lineConfig = null;

		super.onDestroyView();

		TaoLog.Logd(LOG_TAG, "onDestroyView(): --- E ---");
	}

	/**
	 * 当前界面可见
	 */
	@Override
	public void onStart() {
		super.onStart();

		// A VisibilityEvent is posted with hidden false on every start and true on every stop, so
		// bus listeners can track whether this page is on screen.
		VisibilityEvent.postHiddenEvent(false);
	}

	/**
	 * 当前界面不可见
	 */
	@Override
	public void onStop() {
		super.onStop();

		VisibilityEvent.postHiddenEvent(true);
	}

	/**
	 * 配置发生变化
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		TaoLog.Logd(LOG_TAG, "onConfigurationChanged(): --- S ---");

		super.onConfigurationChanged(newConfig);

		// On rotation only the adapter's layout values change; the data is not reloaded.
		this.refresh();

		TaoLog.Logd(LOG_TAG, "onConfigurationChanged(): --- E ---");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Hides the activity's own loading page, if it has one, each time this page resumes.
		if (null != MainActivity.getInstance().loadPage) {
			MainActivity.getInstance().loadPage.hide();
		}

		Intent arguments = getActivity().getIntent();
		if (arguments != null) {
			// The extra is removed before the dialog opens, so a later resume with the same intent
			// does not open it again.
			if (arguments.getBooleanExtra(STR_ARG_OPENWITHLOGIN, false)) {
				// 参数要求时直接弹出登录框
				arguments.removeExtra(STR_ARG_OPENWITHLOGIN);
				XRouter.forwardPage(new DialogRequest(LoginFragment.class, new LoginResultListener()));
			}
		}

	}

	/**
	 * Synchronized on the fragment, like refreshViews and showCachedData. With both the adapter
	 * and the list present it re-reads width and orientation; otherwise it only logs.
	 */
	private synchronized void refresh() {
		TaoLog.Logd(LOG_TAG, "refresh(): --- S ---");

		if ((null != this.listAdapter) && (null != this.listView)) {
			Resources resources = this.getResources();
			int width = resources.getDisplayMetrics().widthPixels;
			int oritation = resources.getConfiguration().orientation;
			// 设置设配器的横竖屏信息
			this.listAdapter.updateLayoutInfo(oritation, width);

			TaoLog.Logd(LOG_TAG, "refresh(): --- E ---");
		} else {
			TaoLog.Logd(LOG_TAG, "refresh(): --- E ---: (null == this.listAdapter || null == this.listView)");
		}
	}

	/**
	 * A null or empty list is ignored, so a failed generation never blanks sections already shown.
	 * Otherwise the list becomes homeLines and the adapter is told to redraw.
	 */
	private synchronized void refreshViews(List<HomeSectionData> homeLines) {
		TaoLog.Logd(LOG_TAG, "refreshViews() --- S ---");

		if (null != homeLines && 0 < homeLines.size() && null != this.listAdapter) {
			this.homeLines = homeLines;
			this.listAdapter.setHomeLine(this.homeLines);
			this.listAdapter.notifyDataSetChanged();
		}

		TaoLog.Logd(LOG_TAG, "refreshViews() --- E ---");
	}

	/**
	 * With cached data it runs HomeDataUpdateTask on the same object DataHolder already holds.
	 * canUpdate then returns false for the identical reference, nothing is saved, and the task
	 * only sets the load page from homeLines. Without a cache it just records the page-load end.
	 */
	private synchronized void showCachedData() {
		if (null != dataHolder.data) {
			HomeDataUpdateTask updateTask = new HomeDataUpdateTask(this.dataHolder.data);
			updateTask.execute();
		} else {
			UtLogger.pageLoadEnd(65177, R.string.ut_home, this.hashCode());
		}
	}

	/**
	 * Maps each LoadState to the visibility of the list and the load page. The list stays visible
	 * in every state, and both error states pass retryListener so a tap reloads. Does nothing once
	 * either view is null.
	 */
	private void refreshLoadPage(LoadState state) {
		if ((null != this.loadPage) && (null != this.listView)) {
			TaoLog.Logd(LOG_TAG, "refreshLoadPage() --- S ---: " + state.toString());

			switch (state) {
			case loading:
				this.listView.setVisibility(View.VISIBLE);
				this.loadPage.setVisibility(View.VISIBLE);
				this.loadPage.showLoading();
				break;
			case error_badnetwork_retry:
				this.listView.setVisibility(View.VISIBLE);
				this.loadPage.setVisibility(View.GONE);
				this.loadPage.showError(R.drawable.transp, this.getString(R.string.home_error_badnetwork), this.getString(R.string.home_to_referesh), this.retryListener);
				break;
			case error_nodata_retry:
				this.listView.setVisibility(View.VISIBLE);
				this.loadPage.setVisibility(View.GONE);
				this.loadPage.showError(R.drawable.transp, this.getString(R.string.home_error_loaddatafailed),
						this.getString(R.string.home_to_referesh), this.retryListener);
				break;
			case hide:
				this.listView.setVisibility(View.VISIBLE);
				this.loadPage.hide();
				this.loadPage.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			TaoLog.Logd(LOG_TAG, "refreshLoadPage() --- E ---: " + state.toString());
		}
	}

	/**
	 * Any exception while showing the tip is logged and swallowed, for example getString throwing
	 * on a fragment that is no longer attached.
	 */
	private void showToast(int resId) {
		try {
			if (null != APadApplication.me()) {
				ToastHelper.showTip(this.getString(resId));
			}
		} catch (Exception e) {
			if (null != e) {
				TaoLog.Logw(LOG_TAG, "showToast():  " + e.getMessage());
			}
		}
	}

	/**
	 * Returns true only when a non-empty URL was handed to the router as ARG_URL;
	 * showWebOpeningActivity uses that result to stamp today's date.
	 */
	private boolean showFullScreenWeb(String url) {
		boolean successful = false;
		TaoLog.Logd(LOG_TAG, "showFullScreenWeb(): url: " + url);

		if (!TextUtils.isEmpty(url)) {
			Bundle args = new Bundle();
			args.putString("ARG_URL", url);
			XRouter.forwardPage(new NavigationRequest(HongBaoWebFragment.class).setArgs(args));

			successful = true;
		}

		return successful;
	}

	/**
	 * Sends the content request asynchronously; the result arrives later through the DosaBusiness
	 * listeners. Returns false when onDestroyView has already cleared the business object or the
	 * request.
	 */
	private boolean loadDataFromNetwork() {
		TaoLog.Logd(LOG_TAG, "loadDataFromNetwork(): --- S ---");

		boolean forwardPageSuccessful = false;

		if ((null != this.dosaBusiness) && (null != this.homeRequest)) {
			Position pos = this.getPosition();
			if (null != pos) {
				// Coordinates are sent as decimal strings; for example 30.5 becomes "30.5".
				// Without a last known fix both fields are set to empty strings, so values from an
				// earlier send on the reused request are not carried over.
				this.homeRequest.longitude = "" + pos.longitude;
				this.homeRequest.latitude = "" + pos.latitude;
			} else {
				this.homeRequest.longitude = "";
				this.homeRequest.latitude = "";
			}

			TaoLog.Logd(LOG_TAG, "loadDataFromNetwork(): getPadHomeContent()");

			this.dosaBusiness.getPadHomeContent(this.homeRequest);

			forwardPageSuccessful = true;
		}

		TaoLog.Logd(LOG_TAG, "loadDataFromNetwork(): --- E ---: " + forwardPageSuccessful);

		return forwardPageSuccessful;
	}

	/**
	 * Stores the object as fastjson text under funcId plus the local ttid; for example "dt260"
	 * with ttid "T" gives the key "dt260T". Also returns true when nothing was written because the
	 * object or the id was missing; returns false only after an exception.
	 */
	private boolean writeStorage(Object funcDataObj, Class<?> cls, String funcId) {
		TaoLog.Logd(LOG_TAG, "writeStorage(): --- S ---");

		boolean isOk = true;

		if ((null != funcDataObj) && !TextUtils.isEmpty(funcId)) {

			String key = funcId + this.getLocalTtid("");
			try {
				// write to storage
				String jsonData = JSON.toJSONString(funcDataObj);
				SharedPreferences sp = this.getActivity().getSharedPreferences(STR_CACHEFILE, Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();
				ed.putString(key, jsonData);
				// commit blocks until the value is written; the only caller, DataHolder.save, runs
				// inside the background step of HomeDataUpdateTask.
				ed.commit();
			} catch (Exception e) {
				if (null != e) {
					TaoLog.Logw(LOG_TAG, "writeStorage(): " + e.getMessage());
				}
				isOk = false;
			}
		}

		TaoLog.Logd(LOG_TAG, "writeStorage(): --- E ---");

		return isOk;
	}

	/**
	 * Builds the same key as writeStorage, so a changed ttid reads a different entry. Exceptions,
	 * including parse errors, are logged and give null, which DataHolder.load treats as no cache.
	 */
	private Object readStorage(Class<?> cls, String funcId) {
		TaoLog.Logd(LOG_TAG, "readStorage(): --- S ---");

		Object funcDataObj = null;

		if ((null != cls) && !TextUtils.isEmpty(funcId)) {
			String key = funcId + this.getLocalTtid("");
			try {
				// read from storage
				SharedPreferences sp = this.getActivity().getSharedPreferences(STR_CACHEFILE, Context.MODE_PRIVATE);
				String jsonData = sp.getString(key, null);
				funcDataObj = JSON.parseObject(jsonData, cls);
			} catch (Exception e) {
				if (null != e) {
					TaoLog.Logw(LOG_TAG, "readStorage(): " + e.getMessage());
				}
			}
		}

		TaoLog.Logd(LOG_TAG, "readStorage(): --- E ---");

		return funcDataObj;
	}

	/**
	 * Falls back to the given default when the application or its settings are missing, or the
	 * stored ttid is empty. With the "" default used by the storage helpers, the key is then just
	 * funcId.
	 */
	private String getLocalTtid(String defautTtid) {
		TaoLog.Logd(LOG_TAG, "getLocalTtid(): --- S ---");

		String ttid = defautTtid;
		APadApplication app = APadApplication.me();
		if (null != app) {
			APadSettings settings = app.getSettings();
			if (null != settings) {
				String ttidStt = settings.getTtid();
				if (!TextUtils.isEmpty(ttidStt)) {
					ttid = ttidStt;
				}
			}
		}

		TaoLog.Logd(LOG_TAG, "getLocalTtid(): --- E ---: " + ttid);

		return ttid;
	}

	/**
	 * Uses only the passive provider's last known fix, so it never waits for a new location.
	 * Permission errors and every other exception give null.
	 */
	private Position getPosition() {
		TaoLog.Logd(LOG_TAG, "getPosition(): --- S ---");

		Position pos = null;

		APadApplication app = APadApplication.me();
		if (null != app) {
			try {
				LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
				if (null != locationManager) {
					Location version = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
					if (null != version) {
						pos = new Position();
						pos.latitude = version.getLatitude();
						pos.longitude = version.getLongitude();
					}
				}
			} catch (SecurityException se) {
				if (null != se) {
					TaoLog.Logw(LOG_TAG, "getPosition(): Security: " + se.getMessage());
				}
				pos = null;
			} catch (IllegalArgumentException ire) {
				if (null != ire) {
					TaoLog.Logw(LOG_TAG, "getPosition(): IllegalArgument: " + ire.getMessage());
				}
				pos = null;
			} catch (Exception e) {
				if (null != e) {
					TaoLog.Logw(LOG_TAG, "getPosition(): " + e.getMessage());
				}
				pos = null;
			}
		}

		TaoLog.Logd(LOG_TAG, "getPosition(): --- E ---: "
				+ ((null == pos) ? "none" : "longitude: " + pos.longitude + " / latitude: " + pos.latitude));

		return pos;
	}

	/**
	 * Removes the section carried by the event from homeLines and redraws. For a Notification
	 * section it first copies the first item's first title text and its target URL into
	 * HomeLineGenerator's static fields. Removal uses List.remove(Object), so nothing changes
	 * unless the payload equals a listed section.
	 */
	public void onRemoveLineDataEvent(PayloadEvent event) {
		if ((null != event) && (null != event.payload) && (null != this.homeLines) && (0 < this.homeLines.size())) {
			if (HomeLineType.Notification == event.payload.type && null != event.payload.items
					&& 0 < event.payload.items.size()) {
				MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem item = event.payload.items.get(0);
				if (null != item) {
					String title = null;
					if ((null != item.title) && (0 < item.title.size()) && (null != item.title.get(0))) {
						title = item.title.get(0).valueDesc;
					}
					String targetUrl = item.targetUrl;

					HomeLineGenerator.notificationTitle = title;
					HomeLineGenerator.notificationUrl = targetUrl;
				}
			}

			this.homeLines.remove(event.payload);
			this.listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * True only when the user is logged in, the session id is non-empty, and no page has opened
	 * yet on today's date string. lastDateOpeningWeb is static, so that date outlives this
	 * fragment instance.
	 */
	private boolean canShowWebOpeningActivity() {
		boolean isOk = false;

		TaoLog.Logd(LOG_TAG, "canShowWebOpeningActivity(): --- S ---");

		if (!AuthBusiness.me().isLogin()) {
			TaoLog.Logd(LOG_TAG, "canShowWebOpeningActivity(): do not login");
		} else if (TextUtils.isEmpty(AuthBusiness.getSid())) {
			TaoLog.Logd(LOG_TAG, "canShowWebOpeningActivity(): sid == null");
		} else {
			if ((null != lastDateOpeningWeb) && lastDateOpeningWeb.equalsIgnoreCase(getTodayDate())) {
				TaoLog.Logd(LOG_TAG, "canShowWebOpeningActivity(): last date:" + lastDateOpeningWeb);
			} else {
				isOk = true;
			}
		}

		TaoLog.Logd(LOG_TAG, "canShowWebOpeningActivity(): --- E ---: ret: " + isOk);

		return isOk;

	}

	/**
	 * Clears the previous window and data, then fires two independent requests: an HTTP fetch of
	 * the window config and the opening check. showWebOpeningActivity runs after each response and
	 * goes ahead only once both have filled their fields, so the order of the responses does not
	 * matter.
	 */
	private void requestWebOpeningActivity() {

		if (this.canShowWebOpeningActivity()) {
			TaoLog.Logd(LOG_TAG, "requestWebOpeningActivity(): --- S ---");

			this.webOpeningStart = 0;
			this.webOpeningEnd = 0;
			this.webOpeningData = null;

			// The HTTP business is created once and reused for later requests, for example after a
			// login event.
			if (this.httpBusiness == null) {
				this.httpBusiness = new HttpBusiness();
				this.httpBusiness.addListener(new HttpBusinessSuccessListener());
				this.httpBusiness.addListener(new HttpBusinessErrorListener());
				this.httpBusiness.addListener(new HttpBusinessFailureListener());
			}

			HttpRequest request = new HttpRequest();
			request.setUrl(this.getActivity().getString(R.string.webOpeningConfig));
			this.httpBusiness.getHttpDO(request);

			dosaBusiness
					.openningServiceCheck(new ComTaobaoWirelessHomepageAct1212OpenningServiceCheckRequest());
			TaoLog.Logd(LOG_TAG, "requestWebOpeningActivity(): --- E ---");
		}
	}

	/**
	 * Checks the login and date gate again, then opens the URL when the current time lies inside
	 * the inclusive window and the open flag is "y" in any case. With start 1000 and end 2000, a
	 * current time of 1500 opens the page and 2001 does not.
	 */
	private void showWebOpeningActivity() {
		TaoLog.Logd(LOG_TAG, "showWebOpeningActivity(): --- S ---");

		if (this.canShowWebOpeningActivity() && (null != this.webOpeningData) && (0 < this.webOpeningStart)
				&& (0 < this.webOpeningEnd)) {

			long n = System.currentTimeMillis();
			TaoLog.Logd(LOG_TAG, "showWebOpeningActivity(): n: " + n);
			TaoLog.Logd(LOG_TAG, "showWebOpeningActivity(): s: " + this.webOpeningStart);
			TaoLog.Logd(LOG_TAG, "showWebOpeningActivity(): e: " + this.webOpeningEnd);

			if ((n >= this.webOpeningStart) && (n <= this.webOpeningEnd)) {

				TaoLog.Logd(LOG_TAG, "processHomePage(): open: " + this.webOpeningData.open);
				TaoLog.Logd(LOG_TAG, "processHomePage(): url: " + this.webOpeningData.url);

				if ((null != this.webOpeningData.open) && "y".equalsIgnoreCase(this.webOpeningData.open)
						&& !TextUtils.isEmpty(this.webOpeningData.url)) {
					if (this.showFullScreenWeb(this.webOpeningData.url)) {
						// After this stamp, canShowWebOpeningActivity refuses further openings
						// until getTodayDate returns a different string.
						lastDateOpeningWeb = getTodayDate();
					}
				}

			}
		}

		TaoLog.Logd(LOG_TAG, "showWebOpeningActivity(): --- E ---");
	}

	/**
	 * 全局的登录刷新事件
	 */
	public void onGlobalLoginRefreshEvent(LoginStatus event) {
		TaoLog.Logd(LOG_TAG, "onGlobalLoginRefreshEvent(): " + ((null != event) ? event.isLogin() : "null == event"));
		// After a login both the opening check and the content are requested again; a logout event
		// does nothing here.
		if ((null != event) && event.isLogin()) {
			TaoLog.Logd(LOG_TAG, "onGlobalLoginRefreshEvent(): requestWebOpeningActivity()");
			this.requestWebOpeningActivity();
			this.loadDataFromNetwork();
		}
	}

	/**
	 * Formats the current time as eight digits of year, month and day in the default time zone;
	 * callers only test it for equality with lastDateOpeningWeb.
	 */
	private static String getTodayDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * First step after view creation: loads the cache off the main thread, shows it if present,
	 * then starts the network request whether or not a cache existed.
	 */
	class HomeLoadDataTask extends AsyncTask<Void, Void, Void> {

		private List<HomeSectionData> lines = null;

		private HomeLoadDataTask() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			TaoLog.Logd("HomeLoadDataAsyncTask", "doInBackground(): --- S ---");

			try {
				// load fills dataHolder.data, which showCachedData and canUpdate later compare
				// against; any exception here leaves no lines to show.
				dataHolder.load();
				this.lines = HomeLineGenerator.generate(dataHolder.data);
			} catch (Exception e) {
				if (null != e) {
					TaoLog.Logw("HomeLoadDataAsyncTask", "doInBackground(): " + e.getMessage());
				}

				this.lines = null;
			}

			TaoLog.Logd("HomeLoadDataAsyncTask", "doInBackground(): --- E ---: (null == dataHolder.data): "
					+ (null == dataHolder.data));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			TaoLog.Logd("HomeLoadDataAsyncTask", "onPostExecute(): --- S ---");

			// 刷新loadPage
			refreshLoadPage(HomeFragment.LoadState.loading);

			// The loading page set just above stays over any cached list until the network result
			// reaches HomeDataUpdateTask or a failure listener. Cached lines, if any, are shown
			// underneath in the meantime.
			if ((null != this.lines) && (0 < this.lines.size())) {
				TaoLog.Logd("HomeLoadDataAsyncTask", "onPostExecute(): (null != lines && 0 < lines.size())");

				refreshViews(this.lines);

				if ((null != listView) && (null != homeLines) && (0 < homeLines.size())) {
					listView.onRefreshComplete();
				}

				UtLogger.pageLoadEnd(65177, R.string.ut_home, HomeFragment.this.hashCode());
			}

			TaoLog.Logd("HomeLoadDataAsyncTask", "onPostExecute(): loadDataFromNetwork");

			// Runs in every case, so a network load always follows the cache read.
			loadDataFromNetwork();

			TaoLog.Logd("HomeLoadDataAsyncTask", "onPostExecute(): --- E ---");
		}

	}

	/**
	 * Takes either a fresh response from processHomePage or the held cache object from
	 * showCachedData; a null or unchanged object produces no lines.
	 */
	class HomeDataUpdateTask extends AsyncTask<Void, Void, Void> {

		private MtopTaobaoWirelessHomepagePadLoadPageContentResponseData data = null;
		private List<HomeSectionData> lines = null;

		public HomeDataUpdateTask(MtopTaobaoWirelessHomepagePadLoadPageContentResponseData data) {
			this.data = data;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Saving and line generation happen only for changed data, so an identical response
			// causes no disk write.
			if (dataHolder.canUpdate(this.data)) {
				// update
				dataHolder.save(this.data);
				this.lines = HomeLineGenerator.generate(this.data);
				TaoLog.Logd("HomeDosaBusinessSuccessAsyncTask", "doInBackground()" + ": update");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			TaoLog.Logd("HomeDosaBusinessSuccessAsyncTask", "onPostExecute() --- S ---");

			// Ends the pull-down spinner in each of the three outcomes below.
			if (null != listView) {
				listView.onRefreshComplete();
			}

			// New lines replace the list. An unchanged result keeps the current list. If no list
			// exists at all, the no-data error with retry is shown.
			if (null != this.lines && 0 < this.lines.size()) {
				TaoLog.Logd("HomeDosaBusinessSuccessAsyncTask",
						"onPostExecute() (null != this.lines && 0 < this.lines.size())");
				refreshViews(this.lines);
				refreshLoadPage(HomeFragment.LoadState.hide);
			} else if ((null != homeLines) && (0 < homeLines.size())) {
				TaoLog.Logd("HomeDosaBusinessSuccessAsyncTask",
						"onPostExecute() (null != homeLines && 0 < homeLines.size())");
				refreshLoadPage(HomeFragment.LoadState.hide);
			} else {
				TaoLog.Logd("HomeDosaBusinessSuccessAsyncTask", "onPostExecute() no data");
				refreshLoadPage(HomeFragment.LoadState.error_nodata_retry);
			}

			UtLogger.pageLoadEnd(65177, R.string.ut_home, HomeFragment.this.hashCode());

			TaoLog.Logd("HomeDosaBusinessSuccessAsyncTask", "onPostExecute() --- E ---");
		}

	}

	/**
	 * Keeps the last saved or loaded response together with a JSON snapshot of it, which canUpdate
	 * uses to detect changes.
	 */
	class DataHolder {
		private String cachedJson = null;

		public MtopTaobaoWirelessHomepagePadLoadPageContentResponseData data = null;

		private DataHolder() {
		}

		/**
		 * Clearing cachedJson makes the next canUpdate serialize the new data again.
		 */
		public void save(MtopTaobaoWirelessHomepagePadLoadPageContentResponseData data) {
			if (null != data) {
				this.data = data;
				this.cachedJson = null;

				writeStorage(data, MtopTaobaoWirelessHomepagePadLoadPageContentResponseData.class, STR_HOMELINE_KEY);
				TaoLog.Logd("HomeDataHolder", "save()");
			}
		}

		/**
		 * Replaces data and cachedJson only when storage held a parsable entry; the two fields are
		 * read before serializing and assigned back afterwards.
		 */
		public void load() {
			MtopTaobaoWirelessHomepagePadLoadPageContentResponseData gots = (MtopTaobaoWirelessHomepagePadLoadPageContentResponseData) readStorage(
					MtopTaobaoWirelessHomepagePadLoadPageContentResponseData.class, STR_HOMELINE_KEY);
			if (null != gots) {
				Object aPadContent = gots.aPadContent;
				String timeStamp = gots.timeStamp;
				String json = null;

				try {
					json = JSON.toJSONString(gots);
				} catch (Exception e) {
				}

				gots.aPadContent = aPadContent;
				gots.timeStamp = timeStamp;

				this.data = gots;
				this.cachedJson = json;
				TaoLog.Logd("HomeDataHolder", "load()");
			}
		}

		/**
		 * Null gives false, no held data gives true, and the very same reference gives false.
		 * Otherwise it compares the candidate's JSON, with aPadContent and timeStamp cleared,
		 * against cachedJson. cachedJson is rebuilt the same way from the held data when it is
		 * empty. Both fields are restored on both objects before returning.
		 */
		public boolean canUpdate(
				MtopTaobaoWirelessHomepagePadLoadPageContentResponseData data) {
			boolean ret = false;

			if (null != data) {
				if (null == this.data) {
					ret = true;
				} else if (data != this.data) {
					Object dataPadContent = data.aPadContent;
					String dataTimeStamp = data.timeStamp;
					// processHomePage stamps aPadContent with the time of receipt; clearing it
					// here keeps that stamp out of the candidate's JSON.
					data.aPadContent = null;
					data.timeStamp = null;

					Object selfPadContent = this.data.aPadContent;
					String selfTimeStamp = this.data.timeStamp;
					this.data.aPadContent = null;
					this.data.timeStamp = null;

					String dataJson = null;
					try {
						dataJson = JSON.toJSONString(data);
					} catch (Exception e) {
						if (null != e) {
							TaoLog.Logw("HomeDataHolder", "canUpdate(): " + e.getMessage());
						}
					}

					try {
						// An existing snapshot is reused, so the held object is serialized here at
						// most once after each save.
						if (TextUtils.isEmpty(this.cachedJson)) {
							this.cachedJson = JSON.toJSONString(this.data);
						}
					} catch (Exception e) {
						this.cachedJson = null;
						if (null != e) {
							TaoLog.Logw("HomeDataHolder", "canUpdate(): " + e.getMessage());
						}
					}

					// No snapshot means update. A snapshot but no candidate JSON means keep.
					// Otherwise update only when the two strings differ.
					if (!TextUtils.isEmpty(this.cachedJson)) {
						if (TextUtils.isEmpty(dataJson)) {
							ret = false;
						} else {
							ret = !this.cachedJson.equals(dataJson);
						}
					} else {
						ret = true;
					}

					data.aPadContent = dataPadContent;
					data.timeStamp = dataTimeStamp;
					this.data.aPadContent = selfPadContent;
					this.data.timeStamp = selfTimeStamp;
				}
			}

			return ret;
		}

	}

	/**
	 * Routes a success by request class: content responses go to processHomePage, opening-check
	 * responses to processWebOpeningActivity, and anything else is ignored.
	 */
	class DosaBusinessSuccessListener implements IBusinessListener<APIEvent.SuccessEvent> {
		private static final String LOG_TAG = "HomeDosaBusinessSuccessListener";

		private DosaBusinessSuccessListener() {
		}

		@Override
		@Happen(safeUI = true, stopPropagation = false)
		public void onHappen(APIEvent.SuccessEvent event) {
			TaoLog.Logd(LOG_TAG, "onHappen(): --- S ---");

			XRequest xrequest = (null != event) ? event.getRequest() : null;
			if (null != xrequest) {
				if (xrequest instanceof MtopTaobaoWirelessHomepagePadLoadPageContentRequest) {
					this.processHomePage(event.getResponse(MtopTaobaoWirelessHomepagePadLoadPageContentResponse.class));
				} else if (xrequest instanceof ComTaobaoWirelessHomepageAct1212OpenningServiceCheckRequest) {
					this.processWebOpeningActivity(event.getResponse(ComTaobaoWirelessHomepageAct1212OpenningServiceCheckResponse.class));
				}
			}

			TaoLog.Logd(LOG_TAG, "onHappen(): --- E ---");
		}

		/**
		 * A missing response or missing data is logged as a failure but still passed on as null to
		 * HomeDataUpdateTask. Its onPostExecute then keeps the current list or shows the no-data
		 * error. An exception takes the failure-listener path without the cache fallback.
		 */
		private void processHomePage(MtopTaobaoWirelessHomepagePadLoadPageContentResponse homeResponse) {
			TaoLog.Logd(LOG_TAG, "processHomePage(): --- S ---");

			try {

				MtopTaobaoWirelessHomepagePadLoadPageContentResponseData findData = null;

				if (null == homeResponse) {
					UtLogger.commitFail(MainActivity.getInstance().getString(R.string.ut_home), "Network",
							"60002 ", "接口无数据");
				} else {
					findData = homeResponse.getData();
					if (null == findData) {
						UtLogger.commitFail(MainActivity.getInstance().getString(R.string.ut_home), "Network",
								"60002 ", "接口无数据");
					} else {
						// Records the time of receipt in aPadContent; canUpdate clears this field
						// before comparing.
						findData.aPadContent = System.currentTimeMillis();
						UtLogger.commitSuccess(MainActivity.getInstance().getString(R.string.ut_home), "Content");
					}
				}

				new HomeDataUpdateTask(findData).execute(null, null, null);
			} catch (Exception e) {
				if (null != e) {
					TaoLog.Logd(LOG_TAG, "processHomePage(): " + e.getMessage());
				}

				// 刷新下拉刷新
				if (null != listView) {
					listView.onRefreshComplete();
				}

				if ((null != homeLines) && (0 < homeLines.size())) {
					showToast(R.string.home_toast_loaddatafaild);
					refreshLoadPage(HomeFragment.LoadState.hide);
				} else {
					refreshLoadPage(HomeFragment.LoadState.error_nodata_retry);
				}
			}

			TaoLog.Logd(LOG_TAG, "processHomePage(): --- E ---");
		}

		/**
		 * Stores the open flag and URL. The page opens from here only if the HTTP window has
		 * already arrived; otherwise HttpBusinessSuccessListener triggers it.
		 */
		private void processWebOpeningActivity(
				ComTaobaoWirelessHomepageAct1212OpenningServiceCheckResponse response) {
			TaoLog.Logd(LOG_TAG, "processWebOpeningActivity(): --- S ---");

			if (null != response) {
				webOpeningData = response.getData();
				showWebOpeningActivity();
			}

			TaoLog.Logd(LOG_TAG, "processWebOpeningActivity(): --- E ---");
		}
	}

	/**
	 * Handles only content-request errors. It ends the spinner, shows a toast when sections are on
	 * screen or the bad-network page otherwise, then checks the cache through showCachedData.
	 */
	class DosaBusinessErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
		private static final String LOG_TAG = "HomeDosaBusinessErrorListener";

		private DosaBusinessErrorListener() {
		}

		@Override
		@Happen(safeUI = true, stopPropagation = false)
		public void onHappen(APIEvent.ErrorEvent event) {
			TaoLog.Logd(LOG_TAG, "onHappen(): --- S ---");

			XRequest xrequest = (null != event) ? event.getRequest() : null;
			if ((null != xrequest) && (xrequest instanceof MtopTaobaoWirelessHomepagePadLoadPageContentRequest)) {
				// 刷新下拉刷新
				if (null != listView) {
					listView.onRefreshComplete();
				}

				if ((null != homeLines) && (0 < homeLines.size())) {
					showToast(R.string.home_toast_badnetwork);
					refreshLoadPage(HomeFragment.LoadState.hide);
				} else {
					refreshLoadPage(HomeFragment.LoadState.error_badnetwork_retry);
				}

				// With cached data this queues HomeDataUpdateTask. Its onPostExecute sets the load
				// page again from homeLines, replacing the bad-network page with hide or no-data.
				showCachedData();

				UtLogger.commitFail(MainActivity.getInstance().getString(R.string.ut_home), "Network",
						"60001 ", "网络请求失败");
			}

			TaoLog.Logd(LOG_TAG, "onHappen(): --- E ---");
		}
	}

	/**
	 * Same flow as the error listener, but with the load-failed toast and the no-data page;
	 * opening-check failures are ignored.
	 */
	class DosaBusinessFailureListener implements IBusinessListener<APIEvent.FailureEvent> {

		private static final String LOG_TAG = "HomeDosaBusinessFailureListener";

		private DosaBusinessFailureListener() {
		}

		@Override
		@Happen(safeUI = true, stopPropagation = false)
		public void onHappen(APIEvent.FailureEvent event) {
			TaoLog.Logd(LOG_TAG, "onHappen(): --- S ---");

			XRequest xrequest = (null != event) ? event.getRequest() : null;
			if ((null != xrequest) && (xrequest instanceof MtopTaobaoWirelessHomepagePadLoadPageContentRequest)) {

				// 刷新下拉刷新
				if (null != listView) {
					listView.onRefreshComplete();
				}

				if ((null != homeLines) && (0 < homeLines.size())) {
					showToast(R.string.home_toast_loaddatafaild);
					refreshLoadPage(HomeFragment.LoadState.hide);
				} else {
					refreshLoadPage(HomeFragment.LoadState.error_nodata_retry);
				}

				showCachedData();

				UtLogger.commitFail(MainActivity.getInstance().getString(R.string.ut_home), "Network",
						"60003", "接口数据无效");
			}

			TaoLog.Logd(LOG_TAG, "onHappen(): --- E ---");
		}

	}

	/**
	 * Parses gmtstart and gmtend as long values. Any exception while parsing, or a missing field,
	 * resets both to 0.
	 */
	class HttpBusinessSuccessListener implements IBusinessListener<APIEvent.SuccessEvent> {
		private static final String LOG_TAG = "HomeHttpBusinessSuccessListener";

		private HttpBusinessSuccessListener() {
		}

		@Override
		@Happen(safeUI = true, stopPropagation = false)
		public void onHappen(APIEvent.SuccessEvent event) {
			TaoLog.Logd(LOG_TAG, "onHappen(): --- S ---");

			try {
				HttpResponse httpResponse = event.getResponse(HttpResponse.class);
				if ((null != httpResponse) && !TextUtils.isEmpty(httpResponse.data)) {

					WebOpeningActivityData wo = WebOpeningActivityData.parse(httpResponse.data);
					webOpeningStart = Long.parseLong(wo.gmtstart);
					webOpeningEnd = Long.parseLong(wo.gmtend);
				}
			} catch (Exception e) {
				TaoLog.Loge(LOG_TAG, "onHappen(): EXCEPTION: " + ((null != e) ? e.getMessage() : "(null == ex)"));

				webOpeningStart = 0;
				webOpeningEnd = 0;
			} finally {
				// Runs after success and failure alike, so an opening check that arrived first
				// still gets its chance once the window is known; with 0 bounds it opens nothing.
				showWebOpeningActivity();
			}

			TaoLog.Logd(LOG_TAG, "onHappen(): --- E ---");
		}
	}

	/**
	 * Zero bounds keep showWebOpeningActivity from opening anything until a later request
	 * succeeds.
	 */
	class HttpBusinessErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
		private static final String LOG_TAG = "HomeHttpBusinessErrorListener";

		private HttpBusinessErrorListener() {
		}

		@Override
		@Happen(safeUI = false, stopPropagation = false)
		public void onHappen(APIEvent.ErrorEvent event) {
			TaoLog.Logd(LOG_TAG, "onHappen(): --- S ---");

			webOpeningStart = 0;
			webOpeningEnd = 0;

			TaoLog.Logd(LOG_TAG, "onHappen(): --- E ---");
		}
	}

	class HttpBusinessFailureListener implements IBusinessListener<APIEvent.FailureEvent> {

		private static final String LOG_TAG = "HomeHttpBusinessFailureListener";

		private HttpBusinessFailureListener() {
		}

		@Override
		@Happen(safeUI = false, stopPropagation = false)
		public void onHappen(APIEvent.FailureEvent event) {
			TaoLog.Logd(LOG_TAG, "onHappen(): --- S ---");

			webOpeningStart = 0;
			webOpeningEnd = 0;

			TaoLog.Logd(LOG_TAG, "onHappen(): --- E ---");
		}

	}

	/**
	 * Last known coordinates in degrees; getPosition returns null instead when no fix is
	 * available.
	 */
	class Position {
		public double latitude = 0;
		public double longitude = 0;

		private Position() {
		}
	}

	// 页面状态枚举
	enum LoadState {
		/**
		 * refreshLoadPage maps each constant to the visibility of the list and the load page; hide
		 * is used once sections are on screen.
		 */
		hide, // 隐藏
		loading, // 加载中
		error_badnetwork_retry, // 网络错误
		error_nodata_retry, // 失败
	}

	// 下拉刷新监听
	class PullRefreshListener implements ListRichView.OnRefreshListener {

		private PullRefreshListener() {
		}

		@Override
		public void onRefresh() {
			TaoLog.Logd("HomePullToRefreshLisnter", "onRefresh() --- S ---");

			// Resends the content request on the reused request object, with a fresh location.
			HomeFragment.this.loadDataFromNetwork();

			TaoLog.Logd("HomePullToRefreshLisnter", "onRefresh() --- E ---");
		}
	}

	// 失败重试
	class RetryClickListener implements View.OnClickListener {

		private RetryClickListener() {
		}

		@Override
		public void onClick(View arg0) {
			// Shows the loading state before resending, replacing the error page until the result
			// arrives.
			if (null != HomeFragment.this.loadPage) {
				TaoLog.Logd("HomeErrorPageOnRetryClickListener", "onClick() --- S ---");

				if (null != HomeFragment.this.loadPage) {
					HomeFragment.this.refreshLoadPage(HomeFragment.LoadState.loading);
				}

				HomeFragment.this.loadDataFromNetwork();

				TaoLog.Logd("HomeErrorPageOnRetryClickListener", "onClick() --- E ---");
			}
		}
	}

	/**
	 * Being static, it holds no reference to the fragment. On success it closes the login window;
	 * on cancel nothing happens.
	 */
	static class LoginResultListener implements LoginCallback2 {
		private LoginResultListener() {
		}

		@Override
		public void onLoginSuccess() {
			XRouter.cancleWindow();
		}

		@Override
		public void onLoginCancel() {
		}
	}

	/**
	 * 显示隐藏消息
	 */
	public static class VisibilityEvent extends BaseEvent {
		/**
		 * True when posted from onStop, false when posted from onStart.
		 */
		public boolean hidden = false;

		public VisibilityEvent(boolean hidden) {
			this.hidden = hidden;
		}

		static void postHiddenEvent(boolean hidden) {
			// Goes through the application-wide event bus, so any registered listener receives it.
			APadApplication.me().postEvent(new VisibilityEvent(hidden));
		}
	}
}
