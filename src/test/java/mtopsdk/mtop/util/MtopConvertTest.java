/*
 * Checks that MtopConvert.inputDoToMtopRequest turns a ConfigDetailInputDO into an MtopRequest
 * with api name "mtop.auks.mc.synconfig" and version "1.0". Its two other values, groups and
 * atoken, go into the request's JSON data.
 */
package mtopsdk.mtop.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taobao.wswitch.model.ConfigDetailInputDO;

import mtopsdk.mtop.domain.MtopRequest;

import org.junit.Test;

public class MtopConvertTest {

    @Test
    public void inputObjectGivesApiVersionAndItsOtherFieldsAsData() {
        // ConfigDetaiInitRequest builds the config sync request like this
        MtopRequest request = MtopConvert.inputDoToMtopRequest(
                new ConfigDetailInputDO("[{\"name\":\"g1\"}]", "tk"));

        assertEquals("mtop.auks.mc.synconfig", request.getApiName());
        assertEquals("1.0", request.getVersion());
        JsonObject data = new Gson().fromJson(request.getData(), JsonObject.class);
        // Exactly two keys are present, so the api name and version are not repeated in the data.
        assertEquals(2, data.size());
        // The groups value stays one JSON string and is not expanded into a nested array.
        assertEquals("[{\"name\":\"g1\"}]", data.get("groups").getAsString());
        assertEquals("tk", data.get("atoken").getAsString());
    }
}
