/*
 * Keeps one CacheImp per cache name in a static map and forwards reads, writes, removes, clears
 * and size queries to it. Each key is hashed with MD5 first, so the stored id is a 32-character
 * uppercase hex string. setContext, and optionally setCacheDir and setStatistics, must run before
 * the first getCacheImp, because a new instance takes the context, directory, statistics and
 * shared DefaultDirListener when it is created. Null and empty names both map to the "default_id"
 * instance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.cache.ChocolateCache.CacheObject;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public  class CacheRegistry{
        /**
         * Package-visible so DefaultDirListener can rebuild the directory paths it checks.
         */
        static Context appContext; 
        static String cacheDir;
	private static HashMap<String,CacheImp> caches = new HashMap<String,CacheImp>();
	private static CacheStatistics statistics;
	private static CacheDirListener dirListener = new DefaultDirListener();
	/**
	 * Set by DefaultDirListener after it closes all caches; nothing in this class resets it.
	 */
	static boolean dirMissing = false;
	public static void setContext(Context context) {
		if(context!=null){
			appContext = context.getApplicationContext();
		}else{
		   new RuntimeException("The params context in CacheDispatch.init(String,Context) is null!");
		}
		// The directory defaults to the app's external files dir; if that is unavailable, cacheDir
		// stays null.
		if (cacheDir == null) {
			File dir = appContext.getExternalFilesDir(null);
			if(dir!=null){
				cacheDir= dir.getAbsolutePath();
			}			
		}
	}
	/**
	 * @param dir cache目录
	 */
	public static void setCacheDir(String dir){
		// Null or empty values are ignored, so the previous directory is kept.
		if(dir!=null&&dir.length()!=0){
			cacheDir = dir;
		}		
	}
	/**
	 * Lazily creates and registers the instance for a name. Instances live under
	 * cacheDir/packageName, and the name becomes their subdirectory and file suffix.
	 */
	public static CacheImp getCacheImp(String name){
		CacheImp ci = null;
		if(name==null||TextUtils.isEmpty(name)){
			ci = caches.get("default_id");
			if(ci==null){
				ci = new CacheImp("default_id", cacheDir + File.separator + appContext.getPackageName());
				ci.setStatistics(statistics);
				ci.setFileCreateFailedListener(dirListener);
				ci.supportMultiProcess(appContext);
			}
			caches.put("default_id", ci);
		}else{
			ci = caches.get(name);
			if(ci==null){
				ci = new CacheImp(name, cacheDir + File.separator + appContext.getPackageName());
				ci.setStatistics(statistics);
				ci.setFileCreateFailedListener(dirListener);
				ci.supportMultiProcess(appContext);
			}
			caches.put(name, ci);
		}
		return ci;
	}
	
	/**
	 * 访问性能没和命中率的统计，用于统计和优化工作
	 */
	public static void setStatistics(CacheStatistics st) {
		// Only instances created after this call receive st; existing ones keep what they were
		// given.
		statistics = st;
	}
	/**
	 * cache文件sdcard空间占总容量比例
	 * @param factor 0无sdcard cache
	 */
	public static void setSdcardFactor(String name,float factor) {
		// Creates the instance if needed. The factor is read only when that instance's stores are
		// opened.
		CacheImp ci = getCacheImp(name);
		ci.setSdcardFactor(factor);
	}
	
	/**
	 * cache文件app空间占总容量比例
	 */
	public static void setAppCacheFactor(String name,float factor) {
		CacheImp ci = getCacheImp(name);
		ci.setAppCacheFactor(factor);
	}
	
	/**
	 * 读取对应key的cache
	 * @param key 标识符号，注意标识符号的统一规范
	 * @return cache的内容
	 */
	public static CacheObject read(String name,String key) {
		return read(name,key, 0);
	}
	
	public static CacheObject read(String name,String key, int category) {
		CacheImp ci = getCacheImp(name);
		return ci.read(MD5(key), category);
	}
	
	public static int[] hasCategorys(String name,String key) {
		CacheImp ci = getCacheImp(name);
		return ci.hasCategorys(MD5(key));
	}
	
	/**
	 * 删除该key的cache
	 * @param key 标识符号，注意标识符号的统一规范
	 * @param type 指定删除的cache的优先级别
	 * @return 是否删除成功
	 */
	public static boolean remove(String name,String key, int type) {
		return remove(name,key, 0, type);
	}
	
	public static boolean remove(String name,String key, int category, int type) {
		CacheImp ci = getCacheImp(name);
		return ci.remove(MD5(key), category, type);
	}
	
	/**
	 * 写Cache
	 * @param key 标识符号，注意标识符号的统一规范
	 * @param data cache的内容
	 * @param type 优先级别
	 * @return 是否写入成功
	 */
	public static boolean write(String name,String key, byte[] data, int type) {
		return write(name,key, 0, data, null, type);
	}	
	
	public static boolean write(String name,String key, byte[] data, byte[] meta, int type) {
		return write(name,key, 0, data, meta, type);
	}
	public static boolean write(String name,String key, int category, byte[] data, byte[] meta, int type) {
		CacheImp ci = getCacheImp(name);
		return ci.write(MD5(key), category, data, meta, type);
	}
	
	public static boolean clear(String name) {
		CacheImp ci = getCacheImp(name);
		return ci.clear();
	}
	/**
	 * Visits only registered instances and stops at the first clear that fails.
	 */
	public static boolean clearAll() {
		boolean mark=true;
		for(String key:caches.keySet()){
			CacheImp ci = caches.get(key);	
			mark=mark&&ci.clear();
			if(!mark){
				break;
			}
		}
		return mark;
	}
	
	public static void close(String name) {
		CacheImp ci = getCacheImp(name);
		ci.close();
		// Removes the entry under the same key getCacheImp used, so the next access creates a
		// fresh instance.
		caches.remove(TextUtils.isEmpty(name) ? "default_id" : name);
	}
	public static void closeAll(){
		for(String key:caches.keySet()){
			CacheImp ci = caches.get(key);	
			ci.close();
		}	
		caches.clear();
	}
    public static boolean uninstall(String name) {
		CacheImp ci = getCacheImp(name);
		return ci.uninstall();
	}
    /**
     * CacheImp.uninstall returns true after deleting, so every registered instance is uninstalled;
     * the closed instances stay in the map.
     */
    public static boolean uninstallAll() {
		boolean mark=true;
		for(String key:caches.keySet()){
			CacheImp ci = caches.get(key);	
			mark=mark&&ci.uninstall();
			if(!mark){
				break;
			}
		}
		return mark;
	}
	public static long getCacheSize(String name) {
		CacheImp ci = getCacheImp(name);
		return ci.getCacheSize();
	}
	/**
	 * Sums over registered instances; each call may open that instance's stores.
	 */
	public static long getAllCacheSize() {
		long size = 0;
		for(String key:caches.keySet()){
			CacheImp ci = caches.get(key);	
			size+=ci.getCacheSize();
		}
		return size;
	}
	

	/**
	 * Hashes the default-charset bytes of name and returns uppercase hex; for example, "abc" gives
	 * 900150983CD24FB0D6963F7D28E17F72. It returns null only if MD5 is unavailable.
	 */
	public static String MD5(String name) {
		String hex = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(name.getBytes());
			hex = byteArrayToHex(md.digest());

		} catch (NoSuchAlgorithmException e) {
		}
		return hex;
	}
	public static String byteArrayToHex(byte [] bytes){  
		char[] hex = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};  
		char[] buf = new char[bytes.length * 2];//两个十六进制位表示一个字节  
		int index = 0;  
		for ( byte b : bytes ) {  
			// The byte is promoted to int with sign extension, and & 0xF keeps just the high
			// nibble; for example, byte 0xA7 (-89) yields 'A' then '7'.
			buf[index++] = hex[b >>> 4 & 0xF];//取字节中高 4 位的数字转换, >>>为逻辑右移，将符号位一起右移  
			buf[index++] = hex[b & 0xF];//取字节中低 4 位的数字转换  
		}  

		return new String(buf);  
	}  

}
