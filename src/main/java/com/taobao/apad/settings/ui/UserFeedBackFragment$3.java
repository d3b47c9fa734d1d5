/*
 * On an API error event, only closes the feedback fragment's loading dialog. No message is shown.
 */
package com.taobao.apad.settings.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.FeedbackFragment;

public class UserFeedBackFragment$3 implements IBusinessListener<APIEvent.ErrorEvent> {

    final FeedbackFragment fragment;

    public UserFeedBackFragment$3(FeedbackFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onHappen(APIEvent.ErrorEvent event)
    {
        // Without this call, the loading dialog would stay up after the error.
        FeedbackFragment.dismissLoadingDialog(fragment);
    }
}
