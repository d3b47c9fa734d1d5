/*
 * Bundles the configuration for loading a paged list from an API: the JSON key names, the page
 * size, and the collaborators. The collaborators are the parameter builder, API property,
 * connector helper, data source, image binder, adapter and data restructor. The class only stores
 * values and has no logic, so nothing here checks that a field was set. Callers must fill in
 * whatever their loader reads before handing the object over. The two view-specific subclasses add
 * the widget itself.
 */
package com.veltara.framework;

import android.app.Application;
import android.taobao.apirequest.ApiProperty;
import android.taobao.imagebinder.ImageBinder;

import com.veltara.apirequest.IDataRestructor;
import com.veltara.apirequest.MTOPListConnectorHelper;
import com.veltara.datalogic.DataSource;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ParameterBuilder;

public class XLogicSettings {
    /**
     * The four key names start with non-null defaults, so a caller only overrides the ones whose
     * response or request naming differs. A null passed to a setter replaces the default as it is.
     */
    private String totalNumKey = "total";
    private String resultListKey = "cell";
    private String currentPageKey = "page";
    private String pageSizeKey = "pageSize";
    /**
     * No default is given, so the page size stays 0 until setPageSize is called.
     */
    private int pageSize;
    private ParameterBuilder parameterBuilder;
    private ApiProperty apiProperty;
    private MTOPListConnectorHelper connectorHelper;
    private DataSource dataSource;
    private ImageBinder imageBinder;
    private ListBaseAdapter adapter;
    private IDataRestructor dataRestructor;
    /**
     * Public and without accessors, unlike every other field, so it is read and written directly.
     */
    public Application application;

    public String getTotalNumKey() {
        return totalNumKey;
    }

    public void setTotalNumKey(String totalNumKey) {
        this.totalNumKey = totalNumKey;
    }

    public String getResultListKey() {
        return resultListKey;
    }

    public void setResultListKey(String resultListKey) {
        this.resultListKey = resultListKey;
    }

    public String getCurrentPageKey() {
        return currentPageKey;
    }

    public void setCurrentPageKey(String currentPageKey) {
        this.currentPageKey = currentPageKey;
    }

    public String getPageSizeKey() {
        return pageSizeKey;
    }

    public void setPageSizeKey(String pageSizeKey) {
        this.pageSizeKey = pageSizeKey;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ParameterBuilder getParameterBuilder() {
        return parameterBuilder;
    }

    public void setParameterBuilder(ParameterBuilder parameterBuilder) {
        this.parameterBuilder = parameterBuilder;
    }

    public ApiProperty getApiProperty() {
        return apiProperty;
    }

    public void setApiProperty(ApiProperty apiProperty) {
        this.apiProperty = apiProperty;
    }

    public MTOPListConnectorHelper getConnectorHelper() {
        return connectorHelper;
    }

    public void setConnectorHelper(MTOPListConnectorHelper connectorHelper) {
        this.connectorHelper = connectorHelper;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public ImageBinder getImageBinder() {
        return imageBinder;
    }

    public void setImageBinder(ImageBinder imageBinder) {
        this.imageBinder = imageBinder;
    }

    public ListBaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListBaseAdapter adapter) {
        this.adapter = adapter;
    }

    public IDataRestructor getDataRestructor() {
        return dataRestructor;
    }

    /**
     * The setter name differs from the getter's; it still writes the same dataRestructor field
     * that getDataRestructor returns.
     */
    public void setRestructor(IDataRestructor dataRestructor) {
        this.dataRestructor = dataRestructor;
    }
}
