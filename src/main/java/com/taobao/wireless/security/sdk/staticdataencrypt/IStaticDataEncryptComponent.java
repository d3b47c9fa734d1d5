/*
 * Contract for string encryption and decryption under a named key; the implementation here
 * exchanges ciphertext as Base64.
 */
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
	String staticSafeEncrypt(int mode, String key, String input);

	String staticSafeDecrypt(int mode, String key, String input);
}
