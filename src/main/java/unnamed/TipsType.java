/*
 * Maps a type description string to a tip type and back; toString returns the description.
 */
package unnamed;

/**
 * 冒泡提示类型
 */
public enum TipsType {
    UNKNOWN("unknown"),
    URL("url"),
    HTML("html"),
    IMG("img");

    public String desc;

    TipsType(String desc) {
        this.desc = desc;
    }

    public static TipsType getTipsTypeByDesc(String typeDesc) {
        // A null description maps to UNKNOWN.
        if (typeDesc == null) {
            return UNKNOWN;
        }

        // Matching is exact and case-sensitive: "img" gives IMG, while "IMG" or "video" gives
        // UNKNOWN.
        return typeDesc.equals(HTML.desc) ? HTML :
                ((typeDesc.equals(URL.desc) ? URL :
                        ((typeDesc.equals(IMG.desc) ? IMG : UNKNOWN))));
    }

    @Override
    public String toString() {
        return desc;
    }
}
