/*
 * Holds one delivery address as returned by the get-address-by-id call: full name, mobile, post,
 * detail line and status, plus the province, city and area names and a division code. Every field
 * is a String with a plain getter and setter, so values such as the mobile keep any leading zeros,
 * and each field is null until set. Unlike the tao packages, this type implements the mtopsdk
 * IMTOPDataObject interface.
 */
package cyvolor.com.taobao.mtop.deliver.getAddressById;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetAddressByIdResponseData implements IMTOPDataObject {
	private String fullName;
	private String mobile;
	private String post;
	private String addressDetail;
	private String status;
	private String province;
	private String city;
	private String area;
	private String divisionCode;

	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public String getAddressDetail() {
		return addressDetail;
	}
	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getDivisionCode() {
		return divisionCode;
	}
	public void setDivisionCode(String divisionCode) {
		this.divisionCode = divisionCode;
	}
}
