package com.taobao.business.detail.dataobject;

import android.taobao.common.i.IMTOPDataObject;

/**
 * Sku的层级信息
 */
public class CasCadeInfo implements IMTOPDataObject {
}
