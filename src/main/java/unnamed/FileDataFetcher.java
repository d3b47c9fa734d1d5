/*
 * Serves a canned response from the local JSON file at GlobalConstant.PATH instead of the network,
 * ignoring every request argument. The file text is parsed and reduced to one of four results, in
 * order: the "data" object, else the "params" object, else the whole object when it has "form",
 * else the raw text. Malformed JSON yields null.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.pay.GlobalConstant;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.Header;

/**
 * 通过本地文件获得结果数据。
 */
public class FileDataFetcher implements DataFetcher {

    private String readFile(String path) throws IOException {
        // Reads the whole file in 2048-character chunks using the platform default charset,
        // because InputStreamReader is given no charset. Closing the reader also closes the
        // underlying stream.
        InputStream is = new FileInputStream(path);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        char ch[] = new char[2048];

        StringBuilder sb = new StringBuilder();
        int count = 0;
        while ((count = reader.read(ch)) > 0) {
            sb.append(ch, 0, count);
        }
        reader.close();
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
        return sb.toString();
    }

    @Override
    public Object fetchResponseData(byte[] requestData, String contentType, String requestUrl, List<Header> headers,
            int timeout) throws IOException {
        // An IOException from reading the file is not caught in this method and propagates to the
        // caller.
        String result = null;
        try {
            Uri uri = Uri.parse("file://" + GlobalConstant.PATH);
            if (TextUtils.equals(uri.getScheme(), "file")) {
                String data = readFile(uri.getEncodedPath());
                JsonObject jsonObj = new JsonObject(data);
                if (jsonObj.has("data")) {
                    result = jsonObj.getJSONObject("data").toString();
                } else if (jsonObj.has("params")) {
                    result = jsonObj.getJSONObject("params").toString();
                } else if (jsonObj.has("form")) {
                    // With "form" the parsed object is serialized again, so whitespace and layout
                    // from the file text are not kept.
                    result = jsonObj.toString();
                } else {
                    result = data;
                }
                return result;
            } else
                return null;
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
            return null;
        }
    }

}
