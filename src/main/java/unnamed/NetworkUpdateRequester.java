/*
 * Asks an update service for version information and returns the parsed result, or null when a
 * step fails. request builds the API URL through a connector helper from the ttid, a network code,
 * the version, an app id and the channel. It sends the URL with syncSend, converts the raw result
 * to an MtopResponse and lets the helper parse the body bytes.
 */
package unnamed;

import android.taobao.util.NetWork;
import android.taobao.util.TaoLog;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.update.helper.DDUpdateConnectorHelper;
import com.veltara.framework.util.HttpRequest;

import java.net.URI;
import java.net.URISyntaxException;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.network.DefaultRequestImpl;
import mtopsdk.mtop.util.MtopConvert;

public class NetworkUpdateRequester implements UpdateRequester {

    private final String appId;

    public NetworkUpdateRequester() {
        this.appId = "YOUR_APP_ID";
    }

    @Override
    public UpdateInfo request(String version, String ttid, String channel) {

        // Network code is "10" when the connection type reads "wifi" and "1" for any other value.
        String networkType = "wifi".equals(
                NetWork.getNetConnType(APadApplication.getInstance())
        ) ? "10" : "1";

        DDUpdateConnectorHelper ddHelper = new DDUpdateConnectorHelper(
                ttid, networkType, version, "YOUR_APP_ID", channel);

        HttpRequest request = new HttpRequest();
        String api = ddHelper.getApiUrl();
        request.setUrl(ddHelper.getApiUrl());

        HttpSender client = new HttpSenderImpl(APadApplication.me());

        // An API URL that fails URI parsing is logged and gives a null result before anything is
        // sent.
        URI uri = null;
        try {
            uri = new URI(api);
        } catch (URISyntaxException e) {
            TaoLog.Loge("RequestImp", e.getMessage());
            e.printStackTrace();
            return null;
        }
        MtopResponse tbResponse = MtopConvert.parseNetworkRlt(client.syncSend(new DefaultRequestImpl(uri), null));
        UpdateInfo updateInfo = null;
        // A null response and a response without body bytes both give null; only a present body is
        // parsed.
        if (null == tbResponse) {
            updateInfo = null;
        } else if (tbResponse != null && tbResponse.getBytedata() == null) {
            updateInfo = null;
        } else if (tbResponse != null && tbResponse.getBytedata() != null) {


            updateInfo = (UpdateInfo) ddHelper.syncPaser(tbResponse.getBytedata());
            // Drops the body from the response once it has been parsed, so the response no longer
            // holds the byte array.
            tbResponse.setBytedata(null);
        }
        return updateInfo;
    }
}
