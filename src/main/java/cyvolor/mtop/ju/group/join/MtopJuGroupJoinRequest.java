/*
 * Request holder for mtop.ju.group.join with one itemId parameter beside the four call settings,
 * each read and written through a getter and setter.
 */
package cyvolor.mtop.ju.group.join;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * TOP请求类接口
 */
public class MtopJuGroupJoinRequest extends XRequest implements IMTOPDataObject{


	 private String API_NAME="mtop.ju.group.join";

	 /**
	  * The version defaults to "3.0", ecode to false and session to true, and each can be
	  * overwritten per instance.
	  */
	 private String VERSION="3.0";

	 private boolean NEED_ECODE=false;

	 private boolean NEED_SESSION=true;



	 /**
	  * itemId is null until setItemId runs, and the setter does not check it.
	  */
	 private String  itemId=null;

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



	 public String getItemId() { return itemId;
	 }

	 public void    setItemId(String itemId){
	 this.itemId = itemId;
	 }




}
