/*
 * The constructor and both post methods have empty bodies, so calls return at once and the maps
 * are left unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

public class UserTrackReporter {


    public UserTrackReporter(Context context, String appkey) {
    }


    public void postData(LinkedHashMap<String, String> data) {

    }

    public void postSudoData(LinkedHashMap<String, Object> data) {

    }
}
