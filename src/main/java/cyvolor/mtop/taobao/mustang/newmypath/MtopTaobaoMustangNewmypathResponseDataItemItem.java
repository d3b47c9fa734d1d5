/*
 * One footprint entry: adds item id, time, title and picture path strings to ItemDataObject, and
 * is typed as both HistoryDataModel and IMTOPDataObject.
 */
package cyvolor.mtop.taobao.mustang.newmypath;

import com.taobao.apad.history.helper.HistoryDataModel;
import com.veltara.common.dataobject.ItemDataObject;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMustangNewmypathResponseDataItemItem extends ItemDataObject implements HistoryDataModel, IMTOPDataObject {
	private String item_id;
	/**
	 * Time is text, so parsing it or ordering entries by it is left to callers.
	 */
	private String time;
	private String title;
	private String pic_path;

	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic_path() {
		return pic_path;
	}
	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}
}
