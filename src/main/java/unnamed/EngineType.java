/*
 * Network engine kinds; SPDY is the only constant defined.
 */
package unnamed;

/**
 * 网络引擎的类型
 */
public enum EngineType {
    SPDY
}
