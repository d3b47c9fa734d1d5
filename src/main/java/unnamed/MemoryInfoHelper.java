/*
 * Takes a snapshot of process memory from android.os.Debug and formats it for display.
 * loadSysMemoryInfo fills the shared MemoryInfo object and three native heap fields. Every getter
 * reads that last snapshot, so getters called before any load return zeros. getMemoryInfo reloads
 * first and renders the snapshot as text, formatting MemoryInfo values as kilobytes and native
 * heap sizes as bytes.
 */
package unnamed;

import android.os.Debug;

import java.math.BigDecimal;

public class MemoryInfoHelper {

    /**
     * Reused across loads, and each load overwrites its fields in place.
     */
    private Debug.MemoryInfo memInfo = new Debug.MemoryInfo();

    private long nativeFree;// 当前系统分配的可以用的内存-当前已分配的内存

    private long nativeAllocated;// 已分配的内存

    private long nativeTotal;// 系统后来分配的内存

    public void loadSysMemoryInfo() {
        // MemoryInfo values are in kilobytes, while the three native heap calls below return
        // bytes, which is why there are two formatters.
        Debug.getMemoryInfo(memInfo);
        nativeAllocated = Debug.getNativeHeapAllocatedSize();
        nativeFree = Debug.getNativeHeapFreeSize();
        nativeTotal = Debug.getNativeHeapSize();
    }

    public int getDalvikPrivateDirty() {
        return memInfo.dalvikPrivateDirty;
    }

    public int getDalvikPss() {
        return memInfo.dalvikPss;
    }

    public int getDalvikSharedDirty() {
        return memInfo.dalvikSharedDirty;
    }

    public int getNativePrivateDirty() {
        return memInfo.nativePrivateDirty;
    }

    public int getOtherPss() {
        return memInfo.otherPss;
    }

    public int getOtherSharedDirty() {
        return memInfo.otherSharedDirty;
    }

    /**
     * describeContents is the Parcelable flag, not a memory figure.
     */
    public int getDescribeContents() {
        return memInfo.describeContents();
    }

    public int getTotalPrivateDirty() {
        return memInfo.getTotalPrivateDirty();
    }

    public int getTotalPss() {
        return memInfo.getTotalPss();
    }

    public int getTotalSharedDirty() {
        return memInfo.getTotalSharedDirty();
    }

    public long getNativeHeapSize() {
        return nativeTotal;
    }

    public long getNativeHeapAllocatedSize() {
        return nativeAllocated;
    }

    public long getNativeHeapFreeSize() {
        return nativeFree;
    }

    public String getMemoryInfo() {
        loadSysMemoryInfo();
        // Entries are separated by newlines, with none after the last.
        return new StringBuffer().append("dalvik内存:" + formatToMB(memInfo.dalvikPrivateDirty) + "\n")
                .append("dalvikPss:" + formatToMB(memInfo.dalvikPss) + "\n")
                .append("dalvik共享内存:" + formatToMB(memInfo.dalvikSharedDirty) + "\n")
                .append("native内存:" + formatToMB(memInfo.nativePrivateDirty) + "\n")
                .append("otherPss:" + formatToMB(memInfo.otherPss) + "\n")
                .append("otherSharedDirty:" + formatToMB(memInfo.otherSharedDirty) + "\n")
                .append("describeContents:" + formatToMB(memInfo.describeContents()) + "\n")
                .append("TotalPrivateDirty:" + formatToMB(memInfo.getTotalPrivateDirty()) + "\n")
                .append("TotalPss:" + formatToMB(memInfo.getTotalPss()) + "\n")
                .append("TotalSharedDirty:" + formatToMB(memInfo.getTotalSharedDirty()) + "\n")
                .append("native堆已使用内存:" + formatBytes(nativeAllocated) + "\n")
                .append("native堆总内存:" + formatBytes(nativeTotal) + "\n")
                .append("native堆空闲内存:" + formatBytes(nativeFree)).toString();
    }

    public String formatToMB(int kb) {
        BigDecimal b1024 = new BigDecimal(1024);
        // From 1024 KB up, the value becomes megabytes with two decimals, rounded half up: 1536
        // gives 1.50MB and 1025 gives 1.00MB. Smaller values stay whole, as in 512KB.
        if (kb >= 1024) {
            BigDecimal bd = new BigDecimal(kb);
            BigDecimal dividedKb = bd.divide(b1024, 2, BigDecimal.ROUND_HALF_UP);
            return dividedKb.toString() + "MB";
        }
        return new StringBuffer().append(kb).append("KB").toString();
    }

    private String formatBytes(long bytes) {
        BigDecimal b1024 = new BigDecimal(1024);
        // Three tiers: 3145728 bytes gives 3.00MB, 2048 gives 2.00KB, and 500 gives 500B.
        if (bytes >= 1024 * 1024) {
            BigDecimal bd = new BigDecimal(bytes);
            BigDecimal dividedKb = bd.divide(b1024.multiply(b1024), 2,
                    BigDecimal.ROUND_HALF_UP);
            return dividedKb.toString() + "MB";
        } else if (bytes >= 1024 && bytes < 1024 * 1024) {
            BigDecimal bd = new BigDecimal(bytes);
            BigDecimal dividedKb = bd.divide(b1024, 2, BigDecimal.ROUND_HALF_UP);
            return dividedKb.toString() + "KB";
        } else {
            return new StringBuffer().append(bytes).append("B").toString();
        }
    }
}
