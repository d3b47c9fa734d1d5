/*
 * Data body of the payment response, with three booleans (securityPay, canPay, simplePay), text
 * fields alipayUrl, signStr, price and reason, three lists of id strings and a list of related
 * orders. Every list starts as an empty ArrayList, and each getter returns the stored list itself,
 * so callers read and modify the same instance.
 */
package cyvolor.mtop.order.doPay;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

//-----------------------将服务器端数据的Data部分加以定义---------------
public class MtopOrderDoPayResponseData implements IMTOPDataObject{
	/**
	 * Explicit public no-argument constructor that does nothing beyond the implicit one, so an
	 * object can still be created empty and then filled through the setters.
	 */
	public MtopOrderDoPayResponseData() {
		super();
	}
	
	private boolean securityPay = false;
	private String alipayUrl = null;
	private boolean canPay = false;
	/**
	 * The lists read as empty until a setter replaces them, and a setter given null makes the
	 * matching getter return null.
	 */
	private List<String> orderIds = new ArrayList<String>();
	private List<String> orderOutIds = new ArrayList<String>();
	private List<String> payPhaseIds = new ArrayList<String>();
	private String reason = null;
	/**
	 * Price is kept as text, so this class does no numeric parsing or rounding.
	 */
	private String price = null;
	private List<MtopOrderDoPayResponseDataRelationOrder> relationOrders = new ArrayList<MtopOrderDoPayResponseDataRelationOrder>();
	/**
	 * No initializer, but as a boolean field it still starts false, like securityPay and canPay.
	 */
	private boolean simplePay;
	private String signStr; // 签名信息
	public boolean isSecurityPay() {
		return securityPay;
	}
	public void setSecurityPay(boolean securityPay) {
		this.securityPay = securityPay;
	}
	public String getAlipayUrl() {
		return alipayUrl;
	}
	public void setAlipayUrl(String alipayUrl) {
		this.alipayUrl = alipayUrl;
	}
	public boolean isCanPay() {
		return canPay;
	}
	public void setCanPay(boolean canPay) {
		this.canPay = canPay;
	}
	public List<String> getOrderIds() {
		return orderIds;
	}
	public void setOrderIds(List<String> orderIds) {
		this.orderIds = orderIds;
	}
	public List<String> getOrderOutIds() {
		return orderOutIds;
	}
	public void setOrderOutIds(List<String> orderOutIds) {
		this.orderOutIds = orderOutIds;
	}
	public List<String> getPayPhaseIds() {
		return payPhaseIds;
	}
	public void setPayPhaseIds(List<String> payPhaseIds) {
		this.payPhaseIds = payPhaseIds;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public List<MtopOrderDoPayResponseDataRelationOrder> getRelationOrders() {
		return relationOrders;
	}
	public void setRelationOrders(
			List<MtopOrderDoPayResponseDataRelationOrder> relationOrders) {
		this.relationOrders = relationOrders;
	}
    public boolean isSimplePay() {
        return simplePay;
    }
    public void setSimplePay(boolean simplePay) {
        this.simplePay = simplePay;
    }
    public String getSignStr() {
        return signStr;
    }
    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

}
