/*
 * Static chat helpers: character tests, trimming a set to its newest entries, building a message
 * preview string and formatting timestamps. getFormatTimeNew uses getDayBeginTime to find the
 * start of the current day at a fixed UTC+8 offset, then picks a format by how far the timestamp
 * lies from it.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public class ChatUtils {
    public static final boolean isEnglishOnly(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    public static boolean isChinese(char ch) {
        // The basic CJK Unified Ideographs block; extension blocks and CJK punctuation fall
        // outside it.
        return (ch >= 0x4e00 && ch <= 0x9FA5);
    }

    public static final boolean isSpecialOnly(char ch) {
        // True for every character outside that range, Latin letters and digits included.
        return !isChinese(ch);
    }

    /**
     * 移除LinkedHashSet中较老的数！
     */
    public static void removeLinkedHashSet(Set linkedHashSet,int count){
        // Removes the first size minus count elements in iteration order, which for a
        // LinkedHashSet are the oldest: 12 elements with count 10 loses two. They are collected
        // first because removing inside the for-each would throw ConcurrentModificationException.
        if(linkedHashSet != null && linkedHashSet.size()>count){
            Object[] remove = new Object[linkedHashSet.size()-count];
            int i=0;
            for(Object url : linkedHashSet){
                if(i<remove.length){
                    remove[i++]=url;
                }else{
                    break;
                }
            }
            for(Object url : remove){
                linkedHashSet.remove(url);
            }
        }
    }

    public static String getContent(MessageContent messageContent, ConversationType type,final Context context) {
        if(messageContent == null || context == null) return "";


        int Subtype = messageContent.getSubType();
        String lastContent = "";

        // Only P2P maps subtypes to placeholders (0 and -1 text, 1, 4 and 6 image, 2 voice, 9
        // item, 56 order, others empty); other conversation types return the raw content.
        if (type == ConversationType.P2P) {
                switch (Subtype) {
                    case 0:            // 文本
                    case -1:
                        lastContent = messageContent.getContent();
                        break;
                    case 1:          // 图片
                    case 6:
                    case 4:
                        lastContent = "[图片]";
                        break;
                    case 2:        // 语音
                        lastContent = "[语音]";
                        break;
                    case 9:       // 宝贝宝贝
                        lastContent = "[宝贝信息]";
                        break;
                    case 56:    // 订单宝贝
                        lastContent = "[订单信息]";
                        break;
                    default:
                        lastContent = "";
                }
        } else {
            lastContent = messageContent.getContent();
        }

        return lastContent;
    }

    public static long getDayBeginTime(long time) {

        // Works in UTC+8 whatever the device zone: shift forward 8h, strip the whole hours,
        // minutes and seconds of the day, then shift back. E.g. 3,723,000 becomes 32,523,000, then
        // 0 after stripping 9h 2m 3s, then -28,800,000.
        long former = time + 8 * 3600000L;
        former = former - former % 86400000L / 3600000L * 3600000L;
        former = former - (former % 3600000L / 60000L * 60000L);
        former = former - (former % 60000L / 1000L * 1000L);
        former = former - 8 * 3600000L;
        return former;
    }

    public static String getFormatTimeNew(long time, long current) {

        String time_str = "";
        SimpleDateFormat sdf = null;

        sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (time > 0) {
            Date date = new Date(time);

            long beginTime = getDayBeginTime(current);
            long diff = beginTime - time;

            // diff is the start of current's day minus time: more than two days back, or a full
            // day or more ahead, gives the full date; 0 < diff <= one day gives the yesterday
            // prefix plus HH:mm (e.g. 23:00 the day before); anything else gives plain HH:mm.
            if (diff > (2 * 86400000L) || diff <= -86400000L) {
                // 两天前或超前
                time_str = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
            } else {
                time_str = sdf.format(date);
                if (diff > 0 && diff <= 86400000L)
                    // 一天前
                    time_str = "昨天" + time_str;

            }

        }

        return time_str;
    }

    public static String getFormatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

}
