/*
 * Holds an event's three positional arguments plus a string varargs array. OnCrashCaught in
 * TBS.CrashHandler receives one and may return a replacement.
 */
package com.taobao.statistic;

/**
 * 事件参数
 */
public class Arg {
	private Object arg1;
	private Object arg2;
	private Object arg3;
	private String[] args;

	/**
	 * args keeps the array as passed; with no trailing arguments it is an empty array.
	 */
	public Arg(Object arg1, Object arg2, Object arg3, String... args) {
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.args = args;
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

	public String[] getArgs() {
		return args;
	}
}
