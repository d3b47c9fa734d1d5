/*
 * Shows one agreement row: a title text and a toggle button whose look follows the agreement's
 * agreed flag and status. createView inflates the row and attaches the button and title listeners.
 * bindData then stores the agreement, underlines the title, sets its text and paints the button.
 * Button clicks go through AgreeClickListener, which flips the flag and calls back through
 * applyButtonState.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AgreementView extends BaseComponent {

    protected TextView titleView;
    protected Button agreeButton;
    AgreementComponent agreement;

    /**
     * Static entry point so the click listener in this package can reach the private
     * updateButtonState.
     */
    static void applyButtonState(AgreementView view, boolean isAgree, ButtonState buttonState) {
        view.updateButtonState(isAgree, buttonState);
    }

    public AgreementView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {

        View contentView = View.inflate(getContext(), R.layout.item_checkbox, null);
        titleView = (TextView) contentView.findViewById(R.id.title);
        agreeButton = (Button) contentView.findViewById(R.id.agree_button);
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        titleView.setOnClickListener(new TermsClickListener(this));
        RelativeLayout root = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        root.addView(contentView, lp);
        return root;
    }

    @Override
    protected void bindData(BaseComponent2 data) {
        // The click listeners read this field on every click, so bindData must run before any
        // click is handled.
        this.agreement = (AgreementComponent) data;
        titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        titleView.getPaint().setAntiAlias(true);
        // Replaces the TermsClickListener attached in createView; both open the same dialog with
        // the agreement's title and URL.
        titleView.setOnClickListener(new TitleClickListener(this));
        bindTitle(titleView, agreement);
        updateButtonState(agreement.isAgree(), agreement.getStatus());
    }

    private void bindTitle(TextView titleView, AgreementComponent agreement) {
        // Example: title "Terms" with simple terms "short" gives "Terms(short)"; empty or null
        // simple terms leave the title as it is.
        StringBuilder sb = new StringBuilder(agreement.getTitle());
        if (!TextUtils.isEmpty(agreement.getSimpleTerms())) {
            sb.append("(").append(agreement.getSimpleTerms()).append(')');
        }
        titleView.setText(sb.toString());
    }

    /**
     * In both branches a DISABLE status disables the button and dims it to 60% alpha, and any
     * other status restores full alpha and enables it. Only the agreed flag chooses between the
     * checked and unchecked background.
     */
    private void updateButtonState(boolean isAgree, ButtonState buttonState) {
        if (isAgree) {
            if (buttonState == ButtonState.DISABLE) {
                agreeButton.setEnabled(false);
                agreeButton.setAlpha(0.6f);
            } else {
                agreeButton.setAlpha(1f);
                agreeButton.setEnabled(true);
            }
            agreeButton.setBackgroundResource(R.drawable.checked_bg);
        } else {
            if (buttonState == ButtonState.DISABLE) {
                agreeButton.setEnabled(false);
                agreeButton.setAlpha(0.6f);
            } else {
                agreeButton.setAlpha(1f);
                agreeButton.setEnabled(true);
            }
            agreeButton.setBackgroundResource(R.drawable.unchecked_bg);
        }
    }
}
