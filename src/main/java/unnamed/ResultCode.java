/*
 * Constant order must stay fixed: SUCCESS is 0, FAILURE 1, NOT_INSTALLED 2 and NOT_COMPATIBLE 3.
 */
package unnamed;

/**
 * FIDO服务处理命令的结果，服务返回的整数为其序号
 */
public enum ResultCode {
    SUCCESS, FAILURE, NOT_INSTALLED, NOT_COMPATIBLE
}
