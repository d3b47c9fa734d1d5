package com.veltara.framework.event;

/**
 * <p/>
 * <h3>描述:带条件触发的事件监听器</h3><br/>
 *
 */
public interface IBusinessConditionListener<T extends BusinessEvent> extends IBusinessListener<T>{
    /**
     * 是否此事件需要进行回调
     *
     * @param e
     * @return true，如果需要回调，否则不要回调
     */
    boolean isNeedFired(T e);

    /**
     * 是否有必要中断其他的回调
     *
     * @param e
     */
    boolean isStopPropagation(T e);
}
