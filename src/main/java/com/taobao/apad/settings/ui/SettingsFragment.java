/*
 * Settings screen: it inflates the settings layout, shows the current login state, push-service
 * state and sound-notify preference in its buttons and checkboxes, and wires each control to a
 * handler. Handlers are attached in onResume and partly detached in onPause, and the AuthBusiness
 * instance is cleared on each pause, so bindListeners adds the three auth listeners again on every
 * resume. Exit, logout, cache clearing and disabling push each go through a MessageBox whose agree
 * listener performs the action. Cache clearing clears the WebView cache on the calling thread,
 * then clears the persisted cache and three named file directories in an AsyncTask, with a modal
 * loading dialog shown until it finishes.
 */
package com.taobao.apad.settings.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.taobao.filecache.FileCache;
import android.taobao.filecache.FileDir;
import android.taobao.util.TaoLog;
import android.taobao.windvane.cache.WVCacheManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.login.ui.LoginFragment;
import com.taobao.apad.more.view.More;
import com.taobao.apad.settings.ui.SettingsFragment$12;
import com.taobao.apad.settings.ui.SettingsFragment$13;
import com.taobao.apad.settings.ui.SettingsFragment$14;
import com.taobao.apad.view.NavigationBar;
import com.veltara.cache.Cache;
import com.veltara.framework.XAppSettings;
import com.veltara.injector.InjectView;

import unnamed.MessageBox.MessageBoxOptions;
import unnamed.ModalDialog.Options;
import unnamed.SimpleDialog.CustomDialogOptions;
import unnamed.SimpleDialog.CustomDialogOptions.OnInitListener;
import unnamed.BaseFragment;
import unnamed.ConversationFragment;
import unnamed.DialogRequest;
import unnamed.FeedbackFragment;
import unnamed.LoginCallback2;
import unnamed.MessageBox;
import unnamed.ModalDialog;
import unnamed.MsgPushManager;
import unnamed.SearchFragment;
import unnamed.SettingKey;
import unnamed.SimpleDialog;
import unnamed.ToastHelper;
import unnamed.UpdateManager;
import unnamed.UtClickListener;
import unnamed.UtLogger;
import unnamed.UtNavigationClickListener;
import unnamed.NavigationRequest;
import unnamed.ScreenInfo;
import unnamed.SettingsStorage;
import unnamed.XRouter;
import unnamed.PageConfig;
import unnamed.UtClick;

/**
 * The page title and the analytics page name are given as string resource ids.
 */
@PageConfig(title = R.string.pt_settings, utName = R.string.ut_setting)
public class SettingsFragment extends BaseFragment {

  /**
   * initSettingsView and bindListeners use these injected views without null checks, while
   * unbindListeners checks some of them.
   */
  @InjectView(R.id.settings_check_update) Button checkUpdateButton;
  @InjectView(R.id.settings_about) Button aboutButton;
  @InjectView(R.id.settings_login) public Button loginButton;
  @InjectView(R.id.settings_feedback) Button feedbackButton;
  @InjectView(R.id.settings_licence) Button licenseButton;
  @InjectView(R.id.settings_clear_cache) Button clearCacheButton;
  @InjectView(R.id.settings_exit) Button exitButton;
  @InjectView(R.id.settings_open_push_service) CheckBox pushCheckBox;
  @InjectView(R.id.settings_sound_notify) CheckBox soundCheckBox;
  /**
   * Created once in initSettingsView and reused for every cache clear; updateCacheProgress does
   * nothing while it is null.
   */
  ModalDialog loadingDialog;

  /**
   * Set in initAuthBusiness from onActivityCreated; bindListeners calls addListener on it without
   * a null check, so it relies on onActivityCreated running before onResume.
   */
  AuthBusiness authBusiness;

  /**
   * Directory names passed to clearFileDirCache; each is looked up and cleared for both values of
   * the boolean flag given to getFileDirInstance.
   */
  public String persistImagesDir = "persist_images";
  private String nrPersistImagesDir = "nr_persist_images";
  private String mruImagesDir = "mru_images";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so the container argument is not used and no layout params come
    // from it.
    View view = View.inflate(getActivity(), R.layout.settings, null);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // 初始化权限
    initAuthBusiness();
    // 初始化页面显示
    initSettingsView();
    // Reports the end of page loading for this fragment instance, keyed by its hashCode.
    UtLogger.pageLoadEnd(-1, R.string.ut_setting, hashCode());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Binding on every resume pairs with unbindListeners on every pause, whose authBusiness.clear
    // runs before the three auth listeners are added again.
    bindListeners();
  }

  @Override
  public void onPause() {
    super.onPause();
    unbindListeners();
  }

  @Override
  public void onCreateOptionsItem(NavigationBar actionBar) {
    // Adds two navigation items, then a More view with its page item shown and its page entry
    // hidden.
    actionBar.addItem(NavigationBar.NavigationItem.WANGWANG).setOnClickListener(
        new WangWangClickListener());
    actionBar.addItem(NavigationBar.NavigationItem.SEARCH).setOnClickListener(
        new SearchClickListener());

    // 加上更多按钮
    More more = new More(getActivity());
    more.findItem(R.id.more_page_item).setVisible(true);
    more.findViewById(R.id.more_page_entry).setVisibility(View.GONE);

    actionBar.setMoreView(more);
  }

  /**
   * 初始化权限
   */
  protected void initAuthBusiness() {
    // Only the first call fetches the shared instance and clears it; later calls leave the field
    // as it is.
    if (authBusiness == null) {
      authBusiness = AuthBusiness.me();
      authBusiness.clear();
    }
  }

  /**
   * 初始化页面显示
   */
  protected void initSettingsView() {
    // The label follows the login state at this moment: the logout text when logged in, the login
    // text otherwise.
    loginButton
        .setText(getResources().getString(AuthBusiness.me().isLogin() ? R.string.settings_logout
            : R.string.settings_login));

    // 初始化cache按钮等待progress
    Options options = new Options();
    options.setModal(true);
    options.setMessage(getResources().getString(R.string.settings_clear_cache_progress));
    // The dialog is built only once; on later calls the new options object is discarded.
    if (loadingDialog == null) loadingDialog = new ModalDialog(options);

    // These checkboxes are set before bindListeners attaches their change listeners in onResume,
    // so the setChecked calls here show no push confirmation and no sound toast.
    boolean isPushOpen = MsgPushManager.getInstance().isRunning();
    pushCheckBox.setChecked(isPushOpen);
    // The sound setting reads as true when it was never written.
    soundCheckBox.setChecked(SettingsStorage.read(SettingKey.WX_NEED_SOUND_NOTIFY, true));
  }

  /**
   * 绑定事件监听器
   */
  protected void bindListeners() {
    checkUpdateButton.setOnClickListener(new CheckUpdateClickListener());
    feedbackButton.setOnClickListener(new FeedbackClickListener());
    licenseButton.setOnClickListener(new LicenseClickListener());
    aboutButton.setOnClickListener(new AboutClickListener());
    clearCacheButton.setOnClickListener(new ClearCacheClickListener());
    exitButton.setOnClickListener(new ExitClickListener());
    pushCheckBox.setOnCheckedChangeListener(new PushSwitchListener());
    soundCheckBox.setOnCheckedChangeListener(new SoundNotifyCheckListener());
    loginButton.setOnClickListener(new LoginClickListener());

    // 设置mockLogin的情况
    if (APadApplication.me().getSettings().isMockLogin()) {
      loginButton.setClickable(false);
    } else {
      loginButton.setClickable(true);
    }

    // Each listener receives this fragment; all three are added on every resume, after the clear
    // done in onPause.
    authBusiness.addListener(new SettingsFragment$12(this));
    authBusiness.addListener(new SettingsFragment$13(this));
    authBusiness.addListener(new SettingsFragment$14(this));
  }

  protected void unbindListeners() {
    // Null checks let this run even if the fields were never set.
    if (authBusiness != null) authBusiness.clear();
    if (checkUpdateButton != null) checkUpdateButton.setOnClickListener(null);
    if (aboutButton != null) aboutButton.setOnClickListener(null);
    if (loginButton != null) loginButton.setOnClickListener(null);
  }

  /**
   * 显示退出提示框
   */
  final void showExitDialog() {
    MessageBoxOptions options = new MessageBoxOptions();
    options.setButtonStyle(5);
    // The app exits only through the agree button; no cancel listener is set.
    options.setAgreeClickListener(new ExitConfirmListener());
    new MessageBox(options).show(R.string.common_dialog_exitapp);
  }

  /**
   * 显示版权对话框
   */
  final void showLicenseDialog() {
    CustomDialogOptions options = new CustomDialogOptions();
    options.setLayoutId(R.layout.dialog_license);
    options.setInitListener(new LicenseInitListener());
    new SimpleDialog(options).show();
  }

  /**
   * 显示关于对话框
   */
  final void showAboutDialog() {
    CustomDialogOptions options = new CustomDialogOptions();
    options.setLayoutId(R.layout.dialog_about);
    options.setInitListener(new AboutInitListener());
    new SimpleDialog(options).show();
  }

  /**
   * The loading dialog is shown first, the WebView cache is cleared on the calling thread, then
   * ClearCacheTask clears the rest and hides the dialog in onPostExecute.
   */
  final void clearCache2() {
    updateCacheProgress(true);

    // 清除WebView的缓存
    WVCacheManager.getInstance().clearCache(APadApplication.me());

    new ClearCacheTask().execute();
  }

  final void clearAllCache() {
    // 清理缓存图片
    try {
      Cache.clearPersistedCache();
      clearFileDirCache(persistImagesDir);
      clearFileDirCache(nrPersistImagesDir);
      clearFileDirCache(mruImagesDir);
    } catch (Exception e) {
      TaoLog.Logw("clearCache", e.toString());
    }

  }

  public void clearFileDirCache(String persistImagesDir) {
    // Both handles use the same directory name and differ only in the boolean flag; a null handle
    // is skipped.
    FileDir diskFileDir =
        FileCache.getInsatance(APadApplication.me()).getFileDirInstance(persistImagesDir, true);
    FileDir sdcardFileDir =
        FileCache.getInsatance(APadApplication.me()).getFileDirInstance(persistImagesDir, false);

    if (diskFileDir != null) {
      // Each directory is initialised with null arguments, cleared, and then released from the
      // FileCache under the same name and flag.
      diskFileDir.init(null, null);
      diskFileDir.clear();
      FileCache.getInsatance(APadApplication.me()).releaseFileDir(persistImagesDir, true);
    }

    if (sdcardFileDir != null) {
      sdcardFileDir.init(null, null);
      sdcardFileDir.clear();
      FileCache.getInsatance(APadApplication.me()).releaseFileDir(persistImagesDir, false);
    }
  }

  class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    /**
     * Runs clearAllCache on the AsyncTask worker thread; there is no result to return.
     */
    protected Void doInBackground(Void... arg0) {
      clearAllCache();
      return null;
    }

    /**
     * Runs on the main thread once clearing is done, closing the dialog and showing the toast.
     */
    protected void onPostExecute(Void result) {
      updateCacheProgress(false);
    }
  }

  /**
   * true shows the dialog; false closes it if showing and then always shows the completion toast,
   * but both only when loadingDialog exists.
   */
  final void updateCacheProgress(boolean flag) {
    if (loadingDialog != null) {
      if (flag) {
        loadingDialog.show();
      } else {
        if (loadingDialog.isShowing()) loadingDialog.close();
        ToastHelper
            .showFeedback(getResources().getString(R.string.settings_clear_cache_progress_complete));
      }
    }
  }

  /**
   * check update
   */
  final void checkUpdate() {
    UpdateManager.getInstance(APadApplication.me()).update(false);
  }


  /**
   * 退出确定监听器
   */
  class ExitConfirmListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      APadApplication.exit();
    }

  }

  /**
   * 旺旺Item监听器
   */
  class WangWangClickListener extends UtNavigationClickListener {

    @Override
    @UtClick(page = R.string.ut_setting, view = "AliWangWang")
    public void onUTClick(View v) {
      XRouter.forwardPage(new NavigationRequest(ConversationFragment.class));
    }

  }

  /**
   * 搜索Item监听器
   */
  class SearchClickListener extends UtNavigationClickListener {

    @Override
    @UtClick(page = R.string.ut_setting, view = "Search")
    public void onUTClick(View v) {
      XRouter.forwardPage(new NavigationRequest(SearchFragment.class));
    }

  }

  /**
   * 检查更新Item监听器
   */
  class CheckUpdateClickListener extends UtClickListener {

    @Override
    @UtClick(page = R.string.ut_setting, view = "CheckUpdate")
    public void onUTClick(View v) {
      checkUpdate();
    }

  }

  /**
   * 发送反馈item监听器
   */
  class FeedbackClickListener extends UtClickListener {

    @Override
    @UtClick(page = R.string.ut_setting, view = "Feedback")
    public void onUTClick(View arg0) {
      // Feedback needs a login; without one only a tip is shown and no page opens.
      if (AuthBusiness.me().isLogin()) {
        XRouter.forwardPage(new NavigationRequest(FeedbackFragment.class));
      } else {
        ToastHelper.showTip(R.string.settings_need_login);
      }
    }

  }

  /**
   * 版权Item监听器
   */
  class LicenseClickListener implements View.OnClickListener {

    /**
     * Implements View.OnClickListener directly and carries no UtClick annotation, unlike the
     * neighbouring listeners.
     */
    @Override
    public void onClick(View v) {
      showLicenseDialog();
    }

  }

  /**
   * 关于Item监听器
   */
  class AboutClickListener extends UtClickListener {

    @Override
    @UtClick(page = R.string.ut_setting, view = "About")
    public void onUTClick(View v) {
      showAboutDialog();
    }
  }

  /**
   * Clear缓存Item监听器
   */
  class ClearCacheClickListener extends UtClickListener {

    @Override
    @UtClick(page = R.string.ut_setting, view = "Clear")
    public void onUTClick(View v) {
      // The cache is cleared only from the agree button, through ClearConfirmListener calling
      // clearCache2.
      MessageBoxOptions options = new MessageBoxOptions();
      options.setButtonStyle(5);
      options.setAgreeClickListener(new ClearConfirmListener());
      new MessageBox(options).show(R.string.settings_clear_cache_confirm);
    }
  }

  /**
   * 退出Item监听器
   */
  class ExitClickListener extends UtClickListener {

    @Override
    @UtClick(page = R.string.ut_setting, view = "Exit")
    public void onUTClick(View v) {
      showExitDialog();
    }
  }

  /**
   * 退出登录监听器
   */
  class LoginClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

      // The login state is read at click time rather than from the button label: logged in asks
      // for logout confirmation, otherwise LoginFragment opens as a dialog with a result callback;
      // each branch logs its own click name.
      if (AuthBusiness.me().isLogin()) {
        MessageBoxOptions options = new MessageBoxOptions();
        options.setButtonStyle(5);
        options.setAgreeClickListener(new LogoutConfirmListener());
        new MessageBox(options).show("确定要退出登录吗?");

        UtLogger.clickView("Logout", R.string.ut_setting);

      } else {
        XRouter.forwardPage(new DialogRequest(LoginFragment.class, new LoginResultListener()));

        UtLogger.clickView("Login", R.string.ut_setting);
      }
    }

    /**
     * 退出的确认对话框
     */
    class LogoutConfirmListener implements View.OnClickListener {
      @Override
      public void onClick(View v) {
        /**
         * 登出的时候解除Agoo的绑定
         */
        MsgPushManager.getInstance().agooUnbindUser();
        // The push manager unbinds the user before the logout, then the home page is opened.
        authBusiness.logout();
        XRouter.forwardPage(new NavigationRequest(HomeFragment.class));
      }
    }

    /**
     * 登录回调，登录成功后要回到首页
     */
    class LoginResultListener implements LoginCallback2 {
      @Override
      public void onLoginCancel() {}

      @Override
      public void onLoginSuccess() {
        // The login window is closed before moving to the home page.
        XRouter.cancleWindow();
        XRouter.forwardPage(new NavigationRequest(HomeFragment.class));
      }
    }
  }

  class ClearConfirmListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      clearCache2();
    }

  }

  class LicenseInitListener implements OnInitListener {

    @Override
    public void onInit(Dialog dialog) {
      // The cast relies on dialog_license containing a TextView with this id.
      TextView textView = (TextView) dialog.findViewById(R.id.license_text);
      textView.setText(getResources().getString(R.string.settings_license_free));
    }
  }

  class AboutInitListener implements OnInitListener {

    @Override
    public void onInit(Dialog dialog) {
      TextView textView = (TextView) dialog.findViewById(R.id.about_text);

      XAppSettings settings = APadApplication.me().getSettings();

      // The about text joins a fixed description, the app version, the ttid as channel id, the
      // Android release, screen metrics and a service number, with each part followed by a blank
      // line.
      String appName = "示例网客户端（For Android Pad），是示例网下属的无线事业部为示例用户度身定制的购物软件，让您随时随地拥有宝贝搜索、浏览、购买、收藏、旺旺沟通等在线功能。示例万千商品随手掌握。";

      String appVersion = "版本号：" + settings.getAppVersion() + "\n\n";
      String appChannelId = "渠道号：" + settings.getTtid() + "\n\n";

      ScreenInfo screenInfo = APadApplication.getScreen();
      String osType = "操作系统：" + "Android " + Build.VERSION.RELEASE + "\n\n";
      // Example: a 1280 by 800 screen at 160 dpi with density 1.0 gives the values part
      // "1280X800/160/1.0".
      String screenSize =
          "屏幕信息：" + "像素分辨率/DPI密度/DP像素比=" + screenInfo.widthPixels + "X"
              + screenInfo.heightPixels + "/" + screenInfo.densityDpi + "/" + screenInfo.density
              + "\n\n";
      String customerServiceNum = "客服电话：000-00000000" + "\n\n";
      String about =
          appName + "\n\n" + appVersion + appChannelId + osType + screenSize + customerServiceNum;


      textView.setText(about);
    }
  }

  /**
   * 推送开关监听器
   */
  class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Unchecking asks for confirmation first: agree passes false to the push manager, and cancel
      // checks the box again. Checking starts the service at once.
      if (buttonView != null) {
        if (!isChecked) {

          if (SettingsStorage.read(SettingKey.IS_PUSH_SETTING_CHANGED, false)) {
            SettingsStorage.write(SettingKey.IS_PUSH_SETTING_CHANGED, true);
          }

          MessageBoxOptions options = new MessageBoxOptions();
          options.setButtonStyle(5);
          options.setAgreeClickListener(new PushConfirmListener(isChecked));
          options.setCancelClickListener(new PushCancelListener(isChecked));
          new MessageBox(options).show(R.string.settings_app_closepushmsg);
        } else {
          MsgPushManager.getInstance().setIsRunning(isChecked);
          MsgPushManager.getInstance().startMsgService(isChecked);
        }
      }
    }

    /**
     * 确认监听器
     */
    class PushConfirmListener implements View.OnClickListener {

      /**
       * The check state at the time of the toggle; these listeners are built only in the unchecked
       * branch, so in the shown flow it is always false.
       */
      private boolean isChecked;

      PushConfirmListener(boolean isChecked) {
        this.isChecked = isChecked;
      }

      @Override
      public void onClick(View v) {
        UtLogger.clickView("CloseNotification", R.string.ut_setting);

        // The running flag is set before the service call, both with the same value.
        MsgPushManager.getInstance().setIsRunning(isChecked);
        MsgPushManager.getInstance().startMsgService(isChecked);

      }

    }

    /**
     * 取消监听器
     */
    class PushCancelListener implements View.OnClickListener {

      private boolean isChecked;

      PushCancelListener(boolean isChecked) {
        this.isChecked = isChecked;
      }

      @Override
      public void onClick(View v) {
        // Example: isChecked is false, so setChecked(true) fires onCheckedChanged with true, which
        // takes the else branch and calls setIsRunning(true) and startMsgService(true).
        pushCheckBox.setChecked(!isChecked);
      }

    }
  }

  class SoundNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

      // Every change is stored under the key that initSettingsView reads, and a tip is shown only
      // when the sound is turned off.
      SettingsStorage.write(SettingKey.WX_NEED_SOUND_NOTIFY, isChecked);

      if (!isChecked) {
        ToastHelper.showTip(getString(R.string.settings_wangwang_toast));
      }
    }

  }

}
