package unnamed;

/**
 * 升级提示：客户端内不提示升级
 */
public class NullPrompter {
}
