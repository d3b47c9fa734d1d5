/*
 * Runs a login screen. It reads a username and password, passes them to the shared AuthBusiness
 * object, and reacts to its success, failure and manual-check events through three listeners that
 * are registered in onViewCreated and removed in releaseListeners. When a failure carries
 * ERROR_NEED_CHECK_CODE, the account area is swapped for a verification-code area and
 * CheckcodeTask fetches the image off the main thread; the next login then sends the typed code
 * together with the saved token. A loading dialog is shown before each login attempt and is
 * dismissed on every exit path, including validation errors, a missing network and each business
 * event. Text watchers and focus listeners keep the clear icons and the saved-nick popup trigger
 * in step with the fields.
 */
package com.taobao.apad.login.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResult;
import android.taobao.util.NetWork;
import android.taobao.util.TaoLog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.AuthBusiness.AuthEvent;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.login.helper.LoginCheckcodeConnHelper;
import com.taobao.apad.view.Button;
import com.taobao.apad.view.ChineseLabel;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.injector.InjectView;

import java.util.List;

import unnamed.MessageBox;
import unnamed.MessageBox.MessageBoxOptions;
import unnamed.MsgPushManager;
import unnamed.BaseFragment;
import unnamed.KeyboardUtils;
import unnamed.PageConfig;
import unnamed.XRouter;
import unnamed.LoadingDialogs;
import unnamed.LoginCallback2;
import unnamed.LoginManager2.LoginResult;
import unnamed.NickListAdapter;
import unnamed.NickListAdapter.NickChooseListener;
import unnamed.NickListAdapter.NickDeleteListener;
import unnamed.LoginKeyListener;
import unnamed.LoginDismissListener;
import unnamed.LoginShowListener;
import unnamed.LoginFocusClickListener;
import unnamed.LoginPasswordFocusListener;
import unnamed.LoginNameFocusListener;
import unnamed.ToastHelper;
import unnamed.UtLogger;

/**
 * Implements the nick adapter's choose and delete callbacks, so rows in the popup can fill the
 * username field or remove a saved nick.
 */
@PageConfig(utName=R.string.ut_login)
public class LoginFragment extends BaseFragment implements NickDeleteListener, NickChooseListener {
    
    /**
     * The injected views are used directly in onViewCreated, so they must be bound by then;
     * accountLayout and checkcodeLayout are the two areas the failure listener swaps between.
     */
    @InjectView(R.id.iv_login_cancel)
    private ImageView backIcon;
    @InjectView(R.id.cl_title)
    private ChineseLabel titleLabel;
    @InjectView(R.id.rl_account_area)
    private RelativeLayout accountLayout;
    @InjectView(R.id.et_username)
    private EditText usernameEdit;
    @InjectView(R.id.iv_delete_username)
    private ImageView usernameClearIcon;
    @InjectView(R.id.iv_select_nick)
    private ImageView nickListIcon;
    @InjectView(R.id.et_password)
    private EditText passwordEdit;
    @InjectView(R.id.iv_delete_password)
    private ImageView passwordClearIcon;
    @InjectView(R.id.cl_register)
    private ChineseLabel registerLabel;
    @InjectView(R.id.cl_forget_password)
    private ChineseLabel forgetPasswordLabel;
    @InjectView(R.id.b_login)
    private Button loginButton;
    @InjectView(R.id.rl_checkcode_area)
    private RelativeLayout checkcodeLayout;
    @InjectView(R.id.iv_checkcode)
    private ImageView checkcodeImage;
    @InjectView(R.id.et_checkcode)
    private EditText checkcodeEdit;
    @InjectView(R.id.b_check_login)
    private Button checkcodeLoginButton;
    @InjectView(R.id.cl_checkcode_error)
    private ChineseLabel checkcodeErrorLabel;
    /**
     * Set in onViewCreated from AuthBusiness.me(); every listener registration, nick query and
     * login call goes through it.
     */
    private AuthBusiness authBusiness;
    /**
     * The three business listeners are held as fields so that the exact instances registered can
     * later be removed.
     */
    private IBusinessListener loginSuccessListener;
    private IBusinessListener loginFailListener;
    private IBusinessListener needManualCheckListener;
    /**
     * Snapshot taken when the popup opens and handed to nickAdapter; processNickDelete checks its
     * size to decide whether to close the popup.
     */
    private List<String> loginedNicks;
    private NickListAdapter nickAdapter;
    private PopupWindow nickPopup;
    /**
     * Replaced on each showLoadingDialog call, so dismiss calls always act on the most recently
     * created dialog.
     */
    private Dialog loadingDialog = null;
    /**
     * Updated only by a code-required failure that carries a non-empty URL, so an earlier URL
     * survives a later failure without one; while it is empty, CheckcodeTask makes no request.
     */
    private String checkcodeUrl;
    /**
     * Overwritten on every code-required failure, even with null, and sent with the typed code on
     * the next checkcode login.
     */
    private String checkcodeToken;
    /**
     * The bitmap currently shown in checkcodeImage; it is recycled when replaced and after a
     * successful login.
     */
    private Bitmap checkcodeBitmap;
    /**
     * May be null; each call on it is wrapped so that an exception is only logged.
     */
    private LoginCallback2 loginListener;
    private UsernameFocusChangeListener usernameFocusListener;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container.
        View loginFragment = inflater.inflate(R.layout.login, null);
        return loginFragment;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * releaseListeners also runs from onDestroy; the second call repeats the removals on the same
     * instances.
     */
    @Override
    public void onDestroyView() {
        releaseListeners();
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy() {
        releaseListeners();
        super.onDestroy();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        authBusiness = AuthBusiness.me();
        loginListener = this.getListener();
        registerLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The last entry is treated as the most recent user: for nicks [a, b, c] the field becomes
        // "c". setText fires UsernameTextWatcher, which shows the clear icon, so the next lines
        // reset both icons and move focus to the password.
        List<String> loginedNicks = authBusiness.getLoginedNicks();
        if (loginedNicks != null && loginedNicks.size() > 0) {
            usernameEdit.setText(loginedNicks.get(loginedNicks.size() - 1));
            nickListIcon.setVisibility(View.VISIBLE);
            usernameClearIcon.setVisibility(View.GONE);
            passwordEdit.requestFocus();
        }
        // Blocking outside taps means the window is not closed past cancelLogin and its
        // onLoginCancel callback.
        if (getWindow() != null && getWindow().getDialog() != null) {
            getWindow().getDialog().setCanceledOnTouchOutside(false);
        }
        this.backIcon.setOnClickListener(new CancelLoginClickListener());
        this.usernameClearIcon.setOnClickListener(new ClearUsernameClickListener());
        this.passwordClearIcon.setOnClickListener(new ClearPasswordClickListener());
        this.nickListIcon.setOnClickListener(new ShowNicksClickListener());
        usernameEdit.addTextChangedListener(new UsernameTextWatcher());
        usernameFocusListener = new UsernameFocusChangeListener();
        usernameEdit.setOnFocusChangeListener(usernameFocusListener);
        passwordEdit.setOnFocusChangeListener(new PasswordFocusChangeListener());
        passwordEdit.addTextChangedListener(new PasswordTextWatcher());
        // loginButton sends only username and password; checkcodeLoginButton, which sits in the
        // code area, also sends the code and its token.
        loginButton.setOnClickListener(new LoginFieldHolder());
        registerLabel.setOnClickListener(new RegisterClickListener());
        forgetPasswordLabel.setOnClickListener(new ForgetPasswordClickListener());
        checkcodeImage.setOnClickListener(new CheckcodeRefreshClickListener());
        checkcodeLoginButton.setOnClickListener(new PasswordFieldHolder());
        // The listeners must exist before registerListeners, and releaseListeners removes nothing
        // unless all three are non-null.
        loginSuccessListener = new LoginSuccessBusinessListener();
        loginFailListener = new LoginFailBusinessListener();
        needManualCheckListener = new LoginNeedManualCheckBusinessListener();
        registerListeners();
        // Installed last; it only works when the parent DialogFragment already has its dialog.
        bindDialogKeyListener();
    }
    
    private void registerListeners() {
        authBusiness.addListener(loginSuccessListener);
        authBusiness.addListener(loginFailListener);
        authBusiness.addListener(needManualCheckListener);
    }
    
    /**
     * Only a parent DialogFragment with a live dialog receives the key listener; in any other host
     * nothing is installed.
     */
    private void bindDialogKeyListener() {
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment != null && parentFragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) parentFragment;
            if (dialogFragment != null && dialogFragment.getDialog() != null) {
                dialogFragment.getDialog().setOnKeyListener(new LoginKeyListener(this));
            }
        }
    }
    
    /**
     * 取消登录
     */
    private void cancelLogin() {
        // The window is closed first, so a throwing callback cannot leave it open; the exception
        // is only logged.
        XRouter.cancleWindow();
        if (loginListener != null) {
            try {
                loginListener.onLoginCancel();
            } catch (Exception lcbException) {
                TaoLog.Logw("LoginFragment", "mLoginListener.onLoginCancel() throw exception：" + lcbException.toString());
            }
        }
    }
    
    /**
     * Built on MainActivity rather than on this fragment's context. Each call creates a new dialog
     * and overwrites the field.
     */
    private void showLoadingDialog() {
        loadingDialog = LoadingDialogs.createLoadingDialog(MainActivity.getInstance(), getResources().getString(R.string.loading_text),
                false);
        loadingDialog.setOnDismissListener(new LoginDismissListener(this));
        loadingDialog.setOnShowListener(new LoginShowListener(this));
        loadingDialog.show();
    }
    
    /**
     * 显示选择用户列表
     */
    private void showNickPopup() {
        // Re-read on every open; with no saved nicks the method returns without creating a popup.
        loginedNicks = authBusiness.getLoginedNicks();
        if (loginedNicks == null || loginedNicks.size() == 0) {
            return;
        }
        View nickPopupView = LayoutInflater.from(APadApplication.getInstance()).inflate(R.layout.nicks_popup_window, null);
        nickPopup = new PopupWindow(nickPopupView);
        nickPopup.setWidth(LayoutParams.WRAP_CONTENT);
        nickPopup.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a non-null background together let a tap outside the
        // popup dismiss it.
        nickPopup.setFocusable(true);
        nickPopup.setOutsideTouchable(true);
        nickPopup.setBackgroundDrawable(new BitmapDrawable());
        nickPopup.showAsDropDown(usernameEdit, 0, 0);
        RelativeLayout popupLayout = (RelativeLayout) nickPopupView.findViewById(R.id.rl_nicks_area);
        // With more than two nicks the list area is set to the nicks_popup_list_height dimension,
        // so three or more rows scroll; one or two rows wrap their content.
        if (loginedNicks.size() > 2) {
            LayoutParams layoutParams = popupLayout.getLayoutParams();
            layoutParams.height = (int) APadApplication.getInstance().getResources().getDimension(R.dimen.nicks_popup_list_height);
            popupLayout.setLayoutParams(layoutParams);
        }
        ListView nickListView = (ListView) nickPopupView.findViewById(R.id.lv_nicks_list);
        // This fragment serves as both the choose and the delete listener, which route back to
        // processNickChoose and processNickDelete.
        nickAdapter = new NickListAdapter(loginedNicks, this, this);
        nickListView.setAdapter(nickAdapter);
    }
    
    /**
     * True when at least one activity resolves the intent, so startActivity is only called when
     * something can handle it.
     */
    private boolean canHandleIntent(Intent intent) {
        List<ResolveInfo> activities = MainActivity.getInstance().getPackageManager()
                .queryIntentActivities(intent, 1);
        if (activities == null || activities.size() <= 0)
            return false;
        return true;
    }
    
    public class LoginFieldHolder implements View.OnClickListener {
        /**
         * Public so that objects built with this holder, such as the message-box listeners, can
         * reach the owning fragment.
         */
        public final LoginFragment fragment = LoginFragment.this;

        LoginFieldHolder() {
        }
        
        @Override
        public void onClick(View v) {
            // The dialog is shown before validation, so each early exit below must dismiss it
            // before showing its message.
            showLoadingDialog();
            String username = usernameEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            // Username is checked before password; if both are empty, only the username message
            // appears.
            if (TextUtils.isEmpty(username)) {
                MessageBoxOptions options = new MessageBoxOptions();
                options.setButtonStyle(1);
                options.setAgreeClickListener(new LoginPasswordFocusListener(this));
                loadingDialog.dismiss();
                new MessageBox(options).show(getResources().getString(R.string.username_empty_info));
            } else if (TextUtils.isEmpty(password)) {
                MessageBoxOptions options = new MessageBoxOptions();
                options.setButtonStyle(1);
                options.setAgreeClickListener(new LoginNameFocusListener(this));
                loadingDialog.dismiss();
                new MessageBox(options).show(getResources().getString(R.string.password_empty_info));
            } else {
                if (NetWork.isNetworkAvailable(MainActivity.getInstance())) {
                    KeyboardUtils.hideKeyboard();
                    // Starts the click timing that the business listeners end with
                    // trackPageClickEnd; both are keyed by this fragment's hashCode.
                    trackPageClickStart();
                    // Null code and token mark a plain password login.
                    authBusiness.login(username, password, null, null);
                } else {
                    loadingDialog.dismiss();
                    showLoginErrorRes(R.string.common_toast_network_error);
                }
            }
        }
    }
    
    public class PasswordFieldHolder implements View.OnClickListener {
        public final LoginFragment fragment = LoginFragment.this;

        PasswordFieldHolder() {
        }
        
        @Override
        public void onClick(View v) {
            // Clears the previous code error before retrying; it reappears only if the next
            // failure carries the matching error.
            showLoadingDialog();
            checkcodeErrorLabel.setVisibility(View.GONE);
            String username = usernameEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            String checkcode = checkcodeEdit.getText().toString();
            // Only the code is checked here; username and password are read from the account
            // fields hidden behind the code area.
            if (TextUtils.isEmpty(checkcode)) {
                MessageBoxOptions options = new MessageBoxOptions();
                options.setButtonStyle(1);
                options.setAgreeClickListener(new LoginFocusClickListener(this));
                MessageBox messageBox = new MessageBox(options);
                loadingDialog.dismiss();
                messageBox.show(getResources().getString(R.string.checkcode_empty_info));
            } else {
                if (NetWork.isNetworkAvailable(MainActivity.getInstance())) {
                    KeyboardUtils.hideKeyboard();
                    trackPageClickStart();
                    // checkcodeToken ties the typed code to the image that was last requested.
                    authBusiness.login(username, password, checkcode, checkcodeToken);
                } else {
                    loadingDialog.dismiss();
                    showLoginErrorRes(R.string.common_toast_network_error);
                }
            }
        }
    }
    
    class CancelLoginClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            performCancelLogin(LoginFragment.this);
        }
    }
    
    /**
     * Static entry point so code holding a fragment reference can trigger the private cancelLogin.
     */
    public static void performCancelLogin(LoginFragment loginFragment) {
        loginFragment.cancelLogin();
    }
    
    class ClearUsernameClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            LoginFragment.getUsernameEdit(LoginFragment.this).setText("");
            // The nick icon returns only when saved nicks exist; the clear icon hides because the
            // field is now empty.
            if (authBusiness.getLoginedNicks() != null && authBusiness.getLoginedNicks().size() > 0) {
                nickListIcon.setVisibility(View.VISIBLE);
            }
            usernameClearIcon.setVisibility(View.GONE);
        }
    }
    
    class ClearPasswordClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            LoginFragment.getPasswordEdit(LoginFragment.this).setText("");
            passwordClearIcon.setVisibility(View.GONE);
        }
    }
    
    class RegisterClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(MainActivity.getInstance().getResources().getString(R.string.register_url)));
            // If no activity can open the register URL, the click does nothing.
            if (LoginFragment.this.canHandleIntent(intent)) {
                MainActivity.getInstance().startActivity(intent);
            }
        }
    }
    
    class ForgetPasswordClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(MainActivity.getInstance().getResources().getString(R.string.forget_password_url)));
            MainActivity.getInstance().startActivity(intent);
        }
    }
    
    class ShowNicksClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            showNickPopup();
        }
    }
    
    @Override
    public void processNickChoose(View itemView) {
        // The nick comes from the row view's tag. setText fires UsernameTextWatcher, which hides
        // the nick icon for non-empty text, so the next lines restore it and hide the clear icon.
        usernameEdit.setText(String.valueOf(((ChineseLabel) itemView).getTag()));
        nickListIcon.setVisibility(View.VISIBLE);
        usernameClearIcon.setVisibility(View.GONE);
        passwordEdit.requestFocus();
        nickPopup.dismiss();
    }
    
    @Override
    public void processNickDelete(View deleteIconView) {
        try {
            // A tag that is not a String throws ClassCastException, which the catch below logs and
            // swallows along with any other failure.
            String deleteNick = (String) deleteIconView.getTag();
            AuthBusiness.me().deleteNick(deleteNick);
            nickAdapter.notifyDataSetChanged();
            // Reads the list captured in showNickPopup, the same one given to the adapter. When it
            // is empty, the popup closes, focus returns to the username and the clear icon shows
            // if text remains.
            if (loginedNicks.size() == 0) {
                nickListIcon.setVisibility(View.GONE);
                usernameEdit.requestFocus();
                if (usernameEdit.getText() != null && !TextUtils.isEmpty(usernameEdit.getText().toString())) {
                    usernameClearIcon.setVisibility(View.VISIBLE);
                }
                nickPopup.dismiss();
            }
        } catch (Exception e) {
            TaoLog.Logw("LoginFragment", "processNickDelete throw exception" + e.toString());
        }
    }
    
    class CheckcodeRefreshClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            // Clears the typed code before a new image is fetched.
            LoginFragment.getCheckcodeEdit(LoginFragment.this).setText("");
            new CheckcodeTask().execute();
        }
        
    }
    
    /**
     * doInBackground runs the download off the main thread; onPostExecute puts the result on the
     * view on the main thread.
     */
    class CheckcodeTask extends AsyncTask<Void, Integer, Bitmap> {
        
        @Override
        protected Bitmap doInBackground(Void... params) {
            return loadCheckcode(params);
        }
        
        @Override
        protected void onPostExecute(Bitmap newCheckcodeBitmap) {
            showCheckcode(newCheckcodeBitmap);
        }
        
        /**
         * Returns null without a request when the URL is empty, when the response is null or
         * zero-length, or when the bytes cannot be decoded.
         */
        protected Bitmap loadCheckcode(Void... params) {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(checkcodeUrl)) {
                // The cast holds because LoginCheckcodeConnHelper returns the body as raw bytes.
                byte[] checkcodeByteArray = (byte[]) ApiRequestMgr.getInstance().syncConnect(
                        new LoginCheckcodeConnHelper(checkcodeUrl), null);
                
                if (checkcodeByteArray != null && checkcodeByteArray.length > 0) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, so a 100 by 40 image takes
                    // 8,000 bytes rather than 16,000.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeByteArray(checkcodeByteArray, 0, checkcodeByteArray.length, opts);
                }
            }
            return bitmap;
        }
        
        /**
         * The old bitmap is saved before the field is replaced, so it can be recycled only after
         * the view points at its successor.
         */
        protected void showCheckcode(Bitmap newCheckcodeBitmap) {
            Bitmap lastCheckcodeBitmap = checkcodeBitmap;
            if (newCheckcodeBitmap != null) {
                checkcodeBitmap = newCheckcodeBitmap;
            } else {
                checkcodeBitmap = null;
            }
            // A failed load shows the checkcode_error drawable instead, and the field stays null.
            if (checkcodeBitmap == null) {
                checkcodeImage.setImageResource(R.drawable.checkcode_error);
            } else if (checkcodeImage != null) {
                checkcodeImage.setImageBitmap(checkcodeBitmap);
            }
            // Recycling comes last, so the view never holds a recycled bitmap.
            if (lastCheckcodeBitmap != null && !lastCheckcodeBitmap.isRecycled()) {
                lastCheckcodeBitmap.recycle();
            }
        }
    }
    
    /**
     * Only ends the click timing and dismisses the loading dialog; no message is shown.
     */
    class LoginNeedManualCheckBusinessListener implements IBusinessListener<AuthEvent.LoginNeedManualCheckEvent> {
        
        @Override
        public void onHappen(AuthEvent.LoginNeedManualCheckEvent loginNeedShowWebviewEvent) {
            trackPageClickEnd();
            loadingDialog.dismiss();
        }
    }
    
    class LoginFailBusinessListener implements IBusinessListener<AuthEvent.LoginFailEvent> {
        
        @Override
        public void onHappen(AuthEvent.LoginFailEvent loginFailEvent) {
            trackPageClickEnd();
            loadingDialog.dismiss();
            // The failure is handled as one of three cases: no result or an empty description, a
            // code request, or any other error.
            LoginResult loginResult = loginFailEvent.getLoginResult();
            // This check runs before the error code is examined, so a code request with an empty
            // description still shows the timeout message.
            if (loginResult == null || TextUtils.isEmpty(loginResult.errDescription)) {
                showLoginErrorRes(R.string.login_timeout);
            } else if ("ERROR_NEED_CHECK_CODE".equals(loginResult.errCode)) {
                // The token is always overwritten, while the URL is only replaced when a new one
                // is supplied.
                checkcodeToken = loginResult.checkCodeId;
                if (!TextUtils.isEmpty(loginResult.checkCodeUrl)) {
                    checkcodeUrl = loginResult.checkCodeUrl;
                }
                // Without a network the account area stays visible and no image is requested.
                if (NetWork.isNetworkAvailable(APadApplication.getInstance())) {
                    accountLayout.setVisibility(View.GONE);
                    checkcodeLayout.setVisibility(View.VISIBLE);
                    titleLabel.setText(getResources().getString(R.string.title_checkcode));
                    getCheckcodeEdit(LoginFragment.this).requestFocus();
                    getCheckcodeEdit(LoginFragment.this).setText("");
                    ApiResult result = (ApiResult) loginResult.response;
                    // Only when the wrapped response carries error code 1003 is its description
                    // shown in the code area's error label.
                    if (result != null && "1003".equals(result.errCode)) {
                        checkcodeErrorLabel.setVisibility(View.VISIBLE);
                        checkcodeErrorLabel.setText(result.getErrDescription());
                    }
                    // Each code-required failure fetches a fresh image.
                    new CheckcodeTask().execute();
                } else {
                    showLoginErrorRes(R.string.common_toast_network_error);
                }
            } else {
                // Any other error restores the account area and title before showing the server's
                // description.
                accountLayout.setVisibility(View.VISIBLE);
                titleLabel.setText(getResources().getString(R.string.title_account));
                checkcodeLayout.setVisibility(View.GONE);
                showLoginError(loginResult.errDescription);
            }
        }
    }
    
    /**
     * Shows the message box and reports the failure text to UtLogger as a manual-login failure.
     */
    private void showLoginError(String errorDescription) {
        MessageBoxOptions options = new MessageBoxOptions();
        options.setButtonStyle(1);
        MessageBox messageBox = new MessageBox(options);
        messageBox.show(getResources().getString(R.string.login_fail_tip_title), errorDescription);
        UtLogger.warnAvailability(R.string.ut_login, "manual_login_fail", "login fail when user input", errorDescription);
    }
    
    /**
     * Same as showLoginError, but first resolves a string resource id through the application's
     * resources.
     */
    private void showLoginErrorRes(int errorDescription) {
        MessageBoxOptions options = new MessageBoxOptions();
        options.setButtonStyle(1);
        MessageBox messageBox = new MessageBox(options);
        String errorMsg = APadApplication.getInstance().getResources().getString(errorDescription);
        messageBox.show(getResources().getString(R.string.login_fail_tip_title), errorMsg);
        UtLogger.warnAvailability(R.string.ut_login, "manual_login_fail", "login fail when user input", errorMsg);
    }
    
    /**
     * Dismissal is null-checked here, unlike in the other listeners.
     */
    class LoginSuccessBusinessListener implements IBusinessListener<AuthEvent.LoginSuccessEvent> {
        
        @Override
        public void onHappen(AuthEvent.LoginSuccessEvent loginSuccessEvent) {
            trackPageClickEnd();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The image is detached from the view before the bitmap is recycled, so the view keeps
            // no reference to it.
            if (checkcodeImage != null) {
                if (checkcodeImage.getBackground() != null) {
                    checkcodeImage.getBackground().setCallback(null);
                }
                checkcodeImage.setImageBitmap(null);
            }
            // The recycled bitmap is not nulled; showCheckcode's isRecycled check keeps a later
            // refresh from recycling it again.
            if (checkcodeBitmap != null && !checkcodeBitmap.isRecycled()) {
                checkcodeBitmap.recycle();
            }
            // The callback is wrapped so that a failure there still lets the push binding and the
            // toast run.
            if (loginListener != null) {
                try {
                    loginListener.onLoginSuccess();
                } catch (Exception lcbException) {
                    TaoLog.Logw("LoginFragment", "mLoginListener.onLoginSuccess() throw exception：" + lcbException.toString());
                }
            }
            if (authBusiness != null) {
                // Binds the push manager to the logged-in account's user id.
                MsgPushManager.getInstance().agooBindUser(authBusiness.getTaoAccount().userId);
            }
            ToastHelper.showTip("登录成功");
        }
    }
    
    /**
     * Keyed by hashCode, so the start and end calls pair up for this fragment instance.
     */
    private void trackPageClickStart() {
        UtLogger.pageClickStart(R.string.ut_login, hashCode());
    }
    
    /**
     * Each business listener calls this when a login attempt finishes.
     */
    private void trackPageClickEnd() {
        UtLogger.pageClickEnd(65178, R.string.ut_login, hashCode());
    }
    
    /**
     * Called from both onDestroyView and onDestroy.
     */
    private void releaseListeners() {
        // If onViewCreated never ran, these fields are null and nothing is removed.
        if (authBusiness != null && loginSuccessListener != null && loginFailListener != null && needManualCheckListener != null) {
            authBusiness.removeListener(loginSuccessListener);
            authBusiness.removeListener(loginFailListener);
            authBusiness.removeListener(needManualCheckListener);
        }
        // Drops the view references; the static getters return null for these fields afterwards.
        usernameFocusListener = null;
        usernameEdit = null;
        passwordEdit = null;
        checkcodeEdit = null;
    }
    
    /**
     * Shows at most one of the two icons: the clear icon while there is text, and the nick icon
     * while the field is empty and saved nicks exist.
     */
    class UsernameTextWatcher implements TextWatcher {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the clear icon and shows the nick icon only if saved nicks exist.
            if (s.length() <= 0) {
                usernameClearIcon.setVisibility(View.GONE);
                if (authBusiness.getLoginedNicks() != null && authBusiness.getLoginedNicks().size() > 0) {
                    nickListIcon.setVisibility(View.VISIBLE);
                }
            } else {
                usernameClearIcon.setVisibility(View.VISIBLE);
                nickListIcon.setVisibility(View.GONE);
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    
    class PasswordTextWatcher implements TextWatcher {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The icon is null-checked because the watcher may fire while the view is being torn
            // down.
            ImageView deletePassIcon = passwordClearIcon;
            if (deletePassIcon != null) {
                if (s.length() <= 0) {
                    deletePassIcon.setVisibility(View.GONE);
                } else if (deletePassIcon.getVisibility() == View.GONE) {
                    deletePassIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    
    /**
     * While focused, a non-empty field swaps the nick icon for the clear icon; on losing focus the
     * clear icon hides and the nick icon returns if saved nicks exist.
     */
    class UsernameFocusChangeListener implements View.OnFocusChangeListener {
        
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (!TextUtils.isEmpty(LoginFragment.getUsernameEdit(LoginFragment.this).getText().toString())) {
                    usernameClearIcon.setVisibility(View.VISIBLE);
                    nickListIcon.setVisibility(View.GONE);
                }
            } else {
                usernameClearIcon.setVisibility(View.GONE);
                if (authBusiness.getLoginedNicks() != null && authBusiness.getLoginedNicks().size() > 0) {
                    nickListIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * The clear icon is shown only while the field is focused and non-empty.
     */
    class PasswordFocusChangeListener implements View.OnFocusChangeListener {
        
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (!TextUtils.isEmpty(LoginFragment.getPasswordEdit(LoginFragment.this).getText().toString())) {
                    passwordClearIcon.setVisibility(View.VISIBLE);
                }
            } else {
                passwordClearIcon.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * These static getters let helper classes outside this fragment reach its private views.
     */
    public static EditText getUsernameEdit(LoginFragment loginFragment) {
        return loginFragment.usernameEdit;
    }
    
    public static EditText getPasswordEdit(LoginFragment loginFragment) {
        return loginFragment.passwordEdit;
    }
    
    public static Button getLoginButton(LoginFragment loginFragment) {
        return loginFragment.loginButton;
    }
    
    public static Button getCheckcodeLoginButton(LoginFragment loginFragment) {
        return loginFragment.checkcodeLoginButton;
    }
    
    /**
     * Used by the failure listener and the refresh click; returns null after releaseListeners has
     * run.
     */
    public static EditText getCheckcodeEdit(LoginFragment loginFragment) {
        return loginFragment.checkcodeEdit;
    }
    
}
