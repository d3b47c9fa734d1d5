/*
 * Declares the fingerprint operations the session relies on: attaching, registering and releasing
 * clients by binder token, identifying, cancelling, querying enrolled fingers and permissions, and
 * opening the library's identify dialog and enroll activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.samsung.android.fingerprint.FingerprintIdentifyDialog;
import com.samsung.android.fingerprint.FingerprintManager;
import com.samsung.android.fingerprint.IFingerprintClient;

import java.util.List;

public interface FingerprintService {
	public IBinder attachClient(final IBinder arg1, final IFingerprintClient arg2);
	
	/**
	 * The binder tokens these methods take identify a client; ClientReleaseRunnable passes the
	 * session's client token to cancel and then to unregisterClient.
	 */
	public boolean cancel(final IBinder arg1);
	
	public boolean detachClient(final IBinder arg1);
	
	public int getEnrolledFingers();
	
	public boolean getEnrolledFingersIndex(final int arg1);
	
	public List getEnrolledPermissions(final String arg1);
	
	int getVersion();
	
	/**
	 * ClientReleaseRunnable checks this before calling cancel, so it sends cancel only while a
	 * command is outstanding.
	 */
	public boolean hasPendingCommand();
	
	public int identify(final IBinder arg1, final String arg2);
	
	public int identifyForMultiUser(final IBinder arg1, final String arg2);
	
	public IBinder registerClient(final IFingerprintClient arg1, final Bundle arg2);
	
	public Dialog showIdentifyDialog(final Context arg1, final FingerprintIdentifyDialog.FingerprintListener arg2, final String arg3, final boolean arg4);
	
	public boolean startEnrollActivity(final Context arg1, final FingerprintManager.EnrollFinishListener arg2, final String arg3);
	
	public boolean unregisterClient(final IBinder arg1);
}
