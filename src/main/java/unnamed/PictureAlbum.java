/*
 * Groups the pictures of one directory: a path, a display name derived lazily from that path, an
 * ordered list of Picture objects and a cover picture. addPic makes the first picture added to an
 * empty list the cover, while setThumb and setPiclist replace the cover or the list directly.
 * Albums are equal when their directory paths are equal.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 相册
 *
 */
public class PictureAlbum {
    String dirPath;
    String dirName;
    /**
     * 首图
     */
    Picture thumb;
    /**
     * 照片集合
     */
    ArrayList<Picture> piclist = new ArrayList<Picture>();

    /**
     * 获取目录路径
     * 
     * @return
     */
    public String getDirPath() {
        return dirPath;
    }

    /**
     * 设置目录路径
     * 
     * @param dirPath
     */
    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    /**
     * 获取照片集合
     * 
     * @return
     */
    public ArrayList<Picture> getPiclist() {
        return piclist;
    }

    /**
     * 设置照片集合
     * 
     * @param piclist
     */
    public void setPiclist(ArrayList<Picture> piclist) {
        this.piclist = piclist;
    }

    /**
     * 添加照片到集合
     * 
     * @param picture
     */
    public void addPic(Picture picture) {
        // Only the first picture added to an empty list becomes the cover, and later adds keep it;
        // replacing the list with setPiclist does not change thumb.
        if (piclist.size() == 0) {
            this.thumb = picture;
        }
        piclist.add(picture);
    }

    /**
     * 返回数量
     * 
     * @return
     */
    public int size() {
        return piclist.size();
    }

    /**
     * 获取图片
     * 
     * @param i
     * @return
     */
    public Picture getPicture(int i) {
        // Throws IndexOutOfBoundsException for any i outside 0 to size()-1.
        return piclist.get(i);
    }

    /**
     * 获取名称
     * 
     * @return
     */
    public String getDirName() {
        if (dirName == null) {
            // The name is the text after the last slash, and it is cached until setDirName changes
            // it. For /sdcard/DCIM/Camera this gives Camera. A path with no slash gives
            // lastIndexOf -1, so the name is the whole path.
            int start = dirPath.lastIndexOf("/");
            dirName = dirPath.substring(start + 1);
        }
        return dirName;
    }

    /**
     * 设置名称
     * 
     * @param dirName
     */
    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    /**
     * 判断相等
     */
    @Override
    public boolean equals(Object obj) {
        boolean rst = false;
        if (obj instanceof PictureAlbum) {
            PictureAlbum album = (PictureAlbum) obj;
            // Only the directory path is compared; null or an object of another type gives false.
            rst = dirPath.equals(album.dirPath);
        }
        return rst;
    }

    /**
     * 获取位置
     * 
     * @param picture
     * @return
     */
    public int getPosition(Picture picture) {
        // Uses Picture.equals, so it returns the index of the first picture with the same file
        // path, or -1 if there is none.
        return piclist.indexOf(picture);
    }

    /**
     * 获取首图
     * 
     * @return
     */
    public Picture getThumb() {
        return thumb;
    }

    /**
     * 设置首图
     * 
     * @param thumb
     */
    public void setThumb(Picture thumb) {
        this.thumb = thumb;
    }

}
