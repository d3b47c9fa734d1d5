/*
 * Drives a ButtonElement's countdown. Each tick rewrites the button label as whole seconds left
 * plus a string-resource suffix, and when time runs out the button is enabled and its configured
 * text restored.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;

class ButtonCountdownTimer extends CountDownTimer
{

    final ButtonElement owner;

    ButtonCountdownTimer(ButtonElement buttonElement, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        owner = buttonElement;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        if (owner.button != null)
        {
            Context context = owner.button.getContext();
            // Integer division truncates, so 4999 ms remaining shows as 4.
            owner.button.setText((new StringBuilder()).append(millisUntilFinished / 1000L).append(context.getString(ResourceUtil.getStringId("mini_countdown_info"))).toString());
        }
    }

    @Override
    public void onFinish()
    {
        if (owner.button != null)
        {
            owner.button.setEnabled(true);
            // When getText() is null the label keeps the last tick's text.
            if (owner.getText() != null)
                owner.button.setText(owner.getText());
        }
    }
}
