/*
 * Base fragment that ties each page's lifecycle to tracing, usage logging and member injection.
 * onCreate starts a "PageRender" trace keyed by the page's UT name and hashCode. onViewCreated
 * injects view, business and resource members, and onDestroy uninjects them all. onActivityCreated
 * hands the current NavigationBar to the onCreateOptionsItem hook. When a layout id has been set,
 * a change to landscape or portrait re-inflates that layout into the existing root view,
 * re-injects the view members and calls the matching notifyChanged hook.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.taobao.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.NavigationBar;
import com.veltara.injector.SimpleInjector;

public class BaseFragment extends Fragment {
    /**
     * Login callback held for callers through setListener and getListener; nothing in this class
     * invokes it.
     */
    private LoginCallback2 listener;

    /**
     * Layout resource that is re-inflated on an orientation change. The default 0 turns that
     * re-inflation off, so setLayoutId must be called before the landscape and portrait hooks can
     * ever fire.
     */
    private int layoutId;
    private String titleText = null;
    /**
     * Dialog fragment linked through setWindow. It is package-private, so same-package code can
     * also set it directly.
     */
    DialogFragment window;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PerformanceTracer.startTrace("PageRender", UrlUtils.getUTPageName(getClass()), hashCode());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimpleInjector.injectViewMembers(this, getView());
        SimpleInjector.injectBusinessMembers(this);
        SimpleInjector.injectResourceMembers(this, APadApplication.me());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 使用当前的 NavigationBar
        NavigationBar bar = XRouter.getCurrentNavigationBar();
        onCreateOptionsItem(bar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.layoutId != 0) {
            LayoutInflater inflater;
            ViewGroup rootView;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                inflater = LayoutInflater.from(getActivity());
                rootView = (ViewGroup) getView();
                // Old children are cleared before inflating with attachToRoot true, so the new
                // layout replaces the previous one instead of stacking on it. The view fields are
                // then re-injected because the old view objects are gone.
                rootView.removeAllViewsInLayout();
                inflater.inflate(layoutId, rootView, true);
                SimpleInjector.injectViewMembers(this, getView());
                this.notifyChangedLand();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                inflater = LayoutInflater.from(getActivity());
                rootView = (ViewGroup) getView();
                rootView.removeAllViewsInLayout();
                inflater.inflate(layoutId, rootView, true);
                SimpleInjector.injectViewMembers(this, getView());
                this.notifyChangedPort();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page comes to the front, the drawer is closed and the page is reported as
        // entered. The value returned by ending the "PageSwitch" trace, keyed by the same UT name
        // and hashCode, is then logged.
        MainActivity.getInstance().closeDrawer();
        UtLogger.enterPage(getClass());
        TaoLog.Loge("page response time:", "" + PerformanceTracer.endTrace("PageSwitch", UrlUtils.getUTPageName(getClass()), hashCode()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with UtLogger.enterPage in onResume, so every resume/pause cycle reports one enter
        // and one leave.
        UtLogger.leavePage(getClass());
    }

    // 只有 Fragment 被销毁的时候才会销毁所有的资源引用
    @Override
    public void onDestroy() {
        super.onDestroy();
        SimpleInjector.uninjectAll(this);
    }

    /**
     * Empty hook that onActivityCreated calls with the current NavigationBar; subclasses override
     * it to set up their bar items.
     */
    public void onCreateOptionsItem(NavigationBar bar) {
    }

    @Override
    public void onLowMemory() {
        // Reports low memory with -1 as the first argument, the page's UT resource id (-1 when the
        // class has no positive PageConfig utName) and the current memory info. The superclass
        // handles the event afterwards.
        UtLogger.lowMemory(-1, UrlUtils.getUTPageRes(getClass()), new MemoryInfoHelper().getMemoryInfo());
        super.onLowMemory();
    }

    /**
     * Empty hook, called after the layout has been re-inflated for landscape and the view members
     * re-injected; override it to refill the new views.
     */
    public void notifyChangedLand() {

    }

    /**
     * Portrait counterpart of notifyChangedLand, called at the same point in the re-inflation.
     */
    public void notifyChangedPort() {

    }

    public DialogFragment getWindow() {
        return window;
    }

    public void setWindow(DialogFragment win) {
        this.window = win;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public LoginCallback2 getListener() {
        return listener;
    }

    public void setListener(LoginCallback2 listener) {
        this.listener = listener;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

}
