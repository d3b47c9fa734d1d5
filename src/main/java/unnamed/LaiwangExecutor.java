/*
 * Shares the current data to Laiwang through its client API as a component message. The title,
 * picture path, source label, component id and body are all derived from the share data and its
 * custom parameters. The constructor fixes the send mode, and doShare reports false when no API
 * was supplied or the call throws.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

public class LaiwangExecutor extends ShareExecutor {

    private LaiwangApi laiwangApi;
    /**
     * Either "SMS" or "DYNAMIC2", chosen once from the constructor flag.
     */
    private String sendMode;

    public LaiwangExecutor(Activity p_activity, ShareType p_laiwang,
            LaiwangApi laiwangApi, boolean addMsgCard) {
        super(p_activity, p_laiwang);
        this.laiwangApi = laiwangApi;
        if(addMsgCard){
            this.sendMode = "SMS";
        }else{
            this.sendMode = "DYNAMIC2";
        }
    }

    @Override
    public boolean isDirectly() {
        return false;
    }

    @Override
    protected boolean doShare() {
        boolean flag = true;
        boolean result = false;
        if (this.laiwangApi == null) {
            flag = false;
            result = flag;
            return result;
        } else {
            try {

                String title = null;
                // The title param is always read under the chat platform, and the activity params
                // under the share platform, whichever platform this executor serves.
                Object titleParam = this.data.getCustomParam(ShareType.LaiwangChat,  "k_title");
                Object shareActivityParam = this.data.getCustomParam(ShareType.LaiwangShare,  "k_share_activity");
                Object activityTagParam = this.data.getCustomParam(ShareType.LaiwangShare,  "k_1212");
                if(shareActivityParam != null){
                    shareActivityParam.toString();
                }
                // Falls back to the plain share text when no custom title was set.
                if (titleParam == null) {
                    title = this.data.getText();
                } else {
                    title = titleParam.toString();
                }
                Uri picUri = this.data.getPicUri();
                String p_picPath = null;
                // A picture URI takes precedence over the QR code URI; with neither, the path
                // stays null.
                if (picUri != null) {
                    p_picPath = this.data.getPicUri().getPath();
                }else if (data.getQRCodeUri() != null) {
                    p_picPath = data.getQRCodeUri().getPath();
                }

                String fromProduct = null;
                Object fromParas = this.data.getCustomParam(this.sharePlatform, "k_from");
                // Without a k_from param for this platform, a fixed default source label is sent.
                if (fromParas == null) {
                    fromProduct = "手机淘宝";
                }else{
                    fromProduct = fromParas.toString() ;                
                } 
                int componentId = 538120227;
                // equals here matches only the String "1212"; any other object, including an
                // Integer, keeps the default id.
                if("1212".equals(activityTagParam)){
                    componentId = 538120480;
                }
                String shareData = title;
                // For the activity platform the body is replaced by a fixed promotional sentence
                // instead of the title.
                if(ShareType.LaiwangActivity.toString().equals(this.sharePlatform.getValue())){
                    shareData = "双12买这个，来往给我免单";
                }
                laiwangApi.shareComponent(componentId, shareData,
                        this.data.getText(), null, this.data.getPic(), p_picPath,
                        this.data.getThumbPicUrl(), this.data.getWrappedLink(), fromProduct, this.sendMode);
                                   
            } catch (Exception e) {
                // Any failure while reading params or calling the API is logged and turned into a
                // false result instead of propagating.
                Log.e("LaiwangExecutor", "share fail", e);
                flag = false;
            }

            result = flag;
            return result;
        }
    }

}
