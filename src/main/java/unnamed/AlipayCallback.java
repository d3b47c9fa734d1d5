package unnamed;

/**
 * 调用方进程向支付服务登记的回调，按调用方pid保存在TradeManager中
 */
public interface AlipayCallback {
}
