package com.veltara.framework.handler;

import com.veltara.apirequest.ApiResultX;

/**
 * <p/>
 * <h3>描述:ListLogic回调</h3><br/>
 */
public interface XListLogicCallback{
    /**
     * 开始某一页进行加载的时候
     */
    void pageStart();

    /**
     * 全部页面接收完毕后
     */
    void allPageEnd();

    /**
     * 请求某一页成功
     */
    void currentPageSuccess();

    /**
     * 请求某一页发生错误
     */
    void currentPageFailed(ApiResultX apiResultX);

    /**
     * 连接失败
     *
     * @param apiResultX
     */
    void error(ApiResultX apiResultX);

    /**
     * 首次加载成功时的处理
     */
    void oncePageSuccess();
}
