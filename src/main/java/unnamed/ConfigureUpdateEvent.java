/*
 * Carries one group name; post builds the event and hands it to the application's event dispatch.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

public class ConfigureUpdateEvent extends BaseEvent {
    
    public String group = null;
    
    public static void post(String group) {
        ConfigureUpdateEvent configureUpdateEvent = new ConfigureUpdateEvent();
        configureUpdateEvent.group = group;
        
        APadApplication.me().postEvent(configureUpdateEvent);
    }
}
