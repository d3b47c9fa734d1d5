package unnamed;

/**
 * FIDO服务返回的MFAC信息，由gson从命令结果解析
 */
public class MfacInfo {
}
