/*
 * Records the progress of one file upload, identified by a parent position and a position within
 * it. Besides the file path and upload data, it carries a state code, a discard flag and a failure
 * type. Two records are equal when both positions match, whatever their path or state.
 * newProgressWithSamePosition makes a fresh record for the same slot.
 */
package unnamed;

import com.taobao.apad.order.helper.UploadFileData;

/**
 * 保存上传任务进度
 * 
 */
public class UploadProgress {

    /**
     * 父位置
     */
    int parentPosition;
    /**
     * 本身位置
     */
    int position;

    /**
     * 图片路径
     */
    String filePath;

    /**
     * 上传数据
     */
    UploadFileData uploadData;

    /**
     * 上传状态
     */
    int state = 0;

    /**
     * 是否放弃
     */
    boolean discard = false;

    /**
     * 失败的类型
     */
    int failureType = -1;

    /**
     * 构造器
     * 
     * @param parentPosition
     * @param position
     */
    public UploadProgress(int parentPosition, int position) {
        // Only the two positions are set here; filePath and uploadData stay null until their
        // setters are called.
        this.parentPosition = parentPosition;
        this.position = position;
    }

    /**
     * 获取图片路径
     * 
     * @return
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 设置图片路径
     * 
     * @param filePath
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 获取上传数据
     * 
     * @return
     */
    public UploadFileData getUploadData() {
        return uploadData;
    }

    /**
     * 设置上传数据
     * 
     * @param uploadData
     */
    public void setUploadData(UploadFileData uploadData) {
        this.uploadData = uploadData;
    }

    /**
     * 获取任务状态
     * 
     * @return
     */
    public int getState() {
        return state;
    }

    /**
     * 设置任务状态
     * 
     * @param state
     */
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object obj) {
        UploadProgress p = (UploadProgress) obj;
        // Equality ignores path, data, state and flags: for example, (2, 5) equals another (2, 5)
        // even when their states differ.
        return parentPosition == p.parentPosition && position == p.position;
    }

    /**
     * 获取父位置
     * 
     * @return
     */
    public int getParentPosition() {
        return parentPosition;
    }

    /**
     * 设置父位置
     * 
     * @param parentPosition
     */
    public void setParentPosition(int parentPosition) {
        // Changing either position changes what this record is equal to, so a record already held
        // in a list will then match a different slot.
        this.parentPosition = parentPosition;
    }

    /**
     * 获取位置
     * 
     * @return
     */
    public int getPosition() {
        return position;
    }

    /**
     * 设置位置
     * 
     * @param position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 创建同一个位置的进度
     * 
     * @return
     */
    public UploadProgress newProgressWithSamePosition() {
        // The copy keeps only the positions, so it equals this record but starts with state 0,
        // discard false, failure type -1 and no path or upload data.
        return new UploadProgress(parentPosition, position);
    }

    /**
     * 获取是否放弃
     * 
     * @return
     */
    public boolean isDiscard() {
        return discard;
    }

    /**
     * 设置是否放弃
     * 
     * @param discard
     */
    public void setDiscard(boolean discard) {
        this.discard = discard;
    }

    /**
     * 获取失败类型
     * 
     * @return
     */
    public int getFailureType() {
        return failureType;
    }

    /**
     * 设置失败类型
     * 
     * @param failureType
     */
    public void setFailureType(int failureType) {
        this.failureType = failureType;
    }

}
