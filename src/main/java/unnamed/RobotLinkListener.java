/*
 * Click handler for the robot row of FeedbackFragmentNew: each tap opens an in-app web page by
 * routing a WebFragment request that carries the page address.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.web.ui.WebFragment;

class RobotLinkListener implements View.OnClickListener {

    private final FeedbackFragmentNew fragment;

    RobotLinkListener(FeedbackFragmentNew feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new Bundle with the address under ARG_URL.
        Bundle args = new Bundle();
        String url ="http://service.shop.example/support/minerva/robot.htm";
        args.putString("ARG_URL", url);
        NavigationRequest request = new NavigationRequest(WebFragment.class).setArgs(args);
        XRouter.forwardPage(request);
    }

}
