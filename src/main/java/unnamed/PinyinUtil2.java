/*
 * Converts Chinese text to toneless lowercase pinyin with the Android ICU transliterator, which is
 * created once and shared under the class lock.
 */
package unnamed;

import android.content.Context;
import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * 汉字转拼音(小写，不带声调)，非汉字原样返回
 */
public class PinyinUtil2 {

    private static Transliterator transliterator;

    /**
     * Only the first call builds the transliterator; later calls do nothing, and the context is
     * never read.
     */
    public static synchronized void initPinYinTable(Context context) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
    }

    private static String toPinyin(String text) {
        initPinYinTable(null);
        // Removes the spaces the transliterator puts between syllables, so two characters come
        // back as one joined word.
        return transliterator.transliterate(text).replace(" ", "");
    }

    public static ArrayList<String> findPinyin(char c) {
        ArrayList<String> result = new ArrayList<String>();
        String pinyin = toPinyin(String.valueOf(c));
        // An empty result is left out, so the list holds zero or one entry.
        if (pinyin.length() > 0) {
            result.add(pinyin);
        }
        return result;
    }

    public static ArrayList<String> findPinyin(String text) {
        ArrayList<String> result = new ArrayList<String>();
        // Null or empty text gives an empty list; otherwise there is one entry for the whole
        // string.
        if (text != null && text.length() > 0) {
            result.add(toPinyin(text));
        }
        return result;
    }
}
