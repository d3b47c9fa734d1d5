// Plain stand-in for the payment maker's device-id SDK reporter (outside code, not served): it
// reports the device to the maker's server, which is not rebuilt, so nothing is sent.
package unnamed;

import android.content.Context;

import java.util.List;

public class DeviceReporter {

    public void mainhandler(Context context, List list, boolean flag) {
    }
}
