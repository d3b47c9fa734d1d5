/*
 * Bean for a page module reply: title, subtitle, URL, status and two background strings, plus a
 * list of Icon wrappers. Every field is a reference type, so anything never set stays null.
 */
package cyvolor.mtop.taobao.pageService.moduleData;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoPageServiceModuleDataResponseData implements IMTOPDataObject {
	private String title;
	private String subTitle;
	private String url;
	/**
	 * Status is free text; this class checks no values.
	 */
	private String status;
	private String background;
	private String gradientBack;
	/**
	 * One Icon wrapper per icon string; null, not an empty list, when never set.
	 */
	private List<Icon> acList;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public String getGradientBack() {
		return gradientBack;
	}
	public void setGradientBack(String gradientBack) {
		this.gradientBack = gradientBack;
	}
	public List<Icon> getAcList() {
		return acList;
	}
	public void setAcList(List<Icon> acList) {
		this.acList = acList;
	}
}
