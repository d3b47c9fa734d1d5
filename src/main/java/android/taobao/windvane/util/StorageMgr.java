/*
 * Tests whether the external storage state equals MEDIA_MOUNTED; ImageTool checks this before
 * writing.
 */
package android.taobao.windvane.util;

import android.os.Environment;

/**
 * 外部存储状态
 */
public class StorageMgr {

    /**
     * SD卡已挂载且可写时返回true
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
