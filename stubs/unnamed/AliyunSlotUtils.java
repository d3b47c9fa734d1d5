// Plain stand-in for the Aliyun OS payment slot (a device system's service, not rebuilt): on a
// device without Aliyun OS there is no slot, so the order info goes on as it is.
package unnamed;

public class AliyunSlotUtils {

    public static String AliyunSlot(String payInfo) {
        return payInfo;
    }
}
