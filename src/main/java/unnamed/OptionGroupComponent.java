/*
 * Form component over a JSON data object. The groups array is parsed into OptionGroup objects on
 * construction and on each reload. The selection is read from and written to the selectedIds array
 * in data directly. Setting a selection notifies listeners and any linked components.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组的选项表单项，选中项的id保存在selectedIds中
 */
public class OptionGroupComponent extends BaseComponent2 {

    private List<OptionGroup> groups;

    public OptionGroupComponent(JSONObject root) {
        super(root);
        parseGroups();
    }

    @Override
    public void reload(JSONObject root) {
        super.reload(root);
        parseGroups();
    }

    private void parseGroups() {
        // A fresh list each time; without a groups key the list is empty, never null.
        groups = new ArrayList<OptionGroup>();
        JSONArray array = data.getJSONArray("groups");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                groups.add(new OptionGroup(array.getJSONObject(i)));
            }
        }
    }

    public List<OptionGroup> getGroups() {
        return groups;
    }

    public List<String> getSelectedIds() {
        JSONArray array = data.getJSONArray("selectedIds");
        // Null means there is no selection key at all; an empty array instead gives an empty list.
        if (array == null) {
            return null;
        }
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < array.size(); i++) {
            ids.add(array.getString(i));
        }
        return ids;
    }

    /**
     * 只保留点击的选项为选中
     */
    public void setSelectedId(String optionId) {
        // Replaces the whole array, so for example ["a","b"] becomes ["c"] after clicking c.
        JSONArray ids = new JSONArray();
        ids.add(optionId);
        data.put("selectedIds", ids);
        // Data is updated before both notifications, so they see the new selection.
        postSetNotification();
        notifyLinkageDelegate();
    }
}
