/*
 * Checks once whether a named config container class is on the classpath and, only if it is,
 * schedules and later refreshes AppMonitorConfig; without it both calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class ConfigSwitch {
    private static boolean inited = false;
    private static boolean hasContent = false;

    public static void init(Context context, Handler handler){
        if(!inited){
            // The class lookup decides hasContent; inited is set afterwards, so later init calls
            // skip both the lookup and the scheduling.
            checkConfigContainer();
            if(hasContent){
                AppMonitorConfig.scheduleInit(context, handler);
            }
            inited = true;
        }
    }

    public static void refresh(Context context){
        if(hasContent){
            AppMonitorConfig.refreshConfig(context);
        }
    }

    private static void checkConfigContainer(){
        try{
            Class.forName("com.taobao.wswitch.business.ConfigContainer");
            hasContent = true;
        }catch (ClassNotFoundException e){
            hasContent = false;
        }
    }
}
