/*
 * Callback that receives a downloaded body, its headers, its source type and a LockObject.
 */
package android.taobao.windvane.connect;

import android.taobao.windvane.thread.LockObject;

import java.util.Map;

/**
 * 资源下载完成的回调；data为null表示失败，type为1表示网络下载
 */
public interface WebListenerEx {
    public void callback(byte[] data, Map<String, String> headers, int type, LockObject lock);
}
