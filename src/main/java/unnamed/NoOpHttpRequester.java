package unnamed;

/**
 * 脚本的网络请求：客户端内不发出请求
 */
public class NoOpHttpRequester {
}
