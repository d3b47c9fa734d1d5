package unnamed;

import android.os.Environment;

/**
 * 旺旺保存聊天记录相关路径
 */
public class WangWangStoragePaths {

    /** 照片保存路径 外部存储路径:/taobao/com.taobao.apad/wangwang/images */
    public static final String imagesDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                                           + "/taobao/com.taobao.apad/wangwang/images";

    /** 音频保存路径 外部存储路径:/taobao/com.taobao.apad/wangwang/audios */
    public static final String audiosDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                                           + "/taobao/com.taobao.apad/wangwang/audios";

}
