package unnamed;

/**
 * 组件类型：服务端下发的组件为 NORMAL，客户端合并出的组件为 SYNTHETIC
 */
public enum ComponentType {
    /**
     * Only two values, so code that checks for one treats the other as the remaining case.
     */
    NORMAL,
    SYNTHETIC
}
