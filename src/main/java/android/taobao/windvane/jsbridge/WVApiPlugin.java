package android.taobao.windvane.jsbridge;

/**
 * H5可调用的插件。execute未处理的方法，再按名称找带WindVaneInterface注解的方法
 */
public abstract class WVApiPlugin {

    /**
     * 处理了action时返回true
     */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
