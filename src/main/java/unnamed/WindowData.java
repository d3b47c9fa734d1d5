/*
 * Base window state. It counts how often the window has been shown, holds the back, one-time and
 * keep-previous flags, a dismiss time parsed from text, and the JSON business template. Subclasses
 * supply the window name, type and default-window check.
 */
package unnamed;

public abstract class WindowData {


    /**
     * 这个window被显示的次数
     */
    private int shownCount = -1;
    /**
     * 在处理Window事件时的时候，是不是back的
     */
    private boolean isBackFlag = false;
    /**
     * 只显示一次
     */
    private boolean showOneTime = false;

    /**
     * keep pre 标记
     */
    private boolean keepPre = false;

    /**
     * 窗口消失时间
     */
    private int dismissTime;
    /**
     * 业务数据
     */
    private JsonObject businessTemplete;

    protected WindowData() {
    }

    /**
     * The count starts at -1, so the first call makes getIsShown return 0.
     */
    public void setIsShown() {
        shownCount++;
    }

    public int getIsShown() {
        return shownCount;
    }

    public boolean isBack() {
        return isBackFlag;
    }

    public void setIsBack(boolean isBack) {
        this.isBackFlag = isBack;
    }

    public boolean isShowOneTime() {
        return showOneTime;
    }

    public void setIsShowOneTime(boolean showOneTime) {
        this.showOneTime = showOneTime;
    }

    public boolean isKeepPre() {
        return keepPre;
    }

    public void setIsKeepPre(boolean keepPre) {
        this.keepPre = keepPre;
    }

    public abstract String getWindowName();

    public abstract int getWindowType();

    public abstract boolean isDefaultWindow();

    /**
     * @return 窗口消失时间
     */
    public int getDismissTime() {
        return dismissTime;
    }

    /**
     * 解析强制等待的时间，无法解析时为0
     */
    public void parseDismissTime(String time) {
        try {
            // "30" gives 30, while null or non-numeric text such as "abc" throws and sets 0.
            int _time = Integer.valueOf(time);
            this.dismissTime = _time;
        } catch (Exception e) {
            this.dismissTime = 0;
        }
    }

    /**
     * 业务数据模板
     */
    public JsonObject getBusinessTemplete() {
        return businessTemplete;
    }

    /**
     * 设置业务数据模板
     */
    public void setBusinessTemplete(JsonObject businessTemplete) {
        this.businessTemplete = businessTemplete;
    }

}
