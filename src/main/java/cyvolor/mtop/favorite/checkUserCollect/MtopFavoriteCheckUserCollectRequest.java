/*
 * Request holder for mtop.favorite.checkUserCollect. It carries an itemId and a type, both
 * strings, plus the four call settings, all behind getters and setters.
 */
package cyvolor.mtop.favorite.checkUserCollect;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * TOP请求类接口
 * 检查用户是否已收藏了某个商品
 */
public class MtopFavoriteCheckUserCollectRequest extends XRequest implements IMTOPDataObject{


	 private String API_NAME="mtop.favorite.checkUserCollect";

	 private String VERSION="1.0";

	 /**
	  * The ecode and session flags both default to true for this call.
	  */
	 private boolean NEED_ECODE=true;

	 private boolean NEED_SESSION=true;



	 /**
	  * itemId and type start null and stay null until their setters run. Neither setter checks its
	  * argument.
	  */
	 private String  itemId=null;

	 private String  type=null;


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



	 public String getItemId() { return itemId; }

	 public void    setItemId(String itemId){
	 this.itemId = itemId;
	 }


	 public String getType() { return type; }

	 public void    setType(String type){
	 this.type = type;
	 }

}
