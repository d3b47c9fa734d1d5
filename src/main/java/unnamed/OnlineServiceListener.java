/*
 * Click handler for the online-service row of FeedbackFragmentNew: each tap opens an in-app web
 * page by sending WebFragment a NavigationRequest with the page address as an argument.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.web.ui.WebFragment;

class OnlineServiceListener implements View.OnClickListener {

    private final FeedbackFragmentNew fragment;

    OnlineServiceListener(FeedbackFragmentNew feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        // The address goes under ARG_URL in a new Bundle built for each click.
        Bundle args = new Bundle();
        String url = "http://service.shop.example/support/onlinecs/ocs.htm?source_id=520&param=noPic";
        args.putString("ARG_URL", url);
        NavigationRequest request = new NavigationRequest(WebFragment.class).setArgs(args);
        XRouter.forwardPage(request);
    }

}
