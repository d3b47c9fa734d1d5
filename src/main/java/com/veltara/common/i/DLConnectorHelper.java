package com.veltara.common.i;

import com.veltara.apirequest.ConnectorHelper;
import com.veltara.utils.Parameter;

/**
 * 
 * 名称：DLConnectorHelper<br>
 * 类型：Interface<br>
 * 包名：com.veltara.common.i<br>
 *
 */
public interface DLConnectorHelper extends ConnectorHelper {
	/**
	 * 设置参数
	 * 
	 * @param param
	 */
	void setParam(Parameter param);
}
