/*
 * Renders grouped options as a vertical list of checkbox rows separated by lines. bindData
 * flattens all groups into rows, tags each checkbox with its Option and keeps the rows in
 * optionViews; refresh, enable and disable later walk that list. Whether a box is checked is
 * always derived from the component's selected-id list, and taps report back through
 * OptionCheckListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.trade.view.SeparateLine;

import java.util.ArrayList;
import java.util.List;

public class OptionGroupView extends BaseComponent {

    OptionGroupComponent groupComponent;
    /**
     * Option rows in the order they were added. Separators are not included, so state changes
     * touch only option rows.
     */
    private List<View> optionViews = new ArrayList<View>();

    public OptionGroupView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    @Override
    protected void disable() {
        if (optionViews != null) {
            for (View view : optionViews) {
                // Alpha doubles as the enabled flag. Only fully opaque rows are dimmed to 0.6 and
                // locked, so repeated calls leave already disabled rows alone.
                if (view.getAlpha() >= 1.0f) {
                    view.setAlpha(.6f);
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.option_group_checkbox);
                    if (checkBox != null) {
                        checkBox.setClickable(false);
                    }
                }
            }
        }
    }

    @Override
    protected void enable() {
        if (optionViews != null) {
            for (View view : optionViews) {
                // Mirror of disable: only rows dimmed below full opacity are restored and made
                // clickable again.
                if (view.getAlpha() < 1.0f) {
                    view.setAlpha(1.0f);
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.option_group_checkbox);
                    if (checkBox != null) {
                        checkBox.setClickable(true);
                    }
                }
            }
        }
    }

    @Override
    protected void refresh() {
        for (View view : optionViews) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.option_group_checkbox);
            // Checked state is recomputed from the tagged Option and the current selected ids, so
            // refresh reflects selections changed through the component.
            boolean selected = isSelected((Option) checkBox.getTag());
            checkBox.setChecked(selected);
        }
    }

    @Override
    protected void bindData(ComponentData data) {
        groupComponent = (OptionGroupComponent) data;
        List<OptionGroup> groups = groupComponent.getGroups();
        for (int i = 0; i < groups.size(); ++i) {
            OptionGroup optionGroup = groups.get(i);
            List<Option> options = optionGroup.getOptions();
            for (int j = 0; j < options.size(); ++j) {
                // A dotted separator comes before every row except the very first across all
                // groups, and one solid line closes the list. For example, groups of two options
                // and one option give row, dotted, row, dotted, row, solid.
                if(!(i == 0 && j == 0)) {
                    addSeparator(true);
                }
                Option option = options.get(j);
                View optionView = createOptionView(optionGroup.getTitle(),
                        option);
                CheckBox checkBox = (CheckBox) optionView
                        .findViewById(R.id.option_group_checkbox);
                checkBox.setTag(option);
                checkBox.setChecked(isSelected(option));
                checkBox.setOnClickListener(new OptionCheckListener(this));
                // Rows go straight into rootView, which createView built as a vertical
                // LinearLayout.
                LinearLayout parent = (LinearLayout) rootView;
                parent.addView(optionView);
                optionViews.add(optionView);
            }
        }
        addSeparator(false);
    }

    private void addSeparator(boolean dotted) {
        SeparateLine separateLine = new SeparateLine(getContext());
        if(dotted) {
            // The cast requires SeparateLine to already carry LinearLayout.LayoutParams. Dotted
            // lines are inset by the left and right margin dimensions, while solid ones keep their
            // default margins.
            separateLine.setDotted();
            ((LinearLayout.LayoutParams)separateLine.getLayoutParams())
            .setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.option_group_line_margin_left),
                    0,
                    getContext().getResources().getDimensionPixelSize(R.dimen.option_group_line_margin_right),0);
        }
        LinearLayout parent = (LinearLayout) rootView;
        parent.addView(separateLine);
    }

    private View createOptionView(String group, Option option) {
        View view = View.inflate(getContext(), R.layout.option_group_item, null);

        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        TextView nameText = (TextView) view.findViewById(R.id.option_group_name);
        nameText.setText(option.getName());
        return view;
    }

    private boolean isSelected(Option option) {
        boolean result = false;
        if (groupComponent == null) {
            return false;
        }
        List<String> ids = groupComponent.getSelectedIds();
        // No component, a null list or an empty list all mean nothing is selected.
        if (ids == null || ids.size() == 0) {
            return false;
        }
        String optionId = option.getId();
        for (String id : ids) {
            // TextUtils.equals treats two nulls as equal, so an option with a null id matches a
            // null entry in the selected list.
            if (TextUtils.equals(id, optionId)) {
                return true;
            }
        }
        return result;
    }
}
