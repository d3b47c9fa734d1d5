/*
 * On a system mistake event, closes the new feedback fragment's loading dialog and shows the
 * event's API text.
 */
package com.taobao.apad.settings.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.FeedbackFragmentNew;
import unnamed.ToastHelper;

public class UserFeedBackFragment_new$9 implements IBusinessListener<APIEvent.SystemMistakeEvent> {

    final FeedbackFragmentNew fragment;

    @Override
    @Happen(stopPropagation=true)
    public void onHappen(APIEvent.SystemMistakeEvent event)
    {
        FeedbackFragmentNew.dismissLoadingDialog(fragment);
        ToastHelper.showFeedback(event.getApiText());
    }

    public UserFeedBackFragment_new$9(FeedbackFragmentNew fragment)
    {
        this.fragment = fragment;
    }
}
