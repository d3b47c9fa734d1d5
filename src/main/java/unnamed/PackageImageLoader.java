/*
 * Loader for "package" URLs; it returns null for every URL.
 */
package unnamed;

import java.util.Map;

public class PackageImageLoader implements ImageLoader3{

	@Override
	public LoadResult loadImage(String url, Map<String, String> requestProperty) {
		return null;
	}

}
