/*
 * Turns a raw string result into a map of contacts by parsing the single String value with
 * ContactListPacker. It forwards the map, or error 11, to the wrapped callback. Progress and
 * errors pass through only when that callback is not null.
 */
package unnamed;

import java.util.Map;

public class ContactListCallback implements ResultCallback2 {

    private ResultCallback2 callback;

    public ContactListCallback(ResultCallback2 callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... values) {
        // Null, an empty array, several values or a non-String value are all reported as error 11
        // with an empty description.
        if(values == null || values.length != 1 || !(values[0] instanceof String)){
            onError(11,"");
            return;
        }
        ContactListPacker packer = new ContactListPacker();
        if(packer.unpackData((String) values[0]) != 0){
            onError(11,"");
            return;
        }
        Map<String,ContactInfo4> list = packer.getContacts();
        if(callback != null){
            callback.onSuccess(list);
        }
    }

    @Override
    public void onError(int errCode, String description) {
        if (callback != null) {
            callback.onError(errCode,description);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }
}
