/*
 * Base for the typed payload of a Section, tagging it with a SectionType whose string matches the
 * "moduleType" value.
 */
package com.taobao.apad.shop.model.multiend.section;

import com.taobao.apad.shop.model.multiend.IJsonBindable;

public abstract class SectionData implements IJsonBindable {
	public static enum SectionType {
		BANNER("banner"), 
		TEXT("text"), 
		ITEM_RECOMMEND("item_recommend"),
		ITEM_RANK_LIST("item_rank_list"),
		DEFAULT("default");   

		private String type;

		SectionType(String pt) {
			type = pt;
		}

		@Override
		public String toString() {
			return type;
		}

		/**
		 * Linear match against each constant's string; null, empty or unknown input returns
		 * DEFAULT.
		 */
		static public SectionType getType(String pt) {
			SectionType[] clrs = SectionType.values();
			for (SectionType c : clrs) {
				if (c.toString().equals(pt)) {
					return c;
				}
			}
			return DEFAULT;
		}

	};

	public SectionType mSectionType;

	public SectionData() {
		mSectionType = SectionType.DEFAULT;
	}

}
