/*
 * On an API error event, only closes the new feedback fragment's loading dialog. No message is
 * shown.
 */
package com.taobao.apad.settings.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.FeedbackFragmentNew;

public class UserFeedBackFragment_new$7 implements IBusinessListener<APIEvent.ErrorEvent> {

    final FeedbackFragmentNew fragment;

    public UserFeedBackFragment_new$7(FeedbackFragmentNew fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onHappen(APIEvent.ErrorEvent event)
    {
        // Without this call, the loading dialog would stay up after the error.
        FeedbackFragmentNew.dismissLoadingDialog(fragment);
    }
}
