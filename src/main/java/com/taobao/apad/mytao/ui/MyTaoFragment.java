/*
 * Shows the signed-in member's profile page: a header with avatar, nickname, VIP level, coin and
 * point counts, a configurable home list, and a footer with private-mode, gesture-lock and logout
 * controls. onViewCreated wires the list, adds the user-info listeners once per business instance,
 * sets a cache rule and calls refresh3, which loads the list config and fires the user-info
 * request. The three inner listeners set loadState under a class-wide lock and call
 * refreshLoadPage3, which maps that state to content visibility and the LoadPage overlay.
 * Lock-state events and onResume keep the gesture switch in sync, while lifecycle callbacks
 * resume, stop and release the image binder and business.
 */
package com.taobao.apad.mytao.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.NetWork;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.apad.R;
import com.taobao.apad.activity.LockActivity;
import com.taobao.apad.business.UserBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.taobao.apad.view.Button;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.veltara.framework.XBusiness;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;

import cyvolor.com.taobao.wireless.user.getUserInfo.ComTaobaoWirelessUserGetUserInfoRequest;
import cyvolor.com.taobao.wireless.user.getUserInfo.ComTaobaoWirelessUserGetUserInfoResponse;
import cyvolor.com.taobao.wireless.user.getUserInfo.ComTaobaoWirelessUserGetUserInfoResponseData;

import unnamed.BaseFragment;
import unnamed.ConfigureSwitch;
import unnamed.HomeList;
import unnamed.HomeListAdapter;
import unnamed.MyTaoLogoutClickListener;
import unnamed.MyTaoSearchClickListener;
import unnamed.MyTaoWangWangClickListener;
import unnamed.PageConfig;
import unnamed.PrivateModeHelper;
import unnamed.SearchHistoryClearer;
import unnamed.UtLogger;

/**
 * 展现淘宝会员(MyTaobao)的基本信息。
 * 
 * 
 */
@PageConfig(isRoot = false, needLogin = true, title = R.string.pt_mytao, utName = R.string.ut_mytaobao)
public class MyTaoFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Tag for every TaoLog call here, including those in the inner listeners.
     */
    public static String TAG = "MyTaoFragment";

    @InjectView(R.id.content_view)
    View contentView;

    @InjectView(R.id.profile_img)
    private ImageView avatarView;

    @InjectView(R.id.nick_text)
    private TextView nickText;

    @InjectView(R.id.vip_text)
    private TextView vipText;

    @InjectView(R.id.coin_text)
    private TextView coinText;

    @InjectView(R.id.point_text)
    private TextView pointsText;
    @InjectView(R.id.listView)
    private ListView listView;

    private CheckBox privateModeCheckBox;
    /**
     * Footer controls assigned in createFooterView; they stay null until then, which the
     * lock-state methods check before touching them.
     */
    CheckBox gestureLoginSwitch;
    View gestureChangeView;
    private NavigationBar navigationBar;

    /**
     * Horizontal content margins in pixels, read once in onCreate and applied by
     * onConfigurationChanged for the current orientation.
     */
    private int landLeftMargin;
    private int portLeftMargin;
    private int landRightMargin;
    private int portRightMargin;

    /**
     * 用户信息的加载状态。
     */
    private DataState loadState = DataState.sucess;
    /**
     * One listener instance shared by every error overlay, so each retry tap goes back through
     * refresh3.
     */
    private RetryClickListener retryListener = new RetryClickListener();

    /**
     * Loads the avatar into avatarView; resumed, stopped and destroyed with the fragment, and set
     * to null after destroy.
     */
    private ImageBinder imageBinder = new ImagePoolBinder("MyTaoFragment", APadApplication.me(), 1, 0);

    @InjectBusiness
    private UserBusiness userBusiness;

    @InjectView(R.id.loadPage)
    private LoadPage loadPage = null;

    /**
     * Backing data for the list adapter, replaced on each onViewCreated.
     */
    private HomeList homeListData = null;

    /**
     * Keeps refresh3 from appending the configured entries twice when it runs again, e.g. from a
     * retry; cleared whenever a new HomeList is built.
     */
    private boolean homeListConfigAdded = false;

    /**
     * Business instance that already carries the three user-info listeners, so a recreated view
     * with the same injected business does not register them a second time.
     */
    private UserBusiness listenedBusiness = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only left and right margins switch between the stored pairs; top and bottom are kept
        // from the current params, which are edited in place.
        if (isLandMode()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params.setMargins(landLeftMargin, params.topMargin, landRightMargin, params.bottomMargin);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params.setMargins(portLeftMargin, params.topMargin, portRightMargin, params.bottomMargin);
        }
    }

    /**
     * Static and based on the application's resources, so it needs no attached activity.
     */
    public static boolean isLandMode() {
        return APadApplication.me().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Uses getActivity(), so it has to run while attached; onCreate calls it.
     */
    private void readMarginDimens() {
        landLeftMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.mytao_margin_left_landmode);
        portLeftMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.mytao_margin_left_portmode);
        landRightMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.mytao_margin_right_landmode);
        portRightMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.mytao_margin_right_portmode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readMarginDimens();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mytao_fragment, container, false);
        return rootView;
    }

    @Override
    public void onCreateOptionsItem(NavigationBar navigationBar) {
        navigationBar.addItem(NavigationBar.NavigationItem.WANGWANG).setOnClickListener(
                new MyTaoWangWangClickListener(this));
        navigationBar.addItem(NavigationBar.NavigationItem.SEARCH).setOnClickListener(new MyTaoSearchClickListener(this));

        More more = new More(getActivity());
        navigationBar.setMoreView(more);

        // The about item is forced visible and the quit entry hidden in the More menu; logout is
        // offered by the footer button instead.
        more.findItem(R.id.aboutApad).setVisible(true);
        more.findViewById(R.id.quit).setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Default avatar stays until imageBinder replaces it with the loaded logo URL.
        avatarView.setImageResource(R.drawable.taobao_avatar_defualt);
        // Footer is added before setAdapter, which older ListView versions require;
        // createFooterView also assigns the switch fields the lock-state methods use.
        listView.addFooterView(createFooterView());
        homeListData = new HomeList(getActivity());
        // A fresh HomeList holds no configured entries, so the flag is cleared to let refresh3 add
        // them again.
        homeListConfigAdded = false;
        listView.setAdapter(new HomeListAdapter(getActivity(), homeListData));

        if (listenedBusiness != userBusiness) {
            userBusiness.addListener(new UserSucessListener());
            userBusiness.addListener(new UserFailureListener());
            userBusiness.addListener(new UserErrorListener());
            listenedBusiness = userBusiness;
        }
        // Cache is read only when no network is available, under one fixed key for the user-info
        // request.
        userBusiness.setCacheInterceptor(new XBusiness.CacheInterceptor() {

            @Override
            public boolean needReadCache() {
                // 无网络时读取缓存
                return !NetWork.isNetworkAvailable(APadApplication.me());
            }

            @Override
            public String getCacheKey() {
                // 缓存key
                return "getUserInfo";
            }
        });

      //注册 锁状态变化的事件监听器
      APadApplication.me().registerEventListener( LockActivity.LockStateEvent.class, this , "onLockPatternSettingEvent"); 

        // Starts the first load, which also switches the overlay to loading.
        refresh3();
    }

    /**
     * The private-mode box is preset from PrivateModeHelper before its listener is attached, so
     * the initial state does not trigger onCheckedChanged.
     */
    private View createFooterView() {
        View footerView = View.inflate(getActivity(), R.layout.mytao_list_footer, null);
        footerView.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        privateModeCheckBox = (CheckBox) footerView.findViewById(R.id.switchButton);
        privateModeCheckBox.setChecked(PrivateModeHelper.isPrivateModeOn());
        privateModeCheckBox.setOnCheckedChangeListener(this);

        Button quitBtn = (Button) footerView.findViewById(R.id.exit_button);
        quitBtn.setText("退出登录");
        quitBtn.setOnClickListener(new MyTaoLogoutClickListener( MyTaoFragment.this ));
        

        // The gesture switch uses a click listener rather than a checked-change listener, so
        // setChecked calls in the lock-state methods do not re-enter onClick.
        gestureLoginSwitch = (CheckBox) footerView.findViewById(R.id.gesture_login);
        gestureLoginSwitch.setOnClickListener( this );
       
        gestureChangeView = footerView.findViewById(R.id.gesture_change);
        gestureChangeView.setOnClickListener(this);

        return footerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The image binder resumes here, and the gesture switch is re-read from the lock state
        // each time the page resumes.
        if (imageBinder != null) {
            imageBinder.resume();
        }
      //初始化设置 是否开启手势密码时的 可点 和UI
      refreshLockState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        APadApplication.me().unregisterEventListener( this );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released objects are set to null so a repeated teardown skips them.
        if (imageBinder != null) {
            imageBinder.destroy();
            imageBinder = null;
        }

        if (userBusiness != null) {
            userBusiness.destroy();
            userBusiness = null;
        }

        if (navigationBar != null) {
          navigationBar.setMoreView(null);
          navigationBar = null;
        }
      APadApplication.me().unregisterEventListener( this );
    }

    @Override
    public void onStop() {
        super.onStop();
        if (imageBinder != null) {
            imageBinder.stop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Detaching the listener first keeps this sync from counting as a user toggle, which
            // would log a click, set the mode and clear search history.
            privateModeCheckBox.setOnCheckedChangeListener(null);
            privateModeCheckBox.setChecked(PrivateModeHelper.isPrivateModeOn());
            privateModeCheckBox.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Overlay modes that refreshLoadPage3 derives from DataState.
     */
    enum LoadPageState {
        hide, loading, error_retry
    }

    enum DataState {
        // 读取数据成功
        sucess,
        // 正在读取数据
        loading,
        // 读取数据失败
        failed;
    }

    /**
     * 刷新页面，相当刷新用户的信息以及淘点数量等的显示。
     */
    protected void refresh3() {
        TaoLog.Logi(TAG, "refresh(): --- S ---");

        // The home list comes from a remote switch value holding a JSON array; a value that fails
        // to parse is logged and leaves the list unchanged, as does a null or empty array.
        String configstr = ConfigureSwitch.getConfig("taobao_apad_v2_mytao", "home_list", "");
        TaoLog.Logi(TAG, "config string: " + configstr);

        if (configstr != null) {
            JSONArray jsonArrData = null;
            try {
                jsonArrData = JSON.parseArray(configstr);
            } catch (Exception e) {
                UtLogger.errorAvailability(R.string.ut_mytaobao, "home_list_parse", "parse json data fail", configstr);
            }
            // Entries are added once per view: the first call with a non-empty array appends them
            // and sets the flag, later calls such as retries skip this block.
            if (!homeListConfigAdded && jsonArrData != null && !jsonArrData.isEmpty()) {
                homeListData.addJSONArray(jsonArrData);
                homeListConfigAdded = true;

                HomeListAdapter homeListAdapter = (HomeListAdapter) listView.getAdapter();
                homeListAdapter.setData(homeListData);
            }
        }

        // 刷新用户的信息。
        synchronized (MyTaoFragment.class) {
            // Set to loading before the request so refreshLoadPage3 below shows the spinner and
            // hides the content.
            loadState = DataState.loading;
        }
        ComTaobaoWirelessUserGetUserInfoRequest userInfoRequest = new ComTaobaoWirelessUserGetUserInfoRequest();
        // Each flag is set to "1", matching the coin, point and VIP fields bindUserInfo later
        // reads.
        userInfoRequest.setQueryTaoGold("1");
        userInfoRequest.setQueryTmallPoint("1");
        userInfoRequest.setQueryVipLevel("1");

        userBusiness.getUserInfo(userInfoRequest);
        // 0 selects the default load-error text, which is only shown if the state is failed.
        refreshLoadPage3(0);

        TaoLog.Logi(TAG, "refresh(): --- E ---");
    }

    /**
     * 刷新用户的信息的监听器，即在 {@link UserBusiness#getUserInfo} 成功加载数据的情况下触发。
     * 
     */
    class UserSucessListener implements IBusinessListener<APIEvent.SuccessEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = false)
        public void onHappen(APIEvent.SuccessEvent event) {
            TaoLog.Logi(TAG, "UserSucessListener::onHappen(): --- S ---");

            ComTaobaoWirelessUserGetUserInfoResponse response = event.getResponse(ComTaobaoWirelessUserGetUserInfoResponse.class);

            if (null != response) {
                ComTaobaoWirelessUserGetUserInfoResponseData data = response.getData();
                // 更新用户的相关的信息。
                bindUserInfo(data);
            } else {
                // A success event without a response still ends in the success state, so the
                // content shows with the load-error nickname and the V0 label.
                if (nickText != null) {
                    nickText.setText(APadApplication.me().getString(R.string.mytao_load_error));
                }

                if (vipText != null) {
                    vipText.setText("V0 会员");
                }
            }

            // State change and overlay refresh happen together under the class lock, the same lock
            // refresh3 takes when setting loading.
            synchronized (MyTaoFragment.class) {
                loadState = DataState.sucess;
                refreshLoadPage3(0);
            }

            TaoLog.Logi(TAG, "UserSucessListener::onHappen(): --- E ---");

            UtLogger.commitSuccess("MyTaoBao_PersonInfo", "LoadPersonInfoPage");
        }
    }

    /**
     * 刷新用户的信息的监听器，即在 {@link UserBusiness#getUserInfo} 调用失败的情况下触发。
     * 
     */
    class UserFailureListener implements IBusinessListener<APIEvent.FailureEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.FailureEvent event) {
            TaoLog.Logi(TAG, "UserFailureListener::onHappen(): --- S ---");

            // The server message becomes the nickname text; an empty one falls back to the generic
            // load-error string.
            String strNick = event.getApiText();
            if (StringUtils.isEmpty(strNick)) {
                strNick = APadApplication.me().getString(R.string.mytao_load_error);
            }

            if (nickText != null) {
                nickText.setText(strNick);
            }

            if (vipText != null) {
                vipText.setText("V0 会员");
            }

            // 0 again selects the generic load-error text for the retry overlay.
            synchronized (MyTaoFragment.class) {
                loadState = DataState.failed;
                refreshLoadPage3(0);
            }

            TaoLog.Logi(TAG, "UserFailureListener::onHappen(): --- E ---");

            UtLogger.commitFail("MyTaoBao_PersonInfo", "LoadPersonInfoPage", event.getApiCode(), event.getApiText());
        }
    }

    /**
     * 刷新用户的信息的监听器，即在 {@link UserBusiness#getUserInfo} 调用出错的情况下触发。
     * 
     */
    class UserErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.ErrorEvent event) {
            TaoLog.Logi(TAG, "UserErrorListener::onHappen(): --- S ---");

            if (nickText != null) {
                nickText.setText(APadApplication.me().getString(R.string.mytao_load_error));
            }
            if (vipText != null) {
                vipText.setText("V0 会员");
            }

            synchronized (MyTaoFragment.class) {
                loadState = DataState.failed;
                // Error events pass a network-status message instead of 0, so the retry overlay
                // shows that text; unlike the failure path, no fail metric is committed.
                refreshLoadPage3(R.string.mytao_load_error_entruenetstatus);
            }

            TaoLog.Logi(TAG, "UserErrorListener::onHappen(): --- E ---");

        }
    }

    /**
     * Each text field is overwritten only when its value is non-empty, so earlier text such as the
     * load-error nickname otherwise stays. Null data changes nothing and skips the page-load end
     * metric.
     */
    private void bindUserInfo(ComTaobaoWirelessUserGetUserInfoResponseData data) {
        if (null != data) {
            if (avatarView != null) {
                String url =data.getLogo();
                imageBinder.setImageDrawable( url, avatarView);
            }

            if (nickText != null && !StringUtils.isEmpty(data.getNick())) {
                nickText.setText(data.getNick());
            }

            if (vipText != null && !StringUtils.isEmpty(data.getVipLevel())) {
                // e.g. level "3" becomes "V3 会员".
                vipText.setText("V" + data.getVipLevel() + " 会员");
            }

            if (coinText != null && !StringUtils.isEmpty(data.getTaobaoCoin())) {
                // Coin and point values are trimmed before their label prefix is added.
                coinText.setText("淘金币 " + data.getTaobaoCoin().trim());
            }

            if (pointsText != null && !StringUtils.isEmpty(data.getTmallPoint())) {
                pointsText.setText(" 天猫积分 " + data.getTmallPoint().trim());
            }

            UtLogger.pageLoadEnd(-1, R.string.ut_mytaobao, hashCode());
        }
    }

    /**
     * 对外显示当前Fragment是否正在加载数据。
     */
    private void refreshLoadPage3(int errorMsg) {

        TaoLog.Logi(TAG, "refreshLoadPage(): --- S ---");

        // Any non-positive id, including the 0 passed by the success and failure listeners, falls
        // back to the generic load-error resource.
        if (errorMsg <= 0) {
            errorMsg = R.string.mytao_load_error;
        }

        // Resolved even when the overlay is not in error mode, so an attached activity is needed
        // on every call.
        String strErrorMsg = getActivity().getResources().getString(errorMsg);
        LoadPageState state = LoadPageState.hide;

        int visible = View.VISIBLE;

        // sucess shows content and hides the overlay; loading and failed hide content with
        // INVISIBLE, which keeps its layout space, while the overlay shows a spinner or the retry
        // error.
        switch (loadState) {
        case sucess:
            // 隐藏loading...已经错误提示
            // 显示用户信息等
            state = LoadPageState.hide;
            visible = View.VISIBLE;
            break;
        case loading:
            // 显示loading...
            state = LoadPageState.loading;
            visible = View.INVISIBLE;
            break;
        case failed:
            // 显示错误提示
            state = LoadPageState.error_retry;
            visible = View.INVISIBLE;
            break;
        default:
            state = LoadPageState.hide;
            visible = View.VISIBLE;
            break;
        }

        if (contentView != null) {
            contentView.setVisibility(visible);
        }

        if (loadPage != null) {
            switch (state) {
            case loading:
                TaoLog.Logi(TAG, "refreshLoadPage(): this.loadPage.showLoading()");
                loadPage.showLoading();
                break;
            case error_retry:
                TaoLog.Logi(TAG, "refreshLoadPage(): this.loadPage.showLoading(this.retryButtonClickedListener)");
                loadPage.showError(LoadPage.errorIcon1, strErrorMsg, "点击刷新重试", retryListener);
                break;
            default:
                TaoLog.Logi(TAG, "refreshLoadPage(): this.loadPage.hide()");
                loadPage.hide();
                break;
            }
        }
    }

    /**
     * Retry taps rerun refresh3, which resets loadState and requests user info again; the
     * home-list flag keeps configured entries from being added twice.
     */
    class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TaoLog.Logi(TAG, "RetryButtonClickedListener::OnClickListener(): --- S ---");
            // 重新刷新界面
            refresh3();

            TaoLog.Logi(TAG, "RetryButtonClickedListener::OnClickListener(): --- E ---");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the private-mode switch is handled; any toggle, on or off, logs a click, stores the
        // mode and clears search history.
        switch (buttonView.getId()) {
        case R.id.switchButton:
            UtLogger.clickView("NoTrace", R.string.ut_mytaobao);
            PrivateModeHelper.setPrivateModeStatus(isChecked);
            SearchHistoryClearer.clearSearchHistory();
            break;
        }
    }

	@Override
	public void onClick(View v) {
		switch( v.getId() ){
		case R.id.gesture_login:
			// The click has already toggled the box, so checked means the user asks for the lock
			// and Enable is posted, otherwise Disable. The box is then set back to its prior
			// state, leaving the visible switch to onLockPatternSettingEvent or refreshLockState;
			// either branch logs the click once.
			boolean closeNow = this.gestureLoginSwitch.isChecked();
			LockActivity.LockActionEvent.post( closeNow? LockActivity.LockAction.Enable : LockActivity.LockAction.Disable );
			if( closeNow ){
				UtLogger.clickView("GestureLogin", R.string.ut_mytaobao);
			}
			
			this.gestureLoginSwitch.setChecked( !closeNow);
			if( !closeNow ){
				UtLogger.clickView("GestureLogin", R.string.ut_mytaobao);
			}
			
			break;
		case R.id.gesture_change:
			// Only posts a Change action; the switch and the entry's visibility are left as they
			// are.
			LockActivity.LockActionEvent.post( LockActivity.LockAction.Change );
			break;
		}
	}

	/**
	 * Registered for LockStateEvent in onViewCreated by this method's name as a string, so a
	 * rename must update that string. The switch follows open, and the change-pattern entry shows
	 * only while open.
	 */
	public void onLockPatternSettingEvent( LockActivity.LockStateEvent lockEvent ){	    
		if( this.gestureLoginSwitch != null ){
			this.gestureLoginSwitch.setChecked(  lockEvent.open );
			this.gestureChangeView.setVisibility(  lockEvent.open? View.VISIBLE: View.GONE );
		}
	}
	
	/**
	 * Same sync as onLockPatternSettingEvent but reads LockActivity.isOpen() directly; called from
	 * onResume.
	 */
	private void refreshLockState(){
		if( this.gestureLoginSwitch != null ){
			boolean open = LockActivity.isOpen();
			this.gestureLoginSwitch.setChecked( open );
			this.gestureChangeView.setVisibility(  open? View.VISIBLE: View.GONE );
		}
	}

}
