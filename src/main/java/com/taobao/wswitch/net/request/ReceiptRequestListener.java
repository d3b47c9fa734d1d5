/*
 * Logs the outcome of a receipt call and changes no state; a failure is written to the debug log
 * together with its return code and message.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.util.LogUtil;

import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

class ReceiptRequestListener extends DefaultMtopCallback{
	
    public ReceiptRequestListener(){
    }

    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
        super.onFinished(event, context);
        // Unlike the detail listener, failures here are neither retried nor tracked; a missing
        // event or response is only logged.
        if(event == null || event.getMtopResponse() == null){
            LogUtil.Loge(ConfigConstant.TAG, "invalid MtopFinishEvent or MtopResponse ");
            return;
        }
        LogUtil.Logd(ConfigConstant.TAG, "XcmdReceiptRequest onFinished");
        MtopResponse mtopResponse = event.getMtopResponse();
        if (mtopResponse.isApiSuccess()) {
            LogUtil.Logd(ConfigConstant.TAG, "xcmd detail receipt success!");
        } else {
            // A failure is logged at debug level, not error level, with the code and message
            // joined by a comma.
            LogUtil.Logd(ConfigConstant.TAG, "xcmd result receipt fail,detail:" + mtopResponse.getRetCode() + ","
                    + mtopResponse.getRetMsg());
        }
    }
}
