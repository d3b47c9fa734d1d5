/*
 * Describes a downloadable image message that can report its original image size, and carries
 * three fixed tables of gif file names.
 */
package unnamed;

import android.graphics.Rect;

/**
 * 可下载图片
 */
public interface ImageMessage extends DownloadableMessage, ImageAttachment {
    /**
     * Holds 21 names numbered 001 through 021 in order.
     */
    public static final String[] gifNames = { "001.gif", "002.gif",
            "003.gif", "004.gif", "005.gif", "006.gif", "007.gif", "008.gif",
            "009.gif", "010.gif", "011.gif", "012.gif", "013.gif", "014.gif",
            "015.gif", "016.gif", "017.gif", "018.gif", "019.gif", "020.gif",
            "021.gif" };

    /**
     * Holds 21 names, the same count as gifNames and previewNames; this interface does not read
     * any of the three tables itself.
     */
    public static final String[] thumbNames = { "T1CJe5Xd0eXXXXXXXX.gif",
            "T1H_u4XhhrXXXXXXXX.gif", "T19FW5XjRlXXXXXXXX.gif",
            "T19t55XaXcXXXXXXXX.gif", "T1eU54Xa0oXXXXXXXX.gif",
            "T1jdu5XhxdXXXXXXXX.gif", "T1ST14XiXqXXXXXXXX.gif",
            "T1Dta5XgVeXXXXXXXX.gif", "T1wUq4XjNpXXXXXXXX.gif",
            "T1Xc55XnpeXXXXXXXX.gif", "T1XDO4Xo4qXXXXXXXX.gif",
            "T1pcu5XcpgXXXXXXXX.gif", "T1S9q4XhltXXXXXXXX.gif",
            "T11YG5XlVhXXXXXXXX.gif", "T12mi4XkFtXXXXXXXX.gif",
            "T1p994XchsXXXXXXXX.gif", "T1SX15XhllXXXXXXXX.gif",
            "T1zJ55XaVcXXXXXXXX.gif", "T1bU94XX0nXXXXXXXX.gif",
            "T1VaO5XkVjXXXXXXXX.gif", "T1eJq5XkddXXXXXXXX.gif" };

    public static final String[] previewNames = { "T1SHlcXmlKXXXXXXXX.gif",
            "T1IYpcXh4IXXXXXXXX.gif", "T1gbJcXlxXXXXXXXXX.gif",
            "T16HlcXh8KXXXXXXXX.gif", "T1aHVcXalbXXXXXXXX.gif",
            "T1UYVcXfFeXXXXXXXX.gif", "T1NHlcXdNJXXXXXXXX.gif",
            "T15HlcXdxJXXXXXXXX.gif", "T15blcXdxJXXXXXXXX.gif",
            "T1jrpcXddJXXXXXXXX.gif", "T1YYlcXdFJXXXXXXXX.gif",
            "T1HrpcXaVIXXXXXXXX.gif", "T1FblcXd0JXXXXXXXX.gif",
            "T1xYlcXd8JXXXXXXXX.gif", "T1uYpcXdNJXXXXXXXX.gif",
            "T13YpcXflLXXXXXXXX.gif", "T16HlcXiXKXXXXXXXX.gif",
            "T1YHJcXeBbXXXXXXXX.gif", "T1_HpcXcNIXXXXXXXX.gif",
            "T1AHlcXd4JXXXXXXXX.gif", "T18blcXdJJXXXXXXXX.gif" };
    /**
     * ChatMessage computes this lazily from its content and caches it only when the result is
     * non-null.
     */
    Rect getOriImageSize();

}
