/*
 * Holds one event with up to seven positional arguments set through overloaded setters, plus the
 * time the record was created. The setters only assign fields: each overload overwrites its first
 * n arguments and leaves the later ones as they were.
 */
package com.taobao.statistic.core;

import java.util.Date;

public class EventRecord {
    /**
     * Null until setEvent is called, so getEvent on a fresh record returns null.
     */
    private Event event = null;
    private Object arg1 = null;
    private Object arg2 = null;
    private Object arg3 = null;
    private Object arg4 = null;
    private Object arg5 = null;
    private Object arg6 = null;
    private Object arg7 = null;
    private Object arg8 = null;
    /**
     * Captured when the object is constructed, not when the event is set, and never updated.
     */
    private Date createTime = new Date();

    public void setEvent(Event e) {
        event = e;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * Changes only arg1; every other argument keeps its earlier value.
     */
    public void setArg1(Object o) {
        arg1 = o;
    }

    /**
     * Example: after setArgs(a, b, c), calling setArgs(x, y) leaves arg3 as c, because no overload
     * clears the arguments it does not take.
     */
    public void setArgs(Object arg1, Object arg2) {
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public void setArgs(Object arg1, Object arg2, Object arg3) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public void setArgs(Object arg1, Object arg2, Object arg3, Object arg4) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    public void setArgs(Object arg1, Object arg2, Object arg3, Object arg4,
            Object arg5) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    public void setArgs(Object arg1, Object arg2, Object arg3, Object arg4,
            Object arg5, Object arg6) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }

    public void setArgs(Object arg1, Object arg2, Object arg3, Object arg4,
            Object arg5, Object arg6, Object arg7) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
    }

    public Object getArg1() {
        return arg1;
    }

    public Object getArg2() {
        return arg2;
    }

    public Object getArg3() {
        return arg3;
    }

    public Object getArg4() {
        return arg4;
    }

    public Object getArg5() {
        return arg5;
    }

    public Object getArg6() {
        return arg6;
    }

    public Object getArg7() {
        return arg7;
    }

    public Date getCreateTime() {
        return createTime;
    }

}
