/*
 * Request holder for mtop.dongtaimobile.subscribeshop.subscribeShop. Alongside the four call
 * settings, it carries a subscribe value and a sellerId, both long, each with a getter and setter.
 */
package cyvolor.mtop.dongtaimobile.subscribeshop.subscribeShop;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * TOP请求类接口
 */
public class MtopDongtaimobileSubscribeshopSubscribeShopRequest extends XRequest implements IMTOPDataObject{


	 private String API_NAME="mtop.dongtaimobile.subscribeshop.subscribeShop";

	 private String VERSION="1.0";

	 /**
	  * Both flags default to true, and the setters can switch them on a single instance.
	  */
	 private boolean NEED_ECODE=true;

	 private boolean NEED_SESSION=true;



	 /**
	  * subscribe is a long, not a boolean. Both it and sellerId start at 0, so an unset field and
	  * an explicit 0 look the same.
	  */
	 private long   subscribe= 0L;

	 private long   sellerId= 0L;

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



	 public long getSubscribe() {
	  return subscribe;}

	 public void    setSubscribe(long subscribe) {
	 this.subscribe = subscribe;}

	 public long getSellerId() {
	  return sellerId;}

	 public void    setSellerId(long sellerId) {
	 this.sellerId = sellerId;}




}
