/*
 * Default CacheDirListener. The first time it finds external-root/cacheDir or its package
 * subdirectory missing, it closes every registered cache and sets CacheRegistry.dirMissing. After
 * that, later calls do nothing.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

final class DefaultDirListener implements CacheDirListener{

	@Override
	public void onDeal() {
		if (!CacheRegistry.dirMissing) {
			String sdDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			String externalDir = sdDir + File.separator
					+ CacheRegistry.cacheDir;
			String appDir = externalDir + File.separator + CacheRegistry.appContext.getPackageName();
			boolean externalExists = new File(externalDir).exists();
			boolean appExists = new File(appDir).exists();
			// If both directories exist, nothing happens and later callbacks check again.
			if (!externalExists || !appExists) {
				CacheRegistry.closeAll();
				CacheRegistry.dirMissing = true;
			} 
		}

	}
}
