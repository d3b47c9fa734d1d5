/*
 * Checks picUrlProcess: picture URLs on the CDN host in PIC get a square size suffix, other hosts
 * pass through unchanged and null stays null.
 */
package android.taobao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ImageUrlHelperTest {

    private static final String PIC = "http://img.taobaocdn.com/bao/a.jpg";

    @Test
    public void cdnPictureGetsTheRequestedSquareSize() {
        // An existing size suffix is replaced, and the upper-case extension comes back as
        // lower-case .jpg.
        assertEquals(PIC + "_60x60.jpg", ImageUrlHelper.picUrlProcess(PIC + "_310x310.JPG", 60));
        assertEquals(PIC + "_60x60.jpg", ImageUrlHelper.picUrlProcess(PIC, 60));
    }

    @Test
    public void separatorSpacesAndForeignHostsAreHandled() {
        // the part from '|' on is an alternative address and is dropped, spaces too
        assertEquals(PIC + "_100x100.jpg", ImageUrlHelper.picUrlProcess("http://img.taobaocdn.com/bao/ a.jpg|x.webp", 100));
        // A URL on another host is returned unchanged.
        assertEquals("http://example.com/a.jpg", ImageUrlHelper.picUrlProcess("http://example.com/a.jpg", 60));
        assertNull(ImageUrlHelper.picUrlProcess(null, 60));
    }
}
