/*
 * Implements an app-wide pattern lock from three cooperating pieces: an activity that shows the
 * pattern grid, a singleton handler that tracks idle time, and a small state machine that decides
 * what a drawn pattern or a user action means. Interactions call
 * LockWatcher.updateInteractionTime, which posts one delayed message. When the idle period has
 * passed, the watcher locks at once through StatusHolder, or, if the process is not in the
 * foreground, waits for the next onActivityStart. StatusHolder keeps one LockState (disabled,
 * locked or changing the pattern) and forwards actions and pattern callbacks to it; the states
 * open or reconfigure the single lock page through startLockPage and applyMode. Per-user settings
 * live as a JSON list in MainActivity's private preferences with a static cache, and the static
 * currentInstance, userNick and userLogo are shared by the activity and every state, so
 * MainActivity.getInstance() must return a live activity before a page is started or settings are
 * read.
 */
package com.taobao.apad.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.LockPatternView;
import com.taobao.apad.view.LockPatternView.Cell;
import com.taobao.apad.view.LockPatternView.DisplayMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseEvent;
import unnamed.KeyboardUtils;
import unnamed.LoginStatus;
import unnamed.TaoAccount;
import unnamed.ToastHelper;
import unnamed.UtLogger;

public class LockActivity extends FragmentActivity implements
        View.OnClickListener {

  /**
   * One of the PARAMVALUE_* bytes. The value 0 means no mode has been chosen yet, which makes
   * onCreate read it from the intent or from the saved state.
   */
  private byte mode = 0;

  /**
   * Field initializers run in creation order, so the first activity gets 1, the next 2, and so on.
   * onDestroy compares against the counter so that only the most recently created page clears
   * currentInstance; destroying an older page after a newer one exists leaves the slot alone.
   */
  private long instanceId = (++instanceCounter);
  private static long instanceCounter = 0;
  /**
   * The page that the states update directly. It is null whenever no lock page is showing, and
   * isShowing reports exactly that.
   */
  private static LockActivity currentInstance = null;

  private View lockContainer = null;
  private TextView userNickView = null;
  private ImageView userLogoView = null;
  private View controlPanel = null;
  private TextView titleView = null;
  private TextView cancelView = null;
  private LockPatternView patternView = null;
  private TextView notificationView = null;
  private TextView disableView = null;
  private View bottomPanel = null;
  private TextView logoutView = null;
  private TextView loginView = null;

  private ImagePoolBinder imageBinder = null;

  /**
   * Static so that states and static helpers can read them without a page. userNick is the key
   * into LockSettingStore, so clearing it also makes later setting lookups find nothing.
   */
  private static String userNick = null;
  private static String userLogo = null;

  /**
   * Pushes the new nick to a showing page immediately; a null nick clears the label.
   */
  public static void setUserNick(String param_userNick) {
    LockActivity.userNick = param_userNick;
    if (currentInstance != null) {
      currentInstance.userNickView.setText(param_userNick);
    }
  }

  /**
   * An empty or null logo shows the default avatar resource. Otherwise the image is loaded through
   * the page's binder, and only if that binder already exists.
   */
  public static void setUserLogo(String param_userLogo) {
    LockActivity.userLogo = param_userLogo;
    if (currentInstance != null && currentInstance.userLogoView != null) {
      if (TextUtils.isEmpty(param_userLogo)) {
        currentInstance.userLogoView.setImageResource(R.drawable.rep_avatar);
      } else {
        if (currentInstance.imageBinder != null) {
          currentInstance.imageBinder.setImageDrawable(param_userLogo,
                  currentInstance.userLogoView);
        }
      }
    }
  }

  /**
   * Fills userNick from the logged-in account when it is empty. This is a side effect: later
   * lookups and LockSettingStore calls then use that nick.
   */
  public static boolean isOpen() {
    if (TextUtils.isEmpty(LockActivity.userNick)) {
      TaoAccount account = AuthBusiness.me().getTaoAccount();
      if (account != null) {
        LockActivity.userNick = account.nickname;
      }
    }

    return isOpen(LockActivity.userNick);
  }

  /**
   * Returns true only when all three checks pass: the nick is non-empty, a user is logged in, and
   * the stored setting's enabled string equals "true" ignoring case. A missing setting counts as
   * closed.
   */
  public static boolean isOpen(String nick) {
    boolean result = false;

    if (TextUtils.isEmpty(nick)) {
      TaoLog.Logd(TAG, "isOpen(): null == nick");
    } else if (!isLoggedIn()) {
      TaoLog.Logd(TAG, "isOpen(): unlogin");
    } else {
      LockSetting setting = LockSettingStore.getSetting(nick,
              LockSettingStore.getSettingTable());
      if (setting != null && PARAMVALUE_TRUE.equalsIgnoreCase(setting.enabled)) {
        result = true;
      }
    }

    TaoLog.Logd(TAG, "isOpen(): " + result);
    return result;
  }

  public static boolean isLockable() {
    return isLoggedIn();
  }

  public static boolean isShowing() {
    return currentInstance != null;
  }

  private static boolean isLoggedIn() {
    return AuthBusiness.me().isLogin();
  }

  /**
   * Returns null when the nick has no stored setting, including after LockSettingStore.close has
   * removed it.
   */
  private static String getSavedPattern(String nick) {
    String pattern = null;

    LockSetting setting = LockSettingStore.getSetting(nick,
            LockSettingStore.getSettingTable());
    if (setting != null) {
      pattern = setting.pattern;
    }

    return pattern;
  }

  /**
   * Reuses a showing page by switching its mode instead of starting a second activity. Otherwise
   * it launches from MainActivity with the mode in the "args_mode" extra, the same key that
   * onCreate reads through ARGS_MODE.
   */
  private static void startLockPage(byte aimMode) {
    TaoLog.Logd(TAG, "startFromMainActivity(): --- S ---");

    if (isShowing()) {
      currentInstance.applyMode(aimMode);
    } else {
      MainActivity main = MainActivity.getInstance();
      Intent intent = new Intent(main, LockActivity.class);
      intent.putExtra("args_mode", aimMode);
      TaoLog.Logd(TAG, "startFromMainActivity(): send intend");
      main.startActivity(intent);
    }

    TaoLog.Logd(TAG, "startFromMainActivity(): --- S ---");
  }

  /**
   * Clears currentInstance right away rather than waiting for onDestroy, so isShowing is false as
   * soon as this returns and the state that called it can open a new page.
   */
  private static void closeLock() {
    if (currentInstance != null) {
      TaoLog.Logd(TAG, "close(): finish()");
      currentInstance.finish();
    }
    currentInstance = null;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    // Claims the shared slot for this page so that states and static setters can reach its views.
    if (currentInstance == null || instanceId > instanceCounter) {
      currentInstance = this;
    }

    setContentView(R.layout.activity_lock);
    // The lock page fills the window.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    lockContainer = findViewById(R.id.lock);
    userNickView = (TextView) findViewById(R.id.lock_userNink);
    userLogoView = (ImageView) findViewById(R.id.lock_userLogo);

    controlPanel = findViewById(R.id.lock_controlPanel);
    titleView = (TextView) findViewById(R.id.lock_lockTitle);
    cancelView = (TextView) findViewById(R.id.lock_cancel);
    cancelView.setOnClickListener(this);

    patternView = (LockPatternView) findViewById(R.id.lock_lockPattern);
    patternView.setOnPatternListener(LockWatcher.getInstance()
            .getStatusHolder());

    notificationView = (TextView) findViewById(R.id.lock_notification);

    disableView = (TextView) findViewById(R.id.lock_disableLockPattern);
    disableView.setOnClickListener(this);

    bottomPanel = findViewById(R.id.lock_bottomPanel);
    logoutView = (TextView) findViewById(R.id.lock_logout);
    logoutView.setOnClickListener(this);
    loginView = (TextView) findViewById(R.id.lock_login);
    loginView.setOnClickListener(this);

    // Each page owns its own binder, which is destroyed in onDestroy.
    imageBinder = new ImagePoolBinder(TAG, APadApplication.me(), 1, 4);
    imageBinder.setmInGPUMode(true);

    // On a fresh page the intent extra chooses the mode, and lock is the default. When the page is
    // recreated, the byte saved by onSaveInstanceState overrides it; Bundle.getByte returns 0 if
    // the key is absent.
    if (mode == 0) {
      Bundle bundleExtra = getIntent().getExtras();
      mode = bundleExtra != null ? bundleExtra.getByte(ARGS_MODE,
              PARAMVALUE_LOCK) : PARAMVALUE_LOCK;
      if (bundle != null) {
        mode = bundle.getByte(ARGS_MODE);
      }
    }
    UtLogger.enterPage(getString(R.string.ut_lockactivity));
  }

  @Override
  protected void onDestroy() {
    TaoLog.Logd(TAG, "onDestroy()");
    super.onDestroy();

    // refresh rebuilds the state from the stored settings; it also calls closeLock and may
    // re-enter a state, which can reopen or re-lock.
    imageBinder.destroy();
    // Only the newest page releases the slot, so an older page finishing late cannot blank out a
    // newer one.
    if (instanceId >= instanceCounter) {
      currentInstance = null;
    }
    LockWatcher.getInstance().getStatusHolder().refresh();
    UtLogger.leavePage(getString(R.string.ut_lockactivity));

  }

  @Override
  protected void onResume() {
    super.onResume();
    KeyboardUtils.hideKeyboard();
    imageBinder.resume();

  }

  @Override
  protected void onStart() {
    super.onStart();
    // The mode is reapplied every time the page becomes visible, so a restored or reused page
    // shows the right panels before the watcher decides whether to lock.
    applyMode(mode);
    LockWatcher.getInstance().onActivityStart();

  }

  @Override
  protected void onStop() {
    super.onStop();
    imageBinder.flushImg2Cache();

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the mode across recreation; onCreate reads it back.
    outState.putByte(ARGS_MODE, mode);
  }

  /**
   * Back never finishes the page directly. It becomes a Cancel action, so the current state
   * decides what happens, for example arming a two-press exit while locked.
   */
  @Override
  public void onBackPressed() {
    LockWatcher.getInstance().getStatusHolder()
            .execute(LockAction.Cancel);
  }

  /**
   * Any touch or key on the lock page counts as activity and resets the idle timer.
   */
  @Override
  public void onUserInteraction() {
    super.onUserInteraction();
    LockWatcher.getInstance().updateInteractionTime(System.currentTimeMillis());
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.lock_cancel:
        LockWatcher.getInstance().getStatusHolder()
                .execute(LockAction.Cancel);
        break;

      // Removes this user's stored setting, so the lock is no longer open, then clears the locking
      // flag and logs out to the main screen with the login dialog requested.
      case R.id.lock_disableLockPattern:
        LockSettingStore.close(userNick);
        UiStatusHolder.getInstance().setLocking(false);
        logoutToMain(true);
        break;

      // Logs out without asking for the login dialog; both paths clear the locking flag first so
      // the watcher stops treating the app as locked.
      case R.id.lock_logout:
        UiStatusHolder.getInstance().setLocking(false);
        logoutToMain(false);
        break;

      case R.id.lock_login:
        UiStatusHolder.getInstance().setLocking(false);
        logoutToMain(true);
        break;

      default:

        break;
    }
  }

  /**
   * Records the mode and then sets which panels are visible. Enable shows the settings panel
   * without the disable link; disable shows the same panel with the link; change also shows the
   * link but uses a different title and the "enter original" prompt. Lock hides the settings panel
   * and shows the user panel with nick and avatar. Any other byte is stored without changing the
   * views.
   */
  private void applyMode(byte mode) {
    TaoLog.Logd(TAG, "refresh(): " + this.mode + " => " + mode);
    this.mode = mode;
    switch (mode) {

      case PARAMVALUE_ENABLE:
        patternView.clearPattern();
        notificationView.setText(R.string.lockactivity_notification_enter);
        disableView.setVisibility(View.INVISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        titleView.setText(R.string.lockactivity_title_settings);
        bottomPanel.setVisibility(View.INVISIBLE);
        lockContainer.setVisibility(View.INVISIBLE);
        break;

      case PARAMVALUE_DISABLE:
        patternView.clearPattern();
        notificationView.setText(R.string.lockactivity_notification_enter);
        disableView.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        titleView.setText(R.string.lockactivity_title_settings);
        bottomPanel.setVisibility(View.INVISIBLE);
        lockContainer.setVisibility(View.INVISIBLE);
        break;

      case PARAMVALUE_CHANGE:
        patternView.clearPattern();
        notificationView.setText(R.string.lockactivity_notification_enterOriginal);
        disableView.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        titleView.setText(R.string.lockactivity_title_change);
        bottomPanel.setVisibility(View.INVISIBLE);
        lockContainer.setVisibility(View.INVISIBLE);
        break;

      case PARAMVALUE_LOCK:
        patternView.clearPattern();
        notificationView.setText(R.string.lockactivity_notification_enter);
        disableView.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
        lockContainer.setVisibility(View.VISIBLE);
        userNickView.setText(userNick);
        imageBinder.setImageDrawable(userLogo, userLogoView);
        break;

      default:

        break;
    }
  }

  /**
   * The order matters: logging out and clearing nick and logo also updates a showing page.
   * MainActivity is then restarted in a new task with the existing task cleared, the optional
   * extra asks it to open the login dialog, and finally the old main instance is finished.
   */
  private static void logoutToMain(boolean openLoginDialog) {
    AuthBusiness.me().logout();

    setUserNick(null);
    setUserLogo(null);

    MainActivity main = MainActivity.getInstance();
    Intent intent = new Intent(main, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    if (openLoginDialog) {
      intent.putExtra("openLoginDialog", openLoginDialog);
    }
    main.startActivity(intent);
    main.finish();
  }

  /**
   * Returns 1 when the app process is foreground or visible, -1 for any other
   * importance, and 0 when the process could not be found.
   */
  private static int getProcessImportance() {
    int result = 0;

    APadApplication apad = APadApplication.me();
    String pkgname = apad.getPackageName();

    if (TextUtils.isEmpty(pkgname)) {
      return result;
    }

    ActivityManager am = (ActivityManager) apad
            .getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null) {
      return result;
    }

    List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
    if (processes == null || processes.size() <= 0) {
      return result;
    }

    for (RunningAppProcessInfo info : processes) {
      // The match is on the process name equal to the package name, so only the app's main process
      // is considered.
      if (pkgname.equals(info.processName)) {

        switch (info.importance) {

          case RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
          case RunningAppProcessInfo.IMPORTANCE_VISIBLE:
            return 1;

          // These importances fall through to the default and give -1, as does any importance not
          // listed.
          case RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
          case RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE:
          case RunningAppProcessInfo.IMPORTANCE_SERVICE:

          default:
            return -1;
        }
      }
    }

    return result;
  }

  /**
   * Watches user interaction and locks the app after the configured idle period.
   */
  public static final class LockWatcher extends Handler {

    /**
     * Read once when the class is initialized, so a later change to the setting does not affect
     * this process. The same value is both the idle threshold and the first timer delay.
     */
    private static final long lockPeriod = APadApplication.me().getSettings()
            .getLockPeriod();

    /**
     * Created lazily without synchronization. A Handler binds to the Looper of the thread that
     * constructs it, so the first getInstance call must come from a thread that has one.
     */
    private static LockWatcher instance = null;

    /**
     * Time of the most recent interaction in milliseconds. handleMessage measures idle time from
     * this, not from when the message was sent.
     */
    private long lastInteractionTime = 0;
    /**
     * True once the three event listeners have been registered. Until then updateInteractionTime
     * only records the time.
     */
    private boolean started = false;
    /**
     * True while a delayed UPDATE_INTERACTION message is pending. This keeps the pending messages
     * to one chain, since further interactions only update the timestamp.
     */
    private boolean working = false;
    /**
     * Set when the idle period ran out while the process was not in the foreground; the lock is
     * then applied on the next activity start or interaction.
     */
    private boolean delayLock = false;
    private StatusHolder statusHolder = null;

    private LockWatcher() {
      statusHolder = new StatusHolder();
    }

    public static LockWatcher getInstance() {
      if (instance == null) {
        instance = new LockWatcher();
      }

      return instance;
    }

    /**
     * Registers the handlers for action, login and setting events by method name. The started
     * guard makes repeated calls register only once.
     */
    public void init() {
      TaoLog.Logd(TAG_WATCHER, "init(): " + started);
      if (!started) {
        APadApplication
                .me()
                .registerEventListener(LockActionEvent.class, instance,
                        "onActionEvent");
        APadApplication.me().registerEventListener(LoginStatus.class, instance,
                "onGlobalLoginRefreshEvent");
        APadApplication.me().registerEventListener(LockStateEvent.class,
                instance, "onSettingChangedEvent");
        started = true;
      }
    }

    public StatusHolder getStatusHolder() {
      return statusHolder;
    }

    /**
     * When the locking flag is set, a Lock action is sent again so that a page which went away
     * while locked comes back. Otherwise a pending background lock is applied now and both flags
     * are cleared.
     */
    public void onActivityStart() {
      TaoLog.Logd(TAG_WATCHER, "onActivityStart(): --- S ---");

      boolean isShowing = LockActivity.isShowing();
      boolean isLocking = UiStatusHolder.getInstance().isLocking();

      TaoLog.Logd(TAG_WATCHER, "onActivityStart(): isDelayLock: " + delayLock);
      TaoLog.Logd(TAG_WATCHER, "onActivityStart(): isShowing: " + isShowing);
      TaoLog.Logd(TAG_WATCHER, "onActivityStart(): isLocking: " + isLocking);

      if (UiStatusHolder.getInstance().isLocking()) {

        getInstance().getStatusHolder().execute(LockAction.Lock);

      } else if (delayLock) {

        getInstance().getStatusHolder().execute(LockAction.Lock);
        delayLock = false;
        working = false;
        TaoLog.Logd(TAG_WATCHER, "onActivityStart(): too long no action");
      }

      TaoLog.Logd(TAG_WATCHER, "onActivityStart(): --- E ---");
    }

    /**
     * The timestamp is always updated; scheduling happens only when the watcher is started,
     * nothing is pending, the app is not locked, the lock is open and a user is logged in. For
     * example, with a 60000 ms period, an interaction at t=0 posts a message due at t=60000.
     */
    public void updateInteractionTime(long time) {
      lastInteractionTime = time;

      if (!started) {
        TaoLog.Logd(TAG_WATCHER, "updateInteractionTime(): (false == isStarted)");
      } else if (working) {
        TaoLog.Logd(TAG_WATCHER, "updateInteractionTime(): (true == isWorking)");
      } else if (UiStatusHolder.getInstance().isLocking()) {
        TaoLog.Logd(TAG_WATCHER, "updateInteractionTime(): (true == isLocking)");
      } else if (!isOpen()) {
        TaoLog.Logd(TAG_WATCHER, "updateInteractionTime(): (false == isOpen)");
      } else if (!isLockable()) {
        TaoLog.Logd(TAG_WATCHER, "updateInteractionTime(): (false == isLockable)");
      } else {

        // An interaction after a deferred background lock applies that lock at once instead of
        // starting a new timer.
        if (delayLock) {

          if (statusHolder != null) {
            statusHolder.execute(LockAction.Lock);
          }
          delayLock = false;
          working = false;
          TaoLog.Logd(TAG_WATCHER, "handleMessage(): too long no action");

        } else {

          TaoLog.Logd(TAG_WATCHER, "updateInteractionTime(): send Lock Msg");
          working = true;
          sendEmptyMessageDelayed(UPDATE_INTERACTION, lockPeriod);
        }
      }
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      switch (msg.what) {
        case UPDATE_INTERACTION:
          // Example with a 60000 ms period: the message was sent at t=0 and the user touched at
          // t=45000. At t=60000 the idle time is 15000, so the message is posted again after 45000
          // ms; at t=105000 the idle time reaches 60000 and the lock fires.
          long timeWaited = System.currentTimeMillis() - lastInteractionTime;
          if (lockPeriod <= timeWaited) {
            working = false;
            // Not in the foreground: postpone the lock until an activity starts.
            delayLock = LockActivity.getProcessImportance() <= 0;
            TaoLog.Logd(TAG_WATCHER, "handleMessage(): delay bg lock: " + delayLock);
            if (!delayLock) {
              if (statusHolder != null) {
                statusHolder.execute(LockAction.Lock);
              }
              delayLock = false;
              TaoLog.Logd(TAG_WATCHER, "handleMessage(): too long no action");
            }
          } else {
            working = true;
            long delay = lockPeriod;

            if (timeWaited < lockPeriod) {
              delay = lockPeriod - timeWaited;
            }
            sendEmptyMessageDelayed(UPDATE_INTERACTION, delay);
            TaoLog.Logd(TAG_WATCHER, "handleMessage(): send Lock Message: " + delay);
          }
          break;

        default:

          break;
      }
    }

    /**
     * Entry point for LockActionEvent.post from elsewhere in the app; the action goes to whichever
     * state is current.
     */
    public void onActionEvent(LockActionEvent event) {
      if (event != null) {
        statusHolder.execute(event.action);
      }
    }

    /**
     * On any login change, a showing page first has its pattern and message cleared. The state is
     * then rebuilt from storage, which also closes the page. If the user is now logged out the
     * page is closed again; otherwise a Lock is sent when the event's enabled flag is false.
     */
    public void onGlobalLoginRefreshEvent(LoginStatus event) {
      if (event != null) {
        TaoLog.Logd(TAG_WATCHER, "onGlobalLoginRefreshEvent(): --- S ---");

        if (currentInstance != null) {
          currentInstance.patternView.clearPattern();
          currentInstance.notificationView.setText(null);
        }
        statusHolder.refresh();
        if (!isLoggedIn()) {

          closeLock();
        } else {
          if (!event.enabled) {
            statusHolder.execute(LockAction.Lock);
          }
        }

        TaoLog.Logd(TAG_WATCHER, "onGlobalLoginRefreshEvent(): --- E ---");
      }
    }

    /**
     * switchState posts this event, so entering a state while the lock is lockable and open
     * restarts the idle timer, for example right after a new pattern has been saved.
     */
    public void onSettingChangedEvent(LockStateEvent event) {
      if (event != null && event.lockable && event.open) {
        updateInteractionTime(System.currentTimeMillis());
      }
    }

    private static final String TAG_WATCHER = TAG + "_" + "LockWatcher";
    /**
     * The only message code this handler acts on; any other code is ignored.
     */
    private static final int UPDATE_INTERACTION = 1;

    /**
     * Acts both as a LockState and as the grid's listener. Every call goes to currentState, so
     * replacing currentState changes how all later input is handled. The constructor calls refresh
     * to pick the first state.
     */
    static class StatusHolder extends LockState implements
            LockPatternView.OnPatternListener {

      private LockState currentState = null;

      public StatusHolder() {
        super();

        refresh();
      }

      public String getStatus() {
        return currentState != null ? currentState.getClass().getSimpleName()
                : "null";
      }

      /**
       * Closes any page first, then picks Locked when the user is logged in and the lock is open.
       * Otherwise it clears nick and logo and picks Disabled. isOpen may fill userNick from the
       * account as a side effect.
       */
      public void refresh() {
        TaoLog.Logd(TAG_STATUSHOLDER, "refresh(): --- S ---: " + getStatus());
        closeLock();
        if (isLoggedIn() && isOpen()) {
          switchState(new LockedState());
        } else {
          setUserNick(null);
          setUserLogo(null);
          switchState(new DisabledState());
        }
        TaoLog.Logd(TAG_STATUSHOLDER, "refresh(): --- E ---: " + getStatus());
      }

      @Override
      public void onPatternStart() {
        if (currentState != null) {
          currentState.onPatternStart();
        }
      }

      /**
       * Clearing the pattern and adding single cells play no part in the states; only start and
       * completion are forwarded.
       */
      @Override
      public void onPatternCleared() {
      }

      @Override
      public void onPatternCellAdded(List<Cell> pattern) {
      }

      @Override
      public void onPatternDetected(List<Cell> pattern) {
        if (currentState != null) {
          currentState.onPatternDetected(pattern);
        }
      }

      @Override
      public void enter() {
        if (currentState != null) {
          currentState.enter();
        }
      }

      @Override
      public void execute(LockAction action) {
        TaoLog.Logi(TAG_STATUSHOLDER, "execute(): --- S ---: " + getStatus()
                + " + " + action);
        if (currentState != null) {
          currentState.execute(action);
        }

        TaoLog.Logi(TAG_STATUSHOLDER, "execute(): --- E ---");
      }

      /**
       * A null state throws. The new state is made current before enter() runs, so anything enter
       * does through the holder already sees it. The posted LockStateEvent lets the watcher
       * restart its timer.
       */
      private void switchState(LockState status) {
        if (status == null) {
          throw new IllegalAccessError("Bad Parameter: status == null");
        }
        TaoLog.Logd(TAG_STATUSHOLDER, "switchStatus(): --- S ---: "
                + getStatus());

        currentState = status;
        currentState.enter();

        LockStateEvent.post(isLockable(), isOpen());

        TaoLog.Logd(TAG_STATUSHOLDER, "switchStatus(): --- E ---: "
                + getStatus());
      }

      /**
       * Falls back to the disabled state with a tip when no pattern is saved or
       * the user is logged out.
       */
      private boolean isValidLockState2() {
        boolean result = true;
        int failedReason = 0;

        if (TextUtils.isEmpty(getSavedPattern(userNick))) {
          failedReason = R.string.lockactivity_toast_didnotset;
        } else if (!isLoggedIn()) {
          failedReason = R.string.lockactivity_toast_needlogin;
        }

        // On failure the holder has already moved to a new DisabledState and any page is closed.
        // The state that called this keeps running its own method, but it is no longer current.
        if (failedReason != 0) {
          closeLock();
          switchState(new DisabledState());
          result = false;
          ToastHelper.showTip(failedReason);

          switch (failedReason) {
            case R.string.lockactivity_toast_didnotset:
              TaoLog.Logd(TAG_STATUSHOLDER, "isValidLockState(): unset lock pattern");
              break;

            case R.string.lockactivity_toast_allreadyLogout:
              TaoLog.Logd(TAG_STATUSHOLDER, "isValidLockState(): unlogin");
              break;

            default:
              break;
          }

        }

        return result;
      }

      /** No pattern is set; the user may enter and confirm a new one. */
      class DisabledState extends LockState {

        /**
         * 0 means idle, when drawn patterns are ignored; 16 waits for the new pattern; 17 waits
         * for its confirmation.
         */
        private char step = 0;
        /**
         * The first entry of the new pattern, kept until the confirmation at step 17 is compared
         * against it.
         */
        private String firstPattern = null;

        public DisabledState() {
          super();
        }

        @Override
        public void enter() {
          if (currentInstance != null) {
            currentInstance.applyMode(PARAMVALUE_CHANGE);
          }
        }

        @Override
        public void execute(LockAction action) {
          switch (action) {

            // Only a logged-in user gets the enable page and step 16; when logged out the step
            // stays 0 and patterns do nothing.
            case Enable:
              step = 0;
              if (isLoggedIn()) {
                step = 16;
                startLockPage(PARAMVALUE_ENABLE);
              }
              break;

            // Closes the page and re-broadcasts the current lockable/open values so listeners can
            // resync.
            case Cancel:
              if (currentInstance != null) {
                currentInstance.finish();
              }

              LockStateEvent.post(isLockable(), isOpen());
              break;

            default:

              break;
          }
        }

        @Override
        public void onPatternStart() {
          if (currentInstance != null) {
            currentInstance.notificationView.setText(null);
          }
        }

        @Override
        public void onPatternDetected(List<Cell> pattern) {
          if (currentInstance != null) {
            // A pattern is reduced to the string form of its cell array. That string is what gets
            // compared and stored, so matching depends on Cell's toString.
            ArrayList<Cell> patternarray = new ArrayList<Cell>(pattern);
            String patternLKey = null;

            if (pattern != null) {
              patternLKey = Arrays.toString(patternarray.toArray());
            }

            switch (step) {

              case 16:

                // A pattern needs at least four cells. For example, a three-cell pattern is marked
                // wrong and the step stays at 16.
                if (TextUtils.isEmpty(patternLKey) || 4 > pattern.size()) {
                  currentInstance.patternView
                          .setDisplayMode(DisplayMode.Wrong);
                  currentInstance.notificationView
                          .setText(R.string.lockactivity_notification_tooShort);
                } else {
                  firstPattern = patternLKey;
                  step = 17;
                  currentInstance.patternView.clearPattern();
                  currentInstance.notificationView
                          .setText(R.string.lockactivity_notification_repeat);
                }
                break;

              case 17:

                // On a match the pattern is saved for the current nick, the page closes and the
                // holder becomes Locked. On a mismatch both entries are discarded and the user
                // starts again at step 16.
                if (firstPattern.equals(patternLKey)) {
                  LockSettingStore.open(userNick, firstPattern, userLogo);
                  firstPattern = null;
                  step = 0;
                  ToastHelper
                          .showTip(R.string.lockactivity_toast_setLockPatternSuccess);
                  currentInstance.notificationView
                          .setText(R.string.lockactivity_notification_setLockPatternSuccess);
                  closeLock();
                  switchState(new LockedState());
                } else {
                  currentInstance.patternView
                          .setDisplayMode(DisplayMode.Wrong);
                  currentInstance.notificationView
                          .setText(R.string.lockactivity_notification_repeatFailed);
                  firstPattern = null;
                  step = 16;
                }
                break;

              default:

                break;
            }
          }

        }
      }

      /** Changing the pattern: original pattern, then new pattern twice. */
      class PatternInputState extends LockState {

        /**
         * Wrong entries of the original pattern; the third one logs the user out.
         */
        private byte failedAttempts = 0;
        /**
         * 16 verifies the original pattern, 17 takes the new pattern, and 18 confirms it. enter()
         * resets this to 16.
         */
        private byte step = 16;
        private String firstPattern = null;

        public PatternInputState() {
          super();
        }

        @Override
        public void enter() {
          step = 16;

          if (currentInstance != null) {
            currentInstance.applyMode(PARAMVALUE_CHANGE);
          }
        }

        @Override
        public void execute(LockAction action) {
          switch (action) {

            // Lock and Cancel both return to a fresh LockedState. On Cancel, switchState runs
            // first so the still-showing page is put into lock mode, and then the page is closed.
            case Lock:
              switchState(new LockedState());
              break;

            case Cancel:
              switchState(new LockedState());
              closeLock();
              break;

            default:

              break;
          }
        }

        @Override
        public void onPatternStart() {
          currentInstance.notificationView.setText(null);
        }

        @Override
        public void onPatternDetected(List<Cell> pattern) {
          ArrayList<Cell> patternarray = new ArrayList<Cell>(pattern);
          String patternLKey = null;

          if (pattern != null) {
            patternLKey = Arrays.toString(patternarray.toArray());
          }

          switch (step) {

            case 16:

              // Verification first requires a saved pattern and a logged-in user; otherwise the
              // holder falls back to Disabled and this entry is dropped.
              if (isValidLockState2()) {
                String saved = getSavedPattern(userNick);
                // Wrong when empty or different from the saved string. Example: after the first
                // miss the message shows 3 - 1 = 2 tries left, and the third miss logs out to the
                // main screen with the login dialog requested.
                if (TextUtils.isEmpty(patternLKey) || pattern.size() <= 0
                        || (!TextUtils.isEmpty(saved) && !patternLKey.equals(saved))) {
                  currentInstance.patternView.setDisplayMode(DisplayMode.Wrong);
                  failedAttempts++;
                  if (3 <= failedAttempts) {
                    AuthBusiness.me().logout();
                    logoutToMain(true);
                    failedAttempts = 0;
                    LockStateEvent.post(isLockable(), isOpen());
                    currentInstance.finish();
                  } else {
                    String str = APadApplication.me().getString(
                            R.string.lockactivity_notification_incorrectPattern);
                    currentInstance.notificationView.setText(String
                            .format(str,
                                    MAX_JUDGMENT_TIMES - failedAttempts));
                  }
                } else {
                  firstPattern = patternLKey;
                  step = 17;
                  currentInstance.patternView.clearPattern();
                  currentInstance.notificationView
                          .setText(R.string.lockactivity_notification_enterNewly);
                }
              }
              break;

            case 17:

              if (TextUtils.isEmpty(patternLKey) || 4 > pattern.size()) {
                currentInstance.patternView
                        .setDisplayMode(DisplayMode.Wrong);
                currentInstance.notificationView
                        .setText(R.string.lockactivity_notification_tooShort);
              } else {
                firstPattern = patternLKey;
                step = 18;
                currentInstance.patternView.clearPattern();
                currentInstance.notificationView
                        .setText(R.string.lockactivity_notification_repeat);
              }
              break;

            // The step is reset to 17 before the comparison, so a mismatch returns the user to
            // entering a new pattern, not to verifying the original again.
            case 18:
              step = 17;
              if (firstPattern.equals(patternLKey)) {
                LockSettingStore.open(userNick, firstPattern, userLogo);
                firstPattern = null;
                ToastHelper
                        .showTip(R.string.lockactivity_toast_setLockPatternSuccess);
                currentInstance.notificationView
                        .setText(R.string.lockactivity_notification_setLockPatternSuccess);
                closeLock();
                switchState(new LockedState());
              } else {
                currentInstance.patternView.setDisplayMode(DisplayMode.Wrong);
                currentInstance.notificationView
                        .setText(R.string.lockactivity_notification_repeatFailed);
                firstPattern = null;
              }

              break;

            default:

              break;
          }
        }
      }

      /** A pattern is set; the app is locked until it is entered correctly. */
      class LockedState extends LockState {

        /**
         * Armed by the first Cancel at step 0 or 3; a second Cancel while armed exits the app.
         * Starting or completing a pattern disarms it.
         */
        private boolean exitArmed = false;
        /**
         * 0 means nothing pending, 1 means a disable was requested so the next correct pattern
         * removes the lock, and 3 means a lock is in force.
         */
        private byte step = 0;
        private byte failedAttempts = 0;

        public LockedState() {
          super();
        }

        /**
         * The counters reset on every entry. The locking flag is set only when a page exists;
         * otherwise onActionLock2 sets it when the lock is shown.
         */
        @Override
        public void enter() {
          exitArmed = false;
          failedAttempts = 0;
          if (currentInstance != null) {
            currentInstance.applyMode(PARAMVALUE_LOCK);
            UiStatusHolder.getInstance().setLocking(true);
          }
        }

        @Override
        public void execute(LockAction action) {
          switch (action) {

            case Disable:
              onActionDisable();
              break;

            case Lock:
              onActionLock2();
              break;

            case Change:
              onActionChange();
              break;

            case Cancel:
              onActionCancel2();
              break;

            default:

              break;
          }
        }

        @Override
        public void onPatternStart() {
          exitArmed = false;
          if (currentInstance != null && currentInstance.notificationView
                  != null) {
            currentInstance.notificationView.setText(null);
          }
        }

        @Override
        public void onPatternDetected(List<Cell> pattern) {
          exitArmed = false;
          if (currentInstance != null && currentInstance.patternView != null) {
            // If no pattern is saved or the user is logged out, the holder has already moved to
            // Disabled; the counters are cleared and the input is ignored.
            if (!isValidLockState2()) {

              failedAttempts = 0;
              step = 0;
            } else {
              ArrayList<Cell> patternarray = new ArrayList<Cell>(pattern);
              String patternLKey = null;

              if (pattern != null) {
                patternLKey = Arrays.toString(patternarray.toArray());
              }

              String saved = getSavedPattern(userNick);
              if (TextUtils.isEmpty(patternLKey) || pattern.size() <= 0
                      || (!TextUtils.isEmpty(saved) && !patternLKey.equals(saved))) {
                currentInstance.patternView.setDisplayMode(DisplayMode.Wrong);
                failedAttempts++;
                // The third wrong pattern clears the locking flag first, so the watcher does not
                // re-lock, and then logs out to the main screen with the login dialog requested.
                if (3 <= failedAttempts) {
                  UiStatusHolder.getInstance().setLocking(false);
                  failedAttempts = 0;
                  AuthBusiness.me().logout();
                  logoutToMain(true);
                  LockStateEvent.post(isLockable(), isOpen());
                  currentInstance.finish();
                } else {
                  String str = APadApplication.me().getString(
                          R.string.lockactivity_notification_incorrectPattern);
                  currentInstance.notificationView.setText(String
                          .format(str,
                                  MAX_JUDGMENT_TIMES - failedAttempts));
                }
              } else {
                // A correct pattern always closes the page and clears the locking flag. In the
                // disable flow (step 1) it also deletes the stored setting and moves to Disabled;
                // otherwise it only broadcasts, which restarts the idle timer.
                currentInstance.patternView
                        .setDisplayMode(DisplayMode.Correct);
                currentInstance.patternView.clearPattern();
                currentInstance.notificationView.setText(null);
                closeLock();
                UiStatusHolder.getInstance().setLocking(false);
                switch (step) {

                  case 1:
                    exitArmed = false;
                    failedAttempts = 0;
                    LockSettingStore.close(userNick);
                    switchState(new DisabledState());
                    ToastHelper
                            .showTip(R.string.lockactivity_toast_cleanLockPatternSuccess);
                    break;

                  default:
                    LockStateEvent.post(isLockable(), isOpen());
                    break;
                }

                step = 0;
              }
            }
          }
        }

        /**
         * Allowed only from step 0 or 1, so a Disable arriving while locked (step 3) is ignored.
         * Setting step 1 makes the next correct pattern remove the lock.
         */
        private void onActionDisable() {
          switch (step) {

            case 0:
            case 1:
              exitArmed = false;
              failedAttempts = 0;
              if (isValidLockState2()) {
                startLockPage(PARAMVALUE_DISABLE);
                step = 1;
              }
              break;

            default:

              break;
          }
        }

        /**
         * Allowed only from step 0. PatternInputState.enter already applies change mode to a
         * showing page, so a page is started only when none is showing.
         */
        private void onActionChange() {
          switch (step) {

            case 0:
              exitArmed = false;
              failedAttempts = 0;
              if (isValidLockState2()) {
                switchState(new PatternInputState());
                if (!isShowing()) {
                  startLockPage(PARAMVALUE_CHANGE);
                }
                step = 0;
              }
              break;

            default:

              break;
          }

        }

        /**
         * The locking flag is set before the page is shown, so onActivityStart re-sends Lock if
         * the page goes away. Both branches show the page the same way, but only the first lock
         * resets the counters and exit arming; a repeated Lock at step 3 keeps the count of wrong
         * attempts.
         */
        private void onActionLock2() {
          TaoLog.Logd(TAG_SETSTATE, "onActionLock(): task: " + step);

          if (isValidLockState2()) {
            UiStatusHolder.getInstance().setLocking(true);
            switch (step) {

              case 3:
                if (isShowing()) {
                  currentInstance.applyMode(PARAMVALUE_LOCK);
                } else {
                  startLockPage(PARAMVALUE_LOCK);
                }
                break;

              default:
                exitArmed = false;
                failedAttempts = 0;
                if (isShowing()) {
                  currentInstance.applyMode(PARAMVALUE_LOCK);
                } else {
                  startLockPage(PARAMVALUE_LOCK);
                }
                step = 3;
                break;
            }
          }
        }

        /**
         * At step 0 or 3 the first Cancel shows a tip and arms exit, and a second Cancel exits the
         * app. At step 1, the disable page, Cancel closes the page and returns to step 0 without a
         * pattern.
         */
        private void onActionCancel2() {
          TaoLog.Logd(TAG_SETSTATE, "SetState::onActionCancel() task: " + (step
                  + 0));

          if (exitArmed) {

            APadApplication.exit();
          } else {

            switch (step) {

              case 0:
                exitArmed = true;
                ToastHelper.showTip(R.string.lockactivity_toast_readyToExit);
                break;

              case 1:
                step = 0;
                if (currentInstance != null) {
                  currentInstance.finish();
                }

                LockStateEvent.post(isLockable(), isOpen());
                break;

              case 3:
                exitArmed = true;
                ToastHelper.showTip(R.string.lockactivity_toast_readyToExit);
                break;

              default:
                break;
            }
          }
        }

      }

      private static final String TAG_STATUSHOLDER = TAG + "_"
              + "StatusHolder";
      private static final String TAG_SETSTATE = TAG + "_" + "SetState";
    }

  }


  /** One state of the lock pattern state machine. */
  abstract static class LockState {

    /**
     * The private constructor means only classes nested in LockActivity can extend this type.
     */
    private LockState() {
    }

    public abstract void enter();

    public abstract void execute(LockAction action);

    public abstract void onPatternDetected(List<Cell> pattern);

    public abstract void onPatternStart();
  }

  public static enum LockAction {
    /**
     * None is the default action of LockActionEvent, and every state ignores it.
     */
    None, Enable, Disable, Change, Lock, Cancel
  }

  public static class LockActionEvent extends BaseEvent {
    public LockAction action = LockAction.None;

    public LockActionEvent(LockAction action) {
      this.action = action;
    }

    /**
     * Delivered through the application's event bus to LockWatcher.onActionEvent once init has
     * registered it.
     */
    public static void post(LockAction action) {
      APadApplication.me().postEvent(new LockActivity.LockActionEvent(action));
    }
  }

  public static class LockStateEvent extends BaseEvent {

    /**
     * lockable mirrors the login state and open mirrors isOpen(); the watcher restarts its timer
     * only when both are true.
     */
    public boolean lockable = false;
    public boolean open = false;

    public LockStateEvent(boolean lockable, boolean open) {
      this.lockable = lockable;
      this.open = open;
    }

    public static void post(boolean lockable, boolean open) {
      APadApplication.me().postEvent(new LockActivity.LockStateEvent(lockable,
              open));
    }
  }

  static class LockSettingStore {
    /**
     * Cache of the parsed table. It stays null while the store is empty or cannot be parsed, so
     * such cases are read again on each call.
     */
    private static List<LockSetting> settings = null;

    /**
     * An empty nick or pattern is ignored. An existing entry gets enabled and its pattern replaced
     * while its logo is kept; a new entry gets all four fields. The whole list is written back as
     * JSON with commit, which is synchronous, and then cached.
     */
    public static void open(String nick, String pattern, String logo) {
      TaoLog.Logd(TAG, "open(): --- S ---");

      TaoLog.Logd(TAG, "open(): nick: " + nick);
      TaoLog.Logd(TAG, "open(): pattarn: "
              + (TextUtils.isEmpty(pattern) ? pattern : "***"));
      TaoLog.Logd(TAG, "open(): logo: " + logo);

      if (TextUtils.isEmpty(nick)) {
        TaoLog.Logd(TAG, "open(): null == nick");
      } else if (TextUtils.isEmpty(pattern)) {
        TaoLog.Logd(TAG, "open(): null == pattarn");
      } else {

        LockSetting setting = null;
        List<LockSetting> allsettings = getSettingTable();
        if (allsettings != null) {
          setting = getSetting(nick, allsettings);
        } else {
          allsettings = new ArrayList<LockSetting>();
        }

        if (setting == null) {
          allsettings.add(new LockSetting(nick, PARAMVALUE_TRUE, pattern, logo));
        } else {
          setting.enabled = PARAMVALUE_TRUE;
          setting.pattern = pattern;
        }

        SharedPreferences store = MainActivity.getInstance()
                .getPreferences(Context.MODE_PRIVATE);
        Editor editor = store.edit();
        editor.putString(STOREKEY_SETTINGS, JSON.toJSONString(allsettings));
        editor.commit();

        settings = allsettings;
      }
      TaoLog.Logd(TAG, "open(): --- E ---");
    }

    /**
     * Removes the user's entry entirely, so afterwards isOpen is false and getSavedPattern returns
     * null. A missing entry leaves the store untouched.
     */
    public static void close(String nick) {
      TaoLog.Logd(TAG, "close(): --- S ---: " + nick);
      if (TextUtils.isEmpty(nick)) {
        TaoLog.Logd(TAG, "close(): null == nick");
      } else {

        List<LockSetting> allsettings = getSettingTable();
        if (allsettings == null || allsettings.size() <= 0) {
          TaoLog.Logd(TAG, "close(): null == settings");
        } else {
          LockSetting setting = getSetting(nick, allsettings);
          if (setting == null) {
            TaoLog.Logd(TAG, "close(): null == setting");
          } else {
            allsettings.remove(setting);

            SharedPreferences store = MainActivity.getInstance()
                    .getPreferences(Context.MODE_PRIVATE);
            Editor editor = store.edit();
            editor.putString(STOREKEY_SETTINGS, JSON.toJSONString(allsettings));
            editor.commit();

            settings = allsettings;
          }
        }
      }

      TaoLog.Logd(TAG, "close(): --- E ---");
    }

    /**
     * Uses the cache when present; otherwise it reads and parses the stored JSON. A parse failure
     * is logged and treated as no settings.
     */
    public static List<LockSetting> getSettingTable() {
      List<LockSetting> alllocksettings = settings;

      if (alllocksettings == null) {
        SharedPreferences store = MainActivity.getInstance()
                .getPreferences(Context.MODE_PRIVATE);
        String sjson = store.getString(STOREKEY_SETTINGS, null);

        try {
          if (!TextUtils.isEmpty(sjson)) {
            alllocksettings = JSON.parseArray(sjson, LockSetting.class);
          }
        } catch (Exception e) {
          alllocksettings = null;
          TaoLog.Loge(TAG, "getSettingTable(): EXCEPTION: " + e.getMessage());
        }
        settings = alllocksettings;
      }

      return alllocksettings;
    }

    /**
     * Searches from the end, so if the list ever holds two entries for one nick, the later one
     * wins. An empty nick or null list returns null.
     */
    public static LockSetting getSetting(String nick,
                                         List<LockSetting> allsettings) {
      if (!TextUtils.isEmpty(nick) && allsettings != null) {

        for (int i = allsettings.size() - 1; i >= 0; i--) {
          LockSetting setting = allsettings.get(i);

          if (nick.equals(setting.nick)) {
            return setting;
          }
        }
      }

      return null;
    }

    private static final String STOREKEY_SETTINGS = "LockSettingTableV250";
  }

  /**
   * Public fields and a no-argument constructor let fastjson write and read the list. enabled is a
   * string compared with "true" ignoring case.
   */
  static class LockSetting {
    public String nick;
    public String enabled;
    public String pattern;
    public String logo;

    public LockSetting() {
    }

    public LockSetting(String nick, String enabled, String pattern, String logo) {
      this.nick = nick;
      this.enabled = enabled;
      this.pattern = pattern;
      this.logo = logo;
    }
  }

  /**
   * Holds a single flag, true while the app is meant to be blocked by the lock page. The watcher
   * skips scheduling while it is set, and onActivityStart re-sends Lock because of it.
   */
  static class UiStatusHolder {
    private static UiStatusHolder instance = null;

    private boolean locking = false;

    public boolean isLocking() {
      return locking;
    }

    public void setLocking(boolean locking) {
      TaoLog.Logi(TAG, "setLocking(): " + locking);
      this.locking = locking;
    }

    public static UiStatusHolder getInstance() {
      if (instance == null) {
        instance = new UiStatusHolder();
      }

      return instance;
    }

    private UiStatusHolder() {
      TaoLog.Logi(TAG, "new UIStatusHolder()");
    }
  }

  private static final String TAG = "LockPatternActivity";

  /**
   * Key shared by the launch intent and the saved state.
   */
  private static final String ARGS_MODE = "args_mode";
  private static final String PARAMVALUE_TRUE = "true";
  /**
   * Page modes; 0 is left free to mean "not yet chosen" in the mode field.
   */
  private static final byte PARAMVALUE_ENABLE = 1;
  private static final byte PARAMVALUE_DISABLE = 2;
  private static final byte PARAMVALUE_CHANGE = 3;
  private static final byte PARAMVALUE_LOCK = 4;

  /**
   * Used only to compute the remaining tries shown to the user; the failure checks compare against
   * the literal 3.
   */
  private static final byte MAX_JUDGMENT_TIMES = 3;

}
