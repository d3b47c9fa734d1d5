/*
 * Checks hot-patch files before they are used and reports patch events. getApplication finds the
 * running Application through reflection the first time, and the preference, signature and version
 * helpers build on it. isValidPatch runs its checks in order: the file exists, its MD5 matches the
 * expected value, the security component accepts the package, and the patch's signature equals the
 * installed app's signature. getApkSign fully reads every jar entry so that the entry certificates
 * are filled in. It borrows one read buffer, held through a weak reference and guarded by
 * cacheLock. logAndUsertrack writes a debug log and commits a usertrack event; the crash code is
 * reported only once, tracked by a preference flag.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.hotpatch.patch.PatchResult;
import com.taobao.hotpatch.util.HotPatchUtils;
import com.taobao.statistic.TBS;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.pkgvaliditycheck.IPkgValidityCheckComponent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class HotPatchHelper {
	private static final char[] HEX_DIGITS = {};
	/**
	 * Set on the first successful lookup; a null result is not stored, so a later call tries the
	 * reflection again.
	 */
	private static Application application;

	/**
	 * Read buffer shared by getApkSign calls; the garbage collector may clear it between calls,
	 * and a new one is then allocated.
	 */
	private static WeakReference<byte[]> cachedBuffer;
	private static final Object cacheLock = new Object();

	/**
	 * Class-level synchronization keeps concurrent first calls from running the reflective lookup
	 * at the same time.
	 */
	public static synchronized Application getApplication() {
		if (application == null) {
			application = loadApplicationReflectively(); // Fallback to reflection
		}
		return application;
	}

	/**
	 * Reads mInitialApplication from the current ActivityThread; any reflection failure gives
	 * null.
	 */
	private static Application loadApplicationReflectively() {
		Application ref;
		try {
			Class<?> cls = Class.forName("android.app.ActivityThread");
			Method getApplication = cls.getDeclaredMethod("currentActivityThread");
			Field field = cls.getDeclaredField("mInitialApplication");
			field.setAccessible(true);
			// invoke(null) works because currentActivityThread is a static method.
			ref = (Application) field.get(getApplication.invoke(null));
		} catch (Exception e) {
			ref = null;
			e.printStackTrace();
		}
		return ref;
	}

	/**
	 * Each of the first 16 digest bytes becomes two characters through HEX_DIGITS, high nibble
	 * first, giving 32 characters.
	 */
	private static final String toHexString(byte[] digest) {
		char[] buf = new char[32];
		int offset = 0;
		for (int i = 0; i < 16; i++) {
			byte b = digest[i];
			buf[offset++] = HEX_DIGITS[(b >>> 4) & 0xf];
			buf[offset++] = HEX_DIGITS[b & 0xf];
		}
		return new String(buf);
	}

	/**
	 * Returns null for a null path or on any read or digest failure; the file is read in 1 KB
	 * chunks through its channel.
	 */
	private static final String computeFileMd5(String filePath) {
		String md5 = null;
		if (filePath != null) {
			MessageDigest digest;
			FileInputStream fis = null;
			FileChannel ch = null;
			try {
				digest = MessageDigest.getInstance("");
				fis = new FileInputStream(filePath);
				ch = fis.getChannel();
				ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
				while (true) {
					int count = ch.read(byteBuffer);
					if (count == -1) {
						break;
					}
					digest.update(byteBuffer.array(), 0, count);
					// Only the position is reset; the limit stays at capacity, so the next read
					// overwrites the array from index 0.
					byteBuffer.position(0);
					// The 1 ms pause per chunk slows hashing: a 1 MB file takes 1024 chunks, so at
					// least about one second.
					Thread.sleep(1);
				}
				md5 = toHexString(digest.digest());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing the stream also closes its channel; the later channel close then does
				// nothing.
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (ch != null) {
					try {
						ch.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return md5;
	}

	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public static final String getVersionName() {
		String versionName = "";
		try {
			versionName = getApplication().getPackageManager().getPackageInfo(
					getApplication().getPackageName(),
					0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Patching counts as enabled when the preference has never been written.
	 */
	private static boolean isHotPatchEnabled(Application context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_enable_hotpatch", true);
	}

	// Verifies the package with the security guard component; passes when the component is not bundled
	private static boolean checkPackageValidity(Application context, String path) {
		// Probing the class first keeps the later references from failing with
		// NoClassDefFoundError when the library is absent.
		try {
			Class.forName("com.taobao.wireless.security.sdk.SecurityGuardManager");
		} catch (ClassNotFoundException e) {
			Log.e("Hotpatch", "Please include securityGuard");
			return true;
		}
		SecurityGuardManager grdMgr = SecurityGuardManager.getInstance(context);
		// A missing manager or a missing check component counts as a failed check.
		if (grdMgr != null) {
			IPkgValidityCheckComponent pkgValidityCheckComp = grdMgr.getPackageValidityCheckComp();
			if (pkgValidityCheckComp != null) {
				return pkgValidityCheckComp.isPackageValid(path);
			} else {
				return false;
			}
		}
		return false;
	}

	public static boolean isSupportPatch(Application context) {
		return isHotPatchEnabled(context) && HotPatchUtils.isDeviceSupport(context);
	}

	/**
	 * Only the first signature on each side is compared, as chars strings.
	 */
	private static boolean isSignatureMatch(Application context, String patchPath) {
		boolean match = false;
		String apkSign = getAppSignature(context);
		String patchSign = getApkSign(patchPath);
		if (patchSign != null && apkSign.equals(patchSign)) {
			Log.d("hotpatch", "sign is match");
			match = true;
		} else {
			Log.d("hotpatch", "sign is not match");
			match = false;
		}
		return match;
	}

	private static String getAppSignature(Application context) {
		String sign = null;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first of the package's signatures is used.
			sign = pi.signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * The && chain short-circuits, so the package-validity and signature checks run only after the
	 * MD5 matches; the MD5 comparison is case-sensitive.
	 */
	public static boolean isValidPatch(Application context, String patchPath, String patchMd5) {
		if (!TextUtils.isEmpty(patchPath) && new File(patchPath).exists()) {
			String md5 = HotPatchHelper.computeFileMd5(patchPath);
			if (!TextUtils.isEmpty(patchMd5) && !TextUtils.isEmpty(md5) && patchMd5.equals(md5)
					&& checkPackageValidity(context, patchPath) && isSignatureMatch(context, patchPath)) {
				return true;
			}
		}
		return false;
	}

	// 将上报日志进行统一处理
	public static void logAndUsertrack(Context context, boolean success, int code, String desc, Throwable e) {
		// 添加debug日志
		Log.d("hotpatch", desc + (e == null ? "" : e.getStackTrace().toString()));
		// 上报debug日志、 将特定异常提交给usertrack
		if (code == PatchResult.LOAD_SO_CRASHED) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit = preferences.edit();
			// The crash event is sent once; the flag is saved even when the commit throws, so it
			// is not retried.
			if (!preferences.getBoolean("is_trace_dvm_crash", false)) {
				// dvm崩溃
				try {
					// The crash event carries the description, device manufacturer and model.
					TBS.Ext.commitEvent(22064, "", "", success ? 1 : 0, new String[] { desc, android.os.Build.MANUFACTURER,
							android.os.Build.MODEL });
				} catch (Throwable e2) {
					Log.e("hotpatch", "");
				}
				edit.putBoolean("is_trace_dvm_crash", true);
				edit.apply();
			}
		} else {
			try {
				// Every code other than the crash code is reported on each call, with the
				// description prefixed by "desc=".
				TBS.Ext.commitEvent(22064, "", "", success ? 1 : 0, new String[] { "desc=" + desc });
			} catch (Throwable e2) {
				Log.e("hotpatch", "");
			}
		}
	}

	/**
	 * Extracts the signature from an .apk.
	 *
	 * @param file
	 *            The .apk file.
	 *
	 * @return The first signature as chars string, or null.
	 */
	public static String getApkSign(final String file) {
		// The read buffer is cached through a weak reference and handed back
		// at the end of the function; it is taken out of the cache meanwhile
		// so that no other caller uses it at the same time.
		byte[] readBuffer;
		WeakReference<byte[]> bufWr;
		// Takes the cached buffer out of the cache, or allocates an 8192-byte buffer with a new
		// weak reference when there is none or it was collected; bufWr is the reference put back
		// at the end.
		synchronized (cacheLock) {
			WeakReference<byte[]> readBufferRef = cachedBuffer;
			bufWr = readBufferRef;
			if (readBufferRef != null) {
				// Clearing the cache means a concurrent caller allocates its own buffer instead of
				// sharing this one.
				cachedBuffer = null;
				readBuffer = readBufferRef.get();
			} else {
				readBuffer = null;
			}
			if (readBuffer == null) {
				readBuffer = new byte[8192];
				bufWr = new WeakReference<>(readBuffer);
			}
		}

		JarFile apk = null;
		String sign = null;

		try {
			apk = new JarFile(file);

			Certificate[] certs = null;

			for (final Enumeration<JarEntry> entries = apk.entries(); entries.hasMoreElements();) {
				final JarEntry entry = entries.nextElement();

				// Directories are skipped because they carry no certificates.
				if (entry.isDirectory())
					continue;

				if (entry.getName().startsWith(""))
					continue;

				final Certificate[] entryCerts = loadEntryCertificates(apk, entry, readBuffer);
				// One unreadable or unsigned entry fails the whole check; the finally block still
				// closes the jar and returns the buffer.
				if (entryCerts == null)
					return null;

				// The first signed entry sets the reference certificate set that every later entry
				// must match.
				if (certs == null) {
					certs = entryCerts;
				} else {
					// Ensure all certificates match.
					for (int i = 0; i < certs.length; i++) {
						boolean found = false;
						for (int j = 0; j < entryCerts.length; j++) {
							if (certs[i] != null && certs[i].equals(entryCerts[j])) {
								found = true;
								break;
							}
						}
						if (!found || certs.length != entryCerts.length)
							return null;
					}
				}
			}

			// Every certificate is encoded into a Signature, but only the first one becomes the
			// result.
			if (certs != null && certs.length > 0) {
				final int N = certs.length;
				final Signature[] sigs = new Signature[certs.length];
				for (int i = 0; i < N; i++) {
					sigs[i] = new Signature(certs[i].getEncoded());
				}
				sign = sigs[0].toCharsString();
			}
		} catch (CertificateEncodingException e) {
			return null;
		} catch (IOException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				if (apk != null)
					apk.close();
			} catch (IOException e) {
			}
			// Puts the buffer reference back for the next caller; when calls overlap, the last one
			// to finish sets the cache.
			synchronized (cacheLock) {
				cachedBuffer = bufWr;
			}
		}
		return sign;
	}

	/**
	 * The entry must be read to its end before JarEntry.getCertificates returns its certificates,
	 * so the data is read into readBuffer and thrown away. Returns null on failure.
	 */
	private static Certificate[] loadEntryCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
		InputStream is = null;
		try {
			is = jarFile.getInputStream(je);
			is = new BufferedInputStream(is);
			while ((is.read(readBuffer, 0, readBuffer.length)) != -1) {
			}
			is.close();
			is = null;
			return je != null ? je.getCertificates() : null;
		} catch (IOException e) {
			Log.e("Hotpatch", "Exception reading " + je.getName() + "" + jarFile.getName(), e);
		} catch (RuntimeException e) {
			Log.e("Hotpatch", "Exception reading " + je.getName() + "" + jarFile.getName(), e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		return null;
	}
}
