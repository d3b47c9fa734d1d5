/*
 * Request holder for mtop.common.getTimestamp with only the four call settings and no business
 * parameters, each behind a getter and setter.
 */
package cyvolor.mtop.common.getTimestamp;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * TOP请求类接口
 */
public class MtopCommonGetTimestampRequest extends XRequest implements IMTOPDataObject{


	 private String API_NAME="mtop.common.getTimestamp";

	 /**
	  * The version default is the literal "*" rather than a number like the other requests in this
	  * package tree, and both the ecode and session flags default to false.
	  */
	 private String VERSION="*";

	 private boolean NEED_ECODE=false;

	 private boolean NEED_SESSION=false;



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




}
