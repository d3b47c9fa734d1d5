/*
 * Sends requests to one fixed external app. send checks the installed app's signature, validates
 * the request, writes it into a Bundle and hands it to ImShareHelper. A successful signature check
 * is cached in signatureOk, so later sends skip the package lookup. Return codes are 0 for
 * success, -1 for a failed signature, -2 for invalid arguments and -3 when the launch fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

public class ImRequestSender implements RequestSender {

	private static final String TAG = ImRequestSender.class.getSimpleName();
	
	private Context context;
	private String source;
	private boolean skipSignatureCheck;
	/**
	 * Set only by verifySignatures, on a matching signature or when checks are skipped, and never
	 * reset.
	 */
	private boolean signatureOk;

	protected ImRequestSender(Context context, final String from, final boolean ignoreSignatureCheck) {
		this.context = context;
		this.source = from;
		this.skipSignatureCheck = ignoreSignatureCheck;
	}
	
	@Override
	public int send(final BaseReq request) {
		int result = 0;

		if (!this.signatureOk && !checkSignature()) {
			Log.w(TAG, "sendReq failed for wx app signature check failed");
			result = -1;
		} else if (!request.checkArgs()) {
			Log.w(TAG, "sendReq failed for checkArgs failed");
			result = -2;
		} else {
			Bundle bundle = new Bundle();
			request.toBundle(bundle);
			// 270 is passed as the SDK version code, the same threshold that checkVersion compares
			// against.
			if (!ImShareHelper.send(this.context, this.source, bundle, 270)) {
				result = -3;
			}
		}
		
		return result;
	}
	
	@Override
	public boolean checkSignature() {
		boolean result = false;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					"com.alibaba.mobileim", PackageManager.GET_SIGNATURES);
			if (info != null) {
				final Signature[] signatures = info.signatures;
				result = verifySignatures(signatures);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean checkVersion() {
		boolean result = false;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					"com.alibaba.mobileim", 0);
			if (info != null) {
				// True only when versionCode is at least 270: 269 fails and 270 passes. A missing
				// package gives false.
				if (270 <= info.versionCode) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	private boolean verifySignatures(Signature[] signatures) {
		boolean result = false;
		
		if (this.skipSignatureCheck) {
			Log.d(TAG, "ignore signature");
			result = true;
			this.signatureOk = true;
		} else {
			if (signatures != null) {
				for (Signature signature : signatures) {
					if (signature != null && SIGNATURE.equals(signature.toCharsString())) {
						result = true;
						this.signatureOk = true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	private static final String SIGNATURE = "";
}
