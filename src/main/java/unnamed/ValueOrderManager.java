/*
 * One shared instance keeps a permutation of item positions while a list is reordered:
 * startEditMode sets it to the identity, switchItem moves one entry, isSubmitValueChange reports
 * any difference from the identity and getSubmitValue writes it out space-separated.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 管理编辑后的排序顺序
 */
public class ValueOrderManager {

    /**
     * Created on the first getInstance call and shared by every caller, so the order array
     * persists between edit sessions.
     */
    private static ValueOrderManager instance = null;

    /**
     * order[i] is the original index of the item now at position i; it stays null until
     * startEditMode receives a non-zero length.
     */
    private int[] order;

    /**
     * 获得实例，如果不存在重新创建
     */
    public static ValueOrderManager getInstance() {
        if (instance == null) {
            instance = new ValueOrderManager();
        }
        return instance;
    }

    /**
     * 开始编辑，初始化排序数组
     */
    public void startEditMode(int length) {
        // A length of zero leaves any earlier array in place.
        if (length != 0) {
            order = new int[length];
            for (int i = 0; i < length; i++) {
                //初始化数组
                order[i] = i;
            }
        }
    }

    /**
     * 根据排序数组判断用户是否有编辑过排序
     */
    public boolean isSubmitValueChange() {
        if (order != null) {
            for (int i = 0, length = order.length; i < length; i++) {
                if (order[i] != i) {//判断是否修改过
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 数组操作 将一个元素移动到指定位置，其间的元素依次顺移
     *
     * @param src 需要移动元素的坐标
     * @param des 需要移动到的位置
     */
    public void switchItem(int src, int des) {
        // Needs startEditMode first and both indexes inside the array. From [0,1,2,3],
        // switchItem(0, 2) shifts positions 1 and 2 left, giving [1,2,0,3].
        if (src != des) {
            if (src < des) {
                int temp = order[src];
                for (int i = src; i < des; i++) {
                    order[i] = order[i + 1];
                }
                order[des] = temp;
            } else {
                // Moving backward, switchItem(3, 1) on [0,1,2,3] shifts positions 1 and 2 right,
                // giving [0,3,1,2].
                int temp = order[src];
                for (int i = src; i > des; i--) {
                    order[i] = order[i - 1];
                }
                order[des] = temp;

            }
        }
    }

    /**
     * 拼装Value
     */
    public String getSubmitValue() {
        // Empty before editing starts; [1,2,0,3] gives 1 2 0 3.
        String submitValue = "";
        if (order != null) {
            for (int i = 0, length = order.length; i < length; i++) {
                if (i != 0) {
                    submitValue += " ";
                }
                submitValue += order[i];
            }
        }
        return submitValue;
    }

    /**
     * 根据Name 返回对应的输入元素
     */
    public BaseInputComponent<?> findElementByName(BaseBlockComponent container, String eventName) {
        // Returns the first input component whose name equals eventName, skipping other elements,
        // or null when the list is null or nothing matches.
        List components = container.getElementList();
        if (components != null) {
            Iterator iterator = components.iterator();
            while (iterator.hasNext()) {
                BaseElement element = (BaseElement) iterator.next();
                if (element instanceof BaseInputComponent
                        && TextUtils.equals(element.getName(), eventName)) {
                    return (BaseInputComponent<?>) element;
                }
            }
        }
        return null;
    }
}
