/*
 * Wraps one directory and a snapshot of its files. init must run before clear, because clear
 * deletes only the files listed by the latest init, not files added later.
 */
package android.taobao.filecache;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 一个缓存目录及其中的文件
 */
public class FileDir {
    private File dir;
    private List<File> files = new ArrayList<File>();

    FileDir(File dir) {
        this.dir = dir;
    }

    /**
     * 创建目录并读入文件列表；filter为null时取全部文件，order为null时不排序
     */
    public boolean init(FileFilter filter, Comparator<File> order) {
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File[] list = dir.listFiles(filter);
        // listFiles returns null on an I/O error, and that becomes an empty list rather than a
        // failure.
        files = list == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(list));
        if (order != null) {
            Collections.sort(files, order);
        }
        return true;
    }

    /**
     * 删除目录中init时读入的全部文件
     */
    public void clear() {
        for (File f : files) {
            f.delete();
        }
        files.clear();
    }
}
