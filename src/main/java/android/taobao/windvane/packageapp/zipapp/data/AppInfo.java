/*
 * Holds the metadata for one offline package: name, version v, sequence, download URL, status and
 * update settings. Its helpers build a storage path and a name-version key, and decide whether a
 * forced online update applies.
 */
package android.taobao.windvane.packageapp.zipapp.data;

import android.taobao.windvane.packageapp.zipapp.utils.ZipAppConstants;

public class AppInfo {
	public String name;						//离线包名称
	
	public String v;						//离线包版本号
	public String conV;
	public long seq; 						//消息序列
	public String zipType;
	public String zipUrl;					//zip包下载地址
	public String host;						//DNS映射host
	public String appId;					//离线包ID
	public String urlPrefix;				//URL前缀
	
	public int status=ZipAppConstants.UNINSTALLED; 					//离线包状态
	public int updateType; 					//更新类型
	public int updateModal; 			    //更新方式
	
	public boolean isPackageApp=true;		//是否为离线包(还是一般的HTTP资源)
	public int retry = 10;						//zip包下载失败重试次数
	
	/**
	 * Example: name "home" and v "1.0" give "home/1.0".
	 */
	public String genMidPath() {
		String midPath = name + "/"+ v;
		return midPath;
	}
	
	/**
	 * 是否需要强制在线更新
	 */
	public boolean isforceOnline() {
		// FORCE_ONLINE always forces, while FORCE_UPDATE forces only until status reaches NEWEST.
		return (updateType == ZipAppConstants.FORCE_ONLINE || 
				   (updateType == ZipAppConstants.FORCE_UPDATE && status != ZipAppConstants.NEWEST));
	}
	
	public String getNameandVersion(){
		return name+"_"+v;
	}
	
	/**
	 * This overloads rather than overrides Object.equals, so collections calling equals(Object)
	 * never use it. A null argument counts as equal, a null version on either side matches any
	 * version, and seq must match.
	 */
	public boolean equals(AppInfo appInfo){
		// 如果有一个版本为null，则视为版本相同
		boolean b1= this.v==null || appInfo==null || appInfo.v==null || this.v.equals(appInfo.v);
		
		// 如果appInfo为null，则视为相等
		boolean b2= appInfo==null || this.seq==appInfo.seq;
		
		return b1 && b2;
	}
}
