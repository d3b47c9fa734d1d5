/*
 * Maps home-page row types to layout resource ids by matching enum names against HomeLineType.
 */
package unnamed;

/**
 * 首页行的布局类型
 */
public class LineType {

    public enum Type {
        None, Banner, Guide, Notification, SectionTitle, SectionT1, SectionT2, SectionT3, SectionT4, SectionT5, SectionT6, SectionT7, SectionT3itemWithBgImgTimer, SectionT4itemWithBgImg
    }

    /**
     * 取得行类型对应的布局：与 HomeLineType 同名的类型用它的布局，SectionTn 即 Tn，导购位即热门服务
     */
    public static int getHomeLineResourceId(Type type, int orientation) {
        // Guide becomes HotService and SectionT3 becomes T3. SectionT3itemWithBgImgTimer has text
        // after the digit, so the pattern misses and the name stays as it is.
        String name = type == Type.Guide ? "HotService" : type.name().replaceFirst("^SectionT(\\d)$", "T$1");
        for (HomeLineType lineType : HomeLineType.values()) {
            if (lineType.name().equals(name)) {
                return HomeLineType.getResourceId(lineType, orientation);
            }
        }
        // Reached when no name matched, for example for None, so the SectionT7Labels layout is
        // used.
        return HomeLineType.getResourceId(HomeLineType.SectionT7Labels, orientation);
    }
}
