/*
 * Carries what is needed to open a panel: its name, id, target panel, state and argument bundle,
 * plus named attributes. Reading a missing attribute logs at debug level and returns null.
 */
package unnamed;

import android.os.Bundle;
import android.taobao.util.TaoLog;

import java.util.HashMap;

/**
 * Panel 上下文
 */
@Deprecated
public class PanelContext {
    /**
     * name
     */
    public String name;
    public int panelId;
    /**
     * 打开的目标panel
     */
    public Panel panel;
    /**
     * 当前逻辑层状态
     */
    public Panel.PanelState mode = Panel.PanelState.LIVE;

    /**
     * Created on the first setPanelAttrib, so reading and clearing must allow it to be null.
     */
    private HashMap<String, Object> attribs;

    /**
     * 需要打开的Panel所接收的参数
     */
    public Bundle extras;

    /**
     * 设置panel属性
     */
    public void setPanelAttrib(String name, Object v) {
        if (attribs == null) {
            attribs = new HashMap<String, Object>();
        }
        attribs.put(name, v);
    }

    /**
     * 取得panel属性
     */
    public Object getPanelAttrib(String name) {
        // containsKey separates a key stored with a null value from a missing key; only a missing
        // key is logged, and both return null.
        if (attribs != null && attribs.containsKey(name)) {
            return attribs.get(name);
        } else {
            TaoLog.Logd("PanelManager",
                    String.format("PanelContext didn't hava PanelAttrib :%s", name));
        }
        return null;
    }

    /**
     * clear resource
     */
    public void clear() {
        if (attribs != null) {
            attribs.clear();
        }
    }
}
