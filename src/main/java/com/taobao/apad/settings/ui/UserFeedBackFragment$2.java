/*
 * Handles a successful feedback request. It closes the fragment's loading dialog, shows the
 * request-success string through ToastHelper, then calls XRouter.back().
 */
package com.taobao.apad.settings.ui;

import com.taobao.apad.R;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.XRouter;
import unnamed.FeedbackFragment;
import unnamed.ToastHelper;

public class UserFeedBackFragment$2 implements IBusinessListener<APIEvent.SuccessEvent> {

    final FeedbackFragment fragment;

    public UserFeedBackFragment$2(FeedbackFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event)
    {
        // The dialog is closed first, before the fragment is left.
        FeedbackFragment.dismissLoadingDialog(fragment);
        ToastHelper.showFeedback(fragment.getResources().getString(R.string.settings_feedback_requestsuccess));
        XRouter.back();
    }
}
