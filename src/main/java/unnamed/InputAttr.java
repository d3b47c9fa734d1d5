/*
 * Input attributes parsed from their text form.
 */
package unnamed;

/**
 * 输入项属性：MASK 表示按密码方式显示
 */
public enum InputAttr {
    MASK;

    /**
     * 未知的属性名返回 null
     */
    public static InputAttr getInputAttrByDesc(String desc) {
        for (InputAttr attr : values()) {
            // Matching ignores case, so "mask" and "Mask" both give MASK; a null desc never
            // matches, so null is returned.
            if (attr.name().equalsIgnoreCase(desc)) {
                return attr;
            }
        }
        return null;
    }
}
