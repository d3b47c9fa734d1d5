/*
 * Lazily creates and caches PersistentStore instances for the common, package, package app lock,
 * package service lock and global stores. Each getter builds its store on first call once a
 * context and a non-empty namespace are present, naming it after its kind plus an underscore and
 * the suffix when the suffix is non-empty. The global store instead always opens UTGlobal in the
 * default namespace. A getter returns null while its preconditions fail and tries again on the
 * next call, and release drops the cached stores so later getters rebuild them.
 */
package com.taobao.statistic.core;

import android.content.Context;

import com.taobao.statistic.StatisticConfig;
import com.taobao.statistic.core.storage.PersistentStore;

import org.garnevio.android.utils.StringUtils;

public class StoreManager {
    private Context context = null;
    /**
     * Optional: when it is empty the store names carry no suffix, so UTPackage is used instead of,
     * for example, UTPackage_a.
     */
    private String suffix = null;
    private String namespace = null;

    private PersistentStore commonStore = null;
    private PersistentStore packageStore = null;
    private PersistentStore packageAppLockStore = null;
    private PersistentStore packageServiceLockStore = null;

    private PersistentStore globalStore = null;

    public StoreManager(Context c, String sfx, String ns) {
        context = c;
        suffix = sfx;
        namespace = ns;
    }

    /**
     * Only drops the references held here; a caller that kept a store can still use it, and the
     * next getter call opens a new one.
     */
    public void release() {
        commonStore = null;
        packageStore = null;
        packageAppLockStore = null;
        packageServiceLockStore = null;
        globalStore = null;
    }

    /**
     * Static and uncached: each call with a non-null context builds a new store in the default
     * namespace, and a null context gives null.
     */
    public static PersistentStore createAlvinStore(Context c) {
        return c != null ? new PersistentStore(c, StatisticConfig.DEFAULT_NAMESPACE, "Alvin2", false,
                true) : null;

    }

    public PersistentStore getCommonStore() {
        if (commonStore == null) {
            if (context != null
                    && !StringUtils.isEmpty(namespace)) {
                if (!StringUtils.isEmpty(suffix)) {
                    commonStore = new PersistentStore(context,
                            namespace, "UTCommon_" + suffix, false,
                            false);
                } else {
                    commonStore = new PersistentStore(context,
                            namespace, "UTCommon", false, false);
                }
            }
        }

        return commonStore;
    }

    /**
     * Still requires a non-empty instance namespace, although the store opens in the default
     * namespace, so with an empty namespace this returns null.
     */
    public PersistentStore getGlobalStore() {

        if (globalStore == null) {
            if (context != null
                    && !StringUtils.isEmpty(namespace)) {
                globalStore = new PersistentStore(context,
                        StatisticConfig.DEFAULT_NAMESPACE, "UTGlobal", false, false);
            }
        }

        return globalStore;
    }

    public PersistentStore getPackageStore() {
        if (packageStore == null) {
            if (context != null
                    && !StringUtils.isEmpty(namespace)) {
                if (!StringUtils.isEmpty(suffix)) {
                    packageStore = new PersistentStore(context,
                            namespace, "UTPackage_" + suffix, false,
                            false);
                } else {
                    packageStore = new PersistentStore(context,
                            namespace, "UTPackage", false, false);
                }
            }
        }

        return packageStore;
    }

    public PersistentStore getPackageServiceLockStore() {
        if (packageServiceLockStore == null) {
            if (context != null && !StringUtils.isEmpty(namespace)
                    ) {
                if (!StringUtils.isEmpty(suffix)) {
                    packageServiceLockStore = new PersistentStore(
                            context, namespace, "UTPackageServiceLock_"
                                    + suffix, false, false);
                } else {
                    packageServiceLockStore = new PersistentStore(
                            context, namespace, "UTPackageServiceLock",
                            false, false);
                }
            }
        }

        return packageServiceLockStore;
    }

    public PersistentStore getPackageAppLockStore() {
        if (packageAppLockStore == null) {
            if (context != null && !StringUtils.isEmpty(namespace)) {
                if (!StringUtils.isEmpty(suffix)) {
                    packageAppLockStore = new PersistentStore(context,
                            namespace, "UTPackageAPPLock_" + suffix, false,
                            false);
                } else {
                    packageAppLockStore = new PersistentStore(context,
                            namespace, "UTPackageAPPLock", false, false);
                }
            }
        }

        return packageAppLockStore;
    }
}
