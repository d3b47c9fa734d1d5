package unnamed;

public class ImageSizeUtils {
    final private static int[] cdnSizes = new int[] {};

    public static int getImageCdnSize(int size) {
        for(int cs : cdnSizes){
            if(size <= cs){
                return cs;
            }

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
