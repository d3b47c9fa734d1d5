/*
 * One-method contract for a component that returns a retry URL as a String.
 */
package unnamed;

public interface RetryUrlProvider {

	/**
	 * 获取重试的URL
	 */
	String getRetryURL();

}
