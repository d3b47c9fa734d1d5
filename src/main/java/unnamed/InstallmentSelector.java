/*
 * Installment plan picker built on PopupPanel. It has a header row with an on/off toggle and, when
 * that is on, a detail row that opens a dropdown of plans. Because the option list has no known
 * size, the first open lays it out invisibly in preDrawLayout and lets ShowPopupRunnable measure
 * it, store the popup size and reopen. Picking a plan goes through OptionClickListener, which
 * writes the plan number back to the component and closes the popup.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import java.util.List;

public class InstallmentSelector extends PopupPanel implements
        View.OnClickListener {

    InstallmentComponent installment;
    private View headerRow;
    private TextView titleText2;
    private Button toggleButton;
    private View detailRow;
    private TextView selectedText;
    private TextView hintText;
    /**
     * Host layout used only to measure the option list offscreen. It must be set through
     * setPreDrawView before the popup first opens, because onEmptyContent adds the list to it.
     */
    RelativeLayout preDrawLayout;

    @Override
    public void setPreDrawView(RelativeLayout relativeLayout) {
        preDrawLayout = relativeLayout;
    }

    public InstallmentSelector(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        headerRow = View.inflate(getContext(), R.layout.installment_header_row, null);
        titleText2 = (TextView) headerRow.findViewById(R.id.order_detail_fold_title);
        toggleButton = (Button) headerRow.findViewById(R.id.order_detail_toggle_button);
        detailRow = View.inflate(getContext(), R.layout.popup_panel_row, null);
        selectedText = (TextView) detailRow.findViewById(R.id.popup_panel_title);
        hintText = (TextView) detailRow.findViewById(R.id.popup_panel_subtitle);
        // anchorView now points inside the detail row, so PopupPanel positions the dropdown from
        // this view.
        anchorView = detailRow.findViewById(R.id.popup_panel_anchor);
        selectedText.setTypeface(AppFonts.letterFont);
        // In Android, setting a null listener still marks the header clickable, so taps on it are
        // consumed there instead of reaching an enclosing view's click handler.
        headerRow.setOnClickListener(null);
        toggleButton.setOnClickListener(this);
        detailRow.setOnClickListener(this);
        hintText.setText("分期方案选择");

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(headerRow, layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(
                        R.dimen.order_row_height));
        linearLayout.addView(detailRow, layoutParams2);
        return linearLayout;
    }

    @Override
    protected void onEmptyContent() {
        // lay the content out invisibly so its size can be measured
        contentView.setVisibility(View.INVISIBLE);
        preDrawLayout.addView(contentView);
        contentView.post(new ShowPopupRunnable(this));
    }

    @Override
    protected View buildContent() {
        if (!installment.isChecked())
            return null;
        if (contentView != null)
            return contentView;

        View view = View.inflate(getContext(), R.layout.installment_option_list, null);
        LinearLayout linearLayout = (LinearLayout) view
                .findViewById(R.id.installment_option_container);
        List<Option2> options = installment.getOptions();
        if (options == null || options.size() == 0)
            return null;
        // Current plan number. A row shows its selected mark when its option's number equals it:
        // with plans numbered 3, 6 and 12 and num 6, only the second row shows the mark. INVISIBLE
        // rather than GONE keeps the mark's space in every other row.
        int index = installment.getNum();
        for (int i = 0; i < options.size(); i++) {
            Option2 option = options.get(i);
            View view1 = View.inflate(getContext(), R.layout.installment_option_item, null);
            TextView textView = (TextView) view1
                    .findViewById(R.id.installment_option_title);
            View view2 = view1.findViewById(R.id.installment_option_selected);
            textView.setText(option.getTitle());
            if (index == option.getNum())
                view2.setVisibility(View.VISIBLE);
            else
                view2.setVisibility(View.INVISIBLE);
            view1.setOnClickListener(new OptionClickListener(this));
            // The tag holds the row's position in the options list, not the plan number;
            // OptionClickListener maps it back through getOptions().
            view1.setTag(Integer.valueOf(i));
            linearLayout.addView(view1);
        }
        return view;
    }

    @Override
    protected void bindData(ComponentData installment) {
        this.installment = (InstallmentComponent) installment;
        refresh();
    }

    @Override
    protected void disable() {
        toggleButton.setAlpha(.6f);
        toggleButton.setEnabled(false);
    }

    @Override
    protected void enable() {
        toggleButton.setAlpha(1.0f);
        toggleButton.setEnabled(true);
    }

    @Override
    protected void refresh() {
        titleText2.setText(installment.getTitle());
        updateToggleState(installment.isChecked(), installment.getStatus());
        // The detail row, and with it the popup anchor, is visible only while installments are
        // switched on.
        if (installment.isChecked()) {
            detailRow.setVisibility(View.VISIBLE);
            selectedText.setText(installment.getSelectedOptionName());
        } else {
            detailRow.setVisibility(View.GONE);
        }
    }

    private void updateToggleState(boolean selected, ButtonState state) {
        // Only the DISABLE state dims and locks the toggle; every other state enables it. The
        // background then follows the checked flag, independent of whether the toggle is enabled.
        if (state == ButtonState.DISABLE)
            disable();
        else
            enable();
        if (selected)
            toggleButton.setBackgroundResource(R.drawable.installment_on);
        else
            toggleButton.setBackgroundResource(R.drawable.installment_off);
    }

    @Override
    public void onClick(View view) {
        // The toggle button flips the checked flag. The other source registered in createView is
        // the detail row, which opens the plan popup.
        switch (view.getId()) {
            case R.id.order_detail_toggle_button:
                installment.setChecked(!installment.isChecked());
                break;
            default:
                togglePopup();
        }
    }

}
