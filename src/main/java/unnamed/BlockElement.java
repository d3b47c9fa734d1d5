/*
 * Block whose child elements can be reordered when its JSON enables edit mode. Entering edit mode
 * starts order tracking in the shared ValueOrderManager. Once that manager flags a change,
 * getSubmitValue reports the new order under the block's name.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.alipay.android.app.json.JSONException;

import java.util.ArrayList;

/**
 * 块元素：按顺序放置子元素。支持编辑模式时，子元素可重新排序，排序结果作为块的提交值
 */
public class BlockElement extends BaseBlockComponent {
    ArrayAdapter<Object> adapter;
    private boolean supportEditMode = false;
    private boolean editMode = false;

    @Override
    public void parse(JsonObject json) {
        super.parse(json);
        if (json.has("editmode")) {
            // Stays false when the key is missing.
            supportEditMode = json.optBoolean("editmode");
        }
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_block");
    }

    @Override
    public void setData(ViewGroup container, Activity activity, boolean isReadOnly) {
        setVisibilityByTag(visibility);
        if (supportEditMode) {
            // The adapter holds a copy of the current elements list.
            adapter = new ArrayAdapter<Object>(activity, 0, new ArrayList<Object>(elements));
        }
    }

    public boolean ismSupportEditMode() {
        return supportEditMode;
    }

    /**
     * 进入编辑模式时从子元素的原有顺序开始记录
     */
    public void setEditMode(boolean editMode) {
        // Only the change from false to true restarts tracking, so repeated calls keep the order
        // recorded so far.
        if (editMode && !this.editMode) {
            ValueOrderManager.getInstance().startEditMode(elements.size());
        }
        this.editMode = editMode;
    }

    public boolean ismSubmitValueChange() {
        // The change flag lives in the singleton manager, not in each block.
        return supportEditMode && ValueOrderManager.getInstance().isSubmitValueChange();
    }

    /**
     * 编辑过排序时以块名提交子元素的新顺序
     */
    @Override
    public JsonObject getSubmitValue() {
        if (!ismSubmitValueChange() || TextUtils.isEmpty(name)) {
            return null;
        }
        JsonObject value = new JsonObject();
        try {
            value.put(name, ValueOrderManager.getInstance().getSubmitValue());
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return value;
    }
}
