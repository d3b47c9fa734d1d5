/*
 * One entry in a delivery address list: a deliverId, the detail line, full name, province, city,
 * area and status, all Strings and null until set. It carries fewer fields than the get-by-id
 * data, so a list entry has no mobile, post or division code. It implements the mtopsdk
 * IMTOPDataObject interface.
 */
package cyvolor.com.taobao.mtop.deliver.getAddressList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetAddressListResponseDataAddressList implements IMTOPDataObject {
	private String deliverId;
	private String addressDetail;
	private String fullName;
	private String province;
	private String city;
	private String area;
	private String status;

	public String getDeliverId() {
		return deliverId;
	}
	public void setDeliverId(String deliverId) {
		this.deliverId = deliverId;
	}
	public String getAddressDetail() {
		return addressDetail;
	}
	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
