package unnamed;

import android.graphics.drawable.BitmapDrawable;

/**
 * Key-to-drawable store consulted before any download.
 */
public interface MemoryCache {

	  /**
	   * Calls {@code gotDrawable} for the associated cached image, should one
	   * exist.
	   */
	  public void get(String key, DrawableCallback drawableCallback) ;
		
	  /**
	   * Stores bmd under key.
	   */
	  public void set(String key, BitmapDrawable bmd) ;
	  
	  public String report() ;
	  
	  /**
	   * Receives the result of get(), possibly null.
	   */
	  public static interface DrawableCallback {
		    /**
		     * Called with a {@link BitmapDrawable} if one exists in the MemoryCache for the associated
		     * url, and with {@code null} if not.
		     */
		    public void gotDrawable(BitmapDrawable drawable);
		  }	
}
