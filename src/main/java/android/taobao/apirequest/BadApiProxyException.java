/*
 * Checked exception with a message, thrown by CombineApiProxy.addProxy for a null, unready or
 * duplicate proxy.
 */
package android.taobao.apirequest;

/**
 * 当被添加的proxy不合法时抛出该异常。
 * 
 */
public class BadApiProxyException extends Exception {

	private static final long serialVersionUID = 1L;

	public BadApiProxyException(String detailMsg) {
		super(detailMsg);
	}

}
