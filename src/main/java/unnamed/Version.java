/*
 * Builds client version strings by appending a platform and app suffix to a base version, e.g.
 * "2.6.5_ANDROID_WW", and maps numeric app ids to display names.
 */
package unnamed;

/**
 * IM版本号
 * 
 */
public class Version {
	public static String version = "2.6.5";
	/**
	 * These are computed once at class initialization, so assigning version later leaves them
	 * unchanged.
	 */
	public final static String wwVersion = version + "_ANDROID_WW";
	public final static String smtVersion = version + "_ANDROID_SMT";
	public final static String atmVersion = version + "_ANDROID_ATM";
	public final static String mytVersion = version + "_ANDROID_MYT";
	public final static String tmsVersion = version + "_ANDROID_TMS";
	public final static String tbVersion = version + "_ANDROID_TB";
	public final static String tmVersion = version + "_ANDROID_TM";
	public final static String padTbVersion = version + "_ANDROIDPAD_TB";

	public static class AppNames {
		public static String getName(int appid) {
			String name = null;
			// Ids other than 1, 2, 3, 8, 31, 32 and 33 return the unknown-app name.
			switch (appid) {
			case 1:
				name = "千牛";
				break;
			case 2:
				name = "旺信";
				break;
			case 3:
				name = "淘宝";
				break;
			case 8:
				name = "天猫";
				break;
			case 31:
				name = "国际站";
				break;
			case 32:
				name = "中文站";
				break;
			case 33:
				name = "速卖通";
				break;
			default:
				name = "未知应用";
			}
			return name;
		}
	}
}
