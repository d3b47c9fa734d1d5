package unnamed;

/**
 * 脚本取用的设备标识：客户端内没有保存的值
 */
public class NullValueHolder {
}
