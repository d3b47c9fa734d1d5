package com.taobao.statistic.core;

/**
 * 交给EventTracker的一次调用，参数在EventRecord中
 */
public class Event {
}
