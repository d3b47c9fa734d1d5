/*
 * One selectable extra service: display name, price text, multi-choice and free flags, and the id
 * used to select it.
 */
package com.taobao.apad.goods.sku.vo;

import android.taobao.common.i.IMTOPDataObject;

public class ServiceUnitItemVO implements IMTOPDataObject {
	public String name;
	public String price;
	@Deprecated
	public String add;

	public boolean multi; // 是否多选
	public boolean free; // 是否免费

	public String valueId;
}
