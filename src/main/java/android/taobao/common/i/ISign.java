/*
 * Callers pass the request parameter map, and the implementation returns the signature string.
 */
package android.taobao.common.i;

import java.util.AbstractMap;

/**
 * 由客户自己实现的加签接口
 */
public interface ISign {
    public String getSign(AbstractMap<String, String> map);
}
