/*
 * Reads the build brand and manufacturer once at class load and reports whether either one matches
 * the vendor name, ignoring case.
 */
package unnamed;

import android.os.Build;

public class DeviceBrand {
	private static String brand;
	private static String manufacturer;
	
	static {
		DeviceBrand.brand = Build.BRAND;
		DeviceBrand.manufacturer = Build.MANUFACTURER;
	}
	
	public static boolean isSamsungDevice() {
		// Both values must be non-null; a null in either one gives false even when the other one
		// matches.
		return DeviceBrand.brand != null && DeviceBrand.manufacturer != null && (DeviceBrand.brand.compareToIgnoreCase("Samsung") == 0 || DeviceBrand.manufacturer.compareToIgnoreCase("Samsung") == 0);
	}
}
