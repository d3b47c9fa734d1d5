/*
 * DataSourceImpl preset so every result is read as a PageDataObject, with cache policy 0 unless
 * one is given.
 */
package android.taobao.datalogic;

import android.app.Application;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.common.i.DLConnectorHelper;

/**
 * 封装了PageDataObject处理的DataSource.
 */
public class ListDataSource extends DataSourceImpl {

    /**
     * @param helper
     * @param application
     */
    public ListDataSource(DLConnectorHelper helper, Application application) {
        // Passing 0 is the only difference from the three-argument constructor.
        super(helper, 0, application, PageDataObject.class);
    }

    /**
     * @param helper
     * @param cachePolicy
     * @param application
     */
    public ListDataSource(DLConnectorHelper helper, int cachePolicy, Application application) {
        super(helper, cachePolicy, application, PageDataObject.class);
    }
}
