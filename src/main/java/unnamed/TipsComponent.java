/*
 * Bubble-tip component that resolves its resource type from "tipsType" and reads the tip content
 * from "resource". Construction fails with IllegalArgumentException when the data has no resource.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 冒泡提示通知类
 */
public class TipsComponent extends BaseComponent2 {
    // 冒泡提示数据的资源类型，目前可以支持：html、url、img
    private TipsType tipsType;

    public TipsComponent() {
    }

    /**
     * 构造函数 - 通过JSON数据创建组件
     */
    public TipsComponent(JSONObject data) {
        super(data);

        // getTipsTypeByDesc maps null or unrecognized strings to UNKNOWN.
        this.tipsType = TipsType.getTipsTypeByDesc(this.data.getString("tipsType"));

        if ((this.tipsType == null) || (this.getResource() == null)) {
            // 没有冒泡提示的类型，或者没有提示数据
            throw new IllegalArgumentException();
        }
    }

    public TipsType getTipsType() {
        return this.tipsType;
    }

    // 得到提示资源
    public String getResource() {
        return this.data.getString("resource");
    }
}
