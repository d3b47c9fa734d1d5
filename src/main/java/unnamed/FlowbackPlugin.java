/*
 * Plugin registered for a single SDK message id, 5, that forwards each map payload to
 * EventRecorder. Any Throwable from that path goes to ErrorReporter instead of reaching the SDK.
 */
package unnamed;

import com.ut.mini.internal.UTPlugin;

import java.util.Map;

public class FlowbackPlugin extends UTPlugin {
    private static FlowbackPlugin _instance;

    private FlowbackPlugin(){
    }

    public static FlowbackPlugin getInstance(){
        if(_instance == null){
            _instance = new FlowbackPlugin();
        }
        return _instance;
    }

    @Override
    public void onPluginMsgArrivedFromSDK(int what, Object obj) {
        try{
            // 5: flowback message
            if(what == 5){
                if(obj != null && obj instanceof Map){
                    // The map's entries are taken as strings; no per-entry type check happens
                    // here.
                    Map<String,String> arg = (Map<String,String>)obj;
                    AppLogger.debug("UTPlugin flowback.data:" + arg);
                    EventRecorder.getInstance().recordFromMap(arg);
                }
            }
        }catch (Throwable tr){
            ErrorReporter.report(tr);
        }

    }

    @Override
    public int[] returnRequiredMsgIds() {
        return new int[]{5};
    }
}
