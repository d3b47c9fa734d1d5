/*
 * Extends ConnectorHelper with a single setter that takes a Parameter object.
 */
package android.taobao.common.i;

import android.taobao.util.Parameter;

import com.veltara.apirequest.ConnectorHelper;

/**
 * 可设置请求参数的ConnectorHelper
 */
public interface DLConnectorHelper extends ConnectorHelper {
    void setParam(Parameter param);
}
