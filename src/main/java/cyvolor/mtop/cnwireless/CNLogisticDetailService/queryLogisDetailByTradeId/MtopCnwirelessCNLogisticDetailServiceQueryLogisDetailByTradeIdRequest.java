/*
 * Mutable request holder for the mtop.cnwireless.CNLogisticDetailService.queryLogisDetailByTradeId
 * call. It carries the API name, version, the NEED_ECODE and NEED_SESSION flags and one orderId,
 * each read and written through a plain getter and setter with no checks.
 */
package cyvolor.mtop.cnwireless.CNLogisticDetailService.queryLogisDetailByTradeId;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * TOP请求类接口
 */
public class MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdRequest extends XRequest implements IMTOPDataObject{


	 /**
	  * These defaults hold until a setter overwrites them, and each request object keeps its own
	  * copy.
	  */
	 private String API_NAME="mtop.cnwireless.CNLogisticDetailService.queryLogisDetailByTradeId";

	 private String VERSION="1.0";

	 private boolean NEED_ECODE=false;

	 private boolean NEED_SESSION=true;



	 /**
	  * orderId starts null and stays null until setOrderId runs.
	  */
	 private String  orderId=null;

	 public String getAPI_NAME() {
	  return API_NAME;}

	 public void    setAPI_NAME(String API_NAME) {
	 this.API_NAME = API_NAME;}

	 public String getVERSION() {
	  return VERSION;}

	 public void    setVERSION(String VERSION) {
	 this.VERSION = VERSION;}

	 public boolean isNEED_ECODE() {
	  return NEED_ECODE;}

	 public void    setNEED_ECODE(boolean NEED_ECODE) {
	 this.NEED_ECODE = NEED_ECODE;}

	 public boolean isNEED_SESSION() {
	  return NEED_SESSION;}

	 public void    setNEED_SESSION(boolean NEED_SESSION) {
	 this.NEED_SESSION = NEED_SESSION;}



	 public String getOrderId() { return orderId;
	 }

	 public void    setOrderId(String orderId){
	 this.orderId = orderId;
	 }




}
