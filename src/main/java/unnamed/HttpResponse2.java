/*
 * The result of a request: status code, description, raw body bytes, response headers as
 * name-to-values lists, and statistics.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * 网络请求的返回
 */
public interface HttpResponse2 {

    int getStatusCode();

    String getDesc();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();

    StatisticData getStatisticData();
}
