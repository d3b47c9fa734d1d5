package unnamed;

/**
 * 持有资源、需在窗口关闭时释放的对象
 */
public interface EventHandler2 {

	/**
	 * 释放资源
	 */
	void dispose();
}
