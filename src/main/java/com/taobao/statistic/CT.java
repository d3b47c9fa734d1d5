/*
 * ExecProxy sends type.toString(), so these constant names appear verbatim in control events.
 */
package com.taobao.statistic;

/**
 * 控件类型
 */
public enum CT {
	Button, Image, Text, Dialog, List
}
