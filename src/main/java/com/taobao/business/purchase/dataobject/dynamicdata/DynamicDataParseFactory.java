/*
 * Turns JSON descriptions of dynamic purchase-form fields into IPurchaseDynamicData objects. parse
 * reads the required "type" string and hands the object to one per-type parser. Each parser first
 * calls parsePublicData to copy key, name and feature.type, then reads its own optional fields.
 * Checkbox, radio and select options go through parseCell, where a featureType of "service" adds
 * the price to each option name. Cascade data is handled by parseCascadeMeta, which recurses
 * through parse and through itself for nested cascade levels.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

import com.taobao.business.purchase.dataobject.dynamicdata.validator.ValidatorParseFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDataParseFactory {
	
	/**
	 * 
	 * 方法功能:解析单个动态数据,适用于递归调用
	 * 取值依赖接口:
	 * 			IPurchaseDynamicData
	 * @param dynamicData 需要解析的json对象
	 * @return 动态数据
	 * @throws JSONException
	 */
	public static IPurchaseDynamicData parse(JSONObject dynamicData) throws JSONException{
		// getString throws JSONException when "type" is missing, so every object reaching this
		// method must carry a type.
		String type = dynamicData.getString("type");
		IPurchaseDynamicData dest = null;
	    if("input".equals(type)){//input 类型
	      dest = parseInputTypeData(dynamicData);
	    }else if ("cascade".equals(type)){//cascade 级联类型
	      dest = parseCascadeTypeData(dynamicData);
	    }else if ("checkbox".equals(type)){//checkbox 类型
	      dest = parseCheckBoxTypeData(dynamicData);
	    }else if ("label".equals(type)){//label 类型
	      dest = parseLabelTypeData(dynamicData);
	    }else if ("radio".equals(type)){//radio 类型
	      dest = parseRadioTypeData(dynamicData);
	    }else if("button".equals(type)){//button类型
	      dest = parseButtonTypeData(dynamicData);
	    }else if("checkButton".equals(type)){//checkButton类型
	      dest = parseCheckButtonTypeData(dynamicData);
	    }else if("select".equals(type)){//select类型
	      dest = parseSelectTypeData(dynamicData);
	    }
	    // Stays null for any type not matched above, so an unknown type yields null rather than an
	    // exception.
	    return dest;
	}
	
	/**
	 * 
	 * 方法功能:解析input类型的parserData数据
	 * 取值依赖接口:
	 * 			InputFormatData
	 * @param jsonObject InputFormatData解析源json对象
	 * @return InputFormatData
	 * @throws JSONException
	 */
	private static IPurchaseDynamicData parseInputTypeData(JSONObject jsonObject) throws JSONException{
	    InputFormatData dest = new InputFormatData();
		// Given a null object, the result is an empty InputFormatData with no fields set.
		if(jsonObject != null ){
		parsePublicData(dest, jsonObject);
		if(jsonObject.has("value")){
			dest.setValue(jsonObject.getString("value"));
		}
		if(jsonObject.has("placeholder")){
			dest.setPlaceholder(jsonObject.getString("placeholder"));
		}
		if(jsonObject.has("feature")){
			JSONObject featureObject = jsonObject.getJSONObject("feature");
			InputFormatData.Feature feature = new InputFormatData.Feature();
			if(featureObject.has("style")){
				feature.setStyle(featureObject.getString("style"));
				// The feature is attached only when "style" is present, so a feature object
				// without a style leaves dest without a feature.
				dest.setFeature(feature);
			}
		}
		if(jsonObject.has("validator")){
			// The whole "validator" array is handed to ValidatorParseFactory, which builds the
			// validator value stored on dest.
			dest.setValidator(ValidatorParseFactory.parse(jsonObject.getJSONArray("validator")));
		}
		}
		return dest;
	}
	/**
	 * 
	 * 方法功能:cascade类型数据的解析
	 * 取值依赖接口:
	 * 			CascadeFormatData
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private static IPurchaseDynamicData parseCascadeTypeData(JSONObject jsonObject) throws JSONException{
		CascadeFormatData dest = new CascadeFormatData();
		parsePublicData(dest, jsonObject);
		/**
		 * 解析第一层CascadeFormatData
		 */
		if(jsonObject.has("nextMeta")){
			// Without "nextMeta" the cascade carries only its public key, name and featureType.
			parseCascadeMeta(jsonObject.getJSONArray("nextMeta"), dest);
		}
		return dest;
	}
	
	/**
	 * Each entry whose type is not "cascade" is parsed whole into data.publicData. Each cascade
	 * entry adds one Cell to data.Value and one array to data.subData, so the two lists stay
	 * index-aligned. Nested cascade children are gathered and parsed recursively into one extra
	 * CascadeFormatData, which goes last in that array.
	 */
	private static void parseCascadeMeta(JSONArray nextMetaArray,CascadeFormatData data) throws JSONException {
		int length = nextMetaArray.length();
		JSONObject tempObject = null;
		JSONArray tempNextArray = null;
		IPurchaseDynamicData tempData = null;
		for(int i=0;i<length;i++){
			tempObject = nextMetaArray.getJSONObject(i);
			//如果这一层的type不是cascade,直接解析
			if(!"cascade".equals(tempObject.getString("type"))){
				tempData = parse(tempObject);
				data.publicData.add(tempData);
			}else{//否则得把Value解析出来
				Cell cell = new Cell();
				// For cascade entries "key", "name", "value" and "nextMeta" are all required; any
				// missing one throws JSONException.
				cell.setKey(tempObject.getString("key"));
				cell.setName(tempObject.getString("name"));
				cell.setValue(tempObject.getString("value"));
				data.Value.add(cell);
				tempNextArray = tempObject.getJSONArray("nextMeta");
				int tempLength = tempNextArray.length();
				List<IPurchaseDynamicData> dataList = new ArrayList<IPurchaseDynamicData>();
				List<CascadeFormatData> cascadeDataList = new ArrayList<CascadeFormatData>();
				JSONArray tempArray = new JSONArray();
				for(int k =0;k<tempLength;k++){
					JSONObject kObject = tempNextArray.getJSONObject(k);
					//Cascade里面套Cascade,要单独处理
					if(!kObject.has("nextMeta") || (!"cascade".equals(kObject.get("type")))){
						tempData = parse(kObject);
						dataList.add(tempData);
					}else{//对于Cascade里面套Cascade这种情况,调用递归
						tempArray.put(kObject);
					}
				}
				int tempNum = tempArray.length();
				CascadeFormatData tempCascadeData = null;
				boolean needMore = false;
				// Example: children [input, cascade A with nextMeta, cascade B with nextMeta] give
				// dataList one item and tempArray two. The recursion builds one CascadeFormatData
				// whose Value holds cells A and B, and datas becomes [input data, that nested
				// cascade].
				if(tempNum>0){
					tempCascadeData = new CascadeFormatData();
					parseCascadeMeta(tempArray, tempCascadeData);
					needMore =true;
				}
				IPurchaseDynamicData[] datas = null;
				if(needMore){
					// One extra slot is reserved so the nested cascade can sit after all plain
					// children.
					datas = new IPurchaseDynamicData[dataList.size()+1];
				}else{
					datas = new IPurchaseDynamicData[dataList.size()];
				}
				for(int l = 0;l < dataList.size();l++){
					datas[l] = dataList.get(l);
				}
				if(needMore)
				datas[dataList.size()] = tempCascadeData;
				dataList.clear();
				//将解析完成的数组加入data.subData
				data.subData.add(datas);
			}
		}
		
	}
	
    /**
     * 
     * 方法功能:解析checkbox类型数据
     * 取值依赖接口:
     * 			CheckBoxFormatData
     * @param jsonObject
     * @return
     * @throws JSONException
     */
	private static IPurchaseDynamicData parseCheckBoxTypeData(
			JSONObject jsonObject) throws JSONException {
		CheckBoxFormatData dest = new CheckBoxFormatData();
        parsePublicData(dest, jsonObject);
        if(jsonObject.has("cell")){
            JSONArray cellArray = jsonObject.getJSONArray("cell");
            // featureType was filled by parsePublicData just above, so this call must come after
            // it. "service" makes parseCell append prices to the names.
            dest.setCell(parseCell(cellArray, dest.featureType!=null&&dest.featureType.equals("service")));
            Cell[] cell = dest.getCell();
            if(cell != null){
                for(int i = 0;i<cell.length;i++){
                    if(cell[i].feature !=null && 
                            cell[i].feature.checked != null && cell[i].feature.checked.equals("checked")){
                        // Every checked cell index is collected, so a checkbox can start with
                        // several selections.
                        dest.getSellectIndexList().add(i);
                    }
                }
            }
        }
        return dest;
	}
	
	 /**
     * 
     * 方法功能:解析label类型数据
     * 取值依赖接口:
     * 			LabelFormatData
     * @param jsonObject
     * @return
     * @throws JSONException
     */
	private static IPurchaseDynamicData parseLabelTypeData(JSONObject jsonObject) throws JSONException{
		LabelFormatData dest = new LabelFormatData();
        parsePublicData(dest, jsonObject);
        if(jsonObject.has("value")){
            dest.setValue(jsonObject.getString("value"));
        }
        if(jsonObject.has("feature")){
            JSONObject featureJson = jsonObject.getJSONObject("feature");
            LabelFormatData.Feature feature = new LabelFormatData.Feature();
            if(featureJson.has("desc")){
                feature.setDesc(featureJson.getString("desc"));
                // As with input, the feature is attached only when it has a "desc".
                dest.setFeature(feature);
            }
        }
		return dest;
	}
	
	/**
	 * 
	 * 方法功能:解析radio数据
	 * 取值依赖接口:
	 * 			CheckRadioFormatData
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private static IPurchaseDynamicData parseRadioTypeData(JSONObject jsonObject) throws JSONException{
	    CheckRadioFormatData dest = new CheckRadioFormatData();
	    parsePublicData(dest, jsonObject);
	    if(jsonObject.has("cell")){
	      JSONArray cellArray = jsonObject.getJSONArray("cell");
	      dest.setCell(parseCell(cellArray, dest.featureType!=null&&dest.featureType.equals("service")));
	      Cell[] cell = dest.getCell();
	      if(cell != null){
	        for(int i = 0;i<cell.length;i++){
	          if(cell[i].feature != null &&
	             cell[i].feature.checked != null && cell[i].feature.checked.equals("checked")){
	            // Later checked cells overwrite earlier ones, so the radio keeps the index of the
	            // last cell marked "checked".
	            dest.setSellectIndex(i);
	          }
	        }
	      }
	  }
		return dest;
	}
	
    /**
     * 
     * 方法功能:解析button类型数据
     * 取值依赖接口:
     * 			ButtonFormatData
     * @param jsonObject
     * @return
     * @throws JSONException
     */
	private static IPurchaseDynamicData parseButtonTypeData(JSONObject jsonObject) throws JSONException {
	      ButtonFormatData dest = new ButtonFormatData();
	      parsePublicData(dest, jsonObject);
	      if(jsonObject.has("value")){
	    	  dest.setValue(jsonObject.getString("value"));
	      }
	      return dest;
	}
	
	/**
	 * 
	 * 方法功能:解析checkButton数据
	 * 取值依赖接口:
	 * 			CheckButtonFormatData
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private static IPurchaseDynamicData parseCheckButtonTypeData(JSONObject jsonObject) throws JSONException{
		CheckButtonFormatData dest = new CheckButtonFormatData();
		parsePublicData(dest, jsonObject);
		if(jsonObject.has("value")){
			dest.setValue(jsonObject.getString("value"));
		}
		if(jsonObject.has("feature")){
			CheckButtonFormatData.Feature feature = new CheckButtonFormatData.Feature();
			JSONObject featureJson = jsonObject.getJSONObject("feature");
			if(featureJson.has("checked")){
				feature.setChecked(featureJson.getString("checked"));
			}
			if(featureJson.has("disabled")){
				feature.setDisabled(featureJson.getString("disabled"));
			}
			if(featureJson.has("group")){
				feature.setGroup(featureJson.getString("group"));
			}
			if(featureJson.has("price")){
				feature.setPrice(featureJson.getString("price"));
			}
			// Unlike the input and label parsers, the feature is attached even when none of its
			// four keys is present.
			dest.setFeature(feature);
		}
		return dest;
	}
	
	/**
	 * 
	 * 方法功能:解析select类型数据
	 * 取值依赖接口:
	 * 			SelectFormatData
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private static IPurchaseDynamicData parseSelectTypeData(JSONObject jsonObject) throws JSONException{
	    SelectFormatData dest = new SelectFormatData();
		parsePublicData(dest, jsonObject);
	    if(jsonObject.has("cell")){
		      JSONArray cellArray = jsonObject.getJSONArray("cell");
		      // Select options never show a price, whatever the featureType.
		      dest.setCell(parseCell(cellArray, false));
		  }
		return dest;
	}

    /**
     * 
     * @param cellArray
     * @param showPrice 是否在名称后显示价格
     * @return
     * @throws JSONException
     */
	private static Cell[] parseCell(JSONArray cellArray,boolean showPrice) throws JSONException    {
		// Builds one Cell per array element, keeping the array order. An empty array gives an
		// empty Cell array.
		int length = cellArray.length();
		Cell[] dest = new Cell[length];
		JSONObject tempObject = null;
		Cell cell = null;
		//解析cell,value数组
		for(int i =0;i<length;i++){
			tempObject = cellArray.getJSONObject(i);
			cell = new Cell();
			if(tempObject.has("name")){
				cell.setName(tempObject.getString("name"));
			}
			if(tempObject.has("type")){
				cell.setType(tempObject.getString("type"));
			}
			if(tempObject.has("value")){
				cell.setValue(tempObject.getString("value"));
			}
			if(tempObject.has("feature")){
				JSONObject featureObject = tempObject.getJSONObject("feature");
				// A Cell.Feature is built only when "price" exists. group, checked and disabled
				// then fall back to optString's default when absent, so they are never null here.
				if(featureObject.has("price")){
					Cell.Feature feature = new Cell.Feature();
					feature.price = featureObject.optString("price");
					feature.group = featureObject.optString("group");
					feature.checked = featureObject.optString("checked");
					feature.disabled = featureObject.optString("disabled");
					cell.feature = feature;
                    if(tempObject.has("name") && showPrice){
                        // Example: name "Gift wrap" with price "+5" becomes "Gift wrap(5元)"; only
                        // "+" characters are stripped from the price.
                        String displayName = String.format("%s(%s元)", tempObject.getString("name"),feature.price.replace("+", ""));
                        cell.setName(displayName);
                    }
				}
			}
			dest[i] = cell;
		}
		return dest;
	}
	
	/**
	 * 
	 * 方法功能:解析动态数据的公有数据
	 * 取值依赖接口:
	 * 			IPurchaseDynamicData
	 * @param data
	 * @param jsonObject
	 * @throws JSONException
	 */
	private static void parsePublicData(IPurchaseDynamicData data,JSONObject jsonObject) throws JSONException{
	    // Each key is optional and an absent one leaves the field untouched. featureType must be
	    // set here before the type parsers test it for "service".
	    if(jsonObject.has("key")){
	      data.setKey(jsonObject.getString("key"));
	    }
	    if(jsonObject.has("name")){
	      data.setName(jsonObject.getString("name"));
	    }
	    if(jsonObject.has("feature")) {
	       JSONObject feature = jsonObject.getJSONObject("feature");
	       if(feature.has("type")) {
	         data.featureType = feature.getString("type");
	       }
	    }
	}
}
