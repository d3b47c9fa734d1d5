/*
 * Holds one contact id and its latest message time, set by RecentContactRequest; getLid returns
 * the id stored by setUserId.
 */
package unnamed;

class RecentContact {

    protected RecentContact() {
    }

    private String userId;
    private long latestTime;

    public long getLatestTime() {
        return latestTime;
    }

    public String getLid() {
        return userId;
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    public void setTime(long time) {
        this.latestTime = time;
    }

}
