/*
 * Keeps an in-memory map from a directory's absolute path to the bundle name, version and flag
 * read from the "meta" file in that directory. One shared instance comes from getInstance. parse
 * fills the map, reading each file while holding an exclusive lock on it. The two lookups only
 * read the map, so they find nothing until parse has run.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.BundleException;

/**
 * 读取meta文件
 *
 */
public class MetaDataStore {

    /**
     * Values in the order the meta file stores them: a modified-UTF-8 string, a four-byte int,
     * then a one-byte boolean.
     */
    public static class MetaDataInfo {
        public String bundleName;
        public int version;
        public boolean flag;
    }

    private Map<String, MetaDataInfo> metaInfos = new ConcurrentHashMap<String, MetaDataInfo>();

    private static MetaDataStore instance;

    public static synchronized MetaDataStore getInstance() {
        if (instance == null) {
            instance = new MetaDataStore();
        }
        return instance;
    }

    /**
     * 将所有目录的meta扫描，并加入内存中
     */
    public synchronized void parse(File[] files) throws IOException, BundleException {
        for (int i = 0; i < files.length; i++) {
            File dir = files[i];
            MetaDataInfo info = new MetaDataInfo();
            // A directory without a meta file is skipped and gets no entry.
            File metaFile = new File(dir, "meta");
            if (!metaFile.exists()) {
                continue;
            }
            try {
                // A failed lock stops the whole loop with a BundleException, so directories
                // handled earlier in the loop keep their entries.
                if (FileLockManager.getInstance().LockExclusive(metaFile)) {
                    DataInputStream din = new DataInputStream(new FileInputStream(metaFile));
                    info.bundleName = din.readUTF();
                    info.version = din.readInt();
                    info.flag = din.readBoolean();
                    din.close();
                } else {
                    throw new BundleException("FileLock failed " + metaFile.getAbsolutePath());
                }
            } finally {
                FileLockManager.getInstance().unLock(metaFile);
            }
            // Keyed by absolute path, so getMetaDataInfo needs that same form; parsing a directory
            // again replaces its entry.
            metaInfos.put(dir.getAbsolutePath(), info);
        }
    }

    /**
     * bundle向文件系统中存放的时候的路径会不同，比如/data/data/bundleName1/ 向文件系统保存的路径可能不同，因此使用此方法要求传进来的目录是绝对路径
     */
    public MetaDataInfo getMetaDataInfo(String file) {
        return metaInfos.get(file);
    }

    public Set<String> getBundleNames() {
        // Directories sharing a bundle name give one element.
        Set<String> s = new HashSet<String>();
        for (Map.Entry<String,MetaDataInfo> entry : metaInfos.entrySet()){
            s.add(entry.getValue().bundleName);
        }
        return s;
    }
}
