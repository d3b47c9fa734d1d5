/*
 * Data holder with public fields and no behavior; all five values are Strings, including
 * highlight.
 */
package unnamed;

/**
 * 首页导购位的一项：标题、图片、角标图片、跳转地址和高亮标记
 */
public class GuideData {

    public String title;

    public String imageUrl;

    public String labelImageUrl;

    public String targetUrl;

    public String highlight;
}
