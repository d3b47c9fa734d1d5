package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 下单页中的标题组件
 */
public class TitleComponent2 extends BaseComponent2 {

    public TitleComponent2(JSONObject root) {
        super(root);
    }

    public String getTitle() {
        return data.getString("title");
    }
}
