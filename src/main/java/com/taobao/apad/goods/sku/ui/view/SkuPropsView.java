/*
 * Builds the SKU property picker. For each property group of a SkuModel it adds a title, then
 * either a three-level cascade widget or rows of SkuItemValueView buttons that wrap at maxWidth,
 * and then a divider. Each click goes through toggleValue, which keeps at most one selected button
 * per group in selectedViews. It then asks the model for the SKU that matches the selected value
 * tags plus any cascade value ids, sends that SKU and a hint text to the SkuEventListener, and
 * enables or disables buttons of the other groups. setDataObject must supply a model before any
 * click, because the handlers read skuModel.
 */
package com.taobao.apad.goods.sku.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.sku.vo.SkuModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppFonts;
import unnamed.CollectionUtils;
import unnamed.SkuEventListener;
import unnamed.PropItem;
import unnamed.PropValueItem;

/**
 * sku属性的ui绘制核心类
 *
 */
public class SkuPropsView extends LinearLayout implements View.OnClickListener,
        SkuItemCascadeValueView.CascadeSelectListener {

    /** sku数据模型 */
    private SkuModel skuModel;

    /**
     * Pixel sizes derived in init from screen density: at density 2 the spacing and margin are 40,
     * the item height is 80 and the row wrap width is 900.
     */
    private int itemSpacing;
    private int verticalMargin;
    private int itemHeight;
    private int maxWidth;

    private float density;
    private Context context;

    /** 页面所有的属性view */
    private List<SkuItemValueView> valueViews = new ArrayList<SkuItemValueView>();
    /**界面上选中的属性view（以属性类别的id为key）*/
    private Map<String, SkuItemValueView> selectedViews = new HashMap<String, SkuItemValueView>();
    /**级联view*/
    private SkuItemCascadeValueView firstCascadeView;
    private SkuItemCascadeValueView secondCascadeView;
    private SkuItemCascadeValueView thirdCascadeView;
    /**界面是否存在级联的属性view*/
    private boolean hasCascade;

    /**
     * May be null; both notify paths check it before calling.
     */
    private SkuEventListener skuListener;

    public SkuPropsView(Context context) {
        super(context);
        init(context);
    }

    /**
     * @brief 添加属性种类的view的title
     */
    private void addTitleView(ViewGroup holder, String title) {
        TextView textView = new TextView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title gets verticalMargin above and below it.
        lp.setMargins(0, verticalMargin, 0, verticalMargin);
        textView.setLayoutParams(lp);
        textView.setText(title);
        textView.setTextColor(getResources().getColor(R.color.text_nature_normal));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTypeface(AppFonts.wordFont, Typeface.NORMAL);
        holder.addView(textView);
    }

    /**
     * @brief 页面某一属性类发生关联属性修改的回调
     */
    @Override
    public void afterCascadeSelect() {
        // 参考普通属性click的方法逻辑
        List<PropItem> skuProps = skuModel.getSkuProps();
        // Follows the same steps as notifySkuChanged but passes no image URL, since the change
        // came from a cascade view and not from a button.
        List<String> selectedValues = getSelectedTags();
        // skuId
        String id = skuModel.getSelectedSku(selectedValues);
        if (skuListener != null) {
            skuListener.skuIdChange(id, buildHintText(skuProps, id), null);
        }
    }

    /**
     * @brief 记录选中属性的view，并在页面进行刷新
     */
    private void toggleValue(SkuItemValueView clicked) {
        // Deselecting drops the group's entry; selecting goes through recordSelection, which also
        // clears any earlier choice in the same group.
        if (clicked.isSelected()) {
            // unselect it
            String propId = clicked.getPropId();
            selectedViews.remove(propId);
            clicked.setSelected(false);
        } else {
            clicked.setSelected(true);
            recordSelection(clicked);
        }
        // 通知sku变化并刷新页面上各个属性的可用状态
        notifySkuChanged(clicked);
        updateEnabledStates(clicked);
    }

    /**
     * @brief 初始化级联属性的view
     */
    private void initCascade(LinearLayout holder, PropItem propItem) {
        // Beyond null, the code needs at least one second-level item, and the first of those needs
        // at least one child, because get(0) is read on each list.
        if (propItem == null)
            return;

        // 二级属性
        List<PropItem> secondLevelItems = propItem.subValues;
        // With attachToRoot true, inflate returns holder itself, so the lookups below search the
        // whole holder.
        View cascadeLayout = LayoutInflater.from(context).inflate(R.layout.sku_cascade_holder, holder, true);
        firstCascadeView = (SkuItemCascadeValueView) cascadeLayout.findViewById(R.id.cascade_first);
        secondCascadeView = (SkuItemCascadeValueView) cascadeLayout
                .findViewById(R.id.cascade_second);
        thirdCascadeView = (SkuItemCascadeValueView) cascadeLayout.findViewById(R.id.cascade_third);
        // Links the levels into a chain first→second→third, so a choice at one level can feed the
        // next; the third level ends the chain.
        firstCascadeView.setNextCasCadeView(secondCascadeView);
        secondCascadeView.setNextCasCadeView(thirdCascadeView);
        thirdCascadeView.setNextCasCadeView(null);
        // At the start the first level gets the full list, the second gets the children of the
        // first item, and the third gets the children of that item's first child.
        firstCascadeView.setDataObject(secondLevelItems);
        // 初始化二级属性的关联三级属性
        PropItem secondCascadeItem = secondLevelItems.get(0);
        secondCascadeView.setDataObject(secondCascadeItem.subValues);
        // 初始化三级视图
        PropItem thirdCascadeItem = secondCascadeItem.subValues.get(0);
        thirdCascadeView.setDataObject(thirdCascadeItem.subValues);
        firstCascadeView.setSelectListener(this);
        secondCascadeView.setSelectListener(this);
        thirdCascadeView.setSelectListener(this);
    }

    /**
     * @brief 页面上已选择的sku属性值的组装
     */
    private String buildSelectedText(List<PropItem> skuProps) {
        // Called only when an SKU id was found. It reads the selected button of every non-cascade
        // group, e.g. red and M give 已选择："red" "M" followed by any cascade values.
        StringBuffer sb = new StringBuffer();
        sb.append("已选择：");
        for (PropItem skuProp : skuProps) {
            if (skuProp.subValues == null) {// 非级联属性
                sb.append("\"" + selectedViews.get(skuProp.propId).getText() + "\" ");
            }
        }
        if (hasCascade) {// 级联属性综合数值
            sb.append(buildCascadeSelectedText());
        }
        return sb.toString();
    }

    /**
     * @brief 页面上已关联选择的属性的组装
     */
    private String buildCascadeSelectedText() {
        StringBuffer sb = new StringBuffer();
        // Each level's chosen item is quoted and followed by a space.
        sb.append("\"" + firstCascadeView.getSelectedItem() + "\" ");
        sb.append("\"" + secondCascadeView.getSelectedItem() + "\" ");
        sb.append("\"" + thirdCascadeView.getSelectedItem() + "\" ");
        return sb.toString();
    }

    /**
     * @brief 将级联属性的属性值id加入到属性集合中
     */
    private void addCascadeSelectedIds(List<String> selectValues) {
        // Levels with no chosen value id add nothing, so the list holds only real choices.
        if (!TextUtils.isEmpty(firstCascadeView.getPropertyValueId())) {
            selectValues.add(firstCascadeView.getPropertyValueId());
        }
        if (!TextUtils.isEmpty(secondCascadeView.getPropertyValueId())) {
            selectValues.add(secondCascadeView.getPropertyValueId());
        }
        if (!TextUtils.isEmpty(thirdCascadeView.getPropertyValueId())) {
            selectValues.add(thirdCascadeView.getPropertyValueId());
        }

    }

    /**
     * @brief 未选择的级联属性列表组装
     */
    private String buildCascadeTitleHint() {
        // Collects the titles of cascade levels that have no value id yet, each with a leading
        // space, for the 请选择 prompt.
        StringBuffer sb = new StringBuffer();
        if (TextUtils.isEmpty(firstCascadeView.getPropertyValueId())) {
            sb.append(" " + firstCascadeView.getTitle());
        }
        if (TextUtils.isEmpty(secondCascadeView.getPropertyValueId())) {
            sb.append(" " + secondCascadeView.getTitle());
        }
        if (TextUtils.isEmpty(thirdCascadeView.getPropertyValueId())) {
            sb.append(" " + thirdCascadeView.getTitle());
        }
        return sb.toString();
    }

    /**
     * @brief 初始化分隔线
     */
    private View createDivider() {
        ImageView view = new ImageView(context);
        // A divider one pixel high across the full width, with verticalMargin above it.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, verticalMargin, 0, 0);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.line_nature_horizontal_mid);
        return view;
    }

    /**
     * @brief 初始化属性项的容器
     */
    private LinearLayout createColumnLayout() {
        LinearLayout vLayout = new LinearLayout(context);
        vLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        vLayout.setLayoutParams(lp);
        return vLayout;
    }

    /**
     * @brief 初始化一行属性值view的容器
     */
    private LinearLayout createRowLayout() {
        LinearLayout hLayout = new LinearLayout(context);
        hLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each row of buttons is spaced verticalMargin below the row or title above it.
        lp.setMargins(0, verticalMargin, 0, 0);
        hLayout.setLayoutParams(lp);
        return hLayout;
    }

    /**
     * @brief 查找界面上被选中的属性
     */
    private List<String> getSelectedTags() {
        // The tags are value ids (propValue). Their order follows HashMap iteration, not group
        // order, and cascade ids are added last.
        List<String> result = new ArrayList<String>();
        Set<String> keys = selectedViews.keySet();
        for (String k : keys) {
            String tag = (String) selectedViews.get(k).getTag();
            result.add(tag);
        }
        if (hasCascade) {// 加入级联属性视图的属性id
            addCascadeSelectedIds(result);
        }
        return result;
    }

    /**
     * @brief 组装sku描述text
     */
    private String buildHintText(List<PropItem> skuProps, String id) {
        String hintText;
        // An empty id means the current choices match no SKU yet, so the user is shown what is
        // still missing rather than a summary.
        if (TextUtils.isEmpty(id)) {
            hintText = buildPromptText(skuProps);
        } else {
            hintText = buildSelectedText(skuProps);
        }
        return hintText;
    }

    /**
     * @brief 初始化单个sku属性值view
     */
    private SkuItemValueView createValueView(PropValueItem item, String id, int index) {
        SkuItemValueView view = new SkuItemValueView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                this.itemHeight);
        params.setMargins(0, 0, itemSpacing, 0);
        view.setLayoutParams(params);
        // This padding is in raw pixels, unlike the density-scaled sizes.
        view.setPadding(10, 0, 10, 0);
        view.setSelected(false);
        // The tag holds the value id used in model lookups, and propId holds the group id;
        // updateEnabledStates and getSelectedTags depend on this split.
        view.setTag(item.propValue);// propValue as tag
        view.setPropName(item.name);
        view.setPropId(id);
        view.setText(item.name);
        view.setImgUrl(item.imgUrl);
        view.setOnClickListener(this);
        view.setClickable(true);
        return view;
    }

    /**
     * @brief 默认的未选择sku提示
     */
    private String buildPromptText(List<PropItem> skuProps) {
        // A null list gives "". Otherwise it lists each non-cascade group with no selection, e.g.
        // with colour picked and size not, 请选择: size, followed by any unpicked cascade titles.
        String result;
        if (skuProps == null) {
            result = "";
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("请选择:");
            for (PropItem skuProp : skuProps) {
                if (skuProp.subValues == null) {
                    SkuItemValueView view = selectedViews.get(skuProp.propId);
                    if (view == null) {
                        sb.append(" " + skuProp.propName);
                    }
                }
            }
            if (hasCascade) {// 将级联属性的未选项追加提示
                sb.append(buildCascadeTitleHint());
            }
            result = sb.toString();
        }
        return result;
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        density = APadApplication.getScreen().density;
        itemSpacing = (int) (density * 20);
        verticalMargin = (int) (density * 20);
        itemHeight = (int) (density * 40);
        maxWidth = (int) (density * 450);
    }

    /**
     * @brief sku属性view的点击回调
     */
    @Override
    public void onClick(View v) {
        // The cast holds because only buttons from createValueView register this listener.
        toggleValue((SkuItemValueView) v);
    }

    /**
     * @brief 将sku属性view选中状态下的记录在集合中
     */
    private void recordSelection(SkuItemValueView clicked) {
        // Keys are group ids, so the loop drops at most the one earlier choice for this group,
        // deselects it and removes it through the iterator, which avoids a
        // ConcurrentModificationException.
        String id = clicked.getPropId();
        if (selectedViews != null && selectedViews.size() == 0) {
            selectedViews.put(id, clicked);
            return;
        }
        Set<String> valueIds = selectedViews.keySet();
        Iterator<String> iterator = valueIds.iterator();
        while (iterator.hasNext()) {
            String valueId = iterator.next();
            SkuItemValueView siv = selectedViews.get(valueId);
            String itemId = siv.getPropId();
            if (id != null && id.equals(itemId)) {
                siv.setSelected(false);
                iterator.remove();
            }
        }
        // A null group id is stored under the HashMap's null key, since the loop above matches
        // only a non-null id.
        selectedViews.put(clicked.getPropId(), clicked);
    }

    /**
     * @brief 刷新界面上各属性的可用状态
     */
    private void updateEnabledStates(SkuItemValueView clicked) {
        // Returns without change when the clicked button has no group id.
        String id = clicked.getPropId();
        if (valueViews == null || id == null)
            return;
        List<String> selectedValues = getSelectedTags();
        for (SkuItemValueView itemView : valueViews) {
            // 该按钮所属的属性组id
            String itemCateId = itemView.getPropId();
            // 该按钮的属性值id
            String checkId = (String) itemView.getTag();
            TaoLog.Logi("skuDrawView", "itemCateId=" + itemCateId + "  checkId=" + checkId);
            // With no selection left, every button is enabled again, so deselecting the last
            // choice resets the whole picker.
            if ((selectedViews != null) && (selectedViews.size() < 1)) {
                // nothing selected, every value is available
                itemView.setEnabled(true);
                continue;
            }
            // 与被点击按钮不属于同一属性组且未被选中的按钮
            if (!id.equals(itemCateId) && !itemView.isSelected()) {
                // Asks the model whether this value can still form an SKU with the current
                // choices.
                boolean enabled = skuModel.isSkuEnable(selectedValues, checkId);
                for (String selectedId : selectedValues) {
                    TaoLog.Logi("skuDrawView", "selectedId=" + selectedId);
                }
                TaoLog.Logi("skuDrawView", "enable=" + enabled);
                if (enabled) {
                    itemView.setEnabled(true);
                } else {
                    itemView.setEnabled(false);
                }
            }
        }
    }

    /**
     * @brief 初始化页面属性的view
     */
    public void setDataObject(SkuModel bean) {
        // The model is stored even when it is null or empty, but the early returns leave the old
        // views on screen.
        this.skuModel = bean;
        if (bean == null) {
            return;
        }
        List<PropItem> skuProps = bean.getSkuProps();
        if (CollectionUtils.isEmptyList(skuProps)) {
            return;
        }

        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Cleared so enabled-state refreshes touch only the new buttons.
        valueViews.clear();
        // The selections made before the redraw are kept aside, so only values still shown are selected again.
        Map<String, SkuItemValueView> keptViews = new HashMap<String, SkuItemValueView>(selectedViews);
        // Emptied so that the toggleValue calls below select the new buttons from a clean state.
        selectedViews.clear();
        hasCascade = false;

        // 需要默认选中的按钮
        List<SkuItemValueView> enableValueViews = new ArrayList<SkuItemValueView>();
        // 循环初始化属性view
        for (PropItem propItem : skuProps) {
            LinearLayout vLayout = createColumnLayout();
            LinearLayout hLayout;
            addTitleView(vLayout, propItem.propName);
            // A group with sub-values is drawn as a cascade, and its flat values list is not used.
            if (CollectionUtils.isNotEmptyList(propItem.subValues)) { // 级联属性组合操作
                hasCascade = true;
                initCascade(vLayout, propItem);
                addView(vLayout);
                addView(createDivider());// 添加分隔线
                continue;
            }
            List<PropValueItem> values = propItem.values;
            if (values == null) { // attribute has no values
                continue;
            }

            hLayout = createRowLayout();
            // 当前属性的id
            String id = propItem.propId;
            int width = 0;
            for (int i = 0; i < values.size(); i++) {
                // 当前属性对应的属性值
                PropValueItem item = values.get(i);
                SkuItemValueView view = createValueView(item, id, i);
                // The measured width decides whether the button still fits on the current row.
                view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int mWidth = view.getMeasuredWidth();
                // With maxWidth 900 and spacing 40, a row already 700 wide and a 180-wide button:
                // 700+180+40 = 920 ≥ 900, so the row is closed and the button starts a new row,
                // which then holds 220.
                if ((width + mWidth + itemSpacing) >= maxWidth) {// 换行
                    vLayout.addView(hLayout);
                    width = 0;
                    hLayout = createRowLayout();
                }
                width += (view.getMeasuredWidth() + itemSpacing);
                hLayout.addView(view);
                // 如果属性只有一个值，或重绘前已选中该值，直接加入默认选中列表
                SkuItemValueView kept = keptViews.get(id);
                // && binds before ||, so a value is preselected when it is the group's only value,
                // or when it matches the value previously chosen in that group.
                if (values.size() == 1 || kept != null && item.propValue.equals(kept.getTag())) {
                    enableValueViews.add(view);
                }
                valueViews.add(view);
            }
            // Adds the last row, which the wrap check never closes.
            vLayout.addView(hLayout);
            addView(vLayout);
            addView(createDivider());// 添加分隔线
        }

        // 默认选中的按钮
        for (SkuItemValueView value : enableValueViews) {
            // Each preselected button starts unselected, so toggling selects it, and the listener
            // gets one skuIdChange for each default.
            toggleValue(value);
        }
        enableValueViews.clear();
    }

    public void setSkuListener(SkuEventListener skuListener) {
        this.skuListener = skuListener;
    }

    /**
     * @brief 属性选中变化后的回调
     */
    private void notifySkuChanged(SkuItemValueView clicked) {
        // Needs skuModel to be set; it passes the clicked button's image URL even when the button
        // was just deselected.
        List<PropItem> skuProps = skuModel.getSkuProps();
        List<String> selectedValues = getSelectedTags();
        // skuId
        String id = skuModel.getSelectedSku(selectedValues);
        if (skuListener != null) {
            skuListener.skuIdChange(id, buildHintText(skuProps, id), clicked.getImgUrl());
        }
    }
}
