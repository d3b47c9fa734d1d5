/*
 * Request object for querying the browsing footprint: call settings kept in instance fields, plus
 * paging, category, time, wangwang, email and ump parameters.
 */
package cyvolor.mtop.taobao.mustang.newmypath;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询浏览足迹
 */
public class MtopTaobaoMustangNewmypathRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.taobao.mustang.newmypath";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	/**
	 * Primitive ints that start at 0. Nothing here rejects zero or negative values, so an unset
	 * page or size reads 0.
	 */
	private int page;
	private int pageSize;
	/**
	 * A primitive long, so an unset value reads 0 and looks the same as an explicit 0.
	 */
	private long cat1;
	/**
	 * Time, wangwang and email are strings stored as given, with no format or null check.
	 */
	private String time;
	private String wangwang;
	private String email;
	/**
	 * A primitive boolean that reads false until set.
	 */
	private boolean ump;

	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public long getCat1() {
		return cat1;
	}
	public void setCat1(long cat1) {
		this.cat1 = cat1;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getWangwang() {
		return wangwang;
	}
	public void setWangwang(String wangwang) {
		this.wangwang = wangwang;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public boolean isUmp() {
		return ump;
	}
	public void setUmp(boolean ump) {
		this.ump = ump;
	}
}
