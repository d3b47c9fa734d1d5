/*
 * Holds the parameter key names "method" and "v" as shared constants.
 */
package com.veltara.apirequest.top;

public interface ITopRequest {

	public static final String METHOD = "method";
	public static final String V = "v";
}
