/*
 * Passes every script error to LogUtils to print its stack trace; nothing is rethrown.
 */
package unnamed;

/**
 * 界面脚本执行出错时的统一处理：只记录，不中断界面
 */
public class ScriptErrorHandler {

	public static void handle(Throwable e) {
		LogUtils.printExceptionStackTrace(e);
	}
}
