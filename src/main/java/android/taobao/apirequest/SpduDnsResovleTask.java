/*
 * Runnable that fills in one DnsResult by storing the spdu resolution for a host and then
 * recording whether the Android and spdu addresses differ, logging a warning when they do. All
 * throwables are caught, and Exceptions and link errors are also sent to TBS.
 */
package android.taobao.apirequest;

import android.taobao.util.TaoLog;

import com.taobao.statistic.TBS;

class SpduDnsResovleTask implements Runnable {

	String mHost;
	DnsResult mRes;
	
	SpduDnsResovleTask(String host, DnsResult res) {
		mHost = host;
		mRes = res;
	}
	
	@Override
	public void run() {
		try {
			mRes.spduIP = SpdnDnsMgr.dnsResolve(mHost);
			// checkDiffIP reads the hostMap entry, not mRes, so this reflects mRes only when mRes
			// is that same stored object.
			mRes.diffIP = SpdnDnsMgr.checkDiffIP(mHost);
			if(mRes.diffIP) {
				TaoLog.Logw(SpdnDnsMgr.TAG, "different ip for host:" + mHost + " android:" + mRes.androidIP 
						 + ", spdu:" + mRes.spduIP);
			}
		}catch (Exception e) {
			TBS.Adv.onCaughException(e);
			e.printStackTrace();
		}catch (UnsatisfiedLinkError e) {
			TBS.Adv.onCaughException(e);
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();
		}
	}
}
