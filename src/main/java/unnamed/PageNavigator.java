/*
 * Routes the page and window switches of the main activity through its support FragmentManager.
 * forwardPage adds a new fragment on top of the back stack and pushes the hidden page, its title,
 * its navigation bar and its More menu onto parallel stacks. back and backIgnoreWebview pop those
 * stacks together, so the page they return to gets its bar back. Floating, dialog and slide
 * windows are DialogFragment hosts found by tag: the first call shows the host and records its tag
 * in windowTagStack, and later calls add content into the host's child FragmentManager. All of
 * this state lives in one lazily created instance.
 */
package unnamed;

import com.taobao.apad.R;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.util.TaoLog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.more.view.More;
import com.taobao.apad.view.NavigationBar;

import java.util.Stack;

/**
 * 页面路由器负责管理页面切换的调度，所有的页面切换逻辑在此类中
 */
public class PageNavigator {

    /**
     * Read from MainActivity.getInstance() once, when the singleton is built, and kept for the
     * life of the instance.
     */
    private final FragmentManager fragmentManager = MainActivity.getInstance().getSupportFragmentManager();
	private BaseFragment currentPage = null;
	/**
	 * The end of forwardPage and back both set this equal to currentPage, so on the next
	 * forwardPage it names the page about to be hidden. clearBackStack nulls it, so nothing is
	 * hidden or pushed after a clear.
	 */
	private BaseFragment previousPage = null;
	private DialogFragment dialogFragment = null;
	private BaseFragment windowPage = null;
	/**
	 * pageStack, titleStack and navBarStack get one entry per hidden page in forwardPage and are
	 * popped together in back. moreStack gets an entry only when that page's bar was non-null, and
	 * back mirrors this by popping it only for a non-null bar.
	 */
	private Stack<BaseFragment> pageStack = new Stack<BaseFragment>();
	/**
	 * Static, unlike the other stacks, but it is cleared together with them.
	 */
	private static Stack<String> titleStack = new Stack<String>();
	/**
	 * A single space, used when a page has no configured title.
	 */
	private final String emptyTitle = " ";
	private String currentTitle = emptyTitle;
	private Stack<NavigationBar> navBarStack = new Stack<NavigationBar>();
	
	private Stack<More> moreStack = new Stack<More>();
	private FrameLayout container;
	private NavigationBar navigationBar;
	private NavigationBar previousNavBar;
	
	private NavigationBar homeNavigationBar;
	
	private final String dockWindowTag = "dockwindow";
	private final String dialogWindowTag = "dialogwindow";
	private final String slideWindowTag = "slidewindow";
	/**
	 * The first back press on a root page arms this, and every forwardPage disarms it. Exit
	 * therefore needs two back presses with no navigation between them.
	 */
	private boolean exitArmed = false;

	/**
	 * A tag is pushed only when a window host is created. cancleWindow and detachWindow each pop
	 * one tag per call.
	 */
	private Stack<String> windowTagStack = new Stack<String>(); 
	
	private static PageNavigator instance = null;
	
	private PageNavigator(){}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static PageNavigator getInstance(){
		
		if(instance == null){
			instance = new PageNavigator();
		}
		
		return instance;
	}
	
	/**
	 * Holds only the most recently popped window tag.
	 */
	private String lastWindowTag;
	
	/**
	 * True until the first HomeFragment is shown. That first time, the activity's own navigation
	 * bar is adopted as homeNavigationBar.
	 */
	private boolean firstPage = true;
	
	/**
	 * 从指定类构造新的Fragment并加载显示到屏幕
	 * 
	 * @param clazz 要构造Fragment对应的类
	 * @param args Fragment需要的参数
	 */
	public void forwardPage(Class<? extends BaseFragment> clazz, Bundle args){
		
		KeyboardUtils.hideKeyboard();
		
		if(navigationBar != null){
			// The popup of the outgoing bar is dismissed before that bar may be removed from the
			// container.
			navigationBar.morePopup.dismiss();
		}
		
		//如果有窗口存在的话先关掉
		cancleWindow();
		
		// The page is built from the class name with args. The cast holds because the parameter
		// type already requires a BaseFragment subclass.
		currentPage = (BaseFragment)BaseFragment.instantiate(MainActivity.getInstance(), clazz.getName(), args);
		//性能统计
		PerformanceTracer.startTrace("PageSwitch", UrlUtils.getUTPageName(clazz), currentPage.hashCode());
		
		//如果是根页面的话清栈
		if(isRootPage(currentPage)){
			// A root page (PageConfig isRoot) empties the back stack and all parallel stacks, so
			// it becomes the bottom entry.
			if(fragmentManager.getBackStackEntryCount() >= 1){
				clearBackStack();
			}
		}
		// This caps the back stack at NavigationRequest.MAX_PAGECOUNT (10). With 10 or more entries the
		// whole stack is cleared, and the new page becomes the only entry.
		if(fragmentManager.getBackStackEntryCount() >= NavigationRequest.MAX_PAGECOUNT){
			clearBackStack();
		}

		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The old page is hidden, not removed, so popping this transaction later shows it again in
		// its prior state.
		if(previousPage != null){
			ft.hide(previousPage);
			pageStack.add(previousPage);
			// At this point currentTitle still holds the title of the page being hidden, as set at
			// the end of the previous forwardPage.
			titleStack.add(currentTitle);
			navBarStack.add(previousNavBar);
			// A null bar is still pushed onto navBarStack, so back knows to hide the container for
			// that page.
			if(previousNavBar != null)
				moreStack.add(previousNavBar.getDefaultMore());
			
			// The event is posted only when the class changes, and here it carries only the target
			// fragment.
			if(isDifferentPage(previousPage, currentPage)){
				FragmentSwitchEvent event = new FragmentSwitchEvent();
				event.setToFragment(currentPage);
				APadApplication.me().postEvent(event);
			}
			
		}
		//add for navigation bar
		if(currentPage instanceof HomeFragment){
			if(firstPage){
				// On later home visits the saved home bar is put back into the container instead
				// of a new bar being created.
				navigationBar = MainActivity.getInstance().getNavigationBar();
				homeNavigationBar = navigationBar;
				firstPage = false;
			}else{
				container = MainActivity.getInstance().getLayout();
				container.setVisibility(View.VISIBLE);
				container.removeAllViews();
				if(homeNavigationBar != null){
					navigationBar = homeNavigationBar;
					container.addView(navigationBar);
				}
			}
			// A new More menu with the refresh, scan and city items visible is built on every home
			// visit and attached to the home bar.
			More more = new More(APadApplication.me());
			more.findItem(R.id.item_refresh).setVisible(true);
			more.findItem(R.id.item_qr_scan).setVisible(true);
			more.findItem(R.id.item_change_city).setVisible(true);
			if(homeNavigationBar != null){
				homeNavigationBar.setMoreView(more);
			}
		}else{
			container = MainActivity.getInstance().getLayout();
			container.setVisibility(View.VISIBLE);
			
			if(container.getChildCount() > 0){
				container.removeAllViews();
			}
			
			// Pages whose PageConfig hides the bar get a null navigationBar and a GONE container.
			// Every other page gets a newly created bar.
			if(shouldHideNavigationBar(clazz)){
				navigationBar = null;
				container.setVisibility(View.GONE);
			}else{
				navigationBar = new NavigationBar(APadApplication.getInstance());
				container.addView(navigationBar);
			}
		}
		
		//根据是否当前是根页面来判断是否显示返回按钮
		if(fragmentManager.getBackStackEntryCount() >= 1){
			if(currentPage instanceof HomeFragment){
				if(navigationBar != null)
					navigationBar.hideBackButton();
			}else{
				
				if(navigationBar != null)
					navigationBar.showBackButton();
				
			}
		}else{
			
			if(navigationBar != null)
				navigationBar.hideBackButton();
		}
		
		if(currentPage != null){
			// Each forwardPage is one back-stack entry. executePendingTransactions runs it at
			// once, before the guide and title code below, and commitAllowingStateLoss lets the
			// commit go ahead even after the activity state is saved.
			ft.add(R.id.main_frame, currentPage);
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
		
		//新手导航
		if(APadApplication.me().getSettings().isEnableGuide() && RuntimeSettings.isVersionFristRun() && isGuidePage(clazz)){
			MainActivity.getInstance().getGuidelinePage2().showView(clazz.getSimpleName());
			if(clazz.getSimpleName().equals("HomeFragment") && RuntimeSettings.isGuideFristRun()){
				MainActivity.getInstance().openDrawer();
			}
		}
		
		String title = getPageTitle(clazz, currentPage);
		// Home shows a fixed title, but currentTitle still stores the getPageTitle result. That
		// stored value is what back later restores for home.
		if(!(currentPage instanceof HomeFragment)){
			setTitle(title);
		}else{
			setTitle("淘宝HD");
		}
		
		previousPage = currentPage;
		currentTitle = title;
		previousNavBar = navigationBar;
		exitArmed = false;
		
		// Cleared after the first forwardPage, so the drawer opens at most once through the check
		// above.
		RuntimeSettings.setGuideFristRun(false);
	}

	
	/**
	 * 显示浮动窗口 
	 * @param clazz 窗口内容
	 * @param args 参数
	 * @param view 定位View
	 * @param settings 窗口弹出设置
	 */
	public void forwardDockWindow(Class<? extends Fragment> clazz, Bundle args, View view, AnimationSpec settings) {
	    KeyboardUtils.hideKeyboard();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An existing dock host means this call only adds content to it; no host means one is
        // created and the content is loaded by class name.
        dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(dockWindowTag);
        // 第一次弹出时要做一些仅一次的操作
        if (dialogFragment == null) {
            // 首次初始化Ft为了返回时不再page弹出window了
            ft.addToBackStack(null);

            if (args == null) {
                args = new Bundle();
            }
            // The content class name travels in the host's arguments, because on this path the
            // content fragment is not added here.
            args.putString("className", clazz.getName());
            // A position is computed only when there is an anchor view and settings.first gives a
            // non-zero gravity; otherwise only className is passed.
            if (view != null && settings != null && settings.first != 0) {
                int[] pos = new int[2];
				view.getLocationOnScreen(pos);
                int originX = pos[0];
                int originY = pos[1];
                int originWidth = view.getWidth();
                int originHeight = view.getHeight();

                // 窗口最大高度
                int maxWinHeight = APadApplication.getScreen().screenHeight;
                //窗口最大宽度
                int maxWinWidth = APadApplication.getScreen().screenWidth;

                // 窗口的宽度
                int width = 0;
                // settings.second and settings.third are width and height in dp, and 0 means
                // unset.
                if (settings.second != 0) {
                    width = APadApplication.getScreen().dp2px(settings.second);
                }
                // 窗口的高度
                int height = 0;
                if (settings.third != 0) {
                    height = APadApplication.getScreen().dp2px(settings.third);
                }
                // 没配置的情况下用页面注解配置
                if (height == 0 && width == 0) {
                    // The PageConfig layoutWidth and layoutHeight are used only if both are
                    // non-zero, and are used as given, without dp2px.
                    if (getLayoutWidth(clazz) != 0 && getLayoutHeight(clazz) != 0) {
                        width = getLayoutWidth(clazz);
                        height = getLayoutHeight(clazz);
                    }
                }

                Rect rect = new Rect();
                Window win = MainActivity.getInstance().getWindow();
                win.getDecorView().getWindowVisibleDisplayFrame(rect);
                // The top of the visible frame is taken as the status bar height and subtracted,
                // so maxWinHeight becomes the usable height.
                int statusBarHeight = rect.top; // Status Bar Height
                maxWinHeight -= statusBarHeight;

                int gravity = settings.first;
                int dySize = APadApplication.getScreen().dp2px(24); // UED凸出尖角高度
                int moveSize = APadApplication.getScreen().dp2px(11); // UED凸出尖角移动距离
                int x;
                int y;
                int offsetX;
                int offsetY;
                // Only gravities 1 to 4 set x, y and margin. Any other value stores just the
                // gravity.
                switch (gravity) {
                case 2:
                    // 窗口在定位View上方
                    y = originY - APadApplication.getScreen().dp2px(18) - height - originHeight;
                    if (originX + width > maxWinWidth) {
                        x = originX + originWidth - width;
                    } else {
                        x = originX;
                    }
                    offsetX = originX - x + originWidth / 2 - moveSize / 2;

                    args.putInt("x", x);
                    args.putInt("y", y);
                    args.putInt("margin", offsetX);
                    break;
                case 4:
                    // 窗口与定位View顶部对齐
                    y = originY;
                    if (originX + width > maxWinWidth) {
                        x = originX + originWidth - width;
                    } else {
                        x = originX;
                    }
                    offsetX = originX - x + originWidth / 2 - moveSize / 2;
                    args.putInt("x", x);
                    args.putInt("y", y);
                    args.putInt("margin", offsetX);
                    break;
                case 3:
                    // 超出可见区域时把定位点翻折回来
                    if (originY > maxWinHeight) {
                        originY = maxWinHeight - (originY - maxWinHeight);
                    }
                    // An anchor in the lower half puts the window 10dp above the usable bottom.
                    // Otherwise the window sits at y 10, which is not converted with dp2px.
                    if (originY > maxWinHeight / 2)// offset upwards
                    {
                        y = maxWinHeight - APadApplication.getScreen().dp2px(10) - height;
                    } else {
                        y = 10;
                    }

                    // margin is now the arrow's vertical offset from the window top. It is half an
                    // arrow height above the anchor point for tall anchors and half below for
                    // short ones.
                    if (originHeight / 2 > dySize / 2) {
                        offsetY = originY - y - dySize / 2;
                    } else {
                        offsetY = originY - y + dySize / 2;
                    }
                    // The offset is then clamped by fixed limits and at zero, in that order.
                    if (offsetY > 480 || offsetY + dySize > 480) {
                        offsetY = 456;
                    }
                    if (offsetY < 0) {
                        offsetY = 0;
                    }
                    // This check runs after the zero clamp. When the offset exceeds the anchor's
                    // distance from the window top, it is pulled up to one arrow height above that
                    // point.
                    if (offsetY > originY - y) {
                        offsetY = originY - y - dySize;
                    }
                    // The window starts 18dp to the right of the anchor's right edge.
                    x = originX + originWidth + APadApplication.getScreen().dp2px(18);

                    args.putInt("x", x);
                    args.putInt("y", y);
                    args.putInt("margin", offsetY);
                    break;
                case 1:
                    // 窗口在定位View左侧，超出可见区域时把定位点翻折回来
                    if (originY > maxWinHeight) {
                        originY = maxWinHeight - (originY - maxWinHeight);
                    }
                    if (originY > maxWinHeight / 2)// offset upwards
                    {
                        y = maxWinHeight - APadApplication.getScreen().dp2px(10) - height;
                    } else {
                        y = 10;
                    }

                    if (originHeight / 2 > dySize / 2) {
                        offsetY = originY - y - dySize / 2;
                    } else {
                        offsetY = originY - y + dySize / 2;
                    }
                    if (offsetY > height || offsetY + dySize > height) {
                        offsetY = height - dySize;
                    }
                    if (offsetY < 0) {
                        offsetY = 0;
                    }
                    // The window ends 18dp left of the anchor.
                    x = originX - APadApplication.getScreen().dp2px(18) - width;
                    args.putInt("x", x);
                    args.putInt("y", y);
                    args.putInt("margin", offsetY);
                    break;
                default:
                    break;
                }
                args.putInt("gravity", gravity);
            }

            dialogFragment = (DialogFragment) DialogFragment.instantiate(MainActivity.getInstance(), DockWindowFragment.class.getName(),
                    args);
            // show(ft, tag) commits ft, which carries the addToBackStack from above, so the host
            // has its own entry in the main back stack.
            dialogFragment.show(ft, dockWindowTag);
            windowTagStack.add(dockWindowTag);
        } else {
            // The host already exists, so the content goes into its child manager, one child
            // back-stack entry per call. back pops these one at a time.
            windowPage = (BaseFragment) Fragment.instantiate(MainActivity.getInstance(), clazz.getName(), args);
            // Links the content to its host window.
            windowPage.setWindow(dialogFragment);

            FragmentManager fm = dialogFragment.getChildFragmentManager();
            ft = fm.beginTransaction();
            ft.add(R.id.window_frame, windowPage);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }
	
	
	/**
	 * 显示Dialog窗口
	 * @param clazz 窗口内容
	 * @param args 参数
	 * @param listener 回调监听器
	 */
	public void forwardDialogWindow(Class<? extends BaseFragment> clazz, Bundle args, LoginCallback2 listener){
		KeyboardUtils.hideKeyboard();
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(dialogWindowTag);
		// 第一次弹出时要做一些仅一次的操作
		if (dialogFragment == null) {
			// 首次初始化Ft为了返回时不再page弹出window了
			ft.addToBackStack(null);

			if (args == null) {
				args = new Bundle();
			}
			args.putString("className", clazz.getName());

			dialogFragment = (DialogFragment) DialogFragment.instantiate(MainActivity.getInstance(),
					DialogWindowFragment.class.getName(), args);
			
			// The if covers the whole try block. The listener reaches the host only when it is
			// created, and a failed cast is logged and the listener dropped.
			if(listener != null)
			try{
				DialogWindowFragment dialogWindow = (DialogWindowFragment)dialogFragment;
				dialogWindow.setListener(listener);
				dialogFragment = dialogWindow;
			}catch(Exception e){
				TaoLog.Loge("XFragmentManager", "dialogFragment can't cast to DialogWindow");
			}
			

			dialogFragment.show(ft, dialogWindowTag);
			windowTagStack.add(dialogWindowTag);
		} else {
			// On later calls the listener goes to the content page rather than the host.
			windowPage = (BaseFragment) BaseFragment.instantiate(MainActivity.getInstance(), clazz.getName(), args);
			windowPage.setWindow(dialogFragment);
			
			if(listener != null)
				windowPage.setListener(listener);

			// Any exception while adding content to the child manager is caught and ignored, and
			// nothing is added.
			try{
				FragmentManager fm = dialogFragment.getChildFragmentManager();
				ft = fm.beginTransaction();
				ft.add(R.id.window_dialog_frame, windowPage);
				ft.addToBackStack(null);
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();
			}catch(Exception e){
				
			}
		}
	}
	
	/**
	 * 显示滑动窗口
	 * @param clazz 窗口内容
	 * @param args 参数
	 */
	public void forwardSlideWindow(Class<? extends Fragment> clazz, Bundle args){
		KeyboardUtils.hideKeyboard();
		
		FragmentTransaction ft = fragmentManager.beginTransaction();		
		dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(slideWindowTag);
		//没有fragment则创建并显示
		if(dialogFragment == null){
			ft.addToBackStack(null);

			if (args == null) {
				args = new Bundle();
			}
			args.putString("className", clazz.getName());
			
			// Same create-then-add pattern as the other windows, with SlideDialogFragment as host
			// and slide_window_content as the content container.
			dialogFragment = (DialogFragment)DialogFragment.instantiate(MainActivity.getInstance(), SlideDialogFragment.class.getName(), args);
			dialogFragment.show(ft, slideWindowTag);
			windowTagStack.add(slideWindowTag);
		}else{//已有fragment则直接添加
			windowPage = (BaseFragment)BaseFragment.instantiate(MainActivity.getInstance(), clazz.getName(), args);
			windowPage.setWindow(dialogFragment);
			
			FragmentManager fm = dialogFragment.getChildFragmentManager();
			ft = fm.beginTransaction();
			ft.add(R.id.slide_window_content, windowPage);
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
	}
	
	/**
	 * 回退至上一页面
	 */
	public void back(){
		KeyboardUtils.hideKeyboard();
		
		if(navigationBar != null){
			navigationBar.morePopup.dismiss();
		}
		
		MainActivity.getInstance().getDrawerLayout().closeDrawer(Gravity.LEFT);
		// While a window host is tracked, back acts only on that window and returns before
		// touching pages, except when windowPage is null with more than one child entry.
		if(dialogFragment != null){
			FragmentManager fm = dialogFragment.getChildFragmentManager();
			if(fm.getBackStackEntryCount() <= 1){
				// WebViewStack.back() is tried first. Only when it reports nothing handled is the
				// window dismissed. Either way the method returns here.
				if(!WebViewStack.back() && dialogFragment != null){
					try{
						dialogFragment.dismiss();
						dialogFragment = null;
						windowPage = null;
					}catch(Exception e){
						TaoLog.Loge("dialogFragment", e.getMessage());
					}
				}
				return;
			}else if(windowPage!= null){
				// Web content goes back in its own history first. Otherwise one child entry is
				// popped, revealing the previous window content.
				if(isWebView(windowPage) && WebViewStack.back()){
					return;
				}else{
					fm.popBackStackImmediate();
					return;
				}
			}
		}
		
		// Going back needs both an entry below the current one in the fragment back stack and a
		// saved page in pageStack.
		if(fragmentManager.getBackStackEntryCount() > 1 && !pageStack.isEmpty()){
			if(currentPage != null && isWebView(currentPage) && WebViewStack.back()){
				return;
			}
			if(!titleStack.empty()){
				String title = titleStack.pop();
				setTitle(title);
				currentTitle = title;
			}
			
			// The popped page becomes current before the transaction is reversed, so the event
			// below carries the right from and to fragments.
			currentPage = pageStack.pop();
			
			if(isDifferentPage(previousPage, currentPage)){
				FragmentSwitchEvent event = new FragmentSwitchEvent(true);
				event.setToFragment(currentPage);
				event.setFromFragment(previousPage);
				APadApplication.me().postEvent(event);
			}
			
			previousPage = currentPage;
			
			// Reverses the latest forwardPage transaction: the top page is removed and the hidden
			// page is shown again.
			fragmentManager.popBackStackImmediate();
			
			fragmentManager.executePendingTransactions();
			
			// A null bar entry means the restored page had no bar, so the container is hidden.
			// Otherwise the bar and its saved More menu are put back.
			if(!navBarStack.empty()){
				if(!container.isShown()){
					container.setVisibility(View.VISIBLE);
				}
				container.removeAllViews();
				previousNavBar = navBarStack.pop();
				if(previousNavBar == null){
					container.setVisibility(View.GONE);
				}else{
					if(!moreStack.empty()){
						More more = moreStack.pop();
						if(more != null)
							previousNavBar.setMoreView(more);
					}
					container.addView(previousNavBar);
				}
			}
			// The bar of the page being left is destroyed before the restored bar becomes current.
			if(navigationBar != null){
				navigationBar.destory();
			}
			navigationBar = previousNavBar;
				
			
		}else{
			// No saved page below. A non-root page is removed, the stacks are cleared and home is
			// opened. clearBackStack has nulled previousPage, so forwardPage pushes nothing.
			if(currentPage != null && !isRootPage(currentPage)){
				
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.remove(currentPage);
				ft.commitAllowingStateLoss();
				fragmentManager.executePendingTransactions();
				
				clearBackStack();
				container.removeAllViews();
				if(homeNavigationBar != null){
					container.addView(homeNavigationBar);
				}
				forwardPage(HomeFragment.class, null);
			}else{
				// At a root page the first press arms exit and shows a tip. The second press, with
				// no forwardPage in between, clears all state and exits the app.
				if(exitArmed){
					
					currentPage = null;
					currentTitle = emptyTitle;
					pageStack.clear();
					titleStack.clear();
					navBarStack.clear();
					moreStack.clear();
					if(homeNavigationBar != null){
						homeNavigationBar.destory();
						homeNavigationBar = null;
					}
					APadApplication.exit();
				}else{
					exitArmed = true;
					ToastHelper.showTip("再按一次返回键退出");
				}
			}
		}
	}
	
	/**
	 * 清除当前显示或隐藏的窗口
	 */
	@SuppressLint("Recycle")
	public void cancleWindow() {
		// Only one host is closed per call: the one under the most recent tag, or the tracked
		// dialogFragment when no tags remain.
		if(!windowTagStack.isEmpty()){
			lastWindowTag = windowTagStack.pop();
			dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(lastWindowTag);
			if (dialogFragment != null) {
				try {
					dialogFragment.dismissAllowingStateLoss();
				} catch (Exception e) {
					TaoLog.Loge("XFragementManager", e.getMessage());
				}
				windowPage = null;
				dialogFragment = null;
			}
		}else{
			if(dialogFragment != null){
				try {
					dialogFragment.dismissAllowingStateLoss();
				} catch (Exception e) {
					TaoLog.Loge("XFragementManager", e.getMessage());
				}
				windowPage = null;
				dialogFragment = null;
			}
		}
	}
	
	/**
	 * 从屏幕移除浮动窗口
	 */
	public void detachWindow(){
		// Unlike cancleWindow, this pops the top entry of the main back stack, which is the host's
		// show transaction if no page was added after it. With no tags it does nothing.
		if(!windowTagStack.isEmpty()){
			lastWindowTag = windowTagStack.pop();
			dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(lastWindowTag);
			if (dialogFragment != null) {
				fragmentManager.popBackStackImmediate();
				fragmentManager.executePendingTransactions();
				windowPage = null;
				dialogFragment = null;
			}
		}
		
	}
	
	/**
	 * 判断是否是根页面
	 */
	public boolean isRootPage(Fragment of){
		// Each PageConfig check below returns false, or 0 for sizes, when the class has no
		// PageConfig annotation.
		PageConfig config =  of.getClass().getAnnotation(PageConfig.class);
		if(config == null)
			return false;
		else 
			return config.isRoot();
	}
	
	/**
	 * 判断是否需要登录
	 */
	public boolean isLoginPage(Fragment of){
		PageConfig config =  of.getClass().getAnnotation(PageConfig.class);
		if(config == null)
			return false;
		else 
			return config.needLogin();
	}
	
	/**
	 * 判断是否需要登录
	 */
	public boolean isLoginPage(Class<? extends Fragment> clazz){
		PageConfig config =  clazz.getAnnotation(PageConfig.class);
		if(config == null)
			return false;
		else 
			return config.needLogin();
	}
	
	/**
	 * 判断是否是新手导航页
	 */
	public boolean isGuidePage(Class<? extends Fragment> clazz){
		
		PageConfig config =  clazz.getAnnotation(PageConfig.class);
		if(config == null)
			return false;
		else 
			return config.isGuide();
	}
	
	/**
	 * 是否需要隐藏NavigationBar
	 */
	private boolean shouldHideNavigationBar(Class<? extends Fragment> clazz){
		PageConfig config =  clazz.getAnnotation(PageConfig.class);
		if(config == null)
			return false;
		else 
			return config.isHideNavigationBar();
	}
	
	/**
	 * 是否是WebView
	 */
	public boolean isWebView(Fragment fragment){
		return fragment instanceof WebViewFragment;
	}
	
	/**
	 * 是否是不同的页面
	 */
	private boolean isDifferentPage(Fragment from, Fragment to){
		// Compares class names, not instances, so two pages of the same class count as the same. A
		// null from counts as different, but a null to with a non-null from does not.
		boolean b = false;
		if(from != null){
			if(to != null){
				if(!from.getClass().getName().equals(to.getClass().getName())){
					b = true;
				}
			}
		}else{
			b = true;
		}
		
		return b;
	}
	
	/**
	 * 获取配置页面窗口宽度
	 */
	public int getLayoutWidth(Class<? extends Fragment> clazz){
		PageConfig annatation = clazz.getAnnotation(PageConfig.class);
		return annatation == null ? 0 : annatation.layoutWidth();
	}
	
	/**
	 * 获取配置页面窗口高度
	 */
	public int getLayoutHeight(Class<? extends Fragment> clazz){
		PageConfig annatation = clazz.getAnnotation(PageConfig.class);
		return annatation == null ? 0 : annatation.layoutHeight();
	}
	
	/**
	 * 获取页面标题
	 */
	private String getPageTitle(Class<? extends Fragment> clazz, BaseFragment page) {
		// Title order: blank without PageConfig, then the page's own getTitleText, then the
		// configured string resource. A title of -1 means no title.
		PageConfig annatation = clazz.getAnnotation(PageConfig.class);
		if(annatation == null){
			return emptyTitle;
		}else {
			if(page.getTitleText() != null){
				return page.getTitleText();
			}
			if(annatation.title() == -1){
				return emptyTitle;
			}else{
				return MainActivity.getInstance().getString(annatation.title());
			}
		}
	}

	/**
	 * 设置页面标题
	 */
	private void setTitle(CharSequence title){
		// Does nothing for pages without a bar.
		if(navigationBar != null){
			navigationBar.setTitlebarText(title);
		}
	}
	
	/**
	 * 清除页面栈
	 */
	public void clearBackStack(){
		try{
			// With a null name and POP_BACK_STACK_INCLUSIVE, every back-stack entry is popped.
			// Exceptions are logged, and the state below is reset either way.
			fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fragmentManager.executePendingTransactions();
		}catch(Exception e){
			TaoLog.Logw("XFragmentManager", "clearBackStack(): ex");
		}
		previousPage = null;
		currentTitle = emptyTitle;
		pageStack.clear();
		titleStack.clear();
		NavigationBar tempNav = null;
		// Every saved bar and More menu is destroyed before the stacks are emptied, followed by
		// the current and previous bars.
		for(NavigationBar nav : navBarStack){
			tempNav = nav;
			if(tempNav != null){
				tempNav.destory();
			}
		}
		navBarStack.clear();
		More tempMore = null;
		for(More more : moreStack){
			tempMore = more;
			if(tempMore != null)
				tempMore.destory();
				
		}
		moreStack.clear();
		
		if(navigationBar != null){
			navigationBar.destory();
			navigationBar = null;
		}
		if(previousNavBar != null){
			previousNavBar.destory();
			previousNavBar = null;
		}
	}
	
	public Fragment getCurrentPage(){
		// While a window host is tracked this returns windowPage, which the call that creates the
		// host does not set.
		return dialogFragment != null ? windowPage : currentPage;
	}
	
	public NavigationBar getCurrentNavigationBar(){
		// Home pages report the activity's own bar, which is the bar adopted on the first home
		// visit.
		return currentPage instanceof HomeFragment ? MainActivity.getInstance().getNavigationBar() : navigationBar;
	}
	
	/**
	 * 回退至上一页面，处理时忽略webView
	 */
	public void backIgnoreWebview(){
		KeyboardUtils.hideKeyboard();
		
		if(navigationBar != null){
			navigationBar.morePopup.dismiss();
		}
		
		MainActivity.getInstance().getDrawerLayout().closeDrawer(Gravity.LEFT);
		if(dialogFragment != null){
			FragmentManager fm = dialogFragment.getChildFragmentManager();
			// Same window handling as back, except that WebViewStack is never consulted and
			// dismiss is called without a try block.
			if(fm.getBackStackEntryCount() <= 1){
				if(dialogFragment != null){
					dialogFragment.dismiss();
					dialogFragment = null;
					windowPage = null;
				}
				return;
			}else if(windowPage!= null){
				fm.popBackStackImmediate();
				return;
			}
		}
		
		// Page handling is the same as in back, but a web page is popped directly instead of going
		// back in its own history.
		if(fragmentManager.getBackStackEntryCount() > 1 && !pageStack.isEmpty()){
			currentPage = pageStack.pop();
			if(isDifferentPage(previousPage, currentPage)){
				FragmentSwitchEvent event = new FragmentSwitchEvent(true);
				event.setToFragment(currentPage);
				event.setFromFragment(previousPage);
				APadApplication.me().postEvent(event);
			}
			
			previousPage = currentPage;
			
			fragmentManager.popBackStackImmediate();
			
			fragmentManager.executePendingTransactions();
			
			if(!navBarStack.empty()){
				if(!container.isShown()){
					container.setVisibility(View.VISIBLE);
				}
				container.removeAllViews();
				previousNavBar = navBarStack.pop();
				if(previousNavBar == null){
					container.setVisibility(View.GONE);
				}else{
					if(!moreStack.empty()){
						More more = moreStack.pop();
						if(more != null)
							previousNavBar.setMoreView(more);
					}
					container.addView(previousNavBar);
				}
			}
			if(navigationBar != null){
				navigationBar.destory();
			}
			navigationBar = previousNavBar;
				
			
		}else{
			if(currentPage != null && !isRootPage(currentPage)){
				
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.remove(currentPage);
				ft.commitAllowingStateLoss();
				fragmentManager.executePendingTransactions();
				
				clearBackStack();
				container.removeAllViews();
				if(homeNavigationBar != null){
					container.addView(homeNavigationBar);
				}
				forwardPage(HomeFragment.class, null);
			}else{
				if(exitArmed){
					
					currentPage = null;
					currentTitle = emptyTitle;
					pageStack.clear();
					titleStack.clear();
					navBarStack.clear();
					moreStack.clear();
					if(homeNavigationBar != null){
						homeNavigationBar.destory();
						homeNavigationBar = null;
					}
					APadApplication.exit();
				}else{
					exitArmed = true;
					ToastHelper.showTip("再按一次返回键退出");
				}
			}
		}
	}
}
