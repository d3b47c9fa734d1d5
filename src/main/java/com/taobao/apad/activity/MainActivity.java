/*
 * Hosts the app's single main screen and drives its startup. onCreate injects the annotated views
 * and business objects and sets the WindVane environment from EnvironmentConfig. It then either
 * runs init() directly or shows ExitOrRestartDialog instead. init() chains application init,
 * setupMenu (drawer list and navigation bar), user-info listener registration, startLaunch
 * (background thread, loading page, guide or content) and mainUI (SDK setup, MainInitTask, launch
 * picture). Event listeners are bound by method name in onResume and dropped in onPause, while
 * request codes 100, 200 and 300 tie takePicture, openAlbum and alipay to onActivityResult.
 */
package com.taobao.apad.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.PhoneInfo;
import android.taobao.util.TaoLog;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.webview.WVWebView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.UserBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.XActivity;
import com.taobao.apad.core.settings.APadSettings;
import com.taobao.apad.drawer.view.DrawerListHearderView;
import com.taobao.apad.goods.ui.view.GoodsBigImageView;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.login.ui.LoginFragment;
import com.taobao.apad.more.view.More;
import com.taobao.apad.mytao.ui.MyTaoFragment;
import com.taobao.apad.settings.helper.FloatView;
import com.taobao.apad.view.AnimationButton;
import com.taobao.apad.view.GuideView;
import com.taobao.apad.view.GuidelinesPage2;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.taobao.apad.view.XDrawerLayout;
import com.taobao.pt.service.PerformanceMonitorService;
import com.taobao.statistic.TBS;
import com.taobao.tao.imagepool.ImagePool;
import com.veltara.framework.XApplication;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.io.File;
import java.util.ArrayList;

import cyvolor.com.taobao.wireless.user.getUserInfo.ComTaobaoWirelessUserGetUserInfoRequest;

import unnamed.LoadTimeReportTask;
import unnamed.FirstRunTimestampTask;
import unnamed.DismissDialogClickListener;
import unnamed.FloatViewClickListener;
import unnamed.CloseDialogReceiver;
import unnamed.AppInitRunnable;
import unnamed.HomeMenuClickListener;
import unnamed.WangWangMenuClickListener;
import unnamed.CartMenuClickListener;
import unnamed.SearchMenuClickListener;
import unnamed.MainInitTask;
import unnamed.LaunchFinishListener;
import unnamed.MyTaoLoginListener;
import unnamed.DrawerChildClickTask;
import unnamed.AlipayHelper;
import unnamed.ConfigureSwitch;
import unnamed.HeapDumper;
import unnamed.StartPicManager;
import unnamed.MsgPushManager;
import unnamed.UtLogger;
import unnamed.StringUtils3;
import unnamed.ScreenInfo;
import unnamed.WebViewFragment;
import unnamed.LoginStatus;
import unnamed.PageNavigator;
import unnamed.NavigationRequest;
import unnamed.XRouter;
import unnamed.DialogRequest;
import unnamed.EnvironmentConfig;
import unnamed.SettingKey;
import unnamed.RuntimeSettings;
import unnamed.SettingsStorage;
import unnamed.PicPickPlugin;
import unnamed.PhotoChoiceDialog;
import unnamed.UpdateManager;
import unnamed.ToastHelper;
import unnamed.MessageDialog;
import unnamed.DefaultEvent;
import unnamed.NavigationAdapter;
import unnamed.Article;
import unnamed.UnreadState;
import unnamed.SmileyManager;
import unnamed.ConversationFragment;
import unnamed.ExitOrRestartDialog;
import unnamed.HybridRegistrar;
import unnamed.Phenix;
import unnamed.ImageMemoryCache;
import unnamed.PerformanceTracer;
import unnamed.ServerTimeSync;
import unnamed.AnalyticsAgent;
import unnamed.MonitorConfig;

/**
 * 主入口Activity.
 * <p/>
 */
public class MainActivity extends XActivity implements DrawerLayout.DrawerListener, AnimationButton.OnExpandClickListener {
    /**
     * Assigned in onCreate and returned by getInstance; it is null before the first onCreate and
     * is not cleared in onDestroy.
     */
    public static MainActivity current;
    @InjectView(R.id.drawer)
    public XDrawerLayout drawer;
    @InjectView(R.id.content_layout)
    public FrameLayout contentLayout;
    @InjectView(R.id.menu_list)
    ExpandableListView menuList;
    @InjectBusiness
    private UserBusiness userBusiness;
    @InjectView(R.id.photo_display)
    public FrameLayout bigImageContainer;
    /**
     * Created in setupMenu and released in onDestroy, so it is null before init() has run and
     * after destruction.
     */
    private NavigationAdapter drawerAdapter = null;
    /**
     * Mirrors whether the left drawer is open; onClick reads it to choose between opening and
     * closing, and the drawer callbacks keep it in step.
     */
    private boolean drawerOpen = false;
    /**
     * Set by onClick and reset by the next onDrawerOpened or onDrawerClosed, so that callback
     * knows the action button already changed state and does not toggle it again.
     */
    private boolean drawerToggled = false;
    /**
     * Absolute path of the file the camera app is asked to write; onActivityResult uploads it for
     * request code 100.
     */
    private String photoPath = "";
    private boolean wangwangHasNewMsg = false;
    /**
     * Paths carried by the last photo or album event; handed to PicPickPlugin together with the
     * picked image.
     */
    private ArrayList<String> pendingPaths;
    /**
     * Follows the activity lifecycle (resume, stop, destroy) and is set to null in onDestroy,
     * which is why each lifecycle method checks it first.
     */
    private ImageBinder avatarBinder = new ImagePoolBinder("MainActivity", APadApplication.me(), 1, 0);
    private MediaPlayer msgPlayer;
    /**
     * Set only by mainUI; until then onResume skips the SSO checks and the analytics resume call,
     * so they do not run while the dialog shown by onCreate is pending.
     */
    private boolean mainUiStarted = false;
    @InjectView(R.id.loadPage)
    public LoadPage loadPage;
    @InjectView(R.id.guide_view)
    public GuideView guideView;
    @InjectView(R.id.drawer_header)
    DrawerListHearderView drawerHeader;
    @InjectView(R.id.guide_page_2)
    GuidelinesPage2 guidelinePage;
    /**
     * Built in setupMenu and added as the first child of contentLayout, which getNavigationBar
     * depends on.
     */
    NavigationBar navigationBar;

    // Static accessors used by the helper classes of this activity
    public static void initImageCache(MainActivity activity) {
        activity.setupImageCache();
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression.
     */
    public static boolean setDrawerOpen(MainActivity activity, boolean drawerOpen) {
        activity.drawerOpen = drawerOpen;
        return drawerOpen;
    }

    public static void initTbs(MainActivity activity) {
        activity.initTbsSdk();
    }

    public static boolean setDrawerToggled(MainActivity activity, boolean drawerToggled) {
        activity.drawerToggled = drawerToggled;
        return drawerToggled;
    }

    /**
     * Gives helper classes access to the private adapter; the result is null before setupMenu and
     * after onDestroy.
     */
    public static NavigationAdapter getDrawerAdapter(MainActivity activity) {
        return activity.drawerAdapter;
    }

    public static void startMsgPush(MainActivity activity) {
        activity.startMsgPush();
    }

    /**
     * MainActivity单例获取方法
     *
     * @return MainActivity单例
     */
    public static MainActivity getInstance() {
        // Returns the most recently created instance, or null if onCreate has not run yet.
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any setup so that init() and the helper classes calling getInstance
        // already see this instance.
        current = this;
        setContentView(R.layout.activity_main);
        // The injector calls fill the @InjectView and @InjectBusiness fields; they must follow
        // setContentView because views are found in the inflated layout, and precede any use of
        // drawer, loadPage or userBusiness.
        SimpleInjector.injectResourceMembers(this, getApplication());
        SimpleInjector.injectViewMembers(this);
        SimpleInjector.injectBusinessMembers(this);
        WindVaneSDK.openLog(true);
        // Maps the environment name to a WindVane mode: waptest gives DAILY, wapa gives PRE,
        // online gives ONLINE; any other name leaves the SDK's mode untouched.
        String environment= EnvironmentConfig.getInstance(getApplicationContext()).getEnvirment();
        if(environment.equals(EnvironmentConfig.Environment2.waptest.toString())){
			WindVaneSDK.setEnvMode(EnvEnum.DAILY);
		}else if(environment.equals(EnvironmentConfig.Environment2.wapa.toString())){
			WindVaneSDK.setEnvMode(EnvEnum.PRE);
		}else if(environment.equals(EnvironmentConfig.Environment2.online.toString())){
			WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
		}
        WVAppParams params=new WVAppParams();
		params.imei= PhoneInfo.getImei(this);
		params.imsi=PhoneInfo.getImsi(this);
		params.appKey= APadApplication.me().getSettings().getAppKey();
		params.ttid= APadApplication.me().getSettings().getTtid();
		params.appTag="xx";//固定值
		params.appVersion= APadApplication.me().getSettings().getAppVersion();
		WindVaneSDK.init(this,null, 10,params);
		// Heap dumping is enabled when the dumpMemory string is missing or equals "true" in any
		// letter case.
		String dumpMemory = APadApplication.me().getString(R.string.dumpMemory);
		if (dumpMemory == null || "true".equalsIgnoreCase(dumpMemory)) {
			HeapDumper.getInstance().init(this);
		}
		// When RuntimeSettings asks for the tip, ExitOrRestartDialog is shown and init() is not
		// called here, so the menu, launch page and mainUI stay unset on this path.
		if (!RuntimeSettings.isNeedZifeiTip()) {
			current.init();
		} else {
			FragmentManager fm = getFragmentManager();
			ExitOrRestartDialog dialog = new ExitOrRestartDialog();
			dialog.show(fm, null);
		}

        if (APadApplication.me().getSettings().isDebug()) {
            showFloatView();
        }
        // The receiver field is created by its initializer before onCreate runs, so it is ready to
        // register for the close-system-dialogs broadcast.
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * 清除windows全屏标志
     */
    private void clearWindowFlags() {
        // Removes FLAG_FULLSCREEN by masking it out of the window attributes, then clears
        // FLAG_LAYOUT_NO_LIMITS, so the window stops covering the status bar once launch is under
        // way.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mainUiStarted) {
            // A shared sign-on logout while this app still holds a login clears local auth state,
            // logs out, returns to HomeFragment unless that is already the page, and opens the
            // login dialog on top.
            if (AuthBusiness.me().isSsoLogout() && AuthBusiness.me().isLogin()) {
                AuthBusiness.me().clear();
                AuthBusiness.me().resetSsoState();
                AuthBusiness.me().logout();
                if (XRouter.getCurrentPage() != null && !(XRouter.getCurrentPage() instanceof HomeFragment)) {
                    XRouter.forwardPage(new NavigationRequest(HomeFragment.class));
                }
                ToastHelper.showTip(getResources().getString(R.string.common_toast_sso_logout));
                Class<LoginFragment> loginfragmentPath = LoginFragment.class;
                XRouter.forwardPage(new DialogRequest(loginfragmentPath));
            } else if (AuthBusiness.me().isSsoChange()) {
                AuthBusiness.me().clear();
                AuthBusiness.me().resetSsoState();
                AuthBusiness.me().autoLogin();
                if (XRouter.getCurrentPage() != null && !(XRouter.getCurrentPage() instanceof HomeFragment)) {
                    XRouter.forwardPage(new NavigationRequest(HomeFragment.class));
                }
                ToastHelper.showTip(getResources().getString(R.string.common_toast_sso_change));
            }
            trackResume();
        }
        if (avatarBinder != null) {
            avatarBinder.resume();
        }
        // Each listener maps an event class to a public method of this activity by name, e.g. an
        // Article event calls playNewMsgAudio; the names must match the methods below, and onPause
        // unregisters all of them at once.
        APadApplication.me().registerEventListener(AlipayHelper.AlipayEvent.class, this, "alipay");
        APadApplication.me().registerEventListener(Article.class, this, "playNewMsgAudio");
        APadApplication.me().registerEventListener(UnreadState.class, this, "onNewWwMsg");
        APadApplication.me().registerEventListener(LoginStatus.class, this, "onGlobalLoginRefreshEvent");
        APadApplication.me().registerEventListener(PhotoChoiceDialog.TakePhotoEvent.class, this, "takePicture");
        APadApplication.me().registerEventListener(PhotoChoiceDialog.OpenAlbumEvent.class, this, "openAlbum");
        APadApplication.me().registerEventListener(DefaultEvent.class, this, "closeNaDrawer");
        guidelinePage.setVisibility(View.GONE);
        // While logged out the drawer header is reset to the default icon and the login title on
        // every resume.
        if (!AuthBusiness.me().isLogin()) {
            ImageView v = (ImageView) drawer.findViewById(R.id.menu_icon);
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            v.setDrawingCacheEnabled(true);
            v.setImageResource(R.drawable.drawer_header_icon);
            TextView t = (TextView) drawer.findViewById(R.id.menu_title);
            t.setText(R.string.menu_login);
        }
        reportRenderTrace();

    }

    private void reportRenderTrace() {
        String pageName = APadApplication.me().getString(R.string.ut_launch);
        // The trace is keyed by the application's hashCode; only a non-negative duration is
        // reported, through LoadTimeReportTask after a 2000 ms delay.
        long consume = PerformanceTracer.endTrace("PageRender", pageName,
                APadApplication.getInstance().hashCode());
        if (consume >= 0) {
            new Handler().postDelayed(new LoadTimeReportTask(this, pageName, consume), 2000);
        }
    }

    private void trackResume() {
        AnalyticsAgent.onResume(this, "YOUR_ANALYTICS_APP_KEY",
                "c" + getResources().getString(R.string.ttid));
    }

    private void trackPause() {
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves push state, pauses analytics and drops every event listener added in onResume, so
        // events sent while paused do not reach this activity.
        MsgPushManager.getInstance().save();
        trackPause();
        APadApplication.me().unregisterEventListener(this);
        MonitorConfig.triggerUpload();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (avatarBinder != null) {
            avatarBinder.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the avatar binder and drawer adapter, shuts down monitoring, the update
        // notification, ConfigureSwitch and TBS, destroys the application and stops the monitor
        // service; System.exit(0) then ends the whole process.
        super.onDestroy();
        if (avatarBinder != null) {
            avatarBinder.destroy();
            avatarBinder = null;
        }
        if (drawerAdapter != null) {
            drawerAdapter.destory();
            drawerAdapter = null;
        }
        MonitorConfig.destroy();
        UpdateManager.getInstance(APadApplication.me()).cancelNotification();
        ConfigureSwitch.uninit();
        TBS.uninit();
        APadApplication.me().destroy();
        stopPerformanceMonitorService();
        System.exit(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //need to revise screen info when orientation changed
        APadApplication.getScreen().height = (int) (newConfig.screenHeightDp * APadApplication.getScreen().density);
        APadApplication.getScreen().width = (int) (newConfig.screenWidthDp * APadApplication.getScreen().density);
        super.onConfigurationChanged(newConfig);
        // The guide view is told about the new orientation only while it is visible.
        if (guideView.getVisibility() == View.VISIBLE) {
            guideView.onOrientationChanged(newConfig.orientation);
        }
        if (null != StartPicManager.launchAct)
            StartPicManager.launchAct.onConfigChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // An open big image consumes the back press; otherwise the second guideline page is hidden
        // and XRouter performs the back navigation.
        if (isBigImageShow()) {
            closeBigImage();
        } else {
            if (getGuidelinePage2().getVisibility() == View.VISIBLE) {
                getGuidelinePage2().setVisibility(View.GONE);
            }
            XRouter.back();
        }
    }

    private void registerUserInfoListener() {
        userBusiness.addListener(new UserInfoListener(this));
    }

    public void updateAvata(String url) {
        // The binder's previous image is recycled before the new url is bound to the drawer header
        // icon.
        ImageView v = (ImageView) MainActivity.this.drawer.findViewById(R.id.menu_icon);
        avatarBinder.recycle();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        avatarBinder.setImageDrawable(url, v);
    }

    /**
     * 判断大图是否显示
     *
     * @return 当前是否显示大图
     */
    public boolean isBigImageShow() {
        return bigImageContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 关闭大图显示
     */
    private void closeBigImage() {
        // Acts only when the container has a child; that first child is treated as a
        // GoodsBigImageView and gets onDetached before all views are removed and the container
        // fades out.
        if (bigImageContainer != null && bigImageContainer.getChildCount() > 0) {
            ((GoodsBigImageView) bigImageContainer.getChildAt(0)).onDetached();
            bigImageContainer.removeAllViews();
            bigImageContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            bigImageContainer.setVisibility(View.GONE);
        }
    }

    public void alipay(AlipayHelper.AlipayEvent evt) {
        // Null or empty order info skips the payment app and calls afterPay(null) right away.
        String orderInfo = AlipayHelper.getTaobaoOrderInfo(evt);
        if (orderInfo != null && orderInfo.length() > 0) {
            Intent it = new Intent();
            it.setPackage(getPackageName());
            // The intent is limited to this app's own package; request code 300 brings the result
            // back to onActivityResult, which passes it to afterPay.
            it.setAction("com.alipay.mobilepay.android");
            it.putExtra("order_info", orderInfo);
            try {
                startActivityForResult(it, 300);
            } catch (Throwable ex) {
                ToastHelper.showTip("支付过程出现异常，请稍后重试");
                AlipayHelper.afterPay(null);
                int pageId = evt.getUtPageId();
                if (pageId <= 0) {
                    pageId = R.string.ut_web;
                }
                UtLogger.errorAvailability(pageId, "to_alipay_fail", "to alipay error", orderInfo);
            }
        } else {
            AlipayHelper.afterPay(null);
        }
    }

    /**
     * Request codes: 100 camera, 200 album, 300 Alipay, 4001 and 4002 forwarded to the current
     * WebView. The scan window's album pick comes back to its own fragment through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: RESULT_OK uploads photoPath with pendingPaths, a cancel is silent, and
        // any other code shows an error tip and logs it.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                PicPickPlugin.getInstance().uploadPic(photoPath, pendingPaths);
            } else if (resultCode != Activity.RESULT_CANCELED) {
                ToastHelper.showTip(getString(R.string.ordergoods_refund_open_camera_error));
                UtLogger.errorAvailability(R.string.ut_order, "take_pic_failed", "take picture error", "");
            }

        } else if (requestCode == 200) {
            // Album result is handled only for RESULT_OK; a null uri is logged, a uri whose host
            // is not "media" is rejected with a tip asking for a local picture, and a null host
            // goes on to upload.
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (uri == null) {
                    UtLogger.errorAvailability(R.string.ut_order, "open_album_failed", "open local album error", "");
                } else {
                    String host = null;
                    if (uri != null) {
                        host = uri.getHost();
                    }
                    if (host != null && !host.equalsIgnoreCase("media")) {
                        ToastHelper.showTip("请选择本地图片");
                    } else {
                        PicPickPlugin.getInstance().uploadPic(uri, pendingPaths);
                    }
                }
            }
        } else if (requestCode == 4001 || requestCode == 4002) {
            PageNavigator pn = PageNavigator.getInstance();
            Fragment page = null;
            WVWebView webView = null;
            if (pn != null) {
                page = pn.getCurrentPage();
            }
            if (page != null && page instanceof WebViewFragment) {
                webView = ((WebViewFragment) page).getWebView();
            }
            if (webView != null) {
                webView.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 300) {
            AlipayHelper.afterPay(data);

        }
    }

    public GuidelinesPage2 getGuidelinePage2() {
        return guidelinePage;
    }

    public GuideView getGuideView() {
        return guideView;
    }

    public FrameLayout getLayout() {
        return contentLayout;
    }

    public XDrawerLayout getDrawerLayout() {
        return drawer;
    }

    public NavigationBar getNavigationBar() {
        // Depends on setupMenu having added the navigation bar as the first child; returns null
        // before that.
        if (contentLayout.getChildCount() > 0)
            return (NavigationBar) contentLayout.getChildAt(0);
        else
            return null;
    }

    public FrameLayout getBigImage() {
        return bigImageContainer;
    }

    /**
     * 在后台线程中执行应用初始化
     */
    private void startBackgroundTask() {
        // Each call starts a new unnamed thread running AppInitRunnable; no reference to it is
        // kept.
        Thread thread = new Thread(new AppInitRunnable(this));
        thread.start();
    }

    /**
     * 设置左侧菜单.
     */
    private void setupMenu() {
        // This activity receives the drawer callbacks that keep drawerOpen and the action button
        // in step.
        drawer.setDrawerListener(MainActivity.current);
        MainActivity.this.menuList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        drawerAdapter = new NavigationAdapter(MainActivity.current);
        menuList.setAdapter(drawerAdapter);
        menuList.setOnChildClickListener(new DrawerChildClickListener());
        // Groups 0, 1 and 2 are expanded at start, so the adapter is expected to provide at least
        // three groups.
        menuList.expandGroup(0);
        menuList.expandGroup(1);
        menuList.expandGroup(2);
        menuList.setGroupIndicator(null);

        drawerHeader.setOnClickListener(new MenuClickListener());
        // The action button reports clicks to onClick through OnExpandClickListener.
        navigationBar = new NavigationBar(MainActivity.current);
        navigationBar.actionButton.setOnExpandClickListener(MainActivity.current);
        More more = new More(MainActivity.current);
        more.findItem(R.id.more_menu_home).setVisible(true);
        more.findItem(R.id.more_menu_scanner).setVisible(true);
        more.findItem(R.id.more_menu_settings).setVisible(true);
        navigationBar.setMoreView(more);

        // Items are added in the order refresh, wangwang, cart, search, each with a listener
        // holding this activity.
        navigationBar.addItem(NavigationBar.NavigationItem.REFRESH).setOnClickListener(
                new HomeMenuClickListener(MainActivity.this));
        navigationBar.addItem(NavigationBar.NavigationItem.WANGWANG).setOnClickListener(new WangWangMenuClickListener(this));
        navigationBar.addItem(NavigationBar.NavigationItem.CART).setOnClickListener(new CartMenuClickListener(MainActivity.this));
        navigationBar.addItem(NavigationBar.NavigationItem.SEARCH).setOnClickListener(
                new SearchMenuClickListener(MainActivity.this));

        contentLayout.addView(navigationBar);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Every new intent is turned into a navigation request before super handles it.
        XRouter.forwardPage(new NavigationRequest(intent));
        super.onNewIntent(intent);
    }

    /**
     * init when application is start.
     */
    public void init() {
        // Order matters: setupMenu creates the adapter and navigation bar that the drawer
        // callbacks and getNavigationBar need, and mainUI sets mainUiStarted for onResume.
        APadApplication.me().init();
        setupMenu();
        registerUserInfoListener();
        startLaunch();
        mainUI();
    }

    /**
     * 开始启动页面的加载
     */
    private void startLaunch() {
        // Starts the background init thread before the loading page is shown.
        startBackgroundTask();
        loadPage.showLoading();
        StartPicManager.prepareLaunchAct();
        // When the launch picture is not ready its view is hidden and either the guide (guide
        // enabled and first run of this version) or the content layout is shown; when it is ready,
        // neither is made visible here.
        if (!StartPicManager.launchReady) {
            StartPicManager.launchAct.setVisibility(View.GONE);
            //check if guide view is needed to show
            if (APadApplication.me().getSettings().isEnableGuide() && RuntimeSettings.isVersionFristRun()) {
                guideView.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
        clearWindowFlags();
    }

    /**
     * init and set what about UI
     */
    public void mainUI() {
        // Set first so that every later onResume runs the SSO checks and analytics resume.
        mainUiStarted = true;
        initHybridSdk();
        XApplication.getInstance().initTaoSdk();
        TaoLog.Logd("MainActivity", "taosdk inited!!");
        ServerTimeSync.instance().onCreated();
        AuthBusiness.me();
        new MainInitTask(this).execute();
        StartPicManager.start(new LaunchFinishListener(this));
        TaoLog.Logd("Launcher_main", "launcer started!");
    }

    private void startMsgPush() {
        MsgPushManager.getInstance().initMsgPush();
        // A running push service is started with the flag just read; otherwise
        // FirstRunTimestampTask runs.
        if (MsgPushManager.getInstance().isRunning()) {
            MsgPushManager.getInstance().startMsgService(MsgPushManager.getInstance().isRunning());
        } else {
            new FirstRunTimestampTask(MainActivity.this).execute();
        }
    }

    private void initTbsSdk() {
        APadApplication me = APadApplication.me();
        APadSettings settings = me.getSettings();
        String appKey = settings.getAppKey();
        // TBS is set up only outside the waptest environment, compared without regard to case.
        if (!"waptest".equalsIgnoreCase(settings.getEnvironment())) {
            TBS.setEnvironment(me);
            String appSecret = settings.getAppSecret();
            // With an empty secret the security SDK support is turned on and the app key is passed
            // as both key and secret.
            if (StringUtils3.isEmpty(appSecret)) {
                TBS.turnOnSecuritySDKSupport();
            }
            TBS.setKey(appKey, StringUtils3.isEmpty(appSecret) ? appKey : appSecret);
            TBS.setChannel(settings.getTtidNumber());
            if (settings.isDebug()) {
                TBS.turnDebug();
                TBS.Adv.turnOffLogFriendly();
            }
            // The crash handler's effect is disabled before init, and in debug builds the handler
            // is switched off after init.
            TBS.CrashHandler.disableEffect();
            TBS.init();
            if (settings.isDebug()) {
                TBS.CrashHandler.turnOff();
            }
        }
    }

    public void checkDeviceScreenSupported() {
        String appV = APadApplication.me().getSettings().getAppVersion();
        // The flag is stored per app version, so the check runs once per version and is marked
        // done whatever the outcome.
        boolean screenChecked = SettingsStorage.read(appV, SettingKey.DEVICE_SCREEN_CHECKED, false);
        if (!screenChecked) {
            ScreenInfo screen = APadApplication.getScreen();
            // Screen diagonal in inches is the pixel diagonal over dpi, e.g. 1280x800 at 160 dpi
            // gives about 1509.4/160 = 9.4 and passes, while 800x480 at 240 dpi gives about
            // 933/240 = 3.9 and shows the dialog.
            double dpiX = Math.sqrt(screen.width * screen.width + screen.height * screen.height) / screen.dpi;
            if (dpiX < 5.7) {
                MessageDialog msgDialog = new MessageDialog(this);
                msgDialog.setPositiveButtonText(getString(R.string.common_dialog_yes));
                msgDialog.setMessage(getString(R.string.common_screen_not_support));
                msgDialog.setPositiveButtonListener(new DismissDialogClickListener(this, msgDialog));
                msgDialog.show();
            }
            SettingsStorage.write(appV, SettingKey.DEVICE_SCREEN_CHECKED, true);
        }
    }

    private void initHybridSdk() {
        APadApplication me = APadApplication.me();
        APadSettings settings = me.getSettings();
        String appKey = settings.getAppKey();
        String appSecret = settings.getAppSecret();

        //初始化HybridSDK
        WVAppParams params = new WVAppParams();
        if (settings.isDebug()) {
        }
        // The app secret is put into the params only in debug builds.
        if (settings.isDebug()) {
            params.appSecret = appSecret;
        }
        params.appKey = appKey;
        params.imsi = PhoneInfo.getImsi(me);
        params.imei = PhoneInfo.getImei(me);
        params.ttid = settings.getTtid();
        params.appTag = "TB-PD";
        params.appVersion = settings.getAppVersion();
        // Registers the hybrid handlers, then initializes the WindVane cache in the configured
        // hybrid cache directory.
        HybridRegistrar.register();
        WVCacheManager.getInstance().init(me, settings.getHybridCacheDir(), 0);
    }

    @Override
    public void onClick(View v) {
        // Opens or closes the drawer from the tracked state and sets drawerToggled, so the
        // matching drawer callback leaves the action button alone.
        if (!drawerOpen) {
            // The drawer opens from the left.
            drawer.openDrawer(Gravity.LEFT);
            drawerOpen = true;
        } else {
            drawer.closeDrawer(Gravity.LEFT);
            drawerOpen = false;
        }
        drawerToggled = true;
    }

    /**
     * Created only inside this activity, as its constructor is private.
     */
    public class DrawerChildClickListener implements ExpandableListView.OnChildClickListener {
        public final MainActivity activity = MainActivity.this;

        private DrawerChildClickListener() {
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                    int childPosition, long id) {
            MainActivity.this.drawer.closeDrawer(Gravity.LEFT);
            // The drawer closes first and the item action runs 300 ms later through
            // DrawerChildClickTask; returning false leaves the click unconsumed.
            new Handler().postDelayed(new DrawerChildClickTask(this, groupPosition, childPosition), 300);
            return false;
        }
    }

    public class MenuClickListener implements View.OnClickListener {
        public final MainActivity activity = MainActivity.this;

        private MenuClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Logged out: opens the login dialog with MyTaoLoginListener; logged in: opens
            // MyTaoFragment, closes the drawer and logs the click.
            if (!AuthBusiness.me().isLogin()) {
                Class<LoginFragment> loginfragmentPath = LoginFragment.class;
                MyTaoLoginListener lisenter = new MyTaoLoginListener(this);
                XRouter.forwardPage(new DialogRequest(loginfragmentPath, lisenter));
            } else {
                XRouter.forwardPage(new NavigationRequest(MyTaoFragment.class));
                drawer.closeDrawer(Gravity.LEFT);
                UtLogger.clickView("Mytao", R.string.ut_menu);
            }
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        // A close not started by onClick (a swipe, closeDrawer or a menu item) flips the action
        // button to match, if the drawer is really closed and the button is shown; both flags are
        // then reset.
        if (!drawerToggled && !drawer.isDrawerOpen(Gravity.LEFT) && navigationBar.actionButton.isShown()) {
            navigationBar.actionButton.toggle();
        }
        drawerToggled = false;
        drawerOpen = false;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Same rule as onDrawerClosed for an open not started by onClick.
        if (!drawerToggled && drawer.isDrawerOpen(Gravity.LEFT) && navigationBar.actionButton.isShown()) {
            navigationBar.actionButton.toggle();
        }
        drawerToggled = false;
        drawerOpen = true;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    public void playNewMsgAudio(Article msg) {
        // The sound setting defaults to on; the player is created once and reused, and a creation
        // failure is swallowed, leaving it null so no sound plays.
        if (SettingsStorage.read(SettingKey.WX_NEED_SOUND_NOTIFY, true)) {

            try {
                if (msgPlayer == null) {
                    msgPlayer = MediaPlayer.create(this, R.raw.msgcoming);
                }
            } catch (Exception e) {
            }

            if (msgPlayer != null) {
                msgPlayer.start();
            }
        }

        // A toast with smileys rendered at 14 dp is shown when content and author are both set and
        // the current page is not ConversationFragment.
        if (msg.getContent() != null && msg.getAuthor() != null
                && !(PageNavigator.getInstance().getCurrentPage() instanceof ConversationFragment)) {
            CharSequence content = SmileyManager.getInstance().getSmilySpan(this, msg.getContent(),
                    APadApplication.getScreen().dp2px(14));
            ToastHelper.showMessage(R.drawable.ic_toast_wx, msg.getAuthor(), content);
        }
    }

    public void onNewWwMsg(UnreadState uns) {
        wangwangHasNewMsg = uns.isHasUnRead();
    }

    public boolean isWangwangHasNewMsg() {
        return wangwangHasNewMsg;
    }

    public void onGlobalLoginRefreshEvent(LoginStatus evt) {
        // A login requests user info, and the reply reaches the drawer header through
        // UserInfoListener; a logout resets the header to its default icon and title.
        if (evt.isLogin()) {
            userBusiness.getUserInfo(new ComTaobaoWirelessUserGetUserInfoRequest());

        } else {
            ImageView v = (ImageView) drawer.findViewById(R.id.menu_icon);
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            v.setDrawingCacheEnabled(true);
            TextView t = (TextView) drawer.findViewById(R.id.menu_title);
            t.setText(R.string.menu_login);
            v.setImageResource(R.drawable.drawer_header_icon);
        }
    }

    private void setupImageCache() {
        // The cache is the smaller of the memory class and the VM maximum, divided by 4 above 32
        // MB or by 16 otherwise, then clamped to 2..10 MB: 64 MB gives 16 MB and is cut to 10 MB,
        // 36 MB gives 9 MB, 24 MB gives 1.5 MB and is raised to 2 MB.
        long appMaxMem = Runtime.getRuntime().maxMemory();
        long androidMaxMem = 0;
        ActivityManager am = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            androidMaxMem = am.getMemoryClass() * 1024 * 1024; // bytes
        }
        // With no ActivityManager the system limit stays 0, so maxMem is 0 and the 2 MB floor
        // applies.
        long maxMem = androidMaxMem < appMaxMem ? androidMaxMem : appMaxMem;
        int ratio = maxMem > 32 * 1024 * 1024 ? 4 : 16;
        int cacheSize = (int) (maxMem / ratio);
        cacheSize = cacheSize < 2 * 1024 * 1024 ? 2 * 1024 * 1024 : cacheSize;
        cacheSize = cacheSize > 10 * 1024 * 1024 ? 10 * 1024 * 1024 : cacheSize;

        // set max mem cache
        ImagePool.instance().setMaxMemory(cacheSize);

        // set shared image memory cache
        ImageMemoryCache memCache = new ImageMemoryCache(getApplication(), cacheSize);
        // Phenix and ImagePool share one memory cache of the same size.
        Phenix.Builder.instance().memoryCache(memCache);
        // Phenix and ImagePool get the same cache instance, so both draw on one budget of
        // cacheSize bytes.
        ImagePool.instance().setImageMemCache(memCache);
    }

    public void takePicture(PhotoChoiceDialog.TakePhotoEvent event) {

        // The paths are kept even when storage is unavailable and no camera is launched.
        pendingPaths = event.getArrayPath();
        String state = android.os.Environment.getExternalStorageState();
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!path.exists()) {
                path.mkdirs();
            }
            // The file is named after the current time in milliseconds in the public Pictures
            // directory, and its path is kept for the result of request code 100.
            File f = new File(path, System.currentTimeMillis() + ".jpg");
            photoPath = f.getAbsolutePath();
            Uri u = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, 100);
        } else {
            ToastHelper.showTip(R.string.ordergoods_refund_no_sdcard_tip);
        }
    }

    public void openAlbum(PhotoChoiceDialog.OpenAlbumEvent event) {
        pendingPaths = event.getArrayPath();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // Request code 200 sends the picked image to the album branch of onActivityResult.
        startActivityForResult(intent, 200);
    }

    public void closeNaDrawer(DefaultEvent e) {
        drawer.closeDrawer(Gravity.LEFT);
    }

    public void closeDrawer() {
        drawer.closeDrawer(Gravity.LEFT);
    }

    public void openDrawer() {
        drawer.openDrawer(Gravity.LEFT);
    }

    /**
     * 系统对话框关闭广播的接收器
     */
    private BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);

    //性能启动
    public void startPerformanceMonitorService() {
        startService(new Intent(this, PerformanceMonitorService.class));
    }

    public void stopPerformanceMonitorService() {
        stopService(new Intent(this, PerformanceMonitorService.class));
    }

    private void showFloatView() {
        FloatView floatView = new FloatView(this);
        floatView.show();
        // The float view is created only for debug builds from onCreate.
        floatView.setOnClickListener(new FloatViewClickListener(this, floatView));
    }
}
