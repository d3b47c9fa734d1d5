/*
 * Builds display text from a combo item's SKU property names.
 */
package unnamed;

/**
 * 商品规格相关的文案
 */
public class FeatureUtils {

    /**
     * 规格属性名，以空格分隔，如"颜色 尺码"
     */
    public static String getSkuTitles(ComboItem detail) {
        StringBuilder sb = new StringBuilder();
        if (detail.skuModel != null && detail.skuModel.skuProps != null) {
            for (PropItem prop : detail.skuModel.skuProps) {
                // The space goes only between names, so one prop gives its bare name, and a
                // missing model or prop list gives "".
                if (sb.length() > 0) sb.append(' ');
                sb.append(prop.propName);
            }
        }
        return sb.toString();
    }
}
