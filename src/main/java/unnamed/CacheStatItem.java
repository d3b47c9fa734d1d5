package unnamed;

/**
 * 用来做统计上传的统计数据
 *
 */
public class CacheStatItem {
    //读缓存统计信息
    public boolean isRead = false; //本次请求是否为读请求,如果为true其他字段才会生效
    /**
     * Hit and network are counted independently, so one read may set both.
     */
    public boolean isHit = false; //是否命中cache
    public boolean isNetwork = false; //是否网络请求
    public long readTimeCost; //读请求总耗时
    //写缓存统计信息
    public boolean isWrite = false; //本次请求是否为写缓存请求,如果为true下面两个字段才会生效
    /**
     * put fills these only after a successful write.
     */
    public long writeTimeCost; //写缓存总耗时
    public long writeSize; //写缓存总数据大小
}
