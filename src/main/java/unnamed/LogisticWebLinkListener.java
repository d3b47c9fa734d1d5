/*
 * On click, builds a WebFragment navigation request whose arguments carry the stored URL under
 * ARG_URL and forwards it through XRouter. A new request and bundle are built for each click.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.logistic.ui.LogisticCampaignSuccessListener;
import com.taobao.apad.web.ui.WebFragment;

public class LogisticWebLinkListener implements View.OnClickListener{
    final LogisticCampaignSuccessListener parent;
    final String url;

    public LogisticWebLinkListener(LogisticCampaignSuccessListener parent,String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        NavigationRequest request = new NavigationRequest(WebFragment.class);
        Bundle args = new Bundle();
        args.putString("ARG_URL", url);
        request.setArgs(args);
        XRouter.forwardPage(request);
    }
}
