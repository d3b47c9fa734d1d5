/*
 * Click handler for the wide customer-service banner: it sends the same address as the compact
 * banner's handler to a WebFragment through XRouter.forwardPage.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.web.ui.WebFragment;

class CustomerServiceListener implements View.OnClickListener {

    private final FeedbackFragmentNew fragment;

    CustomerServiceListener(FeedbackFragmentNew feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new Bundle that holds the address under ARG_URL.
        Bundle args = new Bundle();
        String url = "http://www.shop.example/market/app/customer-service.php";
        args.putString("ARG_URL", url);
        NavigationRequest request = new NavigationRequest(WebFragment.class).setArgs(args);
        XRouter.forwardPage(request);
    }

}
