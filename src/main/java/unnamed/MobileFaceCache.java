/*
 * Caches phone-recharge face values per mobile number, built from one of two server responses; the
 * coin variant also carries a coin price and description. Each parse clears the number, keeps only
 * the cards whose mobile matches it, and merges them into the six fixed face prices from
 * newFaceDataList. Callers therefore always get the same six slots, with server details filled in
 * where a card matched. getCheckedFaceData, getFaceData and getCatName read from the maps and
 * return the cached objects; cloneFaceData gives a copy to edit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyvolor.mtop.chongzhimobile.queryEcard.MtopChongzhiQueryEcardResponse;
import cyvolor.mtop.chongzhimobile.queryEcardForCoin.MtopChongzhiQueryEcard4CoinResponse;

public class MobileFaceCache {
	
	/**
	 * Returns the live map itself, so changes made through it change the cache.
	 */
	public Map<String,List<MobileFaceData>> getFaceDataMap() {
		return faceDataMap;
	}
	
	public List<MobileFaceData> getFaceDataList(String mobile) {
		// A null or empty number gives null, and so does a number that was never parsed.
		return null != mobile && mobile.length() > 0 ? faceDataMap.get(mobile) : null;
	}
	
	public MobileFaceData getCheckedFaceData(String mobile) {
	    List<MobileFaceData> list = null != mobile && mobile.length() > 0 ? faceDataMap.get(mobile) : null;
		MobileFaceData faceData = null;
		if(null != list && list.size() > 0) {
			for(MobileFaceData mi : list) {
				// Returns the first entry with status 1, or null if there is none.
				if(mi.getStatus() == 1) {
					faceData = mi;
					break;
				}
			}
		}
		return faceData;
	}
	
	
	public MobileFaceData cloneFaceData(MobileFaceData faceData) {
		return faceData == null ? null : (MobileFaceData)faceData.clone();
	}
	
	public MobileFaceData getFaceData(String mobile,String facePrice) {
		MobileFaceData faceData = null;
	    // Both the number and the price must be non-empty. The price is matched as an exact
	    // string, so "50" finds the fourth fixed slot but "50.00" finds nothing.
	    List<MobileFaceData> list = null != mobile && mobile.length() > 0 && null != facePrice && facePrice.length() > 0 ? faceDataMap.get(mobile) : null;
	    if(null != list && list.size() > 0) {
			for(MobileFaceData mi : list) {
				if(mi.getFacePrice().equals(facePrice)) {
					faceData = mi;
					break;
				}
			}
		}
		return faceData;
	}
	
	public String getCatName(String mobile) {
		String catName = null;
		if(null != mobile && mobile.length() > 0) {
			catName = catNameMap.get(mobile);
		}
		return catName;
	}
	

	public void clear(String mobile) {
		if(null != mobile && mobile.length() > 0) {
			faceDataMap.remove(mobile);
			catNameMap.remove(mobile);			
		}
	}
	public void clear() {
		faceDataMap.clear();
		catNameMap.clear();
	}
	
	public void parseResponse(String inputMobile,MtopChongzhiQueryEcard4CoinResponse response) {
		clear(inputMobile);
		QueryEcard4CoinData ecard4CoinData = response.getData();
		// Expects response.getData() to be non-null, since getResult is called on it directly.
		int resultCode = ecard4CoinData.getResult();
		// A result of zero or below leaves the number cleared, with no list and no category name.
		if(resultCode > 0) {
			List<CatInfo4Coin> catList = ecard4CoinData.getCatList();
			if(null != catList && catList.size() > 0) {
				for(CatInfo4Coin catInfo : catList) {
					// A category name is stored for each category with a positive result, keyed by
					// that category's own mobile, which may differ from inputMobile.
					if(catInfo.getResult() > 0) {
						String catName = catInfo.getShowCatName();
						String mobile = catInfo.getMobile();
						catNameMap.put(mobile, catName);
					}
				}
				List<EcardInfo4Coin> ecardList = ecard4CoinData.getEcardList();
				if(null != ecardList && ecardList.size() > 0) {
					List<MobileFaceData> serverFaceList = new ArrayList<MobileFaceData>(6);
					for(EcardInfo4Coin ecardInfo : ecardList) {
						String currentMobile = ecardInfo.getMobile();
						// Cards for other numbers are dropped. inputMobile must be non-null, since
						// equals is called on it.
						if(inputMobile.equals(currentMobile)) {
							MobileFaceData faceData = null;
							int cardResCode = ecardInfo.getResult();
							String itemId = ecardInfo.getItemId();
							String itemName = ecardInfo.getItemName();
							String seller = ecardInfo.getSeller();
							String facePrice = ecardInfo.getFacePrice();
							String promotePrice = ecardInfo.getPromotionPrice();
							String catName = catNameMap.get(currentMobile);
							// A missing category name becomes an empty string on the card.
							if(null == catName) {
								catName = "";
							}
							faceData = new MobileFaceData();
							faceData.setResult(cardResCode);
							faceData.setCatName(catName);
							faceData.setFacePrice(facePrice);
							faceData.setItemId(itemId);
							faceData.setItemName(itemName);
							faceData.setMobile(currentMobile);
							faceData.setPromotionPrice(promotePrice);
							faceData.setSeller(seller);
							CoinExt coinExt = ecardInfo.getCoinExt();
							// Coin price and description are copied only when the extension has
							// status 1 and its option flag is set; otherwise both stay null.
							if(null != coinExt && coinExt.getStatus() == 1 && coinExt.isOption()) {
								String coinPrice = coinExt.getAction();
								String coinDesc  = coinExt.getDesc();
								faceData.setCoinPrice(coinPrice);
								faceData.setCoinDesc(coinDesc);
							}
							serverFaceList.add(faceData);
						}
					}
					// Reuses an existing non-empty list for the number, or otherwise starts from
					// the six fixed slots.
					List<MobileFaceData> localFaceList = faceDataMap.get(inputMobile);
					if(null == localFaceList || localFaceList.size() <= 0) {
						localFaceList = this.newFaceDataList();
						faceDataMap.put(inputMobile, localFaceList);
					}
					// Each fixed slot takes the details of the first server card with the same
					// price. For example, cards priced "30" and "100" fill those two slots, the
					// other four keep only their price and status 0, and a card priced "25"
					// matches no slot and is lost.
					for(MobileFaceData localFace : localFaceList) {
						copyMatchingFace(localFace,serverFaceList);
					}
					faceDataMap.put(inputMobile, localFaceList);
				}
			}
		}		
	}
	
	public void parseResponse(String inputMobile,MtopChongzhiQueryEcardResponse response) {
		clear(inputMobile);
		QueryEcardData ecardData = response.getData();
		int resultCode = ecardData.getResult();
		if(resultCode > 0) {
			// Category names here go into a map local to this call, so they reach the built cards
			// but not the cache's catNameMap.
			Map<String,String> catNameMap = new HashMap<String,String>();
			List<CatInfo> catList = ecardData.getCatList();
			if(null != catList && catList.size() > 0) {
				for(CatInfo catInfo : catList) {
					if(catInfo.getResult() > 0) {
						String catName = catInfo.getShowCatName();
						String mobile = catInfo.getMobile();
						catNameMap.put(mobile, catName);
					}
				}
				List<EcardInfo> ecardList = ecardData.getEcardList();
				if(null != ecardList && ecardList.size() > 0) {
					List<MobileFaceData> serverFaceList = new ArrayList<MobileFaceData>(6);
					for(EcardInfo ecardInfo : ecardList) {
						String currentMobile = ecardInfo.getMobile();
						if(inputMobile.equals(currentMobile)) {
							MobileFaceData faceData = null;
							int cardResCode = ecardInfo.getResult();
							String itemId = ecardInfo.getItemId();
							String itemName = ecardInfo.getItemName();
							String seller = ecardInfo.getSeller();
							String facePrice = ecardInfo.getFacePrice();
							String promotePrice = ecardInfo.getPromotionPrice();
							String catName = catNameMap.get(currentMobile);
							if(null == catName) {
								catName = "";
							}
							faceData = new MobileFaceData();
							faceData.setResult(cardResCode);
							faceData.setCatName(catName);
							faceData.setFacePrice(facePrice);
							faceData.setItemId(itemId);
							faceData.setItemName(itemName);
							faceData.setMobile(currentMobile);
							faceData.setPromotionPrice(promotePrice);
							faceData.setSeller(seller);
							serverFaceList.add(faceData);
						}
					}
					// Always starts from fresh fixed slots. Cards from this response carry no coin
					// fields, so after the merge the slots' coin price and description are null.
					List<MobileFaceData> localFaceList = this.newFaceDataList();
	
					for(MobileFaceData localFace : localFaceList) {
						copyMatchingFace(localFace,serverFaceList);
					}
					faceDataMap.put(inputMobile, localFaceList);
				}
			}
		}		
	}
	
	private void copyMatchingFace(MobileFaceData localFace,List<MobileFaceData> serverFaceList) {
		String localFacePrice = localFace.getFacePrice();
		for(MobileFaceData serverFace : serverFaceList) {
			// The server card's price must be non-null, since equals is called on it. Only the
			// first match is copied, so a later card with the same price is ignored.
			if(serverFace.getFacePrice().equals(localFacePrice)) {
				localFace.setCatName(serverFace.getCatName());
				localFace.setFacePrice(serverFace.getFacePrice());
				localFace.setItemId(serverFace.getItemId());
				localFace.setItemName(serverFace.getItemName());
				localFace.setMobile(serverFace.getMobile());
				localFace.setPromotionPrice(serverFace.getPromotionPrice());
				localFace.setResult(serverFace.getResult());
				localFace.setSeller(serverFace.getSeller());
				localFace.setStatus(serverFace.getStatus());
				localFace.setCoinDesc(serverFace.getCoinDesc());
				localFace.setCoinPrice(serverFace.getCoinPrice());
				break;
			}
		}
	}
	
	public ArrayList<MobileFaceData> newFaceDataList() {
		// Builds a new list on each call, so separate parses never share slot objects. The six
		// prices run in ascending order and each starts at status 0.
		ArrayList<MobileFaceData> faceList = new ArrayList<MobileFaceData>(6);
		faceList.add(new MobileFaceData("10", 0));
		faceList.add(new MobileFaceData("20", 0));
		faceList.add(new MobileFaceData("30", 0));
		faceList.add(new MobileFaceData("50", 0));
		faceList.add(new MobileFaceData("100", 0));
		faceList.add(new MobileFaceData("200", 0));
		return faceList;
	}
    
	//手机号码对应的面值列表
	private Map<String,List<MobileFaceData>> faceDataMap = new HashMap<String,List<MobileFaceData>>(1);
	//手机号码对应的分类名称
	private Map<String,String> catNameMap = new HashMap<String,String>(1);
}
