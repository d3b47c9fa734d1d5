/*
 * Prepares the share data for the chosen app and reports back to the controller. It rewrites the
 * text through ShareUtils, builds the wrapped link, and posts an MSG_PREPARED message. The
 * message's obj map carries the app under "ShareAppInfo" and the data under "ShareData". The
 * shared ShareData is changed in place.
 */
package unnamed;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

class ShareDataPreparer implements Runnable {
    final ShareData shareData;
    final ShareApp appInfo;
    final ShareController controller;

    ShareDataPreparer(ShareController controller, ShareApp appInfo, ShareData shareData) {
        this.controller     = controller;
        this.appInfo    = appInfo;
        this.shareData  = shareData;
    }

    @Override
    public void run() {
    	boolean appendLink = false;
    	ShareType sp = appInfo.getSpt();
    	// Only SMS and copy ask for the link to be appended to the text and for the wrapped link
    	// to be shortened.
    	if (sp == ShareType.SMS || sp == ShareType.Copy) {
    		appendLink = true;
    	} 
    	
    	String text = ShareUtils.wrapShareTextWithLink(shareData.getPageName(),
    			appInfo.getSpt().name(), shareData.getText(), appendLink);
        shareData.setText(text);

        String wrappedLink = "";
        // A null or empty link leaves the wrapped link as the empty string.
        if (shareData.getLink() != null && shareData.getLink().length() > 0) {
            wrappedLink = ShareUtils.wrapShareLink(shareData.getPageName(),
            		sp.name(), shareData.getLink()); 
        	
        	// 短信或复制 要特殊处理短连接
        	if (appendLink) {
            	wrappedLink = ShareUtils.shortenURL(wrappedLink);
        	}
            
        }
        shareData.setWrappedLink(wrappedLink);
        
        Message msg = new Message();
        msg.what = ShareController.MSG_PREPARED;
        
        Map<String, Object> obj = new HashMap<String, Object>();
        obj.put("ShareAppInfo", appInfo);
        obj.put("ShareData", shareData);
        msg.obj = obj;
        // Sends through the controller's handler, so the MSG_PREPARED step runs on that handler's
        // thread rather than on this one.
        controller.handler.sendMessage(msg);
    }
}
