// Stand-in for the UT mini analytics plug-in base class (outside code, not served): a plug-in
// names the message ids it wants and receives those messages.
package com.ut.mini.internal;

public abstract class UTPlugin {

    public abstract void onPluginMsgArrivedFromSDK(int what, Object obj);

    public abstract int[] returnRequiredMsgIds();
}
