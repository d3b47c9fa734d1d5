/*
 * Network engine fixed to the SPDY engine type for an Android context.
 */
package unnamed;

import android.content.Context;

public class SpdyEngine2 extends NetworkEngine {

    public SpdyEngine2(Context context) {
        super(context, EngineType.SPDY);
    }

}
