/*
 * Turns a raw profile response into a ContactInfoImpl by parsing the single String value with
 * ContactInfoPacker and forwarding getProfileContact's result to the wrapped callback. Bad input
 * or a failed parse gives error 11. Progress and errors pass through only when that callback is
 * not null.
 */
package unnamed;

public class ProfileContactCallback implements ResultCallback2 {

    private ResultCallback2 callback;

    public ProfileContactCallback(ResultCallback2 callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... values) {
        if(values == null || values.length != 1 || !(values[0] instanceof String)){
            onError(11,"");
            return;
        }
        ContactInfoPacker packer = new ContactInfoPacker();
        // Any non-zero result from unpackData is reported as error 11.
        if(packer.unpackData((String) values[0]) != 0){
            onError(11,"");
            return;
        }
        ContactInfoImpl contact = packer.getProfileContact();
        if(callback != null){
            callback.onSuccess(contact);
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
