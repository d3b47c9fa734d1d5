/*
 * Turns a raw profile response into a ContactInfoImpl by running ProfileContactPacker and
 * forwarding getProfileContact's result to the wrapped callback. Bad input gives error 11.
 * Progress and errors pass through only when that callback is not null.
 */
package unnamed;

public class ProfileFetchCallback implements ResultCallback2 {

    private ResultCallback2 callback;

    public ProfileFetchCallback(ResultCallback2 callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... values) {
        if(values == null || values.length != 1 || !(values[0] instanceof String)){
            onError(11,"");
            return;
        }
        ProfileContactPacker packer = new ProfileContactPacker();
        // Every non-zero result, including a server code such as 404, is reported as error 11, so
        // the server code is not passed on.
        if(packer.unpackData((String) values[0]) != 0){
            onError(11,"");
            return;
        }
        // A return of 0 with user_nick missing still reaches onSuccess, with a null contact.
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
