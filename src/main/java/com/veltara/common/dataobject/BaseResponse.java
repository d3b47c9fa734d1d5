package com.veltara.common.dataobject;

import android.taobao.apirequest.BaseOutDo;

/**
 * 
 * 名称：BaseResponse<br>
 * 类型：Class<br>
 * 包名：com.veltara.common.dataobject<br>
 * 描述：API返回结果基类<br>
 *
 */
public abstract class BaseResponse extends BaseOutDo{

}
