/*
 * Static helpers return the device IMEI, the subscriber IMSI and a UTDID. Each one returns an
 * empty string instead of null when the value is absent or the lookup throws.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo
{
  public static String getImei(Context context)
  {
    String imei = "";
    try {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
      imei = telephonyManager.getDeviceId();
      // Only the IMEI is trimmed; the IMSI below is returned untrimmed.
      imei = imei == null ? "" : imei.trim();
    } catch (Exception e) {
    }
    return imei;
  }

  public static String getImsi(Context context) {
    String imsi = "";
    try {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
      imsi = telephonyManager.getSubscriberId();
      imsi = imsi == null ? "" : imsi;
    } catch (Exception e) {
    }
    return imsi;
  }

  public static String getUtdid(Context context) {
    String utdid = null;
    try {
      utdid = UtdidUtil.getUtdid(context);
    } catch (Exception e) {
      // Only this lookup logs its failure; the telephony lookups swallow theirs.
      AntiTrojanLog.logException(e);
    }
    utdid = utdid == null ? "" : utdid;
    return utdid;
  }
}
