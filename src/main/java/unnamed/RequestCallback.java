package unnamed;

/**
 * 请求回调，与ResultCallback2同一接口
 */
public interface RequestCallback extends ResultCallback2 {
}
