/*
 * Serializable single value of a property, with its selection state and an optional image.
 */
package unnamed;

import java.io.Serializable;

public class PropValueItem implements Serializable {
    public boolean checked;
    public String name;
    public String imgUrl; // 属性属性值对应的图片路径
    public String propValue;// 属性属性值
}
