/*
 * Handles DNS broadcasts by posting a background task that reads domain/IP pairs from the intent
 * through AppStateManager. It turns each raw address into text, stores the list for its domain
 * with DnsChecker.setIps and reports a statistics event.
 */
package android.taobao.apirequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.taobao.util.TaoLog;

import com.taobao.android.task.Coordinator;
import com.taobao.securityjni.bcast.AppStateManager;
import com.taobao.statistic.TBS;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class DnsReceiver extends BroadcastReceiver {
    private static final String TAG = "DnsReceiver";
    @Override
	public void onReceive(final Context context, final Intent intent) {
        // The parsing runs inside a task posted to Coordinator rather than in onReceive itself.
        Coordinator.postTask(new Coordinator.TaggedRunnable("DNS Receiver") {
            @Override
            public void run() {
                new WorkTask(intent).run();
            }
        });
    }
    
    class WorkTask implements Runnable {
        private Intent intent;
        WorkTask(Intent intent) { this.intent = intent; }

		@Override
		public void run() {
			String action = intent.getAction();
			// Only this action is handled; any other broadcast, or one with no action, is ignored.
			if (action != null && action.equals("setaobao.bbox.DNS")) {
				ArrayList ret = AppStateManager.parserDomainIP(intent);
				if (ret == null) {
					return;
				}

				TaoLog.Logi(TAG, "ret :" + ret.toString());
				for (int i = 0; i < ret.size(); i++) {
					Object tmp = ret.get(i);
					if (tmp != null && tmp instanceof AppStateManager.DoaminIP) {
						AppStateManager.DoaminIP dp = (AppStateManager.DoaminIP) tmp;
						String name = dp.name;
						byte[][] ips = dp.ip;
						ArrayList<String> ipList = null;
						// ipList stays null when the domain name or its address array is missing,
						// so the check below skips that entry.
						if(name != null && ips != null) {
							int ipNumber = ips.length;
							ipList = new ArrayList<String>();
							for (int j = 0; j < ipNumber; j++) {
								byte[] ip = ips[j];
								if (ip != null) {
									String tmpIpStr = ipToStr(ip, name);
									ipList.add(tmpIpStr);
									TaoLog.Logi("TAG", "ip str:" + tmpIpStr);
								}
							}

						}
						// A domain is stored only when at least one address made it into the list.
						if (name != null && ipList != null && ipList.size() > 0) {
							DnsChecker.setIps(name, ipList);
							TBS.Ext.commitEvent(29011, "tag2,DNS Receiver:" + name + ","
											+ ipList.toString());
						}
					}
				}
			}
		}
    }
    
    

    private String ipToStr(byte[] ip, String name) {
    	String result = null;
    	if (ip != null && name != null) {
            try {
                result = InetAddress.getByAddress(ip).getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
		}
    	return result;
    }
    
}
