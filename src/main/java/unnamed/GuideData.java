package unnamed;

/**
 * 首页导购位的一项：标题、图片、角标图片和跳转地址
 */
public class GuideData {

    public String title;

    public String imageUrl;

    public String labelImageUrl;

    public String targetUrl;
}
