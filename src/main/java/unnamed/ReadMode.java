/*
 * Two constants naming the payment result protocol types; declaration order fixes their ordinal
 * values.
 */
package unnamed;

/**
 * 支付结果的协议类型
 */
public enum ReadMode {
    Msp, Mini
}
