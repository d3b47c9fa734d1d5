/*
 * Serializable, cloneable bean for one selectable service: free or paid, whether several may be
 * chosen, a price as a string, a service id and a unique id that defaults to 0.
 */
package unnamed;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ServiceOption implements Serializable,Cloneable {
	/*是否为免费服务，免费服务free = true，付费服务free = false*/
	private boolean free;
	/*是否可多选，true:可以，false:不可以*/
	private boolean multi;
	/*服务价格*/
	private String price;
	/*服务Id*/
	private long serId;
	/*服务唯一Id*/
	private long uniqId = 0;
	public boolean isFree() {
		return free;
	}
	public void setFree(boolean free) {
		this.free = free;
	}
	public boolean isMulti() {
		return multi;
	}
	public void setMulti(boolean multi) {
		this.multi = multi;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public long getSerId() {
		return serId;
	}
	public void setSerId(long serId) {
		this.serId = serId;
	}
	
	public long getUniqId() {
		return uniqId;
	}
	public void setUniqId(long uniqId) {
		this.uniqId = uniqId;
	}
	/**
	 * Shallow copy through Object.clone. All fields are primitives or Strings, so the copy shares
	 * nothing mutable, and the catch cannot fire because the class implements Cloneable.
	 */
	@Override
	public ServiceOption clone() {
		ServiceOption obj = null;  
		try {  
			obj = (ServiceOption)super.clone();  
		} catch(CloneNotSupportedException e) {}  
		return obj;  
	}  
}
