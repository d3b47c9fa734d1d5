/*
 * Declares the provider's base content URI, parsed once, and a column marker interface that
 * inherits the _ID and _COUNT names from BaseColumns.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 数据契约类
 *
 * 声明内容提供者的Uri路径
 *
 */
public interface WxProviderContract {
	public static final Uri BASE_URI = Uri.parse("content://com.taobao.apad.wangxin.api.provider");
	

	interface BaseWxColumns extends BaseColumns{}
	
}
