/*
 * Renders a button whose look and behaviour come from JSON. parse reads a tick interval, a submit
 * flag, semicolon-separated image and colour lists, and an sms flag. bindView then applies the
 * background, text colour, size and text to the inflated Button. For an sms button, triggerOnLoad
 * shows the keyboard on the first InputElement in the parent block and starts a disabled 60-second
 * countdown, and onSubmitSuccessed later posts a CountdownStarter for it. dispose drops the button
 * and timer, after which both attr overloads return null or false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

@SuppressLint("HandlerLeak")
public class ButtonElement extends BaseInputComponent<Button>
{

    Button button;

    private boolean submit = false;

    private boolean smsVerify = false;

    private String[] images;

    private String[] colors;

    private int countdownMillis;

    private int tickInterval;

    private android.os.CountDownTimer countDownTimer;

    protected ButtonElement()
    {
    }

    @Override
    public void parse(JsonObject json)
    {
        super.parse(json);
        // optInt's 1000 applies only when "time" exists but isn't an int; for sms buttons
        // triggerOnLoad overwrites this value with 1000 anyway.
        if (json.has("time"))
            tickInterval = json.optInt("time", 1000);

        if (json.has("submit"))
            submit = json.optBoolean("submit");

        if (json.has("image"))
        {
            // Reset first so a present but empty "image" clears an earlier list; "a.png;b.png"
            // becomes two entries.
            images = null;
            String image = json.optString("image");
            if (!TextUtils.isEmpty(image))
                images = image.split(";");
        }

        if (json.has("color"))
        {
            // Same reset-then-split rule as images, so "#fff;#000" gives two colour entries.
            colors = null;
            String colorString = json.optString("color");
            if (!TextUtils.isEmpty(colorString))
                colors = colorString.split(";");
        }
        if (json.has("sms"))
            smsVerify = json.optBoolean("sms");
    }

    public boolean isSubmitButton()
    {
        return submit;
    }

    @Override
    public JsonObject getSubmitValue()
    {
        return getParams();
    }

    @Override
    protected int getLayoutResId()
    {
        return ResourceUtil.getLayoutId("mini_ui_button");
    }

    @Override
    public int getRealId()
    {
        // Returns 0 when the button isn't bound yet or has been disposed; otherwise the button
        // passes through ElementFactory.setElementId before its id is read.
        View realView = button;
        ElementFactory.setElementId(realView);
        return realView != null ? realView.getId() : 0;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void bindView(Activity activity, Button button)
    {
        this.button = button;
        if (images != null)
        {
            // Two or more images build a state selector, and exactly one loads getImage() rather
            // than images[0]. A value of only separators such as ";" splits into zero entries and
            // falls through to clearing the background.
            if (images.length > 1)
            {
                StateListDrawable drawable = ViewUtils.genButtonSelector(activity, images);
                if (drawable != null)
                    this.button.setBackgroundDrawable(drawable);
            }
            else if (images.length == 1)
            {
                ViewUtils.loadImage(this.button, this.getImage(), null, null);
            }
            else
            {
                this.button.setBackgroundDrawable(null);
            }
        }
        else
        {
            this.button.setBackgroundDrawable(null);
        }

        // A single colour, or none, falls back to getColor(); an unparsable colour is logged and
        // the button keeps its default text colour.
        if (colors != null && colors.length > 1)
        {
            ColorStateList list = ViewUtils.genTextSelector(activity, colors);
            if (list != null)
                this.button.setTextColor(list);
        }
        else
        {
            if (!TextUtils.isEmpty(getColor()))
            {
                try
                {
                    button.setTextColor(ViewUtils.getColorByValue(getColor()));
                }
                catch (Exception e)
                {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        }
        // Size is interpreted in dip, not sp, so it ignores the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize());

        if (this.getText() != null)
        {
            button.setText(this.getText());
        }
    }

    @Override
    protected void triggerOnLoad()
    {
        // SMS button: focus the first input field and start the resend countdown
        if (smsVerify)
        {
            // Assumes the parent is a BaseBlockComponent; only the first InputElement among its
            // elements receives the keyboard.
            BaseBlockComponent parent = (BaseBlockComponent) getParentComponent();
            if (parent != null)
            {
                for (BaseElement element : parent.elements)
                {
                    if (element instanceof InputElement)
                    {

                        ViewUtils.showKeybroad(((InputElement) element).getInputView());
                        break;
                    }
                }
            }
            // The countdown is fixed at 60,000 ms with 1,000 ms ticks, ignoring any "time" value;
            // it is the only place countdownMillis becomes nonzero.
            countdownMillis = 60 * 1000;
            tickInterval = 1000;
            button.setEnabled(false);
            countDownTimer = new ButtonCountdownTimer(this, countdownMillis, tickInterval);
            countDownTimer.start();
        }
    }

    public void onSubmitSuccessed()
    {
        // Does nothing for non-sms buttons, since countdownMillis is still 0; post defers the work
        // to the UI thread.
        if (button != null && countdownMillis != 0)
            button.post(new CountdownStarter(this));
    }

    @Override
    public void dispose()
    {
        super.dispose();
        countDownTimer = null;
        button = null;
    }

    public View getButtonView()
    {
        return button;
    }

    @Override
    protected void bindClickListener()
    {
        // No listener is attached when the view is gone or neither clickAction nor getAction() is
        // set.
        if (button == null || (clickAction == null && getAction() == null))
        {
            return;
        }
        // The handler is created per binding and handed to the listener together with this
        // element.
        ClickReenableHandler handler = new ClickReenableHandler(this);
        setClickListener(new ButtonClickListener(this, handler));
        button.setOnClickListener(clickListener);
    }

    @Override
    public String attr(String name)
    {
        if (button == null)
        {
            return null;
        }
        // The superclass gets first say; for "text" it falls back to the text currently shown on
        // the button.
        String attr = super.attr(name);
        if (attr == null && "text".equalsIgnoreCase(name))
            attr = button.getText().toString();
        return attr;
    }

    @Override
    public boolean attr(String name, String value)
    {
        boolean result = false;
        if (button == null)
        {
            return result;
        }

        // "text" is handled only when super rejects it; both the field and the view are updated,
        // so a later bindView shows the new text.
        result = super.attr(name, value);
        if (!result)
        {
            if ("text".equalsIgnoreCase(name))
            {
                this.text = value;
                button.setText(value);
                result = true;
            }
        }
        return result;
    }
}
