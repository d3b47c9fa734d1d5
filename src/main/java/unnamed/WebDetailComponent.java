/*
 * Reads title, desc and url from the component's data object and stores the filled-in info back
 * into it.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 下单页中以网页填写内容的组件：标题、说明、网页地址，网页回填的内容存入info
 */
public class WebDetailComponent extends BaseComponent2 {

    public WebDetailComponent(JSONObject root) {
        super(root);
    }

    public String getTitle() {
        return data.getString("title");
    }

    public String getDesc() {
        return data.getString("desc");
    }

    public String getUrl() {
        return data.getString("url");
    }

    public void setInfo(String info) {
        // The value is stored only when canChangeValue allows it. After that, a set notification
        // is posted and then the linkage delegate is notified, in that order.
        if (canChangeValue(this, info)) {
            data.put("info", info);
            postSetNotification();
            notifyLinkageDelegate();
        }
    }
}
