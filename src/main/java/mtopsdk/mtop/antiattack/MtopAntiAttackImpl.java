/*
 * Keeps a process-wide set of locked API names, lowercased, each mapped to the time it was locked.
 * MtopProxy locks an API when the server answers with the user-validate code and refuses further
 * calls while it stays locked. asyncBuildInterceptorForCheckCode removes the lock.
 */
package mtopsdk.mtop.antiattack;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * 防刷：接口返回需要校验码时锁定该接口，校验码验证通过的广播到达后解锁
 */
public class MtopAntiAttackImpl {

    private static final String TAG = "mtopsdk.MtopAntiAttackImpl";

    public static final String ERRCODE_USER_VALIDATE = "FAIL_SYS_USER_VALIDATE";

    private static volatile MtopAntiAttackImpl instance;

    /**
     * The map is concurrent so that lock, isLocked and removal can run on different threads.
     */
    private final Map<String, Long> lockedApis = new ConcurrentHashMap<String, Long>();

    private MtopAntiAttackImpl() {
    }

    public static MtopAntiAttackImpl getInstance(Context context) {
        if (instance == null) {
            // The volatile field and the second null check give a single instance even when
            // threads race here.
            synchronized (MtopAntiAttackImpl.class) {
                if (instance == null) {
                    instance = new MtopAntiAttackImpl();
                }
            }
        }
        return instance;
    }

    public void lock(String apiName) {
        if (StringUtils.isNotBlank(apiName)) {
            // Lowercasing makes "Item.Get" and "item.get" share one lock; blank names are never
            // locked, so isLocked returns false for them.
            lockedApis.put(apiName.toLowerCase(), System.currentTimeMillis());
        }
    }

    public boolean isLocked(String apiName) {
        return apiName != null && lockedApis.containsKey(apiName.toLowerCase());
    }

    /**
     * 校验码验证通过，解除该接口的锁定
     */
    public void asyncBuildInterceptorForCheckCode(String sourceApi) {
        if (StringUtils.isBlank(sourceApi)) {
            return;
        }
        lockedApis.remove(sourceApi.toLowerCase());
        TBSdkLog.i(TAG, "[asyncBuildInterceptorForCheckCode] unlock api=" + sourceApi);
    }
}
