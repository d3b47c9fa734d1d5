/*
 * Shows a checkbox-style row with a name and a button whose background marks the checked state.
 * bindData stores the item and calls refreshView, which sets the name and applies the enable and
 * background rules. onClick only flips the item's checked flag and does not repaint, so the new
 * look depends on refreshView running again.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CheckBoxItemView extends BaseComponent implements View.OnClickListener {

    private CheckboxComponent2 item;
    private TextView nameView;

    private Button checkButton;

    public CheckBoxItemView(Context context) {
        super(context);
    }


    @Override
    protected View createView() {
        // Uses the same layout and ids (title, agree_button) as the agreement row.
        View contentView = View.inflate(getContext(), R.layout.item_checkbox, null);
        nameView = (TextView) contentView.findViewById(R.id.title);
        checkButton = (Button) contentView.findViewById(R.id.agree_button);
        checkButton.setOnClickListener(this);
        RelativeLayout root = new RelativeLayout(getContext());
        root.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected void refreshView() {
        nameView.setText(item.getName());
        updateCheckState(item.isChecked(), item.getStatus());
    }

    @Override
    public void onClick(View v) {
        item.setChecked(!item.isChecked());
    }

    /**
     * Enable and disable are base-class hooks, and updateCheckState routes its status rule through
     * them.
     */
    @Override
    protected void disableButton() {
        checkButton.setEnabled(false);
        checkButton.setAlpha(0.6f);
    }

    @Override
    protected void enableButton() {
        checkButton.setAlpha(1f);
        checkButton.setEnabled(true);
    }

    @Override
    protected void bindData(BaseComponent2 data) {
        this.item = (CheckboxComponent2) data;
        refreshView();
    }

    private void updateCheckState(boolean isChecked, ButtonState buttonState) {
        // Enabled state and background are set independently: DISABLE dims to 60% alpha and
        // disables, and the checked flag alone picks checked_bg over unchecked_bg.
        if (buttonState == ButtonState.DISABLE) {
            disableButton();
        } else {
            enableButton();
        }
        if (isChecked) {
            checkButton.setBackgroundResource(R.drawable.checked_bg);
        } else {
            checkButton.setBackgroundResource(R.drawable.unchecked_bg);
        }
    }
}
