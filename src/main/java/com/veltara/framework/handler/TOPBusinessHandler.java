/*
 * Maps a TOP ApiResultX to a business status and one APIEvent. isSuccess alone decides between
 * SuccessEvent with status success and ErrorEvent with status error. There is no finer
 * classification.
 */
package com.veltara.framework.handler;

import com.veltara.apirequest.ApiResultX;
import com.veltara.framework.IBusinessHandler;
import com.veltara.framework.XBusiness;
import com.veltara.framework.event.APIEvent;

/**
 * <p/>
 * <h3>描述:业务回调的处理类</h3><br/>
 */
public class TOPBusinessHandler implements IBusinessHandler{
    public static final int ERR_EXC = -101;

    /**
     * isCached is copied only onto the ErrorEvent; the SuccessEvent keeps fromCache at its default
     * false.
     */
    @Override
    public void handleResponse(XBusiness business, ApiRequestContext context, ApiResultX apiResultX, boolean isCached){
        if (apiResultX.isSuccess()){
            Object data = apiResultX.data;

            //更改状态,触发请求成功事件
            business.setStatus(context.apiId, XBusiness.ExecuteStatus.success);
            business.fireEvent(new APIEvent.SuccessEvent().setBusiness(business).setRequest(context.requestDO).setResponse(data)
                    .setApiID(context.apiId).setSysCode(apiResultX.resultCode).setApiCode(apiResultX.errCode));
        }else{
            business.setStatus(context.apiId, XBusiness.ExecuteStatus.error);
            business.fireEvent(new APIEvent.ErrorEvent().setBusiness(business).setRequest(context.requestDO).setApiID(context.apiId)
                    .setSysCode(apiResultX.resultCode).setApiCode(apiResultX.errCode).setFromCache(isCached));
        }
    }
}
