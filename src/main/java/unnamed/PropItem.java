/*
 * Serializable node of a product property tree: each property holds its values, and through
 * subValues and subTitles the properties nested under it.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * 产品属性
 */
public class PropItem implements Serializable{
    public boolean checked;// 当前属性值是否已经被选中
    public String propId; // 属性的id
    public String propName;// 属性的名称
    public String propValue;// 属性的属性值
    public List<PropValueItem> values;// 属性值，比如红色，蓝色，黄色......
    public List<PropItem> subValues;// 当前属性值对应的属性列表
	public List<String> subTitles;// 当前属性值对应的属性名称列表
}
