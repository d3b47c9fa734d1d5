/*
 * Turns a JSON array of validator descriptions into validator objects, one per array position.
 * parse reads each element's "type" string and picks the matching parseX method. That method
 * builds a new validator and copies into it, as strings, only the optional keys the element
 * contains. Results keep their input index, so the output lines up with the JSON array.
 */
package com.taobao.business.purchase.dataobject.dynamicdata.validate;

import com.taobao.business.purchase.dataobject.dynamicdata.InputFormatData.Ivalidator;
import com.taobao.business.purchase.dataobject.dynamicdata.validator.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidatorParseFactory {
	/**
	 * The result always has the input's length, and an element whose type matches none of the
	 * seven names leaves its slot null. Example:
	 * [{"type":"regexValid","regexp":"a+"},{"type":"x"}] gives a RegexValidator followed by null.
	 * A non-object element or a missing "type" key makes org.json throw JSONException, which ends
	 * the whole parse.
	 */
	public static Ivalidator[] parse(JSONArray jsonarray) throws JSONException{
		int len=jsonarray.length();
		Ivalidator[] validator_arry=new Ivalidator[len];
		for(int i=0;i<len;i++){
			JSONObject json=jsonarray.getJSONObject(i);
	    	String type=json.getString("type");
	    	Ivalidator validator=null;
	    	// Type names are matched exactly and case-sensitively. The date and time entries end
	    	// in "Validator" while the others end in "Valid".
	    	if("compareValid".equals(type)){
	    		validator=parseCompareV(json);
	    	}else if("dateValidator".equals(type)){
	    		validator=parseDateV(json);
	    	}else if("lengthValid".equals(type)){
	    		validator=parseLengthV(json);
	    	}else if("numberValid".equals(type)){
	    		validator=parseNumberV(json);
	    	}else if("regexValid".equals(type)){
	    		validator=parseRegexV(json);
	    	}else if("requiredValid".equals(type)){
	    		validator=parseRequiredV(json);
	    	}else if("timeValidator".equals(type)){
	    		validator=parseTimeV(json);
	    	}
	    	if(validator!=null){
	    		validator_arry[i]=validator;
	    	}
	    }
		return validator_arry;
	}
	
	public static Ivalidator parseCompareV(JSONObject json) throws JSONException{
		CompareValidator vt=new CompareValidator();
		if(json.has("equalTo")){
			vt.setEqualTo(json.getString("equalTo"));
		}
		return vt;
	}
	
	public static Ivalidator parseDateV(JSONObject json) throws JSONException {
		DateValidator vt=new DateValidator();
		if(json.has("early")){
			vt.setEarly(json.getString("early"));
		}
		if(json.has("late")){
			vt.setLate(json.getString("late"));
		}
		if(json.has("format")){
			vt.setFormat(json.getString("format"));
		}
		return vt;
	}
	
	public static Ivalidator parseLengthV(JSONObject json)throws JSONException {
		LengthValidator vt=new LengthValidator();
		if(json.has("maxLength")){
			vt.setMaxLength(json.getString("maxLength"));
		}
		return vt;
	}
	
	public static Ivalidator parseNumberV(JSONObject json)throws JSONException {
		NumberValidator vt=new NumberValidator();
		if(json.has("maxNumber")){
			vt.setMaxNumber(json.getString("maxNumber"));
		}
		if(json.has("minNumber")){
			vt.setMinNumber(json.getString("minNumber"));
		}
		return vt;
	}
	
	public static Ivalidator parseRegexV(JSONObject json)throws JSONException {
		RegexValidator vt=new RegexValidator();
		if(json.has("regexp")){
			vt.setRegexp(json.getString("regexp"));
		}
		return vt;
	}
	
	public static Ivalidator parseRequiredV(JSONObject json)throws JSONException {
		RequiredValidator vt=new RequiredValidator();
		if(json.has("required")){
			vt.setRequired(json.getString("required"));
		}
		return vt;
	}
	
	/**
	 * Reads the same three optional keys as parseDateV, early, late and format, but into a
	 * TimeValidator.
	 */
	public static Ivalidator parseTimeV(JSONObject json)throws JSONException {
		TimeValidator vt=new TimeValidator();
		if(json.has("early")){
			vt.setEarly(json.getString("early"));
		}
		if(json.has("late")){
			vt.setLate(json.getString("late"));
		}
		if(json.has("format")){
			vt.setFormat(json.getString("format"));
		}
		return vt;
	}
}
