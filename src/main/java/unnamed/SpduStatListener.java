package unnamed;

/**
 * 接收 SPDY 连接的统计事件
 */
public interface SpduStatListener {

    /**
     * Called with each event, which carries its type and reuse count.
     */
    void eventFromSpdu(SpduEvent event);
}
