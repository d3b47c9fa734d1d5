/*
 * Drives fingerprint authentication from a styled button. parse URL-decodes "fingervalue" and
 * reads image and colour lists. bindView styles the button in the same way as ButtonElement,
 * installs a FingerprintClickListener and registers resultReceiver for
 * "fingerprint_authenticate_result" broadcasts on the activity. The listener and receiver both get
 * this element, and the package-visible fields are open to them. getSubmitValue sends the
 * password, retry count, forcePwd and device auth info. dispose relies on bindView having stored
 * the activity, because it unregisters the receiver through it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.alipay.android.app.json.JSONException;

import java.net.URLDecoder;

public class FingerprintElement extends BaseInputComponent<View>
{

    private Button button;

    private String[] images;

    private String[] colors;

    /**
     * Stays "" when "fingervalue" is absent or fails to decode.
     */
    private String fingerPrintValue = "";

    /**
     * Nothing in this class changes it, so submit sends "1" unless another class in the package
     * sets it.
     */
    private int maxRetryTimes = 1;

    /**
     * Kept as a string and submitted verbatim under "forcePwd".
     */
    String forcePwd = "false";

    Activity activity;

    FormWindow uiForm;

    String fingerPassword;

    FormShower formShower;

    /**
     * One receiver per element; it is registered in bindView and unregistered in dispose.
     */
    private BroadcastReceiver resultReceiver = new FingerprintResultReceiver(this);

    @Override
    public void parse(JsonObject json)
    {
        String image = null;
        String color = null;
        super.parse(json);
        // A malformed percent-escape makes decode throw; the trace is printed and fingerPrintValue
        // keeps its previous value.
        try
        {
            if (json.has("fingervalue"))
            {
                fingerPrintValue = URLDecoder.decode(json.optString("fingervalue"), "UTF-8");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (json.has("image"))
        {
            image = json.optString("image");
        }
        if (json.has("color"))
        {
            color = json.optString("color");
        }
        // Unlike ButtonElement, a missing or empty "image" or "color" leaves any earlier array in
        // place instead of clearing it.
        if (!TextUtils.isEmpty(image))
        {
            images = image.split(";");
        }
        if (!TextUtils.isEmpty(color))
        {
            colors = color.split(";");
        }
    }

    @Override
    protected int getLayoutResId()
    {
        return ResourceUtil.getLayoutId("mini_ui_button");
    }

    @Override
    public int getRealId()
    {
        View realView = button;
        ElementFactory.setElementId(realView);
        return realView != null ? realView.getId() : 0;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void bindView(Activity activity, View button)
    {
        this.activity = activity;
        this.button = (Button) button;
        // Two or more images build a selector, one loads getImage(), and a separator-only value
        // such as ";" clears the background.
        if (images != null)
        {
            if (images.length > 1)
            {
                StateListDrawable drawable = ViewUtils.genButtonSelector(activity, images);
                if (drawable != null)
                {
                    // setBackground needs API 16, which is what the TargetApi annotation declares.
                    this.button.setBackground(drawable);
                }
            }
            else if (images.length == 1)
            {
                ViewUtils.loadImage(button, this.getImage(), null, null);
            }
            else
            {
                this.button.setBackground(null);
            }
        }
        else
        {
            this.button.setBackground(null);
        }

        if (colors != null && colors.length > 1)
        {
            ColorStateList list = ViewUtils.genTextSelector(activity, colors);
            if (list != null)
            {
                this.button.setTextColor(list);
            }
        }
        else
        {
            if (!TextUtils.isEmpty(getColor()))
            {
                try
                {
                    ((Button) button).setTextColor(ViewUtils.getColorByValue(getColor()));
                }
                catch (Exception e)
                {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        }
        ((Button) button).setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize());

        if (this.getText() != null)
        {
            ((Button) button).setText(this.getText());
        }

        // The same listener is stored as the element's click listener and set on the view, so both
        // paths reach the same instance.
        FingerprintClickListener listener = new FingerprintClickListener(this);
        setClickListener(listener);
        button.setOnClickListener(listener);
        // The receiver stays registered on this activity until dispose unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("fingerprint_authenticate_result");
        this.activity.registerReceiver(resultReceiver, filter);
    }

    @Override
    protected void triggerOnLoad()
    {
    }

    @Override
    public JsonObject getSubmitValue()
    {
        JsonObject params = getParams();
        try
        {
            // fingerPassword is sent as it currently is, null if nothing has set it.
            params.put("fingerpwd", fingerPassword);
            params.put("maxretrytime", String.valueOf(maxRetryTimes));
            params.put("forcePwd", forcePwd);
            String[] authInfo = null;
            AuthManager authManager = AuthManager.getInstance();
            if (authManager != null)
            {
                authInfo = authManager.getAuthInfo();
            }
            // Entries 1, 3, 4 and 5 of the auth info become vendor, protocolVersion, protocolType
            // and deviceId; entries 0 and 2 are not sent.
            if (authInfo != null && authInfo.length > 0)
            {
                params.put("vendor", authInfo[1]);
                params.put("protocolVersion", authInfo[3]);
                params.put("protocolType", authInfo[4]);
                params.put("deviceId", authInfo[5]);
            }
        }
        catch (JSONException e)
        {
            LogUtils.printExceptionStackTrace(e);
        }
        return params;
    }

    public String getFingerPrintValue()
    {
        return fingerPrintValue;
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // The superclass is disposed first, then the receiver registered in bindView is removed.
        activity.unregisterReceiver(resultReceiver);
        fingerPassword = null;
        fingerPrintValue = null;
        images = null;
        colors = null;
        button = null;
        forcePwd = null;
    }

    final void fireActions()
    {
        // Fires one Event per action type parsed from getAction(), with this element as the
        // source; a null or empty result fires nothing.
        EventType2[] actionType = EventType2.getActionType(getAction());
        if (actionType != null && actionType.length > 0)
        {
            for (EventType2 et : actionType)
            {
                fireEventData(this, new Event(et));
            }
        }
    }

    /**
     * Stored for collaborators in the package; this class only keeps the reference.
     */
    public void setUIForm(FormWindow uiForm)
    {
        this.uiForm = uiForm;
    }

    public void setFormShower(FormShower formShower)
    {
        this.formShower = formShower;
    }
}
