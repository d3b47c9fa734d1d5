/*
 * Caches flow-package face values per mobile number in three maps, filled by parseResponse from a
 * server response: a local face list, a global face list and a category name. Each parse first
 * clears that number's entries, so a later response fully replaces an earlier one. Callers read a
 * list with getDefaultFlowFaceDataList or getFlowFaceDataList and pass it to the default, index or
 * checked lookups. The lists hold the cached objects themselves, so setters and the reset methods
 * change what later reads return; cloneFaceData gives a separate copy to edit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyvolor.mtop.chongzhimobile.validFlowFaces.MtopChongzhiValidFlowFacesResponse;

//本地缓存流量包面值数据
public class FlowFaceCache {
	
	/**
	 * Keyed by mobile number. A value can be null when the server sent no local faces, because
	 * buildFlowFaceList returns null for a null or empty list.
	 */
	private Map<String,List<FlowFaceData>> localFaceMap = new HashMap<String,List<FlowFaceData>>(1);
	private Map<String,List<FlowFaceData>> globalFaceMap = new HashMap<String,List<FlowFaceData>>(1);
	private Map<String,String> catNameMap = new HashMap<String,String>(1);

	/**
	 * The category name is stored whenever data is present, but the face lists are stored only
	 * when result is above zero. With no data the number has no entries at all; with result zero
	 * or below it keeps only its category name.
	 */
	public void parseResponse(String mobile,MtopChongzhiValidFlowFacesResponse response) {
		clear(mobile);
		ValidFlowFacesData validFlowFacesData = response.getData();
		if(null != validFlowFacesData) {
			String catName = validFlowFacesData.getShowCatname();
			catNameMap.put(mobile, catName);
			int result = validFlowFacesData.getResult();
			if(result > 0) {
				List<FlowFaceData> localFaceList = buildFlowFaceList(true,validFlowFacesData.getLocalFlowFaceList(),catName);
				localFaceMap.put(mobile, localFaceList);
				List<FlowFaceData> globalFaceList = buildFlowFaceList(false,validFlowFacesData.getGlobalFlowFaceList(),catName);
				globalFaceMap.put(mobile, globalFaceList);
			}
		}
	}	
	
	public String getCatName(String mobile) {
		String catName = null;
		// A null or empty number returns null without touching the map.
		if(null != mobile && mobile.length() > 0 ) {
			catName = catNameMap.get(mobile);
		}
		return catName;
	}
	/**
	 * 优先从本地缓存中获取 local==true ，再从 globa缓存中获取 local==false
	 */
	public List<FlowFaceData> getDefaultFlowFaceDataList(String mobile ) {
		List<FlowFaceData> faceList = null;
		// Falls back to the global list when the local entry is missing or was stored as null. For
		// example, a response with an empty local list and three global faces yields those three
		// global faces.
		if(null != mobile && mobile.length() > 0 ) {
			faceList = localFaceMap.get(mobile);
			if(null == faceList) {
				faceList = globalFaceMap.get(mobile);
			}
		}
		return faceList;
	}
	/**
	 * 返回默认缓存数据
	 * 
	 * @param ffList 从
	 * {@link #getDefaultFlowFaceDataList(String)}、
	 * {@link #getFlowFaceDataList(String, boolean)} 两个方法获得的list
	 */
	public FlowFaceData getDefaultFlowFaceData(List<FlowFaceData> ffList) {
		// Returns the first entry flagged as default, or null for a null or empty list or a list
		// with no default.
		FlowFaceData flowFaceData = null;
		if(null != ffList && ffList.size() > 0 ) {
			for(FlowFaceData ffData : ffList) {
				if(ffData.isDefaultFace()) {
					flowFaceData = ffData;
					break;
				}
			}
		}
		return flowFaceData;
	}
	/**
	 * 返回默认缓存数据索引
	 * 
	 * @param ffList 从
	 * {@link #getDefaultFlowFaceDataList(String)}、
	 * {@link #getFlowFaceDataList(String, boolean)} 两个方法获得的list
	 */
	public int getDefaultFlowFaceDataIndex(List<FlowFaceData> ffList) {
		// Returns -1 when there is no default entry, including for a null or empty list. Otherwise
		// it returns the position of the first default, so flags false, true, true give 1.
		int index = -1;
		if(null != ffList && ffList.size() > 0 ) {
			for(int i = 0; i < ffList.size(); i ++) {
				if(ffList.get(i).isDefaultFace()) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
	
	/**
	 * local为true时取本地面值列表，否则取global面值列表
	 */
	public List<FlowFaceData> getFlowFaceDataList(String mobile,boolean local) {
		List<FlowFaceData> faceList = null;
		if(null != mobile && mobile.length() > 0 ) {
			if(local) {
				faceList = localFaceMap.get(mobile);
			}else {
				faceList = globalFaceMap.get(mobile);
			}
		}
		return faceList;
	}
	
	public FlowFaceData getCheckedFlowFaceData(String mobile,boolean local) {
	    List<FlowFaceData> faceList = getFlowFaceDataList(mobile,local);
		FlowFaceData flowFaceData = null;
		// Status 1 marks the selected face. The first one found is returned, or null if there is
		// none.
		if(null != faceList && faceList.size() > 0) {
			for(FlowFaceData ffData : faceList) {
				if(ffData.getStatus() == 1) {
					flowFaceData = ffData;
					break;
				}
			}
		}
		return flowFaceData;
	}
	
	public FlowFaceData getFaceChecked(List<FlowFaceData> faceList) {
	   FlowFaceData flowFaceData = null;
	   if(null != faceList && faceList.size() > 0) {
			for(FlowFaceData ffData : faceList) {
				// Unlike getCheckedFlowFaceData, null entries in the list are skipped here.
				if(ffData != null && ffData.getStatus() == 1) {
					flowFaceData = ffData;
					break;
				}
			}
		}
	   return flowFaceData;
	}
	
	public FlowFaceData cloneFaceData(FlowFaceData faceData) {
		// Object.clone makes a shallow copy. Every field is a String or a primitive, so setters on
		// the copy leave the cached entry unchanged.
		return faceData == null ? null : (FlowFaceData)faceData.clone();
	}
	
	/**
	 * 将所有flowFaceData数据设为不可购买的
	 * @param mobile
	 * @param local
	 */
	public void resetDataListUnavailable(String mobile,boolean local) {
		// Changes the cached entries in place, so later reads of this number's list see them as
		// not purchasable until parseResponse rebuilds the list.
		if(null != mobile && mobile.length() > 0 ) {
			List<FlowFaceData> faceList = getFlowFaceDataList(mobile,local);
		  if(null != faceList) {
		    for(FlowFaceData faceData : faceList){
		  	  if(faceData.isAvailable()) {
		  		  faceData.setAvailable(false);
		  	  }
		    }
		  }
		}
	}
	/**
	 * 将当前选则的faceData数据设为不可购买的
	 * @param faceData
	 */
	public void resetFaceDataUnavailable(FlowFaceData faceData) {
		  if(null != faceData){
		    	faceData.setAvailable(false);
		  }
	}
	
	public FlowFaceData getFlowFaceData(String mobile,boolean local,int position) {
		FlowFaceData flowFaceData = null;
		if(null != mobile && mobile.length() > 0 ) {
			List<FlowFaceData> faceList = getFlowFaceDataList(mobile,local);
			// The position must be zero or more. Only the upper bound is checked: a position at or
			// past the size gives null, while a negative one reaches get and throws.
			if(null != faceList && faceList.size() > position) {
				flowFaceData = faceList.get(position);
			}
		}
		return flowFaceData;
	}
	
	private List<FlowFaceData> buildFlowFaceList(boolean local,List<ValidFlowFace> validFlowFaceList,String catName) {
		List<FlowFaceData> faceList = null;
		// A null or empty server list yields null rather than an empty list.
		if(null != validFlowFaceList && validFlowFaceList.size() > 0) {
			faceList = new ArrayList<FlowFaceData>(validFlowFaceList.size());
			for(ValidFlowFace vff : validFlowFaceList) {
				FlowFaceData mi = new FlowFaceData();
				mi.setFacePrice(vff.getFacePrice());
				mi.setFaceName(vff.getFaceName());
				mi.setLocal(local);
				// Only the exact string "true" marks a default face; null or any other text gives
				// false.
				if("true".equals(vff.getDefaultFace())) {
					mi.setDefaultFace(true);
				}else {
					mi.setDefaultFace(false);
				}
				// Every new entry starts purchasable and, through FlowFaceData's field default,
				// unselected with status 0.
				mi.setAvailable(true);
				mi.setShowCatName(catName);
				faceList.add(mi);
			}
		}
		return faceList;
	}	
	
	public void clear(String mobile) {
		// Null or empty numbers are ignored, the same guard the lookups use.
		if(null != mobile && mobile.length() > 0 ) {
			localFaceMap.remove(mobile);
			globalFaceMap.remove(mobile);
			catNameMap.remove(mobile);
		}		
	}
	public void clear() {
		// Drops the data for all numbers at once.
		localFaceMap.clear();
		globalFaceMap.clear();
		catNameMap.clear();
	}
}
