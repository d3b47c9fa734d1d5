/*
 * Splits into cache read, cache write (reporting success) and cache clear, the fetch by Parameter,
 * and an integer cache type plus a settable policy flag.
 */
package android.taobao.datalogic;

import android.taobao.util.Parameter;

/**
 * ListDataLogic的数据源：先读本地缓存，没有时向服务器取数据
 */
public interface DataSource {
    public int getCacheType();

    public void clearCache();

    public Object getData(Parameter param);

    public Object getCacheData(Parameter param);

    public boolean putCacheData(Parameter param, Object data);

    public int getCachePolicyFlag();

    public void setCachePolicyFlag(int flag);
}
