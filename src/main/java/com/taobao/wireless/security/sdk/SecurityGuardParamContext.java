/*
 * Mutable input to signRequest. appKey selects the secret, paramMap starts as an empty HashMap,
 * and requestType is passed through to the signer.
 */
package com.taobao.wireless.security.sdk;

import java.util.HashMap;
import java.util.Map;

public class SecurityGuardParamContext {
	public String appKey;
	public Map<String, String> paramMap = new HashMap<String, String>();
	public int requestType;
}
