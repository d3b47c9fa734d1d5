/*
 * Holds the name of one picture in the picker dialog's selected list; instances with the same name
 * are equal.
 */
package unnamed;

public class SelectedPic {

    private String picName;

    /**
     * 获取照片名称
     * 
     * @return
     */
    public String getPicName() {
        return picName;
    }

    /**
     * 设置照片名称
     * 
     * @param picName
     */
    public void setPicName(String picName) {
        this.picName = picName;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null, for an object of another class (the failed cast is caught) and
        // when the other name is null; otherwise it compares the names.
        boolean rst = false;

        if (obj != null) {
            SelectedPic selected = null;
            try {
                selected = (SelectedPic) obj;
            } catch (Exception ex) {
                return rst;
            }

            if (selected != null && selected.picName != null) {
                rst = selected.picName.equals(picName);
            }
        }
        return rst;
    }

}
