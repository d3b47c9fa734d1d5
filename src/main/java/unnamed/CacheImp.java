/*
 * Wraps three ChocolateCache files and routes reads, writes and removes across them: a FIFO store
 * for type 1 entries, a main store, and a permanent store. Every public operation first calls
 * openCaches. It lazily opens the stores on external storage when that is mounted and sdcardFactor
 * is nonzero, or else under the context's cache directory when appCacheFactor is nonzero. The
 * stores are sized 20/60/20 percent of a budget derived from the volume's total size. Reads try
 * permanent, then main, then FIFO, and main hits with at least 20 hits are copied into permanent.
 * Statistics and the dir listener must be set before the first open, because they are handed to
 * the stores only there.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.cache.ChocolateCache;
import com.taobao.cache.ChocolateCache.CacheObject;

import java.io.File;

/**
 * Chocolate的包装类,用于双存储和读写的逻辑
 * 
 *
 */
public class CacheImp {
	/**
	 * Application context set by supportMultiProcess; without it openCaches has no
	 * internal-storage fallback.
	 */
	private Context context;
	private ChocolateCache fifoCache; // 低优先级的
	private ChocolateCache mainCache; // 正常优先级的
	private ChocolateCache permanentCache; //永久缓存
	/**
	 * These names are static, so all instances share them; resetFileNames rewrites them from
	 * cacheName just before each open builds its paths.
	 */
	private static String travelerFileName = "chocolate4traveler.cache"; // 低优先级的Cache包
	private static String inhabitantFileName = "chocolate4inhabitan.cache"; // 正常优先级的Cache包
	private static String permanentFileName = "chocolate4inhabitan.cache"; // 永久优先级的Cache包
	/**
	 * Directory under the storage root; when null, openCaches uses "chocolate".
	 */
	private String cacheDir = null;
	/**
	 * When non-null, this adds a subdirectory level and a file-name suffix, so each named cache
	 * gets its own files.
	 */
	private String cacheName = null;
	private CacheStatistics statistics;
	/**
	 * Becomes true only once both the main and FIFO stores are open; close resets it, so the next
	 * operation reopens the stores.
	 */
	private boolean opened = false; // 是否已经打开了
	
	// 默认情况sdcard使用空间的百分百
	private float sdcardFactor = 1.0f;
	
	// 默认情况手机使用空间的百分百
	private float appCacheFactor = 1.0f;
	
	private CacheDirListener dirListener;
	
	public CacheImp() {
		
	}
	
	public CacheImp(String cacheDir){
		this.cacheDir = cacheDir;
	}
	
	public CacheImp(String cacheName,String cacheDir){
		this.cacheDir = cacheDir;
		this.cacheName = cacheName;

	}

	public void setCacheDir(String dir) {
		this.cacheDir = dir;
	}

	public String getCacheDir() {
		return this.cacheDir;
	}

	public Context getContext() {
		return context;
	}

	public void supportMultiProcess(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setSdcardFactor(float sdcardFactor) {
		this.sdcardFactor = sdcardFactor;
	}

	public void setAppCacheFactor(float appCacheFactor) {
		this.appCacheFactor = appCacheFactor;
	}

	/**
	 * 放入数据回调，统计五放入性能，用于优化
	 * 
	 * @param statistics
	 */
	public synchronized void setStatistics(CacheStatistics statistics) {
		// Ignored once the stores are open, because the stores receive statistics only when
		// openCaches creates them.
		if (opened)
			return;
		this.statistics = statistics;
	}

	public synchronized void setFileCreateFailedListener(
 CacheDirListener dirListener) {
		// Takes effect at the next openCaches, which passes the listener to each store.
		this.dirListener = dirListener;
	}

	/**
	 * Returns null without reporting to statistics when the stores can't open or id is empty.
	 * Otherwise the finally block records a hit or miss for the lookup, including the early
	 * returns.
	 */
	public CacheObject read(String id, int category) {
		CacheObject cacheObject = null;
		if (openCaches() && !TextUtils.isEmpty(id)) {
			try {

				// The permanent store may be null if its open failed; opened does not depend on
				// it.
				if (permanentCache != null)
					cacheObject = permanentCache.read(id, category);
				if (cacheObject != null)
					return cacheObject;
				cacheObject = mainCache.read(id, category);
				if (cacheObject != null) {
					// A main hit with hits of at least 20 is copied to permanent, so the next read
					// finds it there first.
					if (cacheObject.hits >= 20 && permanentCache != null) { // 只拉取20的
						// The write result is ignored; the main copy stays in place and the object
						// is still returned.
						permanentCache.write(id, category, cacheObject.data,
								cacheObject.meta);
					}
					return cacheObject;
				}
				// FIFO is checked last, and its result, null or not, is returned as is.
				cacheObject = fifoCache.read(id, category);
				return cacheObject;
			} finally {
				if (statistics != null) {
					if(cacheObject!=null){
						statistics.hitProportion(true);
					}else{
						statistics.hitProportion(false);
					}
					
				}
			}
		} else {
			return cacheObject;
		}
	}

	public CacheObject read(String id) {
		return read(id, 0);
	}
	/** 在FIFO Cache或者是普通的Cache，是否存在*/
	public int[] hasCategorys(String id){
		int[] result = null;
		if (openCaches()) {
			int[] cacheObject1 = fifoCache.hasCategorys(id);
			int[] cacheObject2 = mainCache.hasCategorys(id);
			int[] cacheObject3 = null;
			if(permanentCache != null)
			cacheObject3 = permanentCache.hasCategorys(id);
			// Concatenates the FIFO, main and permanent results in that order without removing
			// duplicates. For example, [1] and [1,3] with no permanent store give [1,1,3]. When
			// every part is null or empty, the result is null.
			int len = 0;
			if(cacheObject1 != null)len += cacheObject1.length;
			if(cacheObject2 != null)len += cacheObject2.length;
			if(cacheObject3 != null)len += cacheObject3.length;
			if(len != 0){
				result = new int[len];
				int pos = 0;
				if(cacheObject1 != null){
					System.arraycopy(cacheObject1, 0, result, pos, cacheObject1.length);
					pos += cacheObject1.length;
				}
				if(cacheObject2 != null){
					System.arraycopy(cacheObject2, 0, result, pos, cacheObject2.length);
					pos += cacheObject2.length;
				}
				if(cacheObject3 != null){
					System.arraycopy(cacheObject3, 0, result, pos, cacheObject3.length);
					pos += cacheObject3.length;
				}
			}
		}
		return result;
	}
	/**
	 * 在FIFO Cache或者是普通的Cache中删除记录
	 */
	public boolean remove(String id, int category ,int type) {
		boolean result = false;
		if (openCaches()) {
			// Type 1 removes only from FIFO; any other type tries both permanent and main.
			if (type == 1) { // 删除低优先级的缓存
				result = fifoCache.remove(id, category);
			} else {
				boolean mainResult = false;
				if(permanentCache != null)
					mainResult = permanentCache.remove(id, category);
				
				// mainCache.remove is the left operand, so it always runs; the result is true if
				// either main or permanent removed the entry.
				result = mainCache.remove(id, category) || mainResult;
			}

		}
		return result;
	}
	
	public boolean remove(String id, int type) {
		return remove(id, 0, type);
	}
	
	/**
	 * Closes the stores, then deletes external-root/cacheDir/cacheName, and returns true whatever
	 * the deletion did.
	 */
	public boolean uninstall() {
		close();
		String sdDir = Environment.getExternalStorageDirectory() + File.separator
				+ cacheDir + File.separator + this.cacheName;
		Log.i("Cache", "uninstall file path : " + sdDir);
		boolean mark = false;
		deleteDirectory(sdDir);
		mark=true;
		return mark;
	}

	/**
	 * Deletes children depth first, then the directory itself; it does nothing when the path is
	 * missing or is not a directory.
	 */
	private void deleteDirectory(String sdPath) {
		File f = new File(sdPath);
		if (f.exists() && f.isDirectory()) {
			if (f.listFiles().length == 0) {
				f.delete();
			} else {
				File[] files = f.listFiles();
				for (File file : files) {
					if (file.isDirectory()) {
						deleteDirectory(file.getAbsolutePath());
					}
					file.delete();
				}
			}
			f.delete();
		}

	}

	/**
	 * 写入普通的Cache
	 * 
	 * @param id
	 *            ，标识Cache的id
	 * @param data
	 *            ，内容
	 * @param type
	 *            ，优先级别
	 * @return boolean，是否成功写入
	 */
	public boolean write(String id, int category, byte[] data, byte[] meta, int type) {
		boolean result = false;
		if (openCaches()) {
			if (type == 1) { // 写入低优先级的Cache
				result = fifoCache.write(id, category, data, meta);
			} else {
				if (permanentCache != null) {
					result = permanentCache.hasCache(id, category); // 如果在永久缓存中存在,就只更新永久缓存
				}
				// Here result is reused: true means the entry already exists in permanent, so the
				// write updates it there. A new entry always starts in main.
				if (result) {
					result = permanentCache.write(id, category, data, meta);
				} else {
					result = mainCache.write(id, category, data, meta);
				}
			}
		}
		return result;
	}
	
	public boolean write(String id, byte[] data, byte[] meta, int type) {
		return write(id, 0, data, meta, type);
	}
	
	public boolean write(String id, byte[] data, int type) {
		return write(id, 0, data, null, type);
	}

	/**
	 * Clears permanent, then FIFO, then main, and the short-circuit && stops at the first failure.
	 * A missing permanent store counts as cleared, and a cache that can't open returns false.
	 */
	public boolean clear() {
		boolean permanentCleared = false;
		boolean fifoCleared = false;
		boolean mainCleared = false;
		if (openCaches()) {
			if(permanentCache != null)permanentCleared = permanentCache.clear(); 
			else
				permanentCleared = true;
			fifoCleared = permanentCleared && fifoCache.clear();
			mainCleared = fifoCleared && mainCache.clear();
		}
		if (permanentCleared && fifoCleared && mainCleared) {
			return true;
		}
		return false;
	}

	/**
	 * 返回CACHE大小
	 */
	public long getCacheSize() {
		// Sums the stores' sizes; the result is 0 when the stores can't be opened.
		long size = 0;
		if (openCaches()) {
			if(permanentCache != null)size += permanentCache.getCacheSize();
			size += fifoCache.getCacheSize() + mainCache.getCacheSize();
		}
		return size;
	}

	/**
	 * Only resets opened and closes the stores; the next operation reopens them and replaces the
	 * references.
	 */
	public synchronized void close() {
		opened = false;
		if (permanentCache != null)
			permanentCache.close();
		if (fifoCache != null)
			fifoCache.close();
		if (mainCache != null)
			mainCache.close();
	}
	
	/**
	 * Inserts "_" + cacheName before the extension; for example, cacheName "img" gives
	 * "chocolate4traveler_img.cache". Because the fields are static, without a cacheName the names
	 * stay as the last named instance left them, or as initialized.
	 */
	private void resetFileNames(){
		if(this.cacheName == null){
			return;
		}
		
		String traveler = "chocolate4traveler.cache";
		String name = traveler.substring(0, traveler.indexOf("."));
		String suffix = "_" + cacheName;
		travelerFileName = name + suffix + traveler.substring(traveler.indexOf("."), traveler.length());
		
		String inhabitant = "chocolate4inhabitan.cache";
		String name2 = inhabitant.substring(0, inhabitant.indexOf("."));
		String suffix2 = "_" + cacheName;
		inhabitantFileName = name2 + suffix2 + inhabitant.substring(inhabitant.indexOf("."), inhabitant.length());
		
		String permanent = "chocolate4permanent.cache";
		String name3 = permanent.substring(0, permanent.indexOf("."));
		String suffix3 = "_" + cacheName;
		permanentFileName = name3 + suffix3 + permanent.substring(permanent.indexOf("."), permanent.length());
	}
	

	/**
	 * Synchronized, so concurrent first calls open the stores only once; it returns immediately
	 * while opened is true.
	 */
	private synchronized boolean openCaches() {
		if (opened)
			return true;
		String dir = "chocolate";
		if (cacheDir != null) {
			dir = cacheDir;
		}
		resetFileNames();
		String status = Environment.getExternalStorageState();
		long size = 0;
		// External storage is used only when it is mounted and sdcardFactor is nonzero. Otherwise
		// the context's cache dir is tried. With neither, opened stays false.
		if (status != null && status.equals(Environment.MEDIA_MOUNTED)
				&& sdcardFactor != 0) {
			String sdDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			StatFs mExternalStatFs = new StatFs(sdDir);
			long total = (long) mExternalStatFs.getBlockSize()
					* mExternalStatFs.getBlockCount();
			// The budget is total volume bytes times sdcardFactor divided by 204, with a floor of
			// 20 MiB. For example, a 32 GiB card at factor 1.0 gives about 168 MB, split 20% FIFO,
			// 60% main and 20% permanent.
			size = (long) (total * sdcardFactor / 204);
			if (size < 2097152 * 10) {
				size = 2097152 * 10;
			}
			long perSize = (long) (size * 0.2f); // fifo
			long mainSize = (long) (size * 0.6f);
			long permanentSIze = (long) (size * 0.2f);
			// Files go to sdDir/dir, plus cacheName as a subdirectory when it is set.
			File cacheFile = new File(sdDir, dir);
			File appDir = cacheName == null ? cacheFile : new File(cacheFile, cacheName);
			File fifoFile = new File(appDir, travelerFileName);
			File mainFile = new File(appDir, inhabitantFileName);
			File permanentFile = new File(appDir, permanentFileName);
			
			mainCache = ChocolateCache.open(mainFile.getAbsolutePath(),
					(int) mainSize);
			fifoCache = ChocolateCache.open(fifoFile.getAbsolutePath(),
					(int) perSize);
			
			permanentCache =  ChocolateCache.open(permanentFile.getAbsolutePath(),
					(int) permanentSIze);
			if (fifoCache != null) {
				// Only the FIFO store is switched to FIFO mode.
				fifoCache.set2FIFO(true);
				fifoCache.setStatistics(statistics);
				fifoCache.setFileDeleteListener(dirListener);
			}
			if (mainCache != null) {
				mainCache.setStatistics(statistics);
				mainCache.setFileDeleteListener(dirListener);
			}
			
			if (permanentCache != null) {
				permanentCache.setStatistics(statistics);
				permanentCache.setFileDeleteListener(dirListener);
			}

			// Opening succeeds without the permanent store; the other methods skip it through
			// their null checks.
			if (mainCache != null && fifoCache != null) {
				opened = true;
			}
		} else if(context != null && appCacheFactor != 0){
			// Without a cache directory the stores stay unopened, so false is returned.
			if(context.getCacheDir() == null){
				return opened;
			}
			// This local cacheDir shadows the field; dir still holds the field's value or
			// "chocolate".
			String cacheDir = context.getCacheDir().getAbsolutePath();
			StatFs sf = new StatFs(cacheDir);
			long total = (long) sf.getBlockSize() * sf.getBlockCount();
			// Here the budget is total volume bytes times appCacheFactor divided by 512, with a
			// floor of 5 MiB. For example, 16 GiB at factor 1.0 gives exactly 32 MiB before the
			// 20/60/20 split.
			size = (long) (total * appCacheFactor / 512);
			if (size < 1048576 * 5) {
				size = 1048576 * 5;
			}
			long perSize = (long) (size * 0.2f); // 20%fifo
			long mainSize = (long) (size * 0.6f);// 60%main
			long permanentSIze = (long) (size * 0.2f);//20%permanen
			File cacheFile = new File(cacheDir, dir);
			File appDir = cacheName == null ? cacheFile : new File(cacheFile, cacheName);
			File fifoFile = new File(appDir, travelerFileName);
			File mainFile = new File(appDir, inhabitantFileName);
			File permanentFile = new File(appDir, permanentFileName);
			mainCache = ChocolateCache.open(mainFile.getAbsolutePath(),
					(int) mainSize);
			fifoCache = ChocolateCache.open(fifoFile.getAbsolutePath(),
					(int) perSize);
			permanentCache = ChocolateCache.open(permanentFile.getAbsolutePath(),
					(int) permanentSIze);
			if (fifoCache != null) {
				fifoCache.set2FIFO(true);
				fifoCache.setStatistics(statistics);
				fifoCache.setFileDeleteListener(dirListener);
			}
			if (mainCache != null) {
				mainCache.setStatistics(statistics);
				mainCache.setFileDeleteListener(dirListener);
			}
			if (permanentCache != null) {
				permanentCache.setStatistics(statistics);
				permanentCache.setFileDeleteListener(dirListener);
			}
			if (mainCache != null && fifoCache != null) {
				opened = true;
			}
		}
		return opened;
	}
}
