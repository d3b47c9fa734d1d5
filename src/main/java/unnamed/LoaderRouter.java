/*
 * Routes each load to an ImageLoader3 chosen by the URL's case-insensitive prefix, creating each
 * loader on first use and reusing it afterwards. URLs starting with "http", which includes
 * "https", go to HttpImageLoader, and those starting with "package" go to PackageImageLoader; all
 * others also go to HttpImageLoader.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class LoaderRouter {
	
    Context appContext;
    NullImageLoader  nullLoader;
    HttpImageLoader httpLoader;
    PackageImageLoader packageLoader;
	
    public LoaderRouter(Context context) {
		if (context != null) {
			// Keeps only the application context; with a null context this stays null and is
			// passed as is to HttpImageLoader.
			appContext = context.getApplicationContext();
		}
	}    
   
    private ImageLoader3 pickLoader(String url){
    	ImageLoader3 loader;
    	
    	if (url.toLowerCase().startsWith("http")){
    		if (httpLoader==null){
    			  httpLoader= new HttpImageLoader(appContext);
    		}
    		loader=httpLoader;
    	} else if (url.toLowerCase().startsWith("package")){
    		if (packageLoader==null){
    			packageLoader = new PackageImageLoader();
    		}
    		loader = packageLoader;
    	} else if (url.toLowerCase().startsWith("package")){
    		if (nullLoader==null){
    			nullLoader = new NullImageLoader();
    		}
    		loader = nullLoader;
    	} else{
    		if (httpLoader==null){
    			  httpLoader= new HttpImageLoader(appContext);
    		}
    		loader=httpLoader;
    	}
    	
    	return loader;
    }
    
	public LoadResult loadImage(String url, Map<String, String> requestProperty){
			  return	pickLoader(url).loadImage(url, requestProperty); 
	}	
}
