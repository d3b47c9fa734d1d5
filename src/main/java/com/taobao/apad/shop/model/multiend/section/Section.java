/*
 * One module of the page: a type string from "moduleType" and a typed SectionData chosen from it.
 */
package com.taobao.apad.shop.model.multiend.section;

import com.alibaba.fastjson.JSON;
import com.taobao.apad.shop.model.multiend.IJsonBindable;

import org.json.JSONObject;

public class Section implements IJsonBindable {

	private String moduleType;

	private SectionData data;

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public SectionData getData() {
		return data;
	}

	public void setData(SectionData data) {
		this.data = data;
	}

	@Override
	public boolean bind(JSONObject jsonObject) {
		boolean success = false;
		if (jsonObject != null) {
			// optString gives "" for a missing key, which SectionType.getType maps to DEFAULT.
			moduleType = jsonObject.optString("moduleType");
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null) {
				// The object is turned back into text so fastjson can build the concrete subclass
				// through its setters; the subclasses' bind methods are not called on this path.
				String jd = jsonData.toString();   //fastjson
				switch (SectionData.SectionType.getType(moduleType)) {
				case BANNER:
					data = JSON.parseObject(jd, BannerSectionData.class);
					// Set after parsing, overriding the DEFAULT left by the no-arg constructor and
					// any value the JSON carried.
					data.mSectionType = SectionData.SectionType.BANNER;
					break;

				case TEXT:
					data = JSON.parseObject(jd, TextSectionData.class);
					data.mSectionType = SectionData.SectionType.TEXT;
					break;

				case ITEM_RECOMMEND:
					data = JSON.parseObject(jd, RecommendSectionData.class);
					data.mSectionType = SectionData.SectionType.ITEM_RECOMMEND;
					break;

				case ITEM_RANK_LIST:
					data = JSON.parseObject(jd,RankSectionData.class);
					data.mSectionType = SectionData.SectionType.ITEM_RANK_LIST;
					break;
				default:
					break;
				}
			}
			// An unknown type or a missing "data" object leaves data null on a fresh Section, so
			// bind returns false.
			success = data != null;
		}
		return success;
	}
}
