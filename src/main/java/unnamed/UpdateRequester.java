package unnamed;

/**
 * 查询新版本信息，没有可用信息时返回 null
 */
public interface UpdateRequester {

    UpdateInfo request(String version, String ttid, String channel);
}
