/*
 * On an API failure event, closes the feedback fragment's loading dialog and shows the event's API
 * text.
 */
package com.taobao.apad.settings.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.FeedbackFragment;
import unnamed.ToastHelper;

public class UserFeedBackFragment$4 implements IBusinessListener<APIEvent.FailureEvent> {

    final FeedbackFragment fragment;

    @Override
    @Happen(stopPropagation=true)
    public void onHappen(APIEvent.FailureEvent event)
    {
        FeedbackFragment.dismissLoadingDialog(fragment);
        ToastHelper.showFeedback(event.getApiText());
    }

    public UserFeedBackFragment$4(FeedbackFragment fragment)
    {
        this.fragment = fragment;
    }
}
