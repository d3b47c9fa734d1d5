/*
 * Adapts a size-aware cache, reached through static MultiCacheClient calls, to the Cache2
 * interface. Image URLs of the form prefix_WxH.ext become a hashed key plus a packed width/height
 * category. get returns the first stored category at least as large in both dimensions, and put
 * writes under the parsed key and category. Each overridden Cache2 method is synchronized on the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.taobao.cache.ChocolateCache;

public class MultiCacheAdapter  implements Cache2 {

	Context appContext;
	public MultiCacheAdapter(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext();
		}
	}

	@Override
	public synchronized void initialize() {
		// The shared client is initialized only once; later calls just log.
		if (MultiCacheClient.isInited())
			Log.i("phenix", "The Multicache has inited!");
		else {
			MultiCacheClient.init(appContext);
			Log.i("phenix", "The Multicache is initing!");
		}
	}

	@Override
	public synchronized void invalidate(String key, boolean fullExpire) {
		    // Expiry works by rewriting: the entry is read, its softTtl is zeroed (and its ttl too
		    // when fullExpire is set), and it is put back; a missing entry is left alone.
		    CacheEntry ent = get(key);
	        if (ent != null) {
	            ent.softTtl = 0;
	            if (fullExpire) {
	                ent.ttl = 0;
	            }
	            this.put(key, ent);
	        }		
	}

	@Override
	public synchronized void remove(String key) {
	}

	@Override
	public synchronized void clear() {		
		MultiCacheClient.clear(null);

	}

	@Override
	public synchronized CacheEntry get(String key) {
        Log.v("phenix", "cache get:"+ key);		
        CacheIndex ci = toCacheIndex(key);
        if (ci==null){
        	return null;
        }
		// Asks which size categories are stored under the key, then scans them in the order
		// returned.
		int[] categorys = MultiCacheClient.hasCategorys(null, ci.key);
		int imgSize = ci.category;
		// Unpacks the requested size with width in the upper 16 bits and height in the lower 16,
		// e.g. 13107500 gives 200 and 300; an unparsed URL has category 0, so its requested size
		// is 0x0.
		int w = (imgSize & 0xffff0000) >> 16;
		int h = (imgSize & 0x0000ffff);
		int hitSize=-1;
		
		if (categorys!=null){
               for (int c : categorys) {
					int cw = (c & 0xffff0000) >> 16;
					int ch = (c & 0x0000ffff);
					
					// This is first fit, not best fit: for a request of 200x300, stored sizes
					// 100x100 then 400x400 pick 400x400, but an 800x800 listed before them would
					// be picked instead.
					if (cw>=w && ch>= h){
						hitSize= c;
						break;
					}
            }
            if (hitSize>=0){
            	// Only a read with non-null data becomes an entry; every other case falls through
            	// to null.
            	ChocolateCache.CacheObject co=MultiCacheClient.read(null, ci.key, hitSize);
            	if (co!=null && co.data!=null)
                    return  toCacheEntry(co.data);
            }
		}
        return null;		
	}

	@Override
	public synchronized void put(String key, CacheEntry value) {
		// Normally the parsed key and category are written; the four-argument write under the raw
		// key is used only when there is no index key.
		CacheIndex ci= toCacheIndex(key);
		if (ci==null || ci.key==null){
			if (!MultiCacheClient.write(null, key, value.data, 2)){
				Log.i("phenix", "cache put failed : key : "+ key);			
			}
            return;			
		}
		
	    if (!MultiCacheClient.write(null, ci.key, ci.category, value.data, null, 2)){
			Log.i("phenix", "cache put failed : key : "+ ci.key + "  category : "+ ci.category);			
		}
	    
	}

	public boolean isExpired() {
		return false;
	}

	public class CacheEntryImpl extends CacheEntry {

		@Override
		public boolean isExpired() {
			return false;
		}

		@Override
		public boolean refreshNeeded() {
			return false;
		}
		
	}
	
	/**
	 * @param url
	 * @return null if the url does not conform to some pattern: xxx_WxH.ef,
	 *         otherwise the parsed ImageUrlInfo
	 */
	public static ImageUrlInfo parseImageUrl(String url) {
		int pos;
		int end;
		int width, height;

		ImageUrlInfo imgInfo = new ImageUrlInfo();
		// parse extension
		pos = url.lastIndexOf('.');
		if (pos < 0) {
			return null;
		}
        // The extension keeps its leading dot.
        imgInfo.extension= url.substring(pos);
		// parse height
		end = url.lastIndexOf('x', pos - 1);
		if (end < 0) {
			return null;
		}

		height = 0;
		for (int i = end + 1; i < pos; i++) {
			char c = url.charAt(i);
			if (c >= '0' && c <= '9') {
				height = height * 10 + c - '0';
			} else {
				break;
			}
		}
		if (height <= 0) {
			return null;
		}

		pos = end;

		end = url.lastIndexOf('_', pos - 1);
		if (end < 0) {
			return null;
		}
		// The prefix is everything before the '_', host and path included.
		imgInfo.prefix=url.substring(0, end);    
		// parse width
		width = 0;
		for (int i = end + 1; i < pos; i++) {
			char c = url.charAt(i);
			if (c >= '0' && c <= '9') {
				width = width * 10 + c - '0';
			} else {
				break;
			}
		}
		if (width <= 0) {
			return null;
		}
        
		imgInfo.width = width;
		imgInfo.height = height;
		return imgInfo;
	}

	
	public String  onURLtoCacheFileName(String url) {
			   // Keeps only the part after the last '/', hashes it to lowercase MD5 hex through
			   // signutf8 and prefixes "a"; a string with no '/' is returned unchanged.
			   int pos = url.lastIndexOf('/');
			   if (pos == -1 ||  pos >= url.length())
			     return url;
			   
			  return "a" + SignUtils.signutf8(new String(url.substring(pos +1)));
	}
	
	public CacheIndex  toCacheIndex(String url) {
		       // An unparsable URL keeps the raw URL as key with category 0. A parsed one gets the
		       // hashed prefix plus the extension, e.g. "a" + md5("abc") + ".jpg", and category
		       // (200<<16)|300 = 13107500.
		       ImageUrlInfo iinfo= parseImageUrl(url);
		       CacheIndex ci = null;
		       if (iinfo==null){
		    	   ci= new CacheIndex();
		    	   ci.key= url;
		    	   ci.category=0;
		       } else{
		    	   ci= new CacheIndex();
		    	   ci.key= onURLtoCacheFileName(iinfo.prefix);
		    	   if (iinfo.extension!=null)
		    	         ci.key= ci.key + iinfo.extension;
		           ci.category= (iinfo.width<<16) | (iinfo.height & 0x0ffff);
		       }
		
		  return ci;
	}
	
	public CacheIndex hitCache(String url, int sizeCategory, int[] categorys){
		// Uses the same first-fit scan as get, over a supplied list. With no list or a zero size,
		// the requested category is kept; when nothing fits, the category stays 0.
		CacheIndex ci= new CacheIndex() ;
		ci.key = url;
		
		if (categorys == null || sizeCategory == 0 ){
			ci.category= sizeCategory;
			return ci;
		}
		
		int w = (sizeCategory & 0xffff0000) >> 16;
		int h = (sizeCategory & 0x0000ffff);
		
        for (int c : categorys) {
            int cw = (c & 0xffff0000) >> 16;
            int ch = (c & 0x0000ffff);
            if (cw>=w && ch>= h){
            	ci.category= c;
                return ci;
            }
        }
        
        return ci;
	}
	
	public CacheEntry toCacheEntry(byte[]  data){
		// Wraps raw bytes in an entry that never reports itself expired or needing a refresh.
		CacheEntry ent = new CacheEntryImpl();
		ent.data = data;  
		return ent;
	}
	
	
	/**
	 * Parts of a parsed image URL; parseImageUrl only returns it with a positive width and height.
	 */
	public static class ImageUrlInfo {
		public String prefix; // 以prefix作为缓存key
		public String extension;
		public String suffix="";
		public int width;
		public int height;
	}
	
	/**
	 * Key and packed size category used for cache reads and writes; category 0 means no size was
	 * parsed.
	 */
	public static class CacheIndex {
		public String key; // 以prefix作为缓存key
		public int category;
	}
}
