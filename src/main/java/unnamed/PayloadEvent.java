/*
 * Wraps HomeSectionData in an event; post builds one and sends it through the application's event
 * posting.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

public class PayloadEvent extends BaseEvent {

    public HomeSectionData payload = null;

    public PayloadEvent(HomeSectionData payload){
        this.payload = payload;
    }

    public static void post(HomeSectionData payload){
        APadApplication.me().postEvent(new PayloadEvent(payload));
    }
}
