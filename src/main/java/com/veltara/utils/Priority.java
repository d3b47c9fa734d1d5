/*
 * Lets tasks report a priority level where a smaller number is more urgent, from 0 for
 * PRIORITY_REALTIME to 3 for PRIORITY_IDLE, the order PriorityComparator sorts by.
 */
package com.veltara.utils;

/**
 * 优先级接口，不要任意修改优先级常量数值。
 */
public interface Priority {
    /**
     * 获取优先级；优先级由高到低为：REALTIME&gt;HIGH&gt;NORM&gt;IDLE
     * @return 优先级
     */
    public int getPriority();

    public static final int PRIORITY_REALTIME = 0;
    public static final int PRIORITY_HIGH     = 1;
    public static final int PRIORITY_NORM     = 2;
    public static final int PRIORITY_IDLE     = 3;
}
