package unnamed;

/**
 * 短信与通话服务：客户端内不发短信、不打电话
 */
public class SmsCallService {
}
