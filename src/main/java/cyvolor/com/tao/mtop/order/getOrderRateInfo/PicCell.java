/*
 * Holds the pictures of one rating cell as three parallel lists: local paths, tfs paths and file
 * sizes. Each add method creates its list on first use. The count methods return 0 for a list that
 * was never created, while the index methods expect the list to exist. OrderRateInfoData uses the
 * local-path count as the picture count and reads the tfs path and file size at the same index, so
 * additions and deletions have to keep the three lists aligned.
 */
package cyvolor.com.tao.mtop.order.getOrderRateInfo;

import java.util.ArrayList;

public class PicCell extends BaseCell{
	private String nullable;
	public String getNullable() {
		return nullable;
	}

	public void setNullable(String nullable) {
		this.nullable = nullable;
	}

	private ArrayList<String> localPath;
	private ArrayList<String> tfsPath;
	private ArrayList<Long> fileSize;

	public int getFileSizeNum() {
		return fileSize == null ? 0 : fileSize.size();
	}

	public ArrayList<Long> getFileSize() {
		return fileSize;
	}

	public void setFileSize(ArrayList<Long> fileSize) {
		this.fileSize = fileSize;
	}
	/**
	 * The list is created lazily, so the first call works on a fresh cell.
	 */
	public void addFileSize(long f){
	    if (fileSize == null) {
            fileSize = new ArrayList<Long>();
        }
	    fileSize.add(f);
	}
	/**
	 * Needs an existing list and an index below its size; otherwise the ArrayList call throws.
	 */
	public void setFileSize(int index, long f) {
		fileSize.set(index, f);
	}
	/**
	 * The int parameter selects ArrayList.remove(int), so this removes by position rather than
	 * looking for an equal Long.
	 */
	public void deleteFileSize(int index){
	    fileSize.remove(index);
	}
	public ArrayList<String> getLocalPath() {
		return localPath;
	}

	public void setLocalPath(ArrayList<String> localPath) {
		this.localPath = localPath;
	}

	public int getLocalPathNum() {
		return localPath == null ? 0 : localPath.size();
	}

	public String getLocalPathAtIndex(int loc) {
		return localPath.get(loc);
	}

	public ArrayList<String> getTFSPath() {
		return tfsPath;
	}
	public int getTFSPathNum() {
		return tfsPath == null ? 0 : tfsPath.size();
	}
	public String getTFSPathAtIndex(int loc) {
		return tfsPath.get(loc);
	}

	public void setTFSPath(ArrayList<String> tfsPath) {
		this.tfsPath = tfsPath;
	}

	public void addLocalPath(String p) {
		if (localPath == null) {
			localPath = new ArrayList<String>();
		}
		localPath.add(p);
	}
	public void deleteLocalPath(int index){
		localPath.remove(index);
	}
	public void addTFSPath(String t){
		if (tfsPath == null) {
			tfsPath = new ArrayList<String>();
		}
		tfsPath.add(t);
	}
	/**
	 * Replaces the entry at one position and, unlike addTFSPath, does not create the list.
	 */
	public void setTFSPath(int index, String tfsPath){
		this.tfsPath.set(index, tfsPath);
	}
	public void deleteTFSPath(int index){
		tfsPath.remove(index);
	}

}
