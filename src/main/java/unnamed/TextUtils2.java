package unnamed;

/**
 * 文本工具
 */
public class TextUtils2 {

    /**
     * null或长度为0时为空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
