/*
 * Serializable delivery address with public fields and setters; status and divisionCode are stored
 * as strings.
 */
package com.taobao.business.delivery.dataobject;

import java.io.Serializable;

/**
 * 收货地址
 */
public class DeliveryInfo implements Serializable {
    public String deliverId;
    public String fullName;
    public String mobile;
    public String post;
    public String province;
    public String city;
    public String area;
    public String addressDetail;
    public String divisionCode;
    public String status;

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Name and mobile are separated by spaces, while region and detail run together: fields P,
        // C, A and D give "name mobile PCAD"; a missing field prints as null.
        return fullName + " " + mobile + " " + province + city + area + addressDetail;
    }
}
