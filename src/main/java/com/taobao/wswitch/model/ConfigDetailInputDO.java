/*
 * Request object for the config sync call. ConfigDetaiInitRequest builds one with the JSON array
 * of ConfigGroup objects and the token, then passes it to MtopConvert.inputDoToMtopRequest, with
 * API_NAME and VERSION naming the server API.
 */
package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 配置内容，初始化后，通过groups到服务端对应的机型上拉回对应配置结果
 * 
 */
public class ConfigDetailInputDO implements IMTOPDataObject {

	/**
     * 初始化时，所要同步的分组列表信息
     */
	private String groups;
	
	/**
	 * token
	 */
	private String atoken;
	
	//对应服务端接口，api名称
	private String API_NAME = "mtop.auks.mc.synconfig";
	private String VERSION = "1.0";
	
	public ConfigDetailInputDO(String groups, String atoken) {
		super();
		this.groups = groups;
		this.atoken = atoken;
	}

	public String getGroups() {
		return groups;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public String getAtoken() {
		return atoken;
	}

	public void setAtoken(String atoken) {
		this.atoken = atoken;
	}

	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * The API name and version can be changed here, unlike in ConfigReceiptInputDO, where they are
	 * final.
	 */
	public void setAPI_NAME(String apiName) {
		API_NAME = apiName;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String version) {
		VERSION = version;
	}

	@Override
	public String toString() {
		return "ConfigDetailInputDO [groups=" + groups + ", atoken=" + atoken
				+ "]";
	}
	
}
