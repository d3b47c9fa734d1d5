/*
 * Bridges a token fetch back to its BaseCloudRequest: success resends the request asynchronously,
 * failure passes the code to the owner's onError with an empty message, and progress is ignored.
 */
package unnamed;

class TokenRequestCallback implements ResultCallback2 {

    final BaseCloudRequest owner;

    TokenRequestCallback(BaseCloudRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object... results) {
        //重新获取Token后继续发送请求
        owner.sendRequest(false);
    }

    @Override
    public void onError(int code, String info) {
        Logger3.i(BaseCloudRequest.TAG + ".api", "request token fail");
        owner.onError(code, "");
    }

    @Override
    public void onProgress(int progress) {

    }

}
