/*
 * Request holder for mtop.dongtaimobile.aution.getAuctionList. Besides the four call settings, it
 * carries the paging fields pageNo and pageSize, a sellerId and an int type, all primitives with
 * getters and setters.
 */
package cyvolor.mtop.dongtaimobile.aution.getAuctionList;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * TOP请求类接口
 */
public class MtopDongtaimobileAutionGetAuctionListRequest extends XRequest implements IMTOPDataObject{


	 private String API_NAME="mtop.dongtaimobile.aution.getAuctionList";

	 private String VERSION="1.0";

	 /**
	  * Both the ecode and session flags default to true for this call.
	  */
	 private boolean NEED_ECODE=true;

	 private boolean NEED_SESSION=true;



	 /**
	  * The numeric parameters are primitives that start at 0, so an unset value reads as 0 and
	  * cannot be told apart from an explicit 0. The setters accept any value, including negatives.
	  */
	 private long   pageNo= 0L;

	 private long   sellerId= 0L;

	 private long   pageSize= 0L;

	 /**
	  * type is an int here, while the type field in the response data is a long.
	  */
	 private int    type= 0;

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



	 public long getPageNo() {
	  return pageNo;}

	 public void    setPageNo(long pageNo) {
	 this.pageNo = pageNo;}

	 public long getSellerId() {
	  return sellerId;}

	 public void    setSellerId(long sellerId) {
	 this.sellerId = sellerId;}

	 public long getPageSize() {
	  return pageSize;}

	 public void    setPageSize(long pageSize) {
	 this.pageSize = pageSize;}

	 public int getType() {
	  return type;}

	 public void    setType(int type) {
	 this.type = type;}




}
