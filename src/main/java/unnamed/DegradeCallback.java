/*
 * Base listener extended with one boolean onDegrade hook.
 */
package unnamed;

/**
 * 与降级监听交互的接口
 */
public interface DegradeCallback extends BaseListener {
    boolean onDegrade();
}
