/*
 * Loads the emoticon shortcut codes and their image resources once, as a lazily created singleton,
 * and turns matching codes in text into image spans. The two resource arrays are paired by index
 * into two parallel arrays, which the span method then scans.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.taobao.apad.core.APadApplication;

/**
 * 旺旺表情：表情快捷码与图片一一对应，取自资源 smiley_shortcuts（字符串数组）
 * 与 smiley_images（图片数组）；把文本中的快捷码换成表情图片
 */
public class SmileyManager {
    private static SmileyManager instance;

    /**
     * Both arrays start empty, so if either resource array is missing nothing ever matches, and
     * getSmilySpan returns the text without images.
     */
    private String[] shortCuts = new String[0];
    private int[] smilyResId = new int[0];

    private SmileyManager() {
        Resources res = APadApplication.me().getResources();
        String pkg = APadApplication.me().getPackageName();
        // getIdentifier returns 0 when no resource has the given name, which the following check
        // relies on.
        int namesId = res.getIdentifier("smiley_shortcuts", "array", pkg);
        int imagesId = res.getIdentifier("smiley_images", "array", pkg);
        if (namesId != 0 && imagesId != 0) {
            String[] names = res.getStringArray(namesId);
            TypedArray images = res.obtainTypedArray(imagesId);
            // Only the shorter length is used so that shortCuts[i] and smilyResId[i] always stay
            // paired and the same length.
            int count = Math.min(names.length, images.length());
            shortCuts = new String[count];
            smilyResId = new int[count];
            for (int i = 0; i < count; i++) {
                shortCuts[i] = names[i];
                // An entry that is not a resource reference becomes 0.
                smilyResId[i] = images.getResourceId(i, 0);
            }
            // A TypedArray must be recycled once it has been read.
            images.recycle();
        }
    }

    public static synchronized SmileyManager getInstance() {
        if (instance == null) {
            instance = new SmileyManager();
        }
        return instance;
    }

    /**
     * Both getters return the internal arrays themselves, so a caller that writes to them changes
     * every later lookup.
     */
    public String[] getShortCuts() {
        return shortCuts;
    }

    public int[] getSmilyResId() {
        return smilyResId;
    }

    /**
     * 从左到右匹配，同一位置取最长的快捷码；图片边长为 size 像素
     */
    public CharSequence getSmilySpan(Context context, CharSequence text, int size) {
        // A null input gives an empty string rather than null.
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        String str = text.toString();
        int i = 0;
        while (i < str.length()) {
            int match = -1;
            for (int k = 0; k < shortCuts.length; k++) {
                // Empty codes are skipped, because they would match at every position. Among the
                // codes that match here, the longest one wins: with "/:" and "/:)" at "/:)", the
                // three-character code is chosen.
                if (str.startsWith(shortCuts[k], i) && shortCuts[k].length() > 0
                        && (match < 0 || shortCuts[k].length() > shortCuts[match].length())) {
                    match = k;
                }
            }
            if (match < 0) {
                // No code starts at this position, so the scan moves on one character.
                i++;
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(smilyResId[match]);
            // The image is scaled to a size by size square whatever its natural dimensions.
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + shortCuts[match].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skips past the matched code, so matches never overlap and no code is read from
            // inside another.
            i += shortCuts[match].length();
        }
        return span;
    }
}
