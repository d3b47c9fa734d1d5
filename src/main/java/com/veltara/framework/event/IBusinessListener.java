package com.veltara.framework.event;

/**
 * <p/>
 * <h3>描述:事件监听器</h3><br/>
 */
public interface IBusinessListener<T extends BusinessEvent>{
    /**
     * 当有事件发生时出发的回调
     *
     * @param e
     */
    void onHappen(T e);
}
