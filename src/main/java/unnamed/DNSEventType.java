package unnamed;

/**
 * httpdns事件的类型
 */
public enum DNSEventType {
	/** 解析失败 */
	DNSFAIL,
	/** ip出错 */
	IPERROR,
	/** 解析结果出错 */
	RESLOVERROR,
	/** 解析耗时 */
	DNSTIME
}
