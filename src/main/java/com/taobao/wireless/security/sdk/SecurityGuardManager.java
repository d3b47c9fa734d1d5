/*
 * Process-wide security entry point, built once from the first non-null Context. The signing and
 * AES components both look up a secret by name with getExtraData from the shared static data
 * store, and both return null when the secret is absent. The package check compares an archive's
 * signatures with those of the running app. Each component getter returns a fresh anonymous
 * object, but every one of them uses the manager's single context and store.
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.taobao.securityjni.SecretUtil;
import com.taobao.securityjni.tools.DataContext;
import com.taobao.wireless.security.sdk.pkgvaliditycheck.IPkgValidityCheckComponent;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.taobao.wireless.security.sdk.staticdatastore.SecurityStaticDataStore;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 安全组件入口：签名、静态加解密和包校验所用的密钥都取自静态数据存储
 */
public class SecurityGuardManager {
	private static SecurityGuardManager instance;
	private final ContextWrapper context;
	private final IStaticDataStoreComponent dataStore;

	private SecurityGuardManager(ContextWrapper ctx) {
		this.context = ctx;
		this.dataStore = new SecurityStaticDataStore(ctx);
	}

	public static synchronized SecurityGuardManager getInstance(Context ctx) {
		// A null Context before the first successful call leaves instance null, so the caller gets
		// null. Later calls ignore their argument and return the first instance.
		if (instance == null && ctx != null) {
			// A Context that is not already a ContextWrapper is wrapped, so the field always has
			// the ContextWrapper type.
			instance = new SecurityGuardManager(ctx instanceof ContextWrapper ? (ContextWrapper) ctx
					: new ContextWrapper(ctx));
		}
		return instance;
	}

	/**
	 * Initializer.initialize only forces creation and has no effect after the first success.
	 */
	public static Initializer getInitializer() {
		return new Initializer();
	}

	public static class Initializer {
		public void initialize(Context ctx) {
			getInstance(ctx);
		}
	}

	public IStaticDataStoreComponent getStaticDataStoreComp() {
		return dataStore;
	}

	public ISecureSignatureComponent getSecureSignatureComp() {
		return new ISecureSignatureComponent() {
			@Override
			public String signRequest(SecurityGuardParamContext paramContext) {
				// appKey names the store entry whose extra data is the signing secret; no entry
				// means no signature.
				String key = dataStore.getExtraData(paramContext.appKey);
				if (key == null) {
					return null;
				}
				// The secret is passed as bytes in the platform default charset, together with the
				// parameter map and the request type.
				return new SecretUtil(context).getExternalSign(paramContext.paramMap,
						new DataContext(paramContext.requestType, key.getBytes()));
			}
		};
	}

	public IStaticDataEncryptComponent getStaticDataEncryptComp() {
		return new IStaticDataEncryptComponent() {
			@Override
			public String staticSafeEncrypt(int mode, String key, String input) {
				// A null input throws NullPointerException at getBytes. A missing key or any
				// cipher failure yields null, and ciphertext is returned as Base64 with no line
				// breaks.
				byte[] out = crypt(Cipher.ENCRYPT_MODE, key, input.getBytes());
				return out == null ? null : Base64.encodeToString(out, Base64.NO_WRAP);
			}

			@Override
			public String staticSafeDecrypt(int mode, String key, String input) {
				// Base64.decode throws IllegalArgumentException on malformed input before crypt
				// runs, so that case is not turned into null.
				byte[] out = crypt(Cipher.DECRYPT_MODE, key, Base64.decode(input, Base64.NO_WRAP));
				// Plaintext bytes are decoded with the platform default charset, the same charset
				// staticSafeEncrypt encoded them with.
				return out == null ? null : new String(out);
			}
		};
	}

	// 密钥为静态数据存储里该名字的附加数据，取不到时返回null
	private byte[] crypt(int opmode, String keyName, byte[] data) {
		String key = dataStore.getExtraData(keyName);
		if (key == null) {
			return null;
		}
		try {
			// PKCS5 padding rounds the ciphertext up to a multiple of 16 bytes. Example: 5 input
			// bytes give 16, and 16 input bytes give 32.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The 16-byte MD5 digest of the secret's bytes becomes an AES-128 key, so a secret of
			// any length gives a valid key.
			cipher.init(opmode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes()), "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			// Any failure, including bad padding on decrypt, is printed and reported as null, the
			// same as a missing key.
			e.printStackTrace();
			return null;
		}
	}

	public IPkgValidityCheckComponent getPackageValidityCheckComp() {
		return new IPkgValidityCheckComponent() {
			// 包的签名须与本应用的签名一致
			@Override
			public boolean isPackageValid(String path) {
				PackageManager pm = context.getPackageManager();
				// Reads the archive's signatures without installing it; an unreadable file gives
				// null and therefore false.
				PackageInfo pkg = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
				if (pkg == null || pkg.signatures == null) {
					return false;
				}
				try {
					PackageInfo self = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
					// Arrays.equals needs the same signatures in the same order, and
					// Signature.equals compares the encoded bytes.
					return Arrays.equals(self.signatures, pkg.signatures);
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
		};
	}
}
