package mtopsdk.mtop.common;

/**
 * mtop回调的标识接口
 */
public interface MtopListener {
}
