/*
 * Builds the popup menu by inflating R.layout.more into this view at construction and sending
 * every row click through onClick, which forwards a page or dialog, passes the click to a
 * home-menu handler, or logs out or exits. Callers shape the menu by chaining findItem and
 * setVisible, which share the currentItem cursor, so findItem must come first in each chain.
 * notifyMoreChanged keeps the two login rows in step with the login state.
 */
package com.taobao.apad.more.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.login.ui.LoginFragment;

import unnamed.CodeScanFragment;
import unnamed.HomeMenuClickListener;
import unnamed.UtLogger;
import unnamed.NavigationRequest;
import unnamed.XRouter;
import unnamed.DialogRequest;
import unnamed.MoreLoginCallback;
import com.taobao.apad.settings.ui.SettingsFragment;
import unnamed.ToastHelper;

/**
 * Popup menu view whose rows open the settings page, the home page or the scanner, log out, open the
 * login dialog or quit. Every click ends by asking the dismiss listener to close the popup.
 */
public class More extends FrameLayout implements View.OnClickListener {

    private RelativeLayout myTaoItem;
    private LinearLayout loginGroup;
    private RelativeLayout loggedInItem;
    private RelativeLayout loggedOutItem;
    private RelativeLayout quitItem;
    /**
     * Cursor written by findItem and read by setVisible; it is null until findItem first runs, so
     * setVisible called before that throws a NullPointerException.
     */
    private ViewGroup currentItem = null;
    /**
     * Read only by initViews during construction; onDetachedFromWindow and destory set it to null
     * afterwards.
     */
    private Context context;
    /**
     * Optional; onClick skips the callback while this is null.
     */
    private DismissListener dismissListener;

    /**
     * Static accessors expose the two login-state rows to code that holds a More instance.
     */
    public static RelativeLayout getLoggedInItem(More more) {
        return more.loggedInItem;
    }

    public static RelativeLayout getLoggedOutItem(More more) {
        return more.loggedOutItem;
    }

    public More(Context context) {
        this(context, null);
    }

    public More(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and all listeners are set before the
     * view can be used.
     */
    public More(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated rows become children of this view, which is why
        // findItem's default branch can look them up on this.
        View root = inflater.inflate(R.layout.more, this, true);
        myTaoItem = (RelativeLayout) root.findViewById(R.id.more_mytao);
        loggedInItem = (RelativeLayout) root.findViewById(R.id.more_logined);
        loggedOutItem = (RelativeLayout) root.findViewById(R.id.more_nologin);
        quitItem = (RelativeLayout) root.findViewById(R.id.more_quit);
        loginGroup = (LinearLayout) root.findViewById(R.id.login_group);

        myTaoItem.setOnClickListener(this);
        loggedInItem.setOnClickListener(this);
        loggedOutItem.setOnClickListener(this);
        quitItem.setOnClickListener(this);
        // the rows that pages show, each joined to the app's handler for its purpose in onClick
        for (int id : new int[] {R.id.more_menu_home, R.id.more_page_item, R.id.item_refresh, R.id.more_menu_scanner,
                R.id.item_qr_scan, R.id.more_menu_settings, R.id.setting}) {
            // Each id must exist in R.layout.more; a missing one makes findViewById return null
            // and construction fail here.
            root.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Chooses the target of the next chained setVisible call. Any other id names a row of the
     * layout by its own id.
     */
    public More findItem(int id) {
        // The three fixed ids reuse fields set in initViews; other ids are looked up on each call
        // and must name a ViewGroup, since the result is cast. Example:
        // findItem(R.id.more_quit).setVisible(false) hides the quit row.
        switch (id) {
            case R.id.more_mytao:
                currentItem = myTaoItem;
                break;
            case R.id.login_group:
                currentItem = loginGroup;
                break;
            case R.id.more_quit:
                currentItem = quitItem;
                break;
            default:
                currentItem = (ViewGroup) findViewById(id);
        }
        return this;
    }

    public More setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden row takes no space in the menu.
        currentItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        // For the login group, the item matching the current login state is toggled as well
        if (currentItem == loginGroup) {
            // The cursor moves to the state row, so another chained setVisible toggles only that
            // row. Example: while logged in, findItem(R.id.login_group).setVisible(false) hides
            // the group and the logged-in row and leaves the logged-out row as it was.
            currentItem = AuthBusiness.me().isLogin() ? loggedInItem : loggedOutItem;
            currentItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public void setDismissListener(DismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public static interface DismissListener {
        public void onPopDismiss();
    }

    /**
     * Shows exactly one of the two state rows; loginGroup is left alone, so both stay out of sight
     * while the group itself is GONE.
     */
    public void notifyMoreChanged(boolean isLogin) {
        if (isLogin) {
            loggedInItem.setVisibility(View.VISIBLE);
            loggedOutItem.setVisibility(View.GONE);
        } else {
            loggedInItem.setVisibility(View.GONE);
            loggedOutItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ids that match no case do nothing beyond the dismiss call at the end.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_mytao:
            case R.id.more_menu_settings:
            case R.id.setting:
                XRouter.forwardPage(new NavigationRequest(SettingsFragment.class));
                break;
            case R.id.more_menu_home:
            case R.id.more_page_item:
            case R.id.item_refresh:
                // the navigation bar's refresh: a new home page
                new HomeMenuClickListener(MainActivity.getInstance()).onClick(v);
                break;
            case R.id.more_menu_scanner:
            case R.id.item_qr_scan:
                // as the search box's scan button
                Bundle args = new Bundle();
                args.putBoolean("fullscreen", true);
                XRouter.forwardPage(new DialogRequest(CodeScanFragment.class).setArgs(args));
                break;
            case R.id.more_logined:
                ToastHelper.showTip("注销成功");
                // The tip is shown before logout runs; the home page is forwarded afterwards and
                // the click is logged to the menu stats.
                AuthBusiness.me().logout();
                XRouter.forwardPage(new NavigationRequest(HomeFragment.class));
                UtLogger.clickView("Logout", R.string.ut_menu);
                break;
            case R.id.more_nologin:
                // The login dialog gets a callback built around this menu.
                XRouter.forwardPage(new DialogRequest(LoginFragment.class, new MoreLoginCallback(this)));
                break;
            case R.id.more_quit:
                // The quit click is logged only after APadApplication.exit returns.
                APadApplication.exit();
                UtLogger.clickView("Quit", R.string.ut_menu);
                break;
        }
        if (dismissListener != null) {
            dismissListener.onPopDismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No shown method reads context after construction, so clearing it here does not affect
        // later clicks.
        context = null;
    }

    public void destory() {
        // Clears the held context without waiting for detach.
        this.context = null;
    }

}
