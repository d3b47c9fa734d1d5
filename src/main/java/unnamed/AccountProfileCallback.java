/*
 * Turns a raw JSON reply into a parsed AccountProfile. onSuccess parses its single string argument
 * with AccountProfileParser, passing the AccountState so parsed settings can update it, then
 * forwards the profile or an error to the wrapped callback.
 */
package unnamed;

public class AccountProfileCallback implements ResultCallback2 {

    private final static String TAG = AccountProfileCallback.class.getSimpleName();

    private ResultCallback2 callback;
    private AccountState account;

    public AccountProfileCallback(ResultCallback2 callback, AccountState account) {
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * AccountProfileJsonInterpret
     */
    @Override
    public void onSuccess(Object... objects) {
        // Only one non-null String argument is accepted; any other argument count, a null string
        // or a nonzero parser result falls through to error code 11.
        if (objects != null && objects.length == 1) {
            String jsonData = (String) objects[0];
            if (jsonData != null) {
                Logger3.d(TAG, "AccountProfileJsonInterpret:" + jsonData);
                AccountProfileParser parser = new AccountProfileParser(account);
                if (parser.unpackData(jsonData) == 0) {
                    if (callback != null) {
                        callback.onSuccess(parser.getAccount());
                    }
                    return;
                }
            }
        }
        onError(11, "");
    }

    @Override
    public void onError(int errorCode, String errInfo) {
        if (callback != null) {
            callback.onError(errorCode, errInfo);
        }
    }

}
