/*
 * Subclasses supply the payload through getData. The api name and the ret code list are plain
 * properties with no checks, and ret is null until set.
 */
package android.taobao.apirequest;

/**
 * MTOP接口返回的数据对象基类，ret为服务端的返回码列表
 */
public abstract class BaseOutDo {

    private String api;
    private String[] ret;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String[] getRet() {
        return ret;
    }

    public void setRet(String[] ret) {
        this.ret = ret;
    }

    public abstract Object getData();
}
