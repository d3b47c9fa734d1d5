package unnamed;

/**
 * 分享内容的编码信息
 */
public class EncodeInfo {
}
