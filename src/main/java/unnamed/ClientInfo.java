/*
 * Caller application details passed as parameters to an OSTP command, held in plain public fields.
 */
package unnamed;

/**
 * 调用方的应用信息，作为OSTP命令的参数
 */
public class ClientInfo {
    public String appId;
    public String deviceId;
    public String facetId;
    public String version;
}
