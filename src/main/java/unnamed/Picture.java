/*
 * Holds one image file path and whether that image is checked in the album grid. Two pictures are
 * equal when their paths are equal, and PictureAlbum.getPosition depends on this through indexOf.
 */
package unnamed;

public class Picture {

    String filePath;

    /**
     * Defaults to false; AlbumGridAdapter copies it onto the cell's check box on each bind.
     */
    boolean checked;

    /**
     * 构造器
     * 
     * @param filepath 文件路径
     */
    public Picture(String filepath) {
        this.filePath = filepath;
    }

    /**
     * 获取文件路径
     * 
     * @return
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 设置文件路径
     * 
     * @param filePath
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 是否选中
     * 
     * @return
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置是否选中
     * 
     * @param checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object obj) {
        Picture picture = (Picture) obj;
        // Only the path is compared, so a checked copy and an unchecked copy of the same file are
        // equal.
        return this.filePath.equals(picture.filePath);
    }

}
