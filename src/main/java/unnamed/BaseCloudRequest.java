/*
 * Runs a cloud request with the account's stored credentials. request() sends at once when the
 * unique key and token are set and unexpired; otherwise it fetches a token first, and
 * TokenRequestCallback then calls sendRequest(false). The class is the ResultCallback2 for its own
 * network call: it forwards errors and progress to the caller's callback, while subclasses handle
 * onSuccess. decryptResponse keeps plain JSON, or else Base64-decodes and AES-decrypts with a key
 * from the MD5 of the cloud token, or else reads raw UTF-8.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IEgoAccount;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public abstract class BaseCloudRequest implements ResultCallback2 {

    protected static final String TAG = BaseCloudRequest.class.getSimpleName();
    protected AccountState binder;
    protected IEgoAccount egoAccount;
    protected ResultCallback2 callback;
    /**
     * Subclasses increment this before comparing it with 3, so error codes can trigger at most two
     * token refreshes per request object.
     */
    protected int retryCount;
    /**
     * Passed through to event reporting; DelRecentContactRequest reports its failures only when
     * this equals 2.
     */
    protected int scene ;

    public BaseCloudRequest(AccountState binder, int scene, ResultCallback2 callback) {
        this.binder = binder;
        this.callback = callback;
        // Read once here; every later token or key read goes through this interface and can throw
        // RemoteException.
        this.egoAccount = binder.asInterface();
        this.scene = scene ;
    }

    /**
     * Fetches a cloudSync token. The TokenRequestCallback wrapping this object resends with
     * sendRequest(false) on success, so a refresh always continues asynchronously.
     */
    protected void requestAppToken() {
        MessageManager.getInstance().getAppToken(binder, new TokenSaveCallback(new TokenRequestCallback(this), egoAccount), CloudConstants.TokenType.cloudSync, 10, null);
    }

    /**
     * Expiry is the token time plus getCloudExpire seconds in milliseconds, e.g. time 1,000,000
     * and expire 3600 expire at 4,600,000. A RemoteException keeps the default true, so an
     * unreadable account counts as expired.
     */
    private boolean isTokenExpired() {
        boolean expired = true;
        try {
            expired = System.currentTimeMillis() >= (egoAccount.getCloudTokenTime() + egoAccount.getCloudExpire() * 1000L);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return expired;
    }

    public void request() {
        try {
            if (TextUtils.isEmpty(egoAccount.getCloudUniqKey())
                    || TextUtils.isEmpty(egoAccount.getCloudToken())
                    || isTokenExpired()) {
                requestAppToken();
            } else {
                sendRequest(false);
            }
        } catch (RemoteException e) {
            // The caller gets onError(2) right away, while the token request started here still
            // runs on its own.
            requestAppToken();
            Logger3.w(TAG, e);
            e.printStackTrace();
            TbsEventReporter.commitTBSEvent(scene, 24215, "最近联系人", "RemoteException=" + e.getMessage());
            onError(2, "");
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    protected String getTbUserId() {
        return AccountUtils.hupanIdToTbId(binder.getID());
    }

    /**
     * isSync true posts and handles the body on the calling thread; false posts asynchronously
     * with this object as callback, so the body arrives in onSuccess.
     */
    protected abstract void sendRequest(boolean isSync);

    /**
     * Returns null only when v is null; any other input yields a string, even one that is not
     * JSON.
     */
    protected String decryptResponse(byte[] v) {
        String result = null;
        if (v != null) {
            String key = null;
            try {
                /* try to directly parse into json.
                 * if ok, then return value directly.
                 */
                String datastr = new String(v);
                new JSONObject(datastr);
                return datastr;
            } catch (Exception e) {

            }
            try {
				/*
				 * try to decrypt into json.
				 */
                byte[]  buffer = v;
                buffer = Base64Util.decode(buffer, 0);
                key = FileNameUtils.getMD5Value(egoAccount.getCloudToken());
                byte[] resultBytes = aesDecrypt(buffer, key);
                if(IMChannel.DEBUG){
                    Logger3.d(TAG, "decryptCloudResponse:"+new String(resultBytes,"UTF-8"));

                }
                // aesDecrypt returns null on padding or key errors, which leads to the raw-text
                // fallback below.
                if (resultBytes != null) {
                    return new String(resultBytes, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                Logger3.w(TAG,e);
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                Logger3.w(TAG,new String(v)+"    "+ key);
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                result = new String(v, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger3.w(TAG,e);
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * ECB mode with PKCS5 padding needs no IV. IllegalBlockSizeException, e.g. for input that is
     * not a multiple of 16 bytes, goes to the caller; other cipher failures are logged and give
     * null.
     */
    private static byte[] aesDecrypt(byte[] cloudByte, String md5Token) throws IllegalBlockSizeException {

        final SecretKeySpec key = buildAesKey(md5Token);
        try {
            final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(cloudByte);
        } catch (NoSuchAlgorithmException e) {
            Logger3.w(TAG,e);
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            Logger3.w(TAG,e);
            e.printStackTrace();
        } catch (BadPaddingException e) {
            Logger3.w(TAG,e);
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            Logger3.w(TAG,e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Forces the key string to exactly 32 characters by padding with '0' or truncating, e.g. "abc"
     * becomes "abc" followed by 29 zeros, while a 32-character value passes unchanged. 32
     * single-byte characters make a 32-byte AES key.
     */
    private static SecretKeySpec buildAesKey(String md5Token) {
        if (md5Token == null) {
            md5Token = "";
        }
        StringBuffer sb = new StringBuffer(32);
        sb.append(md5Token);
        while (sb.length() < 32) {
            sb.append("0");
        }
        if (sb.length() > 32) {
            sb.setLength(32);
        }
        byte[] data = null;
        try {
            data = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new SecretKeySpec(data, "AES");
    }

}
