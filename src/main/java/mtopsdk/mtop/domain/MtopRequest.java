/*
 * Serializable description of one call: API name, version, JSON business data and two flags.
 * MtopProxy checks isLegalRequest before sending and puts name, version and data into the
 * parameters. It adds the ecode parameter only when needEcode is set.
 */
package mtopsdk.mtop.domain;

import java.io.Serializable;

/**
 * mtop请求：接口名、版本、业务参数(json)及是否需要会话
 */
public class MtopRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String apiName;
    private String version;
    /**
     * Defaults to an empty JSON object, so a request without business data still sends an empty
     * object.
     */
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    /** 接口唯一标识 apiName$version，小写 */
    public String getKey() {
        // Example: Item.Get and 1.0 give item.get$1.0, and null parts appear as the text null.
        return (apiName + "$" + version).toLowerCase();
    }

    public boolean isLegalRequest() {
        // Only null or empty strings fail, so whitespace-only names pass.
        return apiName != null && apiName.length() > 0 && version != null && version.length() > 0;
    }

    @Override
    public String toString() {
        return "MtopRequest [apiName=" + apiName + ", version=" + version + ", data=" + data
                + ", needEcode=" + needEcode + ", needSession=" + needSession + "]";
    }
}
