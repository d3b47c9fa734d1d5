package android.taobao.common.i;

/**
 * MTOP请求和返回数据对象的标记接口
 */
public interface IMTOPDataObject {
}
