/*
 * Serializable record of one API's name, API version and configuration version in public string
 * fields, with toString for logging.
 */
package mtopsdk.mtop.config;

import java.io.Serializable;

/**
 * 服务端下发的单个接口运行配置
 */
public class ApiConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public String apiName;
    public String apiVersion;
    public String configVersion;

    @Override
    public String toString() {
        return "ApiConfig [apiName=" + apiName + ", apiVersion=" + apiVersion + ", configVersion=" + configVersion + "]";
    }
}
