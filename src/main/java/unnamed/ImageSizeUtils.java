/*
 * Rounds a requested pixel size up to the nearest entry of a fixed ascending table of sizes,
 * capping at the largest entry, 970.
 */
package unnamed;

public class ImageSizeUtils {
    final private static int[] cdnSizes = new int[] { 16, 20, 24, 30, 32, 36, 40, 48, 50, 60,
            64, 70, 72, 80, 88, 90, 100, 110, 120, 125, 128, 130, 145, 160,
            170, 180, 190, 200, 210, 220, 230, 234, 240, 250, 270, 290, 300,
            310, 315, 320, 336, 350, 360, 400, 430, 460, 468, 480, 490, 540,
            560, 570, 580, 600, 640, 670, 720, 728, 760, 960, 970 };

    public static int getImageCdnSize(int size) {
        for(int cs : cdnSizes){
            if(size <= cs){
                return cs;
            }

            // For any size above 970 this fires on the first pass, so 1000 yields 970, while 55
            // stops earlier at 60.
            if(size > cdnSizes[cdnSizes.length-1]){
                return cdnSizes[cdnSizes.length-1];
            }
        }

        return 30;
    }

    public static int getImageSize(int size) {
        for(int cs : cdnSizes){
            if(size <= cs){
                return cs;
            }
        }

        return cdnSizes[cdnSizes.length-1];
    }
}
