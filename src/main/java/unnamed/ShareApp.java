/*
 * Holder for one entry in the share list: the display name, the share type, and the executor that
 * performs the share for that type, all filled in by setters.
 */
package unnamed;

/**
 * 分享工具
 *
 */
public class ShareApp {

    private String        name;
    private ShareType     spt;
    private ShareExecutor executor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ShareType getSpt() {
        return spt;
    }

    public void setSpt(ShareType spt) {
        this.spt = spt;
    }

    public ShareExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(ShareExecutor executor) {
        this.executor = executor;
    }

}
