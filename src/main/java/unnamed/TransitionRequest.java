/*
 * Each constructor sets pageStyle 3 after the parent constructor has run, so the dock style
 * overrides whatever the parent set. ShopRouteHandler.routeToPage reads this style to choose the
 * dock window.
 */
package unnamed;

import android.view.View;

/**
 * NavigationRequest with pageStyle 3, the dock window. locateView and windowSettings are passed on to
 * forwardDockWindow.
 */
public class TransitionRequest extends NavigationRequest{


    /**
     * Relies on the parent's no-argument constructor, so no target class or URL is set here.
     */
    public TransitionRequest(View locateView, AnimationSpec windowSettings) {

        pageStyle = 3;
        this.locateView = locateView;
        this.windowSettings = windowSettings;
    }


    public TransitionRequest(Class<? extends BaseFragment> to,View locateView, AnimationSpec windowSettings) {
        super(to);
        pageStyle = 3;
        this.locateView = locateView;
        this.windowSettings = windowSettings;
    }


    public TransitionRequest(int type, String url, View locateView, AnimationSpec windowSettings) {
        super(type, url);
        this.pageStyle = 3;
        this.locateView = locateView;
        this.windowSettings = windowSettings;
    }
}
