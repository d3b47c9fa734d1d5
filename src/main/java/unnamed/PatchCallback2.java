/*
 * Callback that receives a patch's name, stream, parameters, error code and data.
 */
package unnamed;

import java.io.InputStream;
import java.util.Map;

public interface PatchCallback2 {

    public void callback(String patchName,InputStream is,Map<String,String> patchParams,int errorcode,Object data);
}
