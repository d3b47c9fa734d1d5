/*
 * Event tied to a ListDataLogic rather than a single API call. XListLogicCallbackImpl fires its
 * nested subtypes to report the page lifecycle: start, each page's success or failure, first-page
 * success, errors, and the end of loading.
 */
package com.veltara.framework.event;

import com.veltara.datalogic.ListDataLogic;

/**
 * <p/>
 * <h3>描述:逻辑控制的Event</h3><br/>
 */
public class LogicEvent extends BusinessEvent{
    /**
     * 对应的逻辑
     */
    private ListDataLogic logic = null;

    /**
     * 获取对应的逻辑
     */
    public ListDataLogic getLogic(){
        return logic;
    }

    /**
     * 设置对应的逻辑
     *
     * @param logic
     */
    public LogicEvent setLogic(ListDataLogic logic){
        // This is the only setter here returning LogicEvent, so callers invoke setLogic first in a
        // chain; the inherited setters return BusinessEvent, which has no setLogic.
        this.logic = logic;
        return this;
    }

    /**
     * The nested types carry no extra fields; listeners distinguish the outcomes purely by class.
     */
    public static class SystemMistakeEvent extends LogicEvent{

    }

    /**
     * 具体API被锁
     *
     */
    public static class ApiLockedEvent extends LogicEvent{

    }

    /**
     * 需要手工确认
     *
     */
    public static class NeedManualCheckEvent extends LogicEvent{

    }

    public static class UnauthorizedEvent extends LogicEvent{

    }

    /**
     * 若逻辑通知类实现，则第一页的成功通知会被调用
     *
     */
    public static class FirstPageSuccessEvent extends LogicEvent{

    }

    /**
     * 若逻辑通知类实现，则数据请求发生错误时触发
     *
     */
    public static class DataErrorEvent extends LogicEvent{

    }

    /**
     * 若逻辑通知类实现，则每一页发生错误时触发
     *
     */
    public static class PageFailureEvent extends LogicEvent{

    }

    /**
     * 若逻辑通知类实现，则每一页成功时触发
     *
     */
    public static class PageSuccessEvent extends LogicEvent{

    }

    /**
     * 若逻辑通知类实现，则完成所有页面加载时触发
     *
     */
    public static class ViewEndEvent extends LogicEvent{

    }

    /**
     * 若逻辑通知类实现，则进入所有页面加载时触发
     *
     */
    public static class ViewStartEvent extends LogicEvent{

    }
}
