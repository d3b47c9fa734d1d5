/*
 * Loads a downloaded patch off the caller's thread, handing the owner's patch id and directories,
 * plus the file path, to the HotPatchManager singleton.
 */
package unnamed;

/**
 * Patch包下载完成后加载新patch的线程
 */
class PatchLoadThread extends Thread {

    final PatchDownloadListener owner;
    final String downloadedPath;

    PatchLoadThread(PatchDownloadListener owner, String downloadedPath) {
        this.owner = owner;
        this.downloadedPath = downloadedPath;
    }

    @Override
    public void run() {
        HotPatchManager.getInstance().loadDownloadedPatch(owner.patchId, downloadedPath, owner.dexDir, owner.optDir);
    }
}
