/*
 * Declares no fields; the fixed serialVersionUID keeps earlier serialized data readable after the
 * class changes.
 */
package unnamed;

import java.io.Serializable;

/**
 * 接口缓存中保存的一次请求结果，序列化后存入缓存块
 */
public class RpcCache implements Serializable {

    private static final long serialVersionUID = 1L;
}
