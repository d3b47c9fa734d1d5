/*
 * A popup picker that lists a select component's options, marks the selected one and shows its
 * name as the subtitle. bindData sets the title and subtitle. When the popup has no content,
 * onEmptyContent builds the list, attaches it invisibly to the container given by setPreDrawView,
 * and posts PopupMeasureTask, which sizes and opens the popup. setPreDrawView must therefore run
 * before onEmptyContent. Option taps go through OptionClickListener2, and refreshView re-marks the
 * rows from the current selection and then closes the popup.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.core.APadApplication;

import java.util.List;

public class OptionPickerView extends PopupPanel {

    SelectComponent2 optionData;
    /**
     * false selects the simple container. PopupMeasureTask sets it to true once the content is
     * taller than half the shorter screen side, and this class never sets it back to false.
     */
    boolean expanded = false;
    /**
     * Host for the invisible measuring pass, set by setPreDrawView.
     */
    RelativeLayout container;

    public OptionPickerView(Context context) {
        super(context);
    }

    @Override
    public void setPreDrawView(RelativeLayout root) {
        container = root;
    }

    @Override
    protected void onEmptyContent() {
        // Attach invisibly first so the content can be measured before showing the popup
        contentView = buildContent();
        contentView.setVisibility(View.INVISIBLE);
        container.addView(contentView);
        // PopupMeasureTask later detaches this view from the container again before the popup
        // shows it.
        contentView.post(new PopupMeasureTask(this));
    }

    @Override
    protected View buildContent() {
        // The layout holds both a simple and an expanded container; only the one matching expanded
        // is made visible and filled.
        View view = View.inflate(getContext(), R.layout.options_panel, null);
        LinearLayout panelLayout = null;
        if (!expanded) {
            expanded = false;
            panelLayout = (LinearLayout) view.findViewById(R.id.simple_container);
        } else {
            expanded = true;
            // The expanded form also shows the drag icon. Example: on a 1280x800 screen the list
            // height becomes min(1280, 800) / 2 = 400 px.
            View dragIcon = view.findViewById(R.id.dragicon);
            dragIcon.setVisibility(View.VISIBLE);
            panelLayout = (LinearLayout) view.findViewById(R.id.expanded_container);
            // Limit the expanded list to half of the shorter screen side
            panelLayout.getLayoutParams().height =
                    Math.min(APadApplication.getScreen().screenHeight, APadApplication.getScreen().screenWidth) / 2;
        }
        panelLayout.setVisibility(View.VISIBLE);
        List<Option> options = optionData.getOptions();
        String selectedId = optionData.getSelectedId();
        for (int i = 0, len = options.size(); i < len; i++) {
            Option option = options.get(i);
            View optionContainer = View.inflate(getContext(), R.layout.selection_option, null);
            // The first row hides its divider, so dividers appear only between rows.
            if (i == 0) {
                optionContainer.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            TextView optionNameView = (TextView) optionContainer.findViewById(R.id.selection);
            ImageView checkedView = (ImageView) optionContainer.findViewById(R.id.checked);
            // The tag carries the option so that OptionClickListener2 and refreshView can read it
            // back from the row.
            optionContainer.setTag(option);
            optionContainer.setOnClickListener(new OptionClickListener2(this));
            optionNameView.setText(option.getName());
            if (TextUtils.equals(selectedId, option.getId())) {
                checkedView.setVisibility(View.VISIBLE);
            } else {
                checkedView.setVisibility(View.INVISIBLE);
            }
            panelLayout.addView(optionContainer);
            optionContainer.setBackgroundResource(R.drawable.panel_selection_bg);
        }

        return view;
    }

    @Override
    protected void bindData(BaseComponent2 data) {
        this.optionData = (SelectComponent2) data;
        this.setTitle(optionData.getTitle());
        List<Option> options = optionData.getOptions();
        String selectedId = optionData.getSelectedId();
        // The subtitle takes the name of the first option whose id equals the selected id; with
        // null options or no match it is left unchanged.
        if (options != null) {
            for (Option option : options) {
                if (TextUtils.equals(selectedId, option.getId())) {
                    this.setSubtitle(option.getName());
                    break;
                }
            }
        }
    }

    @Override
    protected void refreshView() {
        // There is nothing to update until the content has been built.
        if (contentView == null) {
            return;
        }
        // Must read the same container that buildContent filled, chosen by the same expanded flag.
        LinearLayout optionContainer = null;
        if (expanded) {
            optionContainer = (LinearLayout) contentView
                    .findViewById(R.id.expanded_container);
        } else {
            optionContainer = (LinearLayout) contentView
                    .findViewById(R.id.simple_container);
        }
        int childCount = optionContainer.getChildCount();
        if (childCount == 0) {
            return;
        }
        String selectedId = optionData.getSelectedId();
        for (int i = 0; i < childCount; i++) {
            View view = optionContainer.getChildAt(i);
            ImageView checkedView = (ImageView) view.findViewById(R.id.checked);
            Option option = (Option) view.getTag();
            // Rows without an option tag are never marked.
            if (option != null && TextUtils.equals(selectedId, option.getId())) {
                checkedView.setVisibility(View.VISIBLE);
                setSubtitle(option.getName());
            } else {
                checkedView.setVisibility(View.INVISIBLE);
            }
        }
        // Every refresh closes the popup after the check marks and subtitle follow the new
        // selection.
        dismissPopup();
    }

}
