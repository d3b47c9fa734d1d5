/*
 * Bean holding the input of an mtop.trade.updateBag 3.1 call: feature, extStatus and the p
 * payload, together with the API name, version and the ecode and session flags. Those last four
 * begin at the initializer values, with both flags true, and a setter on one instance changes only
 * that instance.
 */
package com.taobao.wireless.trade.mcart.sdk.co.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.trade.updateBag 3.1
 * Input data class
 */
public class MtopTradeCheckCartItemRequest implements IMTOPDataObject {
	
  /** API NAME */
  private String API_NAME = "mtop.trade.updateBag";
    
  /** VERSION */
  private String VERSION = "3.1";

  /** NEED_ECODE */
  private boolean NEED_ECODE = true;
    
  /** NEED_SESSION */
  private boolean NEED_SESSION = true;
  
  /**
   * Null until setFeature is called.
   */
  private String feature;
  /**
   * Primitive int, so an unset value is 0 rather than null.
   */
  private int extStatus;
  /**
   * Sent as p, as in the other updateBag requests.
   */
  private String p;

  public String getFeature() {
	return feature;
  }

  public void setFeature(String feature) {
	this.feature = feature;
  }

  public int getExtStatus() {
	return extStatus;
  }

  public void setExtStatus(int extStatus) {
	this.extStatus = extStatus;
  }

  public void setP(String p) {
	this.p = p;
  }
  
  public String getP(){
	return this.p;
  }

  public String getAPI_NAME() {
    return this.API_NAME;
  }

  public void setAPI_NAME(String api_name) {
    this.API_NAME = api_name;
  }

  public String getVERSION() {
    return this.VERSION;
  }

  public void setVERSION(String version) {
    this.VERSION = version;
  }

  public boolean isNEED_ECODE() {
    return this.NEED_ECODE;
  }

  public void setNEED_ECODE(boolean need_ecode) {
    this.NEED_ECODE = need_ecode;
  }

  public boolean isNEED_SESSION() {
    return this.NEED_SESSION;
  }

  public void setNEED_SESSION(boolean need_session) {
    this.NEED_SESSION = need_session;
  }
  
}
