/*
 * Chooses strict MIME-spec handling or looser browser-compatible behaviour.
 */
package unnamed;

/**
 * MIME的兼容模式（MIME规范和各个浏览器实现的有出入，该模式标志是否完全兼容MIME规范，还是做描述兼容(浏览器实现)）
 *
 */

public enum CompatibilityMode {

    STRICT, BROWSER_COMPATIBLE

}
