package unnamed;

/**
 * ClientCore 的配置：DEFAULT 在发送事件的线程上直接分发
 */
public enum ClientConfig {
    /**
     * This is the only value. ClientCore uses its config only in error messages.
     */
    DEFAULT
}
