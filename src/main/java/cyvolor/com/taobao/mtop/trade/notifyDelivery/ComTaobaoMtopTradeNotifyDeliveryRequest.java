/*
 * Describes one notifyDelivery call as a plain bean: the endpoint name and version, two flags for
 * whether the call needs an ecode and a session, and the order id it concerns.
 */
package cyvolor.com.taobao.mtop.trade.notifyDelivery;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopTradeNotifyDeliveryRequest extends XRequest implements IMTOPDataObject{
   /**
    * Endpoint name, version and both flags are ordinary instance fields rather than constants, so
    * each request object starts from these defaults and its setters can change them for that
    * object alone.
    */
   private String API_NAME = "com.taobao.mtop.trade.notifyDelivery";
   private String VERSION = "1.0";
   private boolean NEED_ECODE = true;
   private boolean NEED_SESSION = true;
	private String orderId = null;

    /**

	 *

	 * @return API_NAME

	**/
	public String getAPI_NAME() {
		return this.API_NAME;
	}
	
	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}
    /**

	 *

	 * @return VERSION

	**/
	public String getVERSION() {
		return this.VERSION;
	}
	
	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
    /**

	 *

	 * @return NEED_ECODE

	**/
	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}
	
	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}
    /**

	 *

	 * @return NEED_SESSION

	**/
	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}
	
	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}
    /**
     * String orderId
     * @return orderId
     */
	public String getOrderId() {
		return this.orderId;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
}
