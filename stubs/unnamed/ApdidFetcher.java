// Plain stand-in for the payment maker's device-id SDK (outside code, not served): the apdid is
// issued by the maker's server, which is not rebuilt, so none is issued and both calls answer null.
package unnamed;

import android.content.Context;

import java.util.Map;

public class ApdidFetcher {

    public ApdidFetcher(Context context) {
    }

    public String GetApDid(Map<String, String> statics) {
        return null;
    }

    public String GetApDid2(Map<String, String> statics) {
        return null;
    }
}
