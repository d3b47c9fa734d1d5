/*
 * Gives each app key its own private directory, created through Context.getDir and cached in a
 * static map, and reads or writes whole text files inside it. Path lookups set the directory up
 * lazily, so read and write work without a prior init call as long as a context and key are given.
 * A read returns null when there is no path or file or anything fails. A write silently skips bad
 * arguments and overwrites the target file.
 */
package com.taobao.wswitch.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.util.EncodingUtils;

public class CCFileUtil {

    /**
     * Maps an app key to its absolute directory path; filled only by foldInit and never cleared,
     * so later lookups reuse the first path recorded.
     */
    private static Map<String, String> appKeyPathValMap = new ConcurrentHashMap<String, String>();
    
    /**
     * Builds "<dir>/<fileName>": for example, key "abc" and file "cfg" give
     * ".../app_wswitch3_abc/cfg". Returns null when the directory cannot be set up because the
     * context or key is missing.
     */
    private static String getFilePath(Context context, String appKey, String fileName) {
        if (StringUtils.isEmpty(appKeyPathValMap.get(appKey))) {
            foldInit(context, appKey);
        }
        String concatUrl = appKeyPathValMap.get(appKey);
        if (StringUtils.isEmpty(concatUrl)) {
            return null;
        }
        return concatUrl + "/" + fileName;
    }
    
    /**
     * Synchronized so concurrent first uses create and record the directory one at a time; a null
     * context or empty key leaves the map untouched.
     */
    private static synchronized void foldInit(Context context, String appKey) {
        if (context == null || StringUtils.isEmpty(appKey)) {
            return;
        }

        File dirFile = context.getDir("wswitch3_" + appKey, Context.MODE_PRIVATE);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String dirUri = dirFile.getAbsolutePath();
        appKeyPathValMap.put(appKey, dirUri);
    }
    
    public static synchronized void init(Context context, String appKey) {
        if (context == null || StringUtils.isEmpty(appKey)) {
            return;
        }
        foldInit(context, appKey);
    }

    /**
     * A cached path counts as present; otherwise one setup attempt is made and its outcome
     * decides.
     */
    private static boolean isDirExist(Context context, String appKey) {
        if (context == null || StringUtils.isEmpty(appKey)) {
            return true;
        }
        
        boolean isPre = !StringUtils.isEmpty(appKeyPathValMap.get(appKey));
        if(isPre) {
            return true;
        }
        
        foldInit(context, appKey);
        return !StringUtils.isEmpty(appKeyPathValMap.get(appKey));
    } 
    
    public static String read(Context context, String appKey, String fileName) {
        String res = null;

        try {
            String filePath = getFilePath(context, appKey, fileName);
            if (StringUtils.isEmpty(filePath)) {
                LogUtil.Loge("ConfigContainer", "there is no available path for:" + filePath + ";read");
                return res;
            }

            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(filePath);
            } catch (Exception e) {
                LogUtil.Logw("ConfigContainer", "file not exist,fileName:" + filePath);
                return res;
            }
            
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            inputStream.read(buffer);
            inputStream.close();
            res = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", e.getMessage());
        }

        return res;
    }

    public static synchronized void write(Context context, String appKey, String fileName, String content) {
        // Any missing argument, or content over 20480 characters, means nothing is written.
        if (context == null ||
                StringUtils.isEmpty(appKey) ||
                StringUtils.isEmpty(fileName) ||
                StringUtils.isEmpty(content) ||
                content.length() > 20480) {
            return;
        }
        
        if(!isDirExist(context, appKey)){
            return;
        }
        
        try {
            String filePath = getFilePath(context, appKey, fileName);
            if(StringUtils.isEmpty(filePath)){
                LogUtil.Logw("ConfigContainer", "there is no available path for :" + filePath + ";write");
                return;
            }
            
            // Opening the stream truncates an existing file, so each write replaces the whole
            // previous content.
            FileOutputStream stream = new FileOutputStream(filePath);
            stream.write(content.getBytes());
            stream.close();
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", e.getMessage());
        }
    }
	
}
