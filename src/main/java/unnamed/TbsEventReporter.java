/*
 * Forwards statistics events to the TBS library only for appId 2, 3 or 8; events for other app IDs
 * are dropped.
 */
package unnamed;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class TbsEventReporter
{
    public static void commitTBSEvent(int appId, int eventId, String pageName, String eventContend)
    {
        if (appId == 2 || appId == 3 || appId == 8)
            TBS.Ext.commitEvent(pageName, eventId, null, eventContend);
    }

    public static void commitTBSEvent(int appId, String pageName, String buttonName, String... args)
    {
        if (appId == 2 || appId == 3 || appId == 8)
            TBS.Adv.ctrlClicked(pageName, CT.Button, buttonName, args);
    }

    public static void commitLoginInfoTBSEvent(int appId, String commuType, String loginInfo)
    {
        // Nothing is sent when WxApiClient reports commu_null. appId 2 uses event 24218 and any
        // other appId uses 24215, but the inner call still drops IDs other than 2, 3 and 8.
        // commuType is passed as the page name.
        if (WxApiClient.getInstance().getCommuType() != MessageConstants.CommuType.commu_null)
            if (appId == 2) {
                commitTBSEvent(appId, 24218, commuType, loginInfo);
            }
            else
                commitTBSEvent(appId, 24215, commuType, loginInfo);
    }
}
