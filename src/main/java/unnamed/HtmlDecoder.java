/*
 * Turns HTML into plain text through Android's Html.fromHtml.
 */
package unnamed;

import android.text.Html;

/**
 * 把带html标签和转义字符的文本还原成纯文本
 */
public class HtmlDecoder {

    /**
     * null 返回空串
     */
    public String decode(String html) {
        if (html == null) {
            return "";
        }
        // fromHtml both drops the tags and resolves entities such as &amp; before toString
        // flattens the styled result.
        return Html.fromHtml(html).toString();
    }
}
