package com.taobao.business.detail.dataobject;

import android.taobao.common.i.IMTOPDataObject;

/**
 * Sku清单中的一项
 */
public class SkuItem implements IMTOPDataObject {
}
