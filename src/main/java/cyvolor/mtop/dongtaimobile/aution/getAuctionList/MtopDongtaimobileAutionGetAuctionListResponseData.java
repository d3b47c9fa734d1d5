/*
 * Payload of one auction list page: a list of auction entries plus hasMore, itemsTotalCount and a
 * long type, each with a getter and setter.
 */
package cyvolor.mtop.dongtaimobile.aution.getAuctionList;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * TOP返回类接口
 */
public class MtopDongtaimobileAutionGetAuctionListResponseData implements IMTOPDataObject {


	 /**
	  * The list starts as an empty ArrayList, so getAuctions is non-null on a fresh object, but
	  * setAuctions replaces the reference and may set it to null. getAuctions hands out the live
	  * list, so a caller's changes to it alter this object.
	  */
	 private List<MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions>  auctions=new ArrayList<MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions>();

	 private boolean hasMore= false;

	 private long   itemsTotalCount= 0L;

	 private long   type= 0L;











	 public List<MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions> getAuctions() {
	  return auctions;}

	 public void    setAuctions(List<MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions> auctions) {
	 this.auctions = auctions;}

	 public boolean isHasMore() {
	  return hasMore;}

	 public void    setHasMore(boolean hasMore) {
	 this.hasMore = hasMore;}

	 public long getItemsTotalCount() {
	  return itemsTotalCount;}

	 public void    setItemsTotalCount(long itemsTotalCount) {
	 this.itemsTotalCount = itemsTotalCount;}

	 public long getType() {
	  return type;}

	 public void    setType(long type) {
	 this.type = type;}




}
