/*
 * Contract for a source that stores a request object and returns a network response synchronously
 * for a query.
 */
package com.veltara.datalogic;

import com.veltara.utils.Parameter;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 
 * 名称：DataSource<br>
 * 类型：Interface<br>
 * 包名：com.veltara.datalogic<br>
 *
 */
public interface DataSource {
    public void setRequest(Object request);
    public MtopResponse getDataSync(Parameter query);
}
