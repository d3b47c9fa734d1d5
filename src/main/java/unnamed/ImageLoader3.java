/*
 * Loads an image from a URL, with request properties, into a LoadResult.
 */
package unnamed;

import java.util.Map;

public interface ImageLoader3 {
    public LoadResult loadImage(String url, Map<String, String> requestProperty) ;
}
