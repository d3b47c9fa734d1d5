package com.taobao.apad.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;

import unnamed.LoadPageClickListener;
import unnamed.LoadPageErrorClickListener;
import unnamed.LoadPageWindowErrorClickListener;

/**
 * A compound control with loading, error displays
 */
public class LoadPage extends FrameLayout {

    /**
     * Different default icon error resources
     */
    public static int errorIcon1 = R.drawable.page_ico_loading_error;

    /**
     * These fields are not final. Reassigning one changes which ids isValidErrorIcon, and so
     * showError, accepts.
     */
    public static int errorIcon2 = R.drawable.jiang_pho;

    public static int errorIcon3 = R.drawable.not_found;

    public static int errorIcon4 = R.drawable.load_error_no_result;

    public static int errorIcon5 = R.drawable.load_error_shop;

    public static int errorIcon6 = R.drawable.order_error;

    public static int errorIcon7 = R.drawable.order_nonetwork;

    public static int errorIcon8 = R.drawable.remind_ic_network_error;

    public static int errorIcon9 = R.drawable.net_off;

    public static int errorIcon10 = R.drawable.icon_error;

    public static int errorIcon11 = R.drawable.transp;

    // Current LoadPage's status
    private int status = 0;

    // Loading state
    private static final int LOADING = 1;

    // Error state
    private static final int ERROR = 2;

    // Loading text
    private TextView loadingText;

    // Loading image
    private ImageView loadingImage;

    // Error desc image
    private ImageView errorImage;

    // Error desc title text
    private TextView errorTitle;

    // Error desc message text
    private TextView errorMessage;

    // Error click area
    private View clickArea;

    // Error retry button
    private Button retryButton;

    public LoadPage(Context context) {
        super(context);
        initViews(context, null);
    }

    public LoadPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Initialize views
     */
    private void initViews(Context context, AttributeSet attrs) {
        // Inflate layout
        View v = LayoutInflater.from(getContext()).inflate(
            R.layout.load_page, null, false);
        // Inflated without a parent, so the layout root's layout_* attributes are dropped before
        // addView.
        addView(v);

        loadingText = (TextView) v.findViewById(R.id.load_loading_text);
        loadingImage = (ImageView) v.findViewById(R.id.load_loading_image);
        errorImage = (ImageView) v.findViewById(R.id.load_error_image);
        errorTitle = (TextView) v.findViewById(R.id.load_error_title);
        errorMessage = (TextView) v.findViewById(R.id.load_error_message);
        clickArea = v.findViewById(R.id.click_area);
        retryButton = (Button) v.findViewById(R.id.load_error_button);

        // Passing null still makes clickArea clickable, so it takes taps even while it has no
        // listener.
        clickArea.setOnClickListener(null);

        // The page starts hidden with status 0.
        setContainerVisible(false);
    }

    /**
     * Get current LoadPage's displaying status
     *
     * @return Displaying status
     */
    public int getStatus() {
        // Returns 0 when hidden or after init, LOADING (1) while loading, and ERROR (2) while
        // showing an error.
        return status;
    }

    /**
     * Set up the error icon, message and click listener while keeping the page hidden
     *
     * @deprecated Use {@link #showError(int, String, String, OnClickListener)}
     * instead
     */
    @Deprecated
    public void init(int iconId, OnClickListener clickListener, String errorMessage) {
        // Status returns to 0 and the page stays hidden until a show method is called.
        status = 0;
        setContainerVisible(false);

        // icon image
        errorImage.setBackgroundResource(iconId);

        // error message
        errorTitle.setText(errorMessage);

        // set click listener
        if (clickListener != null) {
            // A null listener leaves any earlier clickArea listener in place.
            clickArea.setOnClickListener(
                new LoadPageClickListener(this, this, clickListener));
        }
    }

    /**
     * Show generic error view
     *
     * @deprecated Use {@link #showError(int, String, String, String, OnClickListener)}
     * instead
     */
    @Deprecated
    public void showError() {
        // Keeps the icon, title and listeners from earlier calls; only the retry button is hidden.
        status = ERROR;
        setContainerVisible(true);
        setLoadingVisible(false);
        setErrorVisible(true);
        retryButton.setVisibility(View.GONE);
    }

    /**
     * Hide the top level load page container
     */
    public void hide() {
        status = 0;
        setContainerVisible(false);
        // loadingImage's background must be an AnimationDrawable, or the cast in stopLoadingAnim
        // throws.
        stopLoadingAnim();
    }

    /**
     * Show loading view
     */
    public void showLoading() {
        status = LOADING;
        // Default text for the no-argument form.
        loadingText.setText("加载中");

        // Error views are hidden before loading views are shown; showing them also starts the
        // animation.
        setContainerVisible(true);
        setErrorVisible(false);
        setLoadingVisible(true);
    }

    /**
     * Show loading view
     *
     * @param displayText Displayed text
     */
    public void showLoading(String displayText) {
        status = LOADING;
        loadingText.setText(displayText);

        setContainerVisible(true);
        setErrorVisible(false);
        setLoadingVisible(true);
    }

    /**
     * Show error page with an icon and a message
     *
     * @param iconId   One of the errorIcon constants
     * @param errorMsg Error message
     */
    public void showError(int iconId, String errorMsg) {
        // With no description, retry title or listener, no click target is set.
        showError(iconId, errorMsg, null, null, null);
    }

    /**
     * Show error page with an icon, a message and a description
     *
     * @param iconId       One of the errorIcon constants
     * @param errorMsg     Error message
     * @param messageDesc  Message description
     * @param clickListener Click listener for the click area, used when a description is given
     */
    public void showError(int iconId, String errorMsg, String messageDesc,
                          OnClickListener clickListener) {
        showError(iconId, errorMsg, messageDesc, null, clickListener);
    }

    /**
     * Show error page with an icon, a message, a description and a retry button
     *
     * @param iconId       One of the errorIcon constants
     * @param errorMsg     Error message
     * @param messageDesc  Message description
     * @param retryTitle   Retry button's title
     * @param clickListener Click listener for retry button
     */
    public void showError(int iconId, String errorMsg, String messageDesc,
                          String retryTitle, OnClickListener clickListener) {
        // check errorIcon
        if (!this.isValidErrorIcon(iconId)) {
            // The icon is checked before any state changes, so an id that fails the check throws
            // and leaves the page as it was.
            throw new RuntimeException("loadpage的资源id不符合当前的要求");
        }

        status = ERROR;
        setContainerVisible(true);
        setLoadingVisible(false);
        // This shows every error widget, including the description and retry button. The steps
        // below hide whichever ones have no text.
        setErrorVisible(true);

        // icon image
        errorImage.setBackgroundResource(iconId);

        // error message
        errorTitle.setText(errorMsg);

        // reset click listeners
        clickArea.setOnClickListener(null);
        // Both listeners are cleared so one from an earlier call does not survive.
        retryButton.setOnClickListener(null);

        // error desc message
        if (!TextUtils.isEmpty(messageDesc)) {
            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText(messageDesc);
        } else {
            errorMessage.setVisibility(View.GONE);
        }

        // retry button
        if (!TextUtils.isEmpty(retryTitle)) {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setText(retryTitle);
        } else {
            retryButton.setVisibility(View.GONE);
        }

        // set retry click listener
        if (clickListener != null) {
            // Click target: the retry button if it has a title, otherwise the click area if there
            // is a description. With neither, the listener is dropped.
            View realClickArea = null;
            if (!TextUtils.isEmpty(retryTitle)) {
                realClickArea = retryButton;
            } else if (!TextUtils.isEmpty(messageDesc)) {
                realClickArea = clickArea;
            }
            if (realClickArea != null) {
                realClickArea.setOnClickListener(
                    new LoadPageErrorClickListener(this, this, clickListener));
            }
        }
    }

    /**
     * Show error page without icon check; an icon id of 0 hides the icon
     *
     * @param iconId       Icon id, 0 to hide the icon
     * @param errorMsg     Error message
     * @param messageDesc  Message description
     * @param retryTitle   Retry button's title
     * @param clickListener Click listener for retry button
     */
    public void showWindowError(int iconId, String errorMsg, String messageDesc,
                                String retryTitle, OnClickListener clickListener) {
        // Same as showError, but the icon id is not checked.
        status = ERROR;
        setContainerVisible(true);
        setLoadingVisible(false);
        setErrorVisible(true);

        // An id of 0 hides the image; any other id is applied as its background.
        if(iconId == 0)
        	errorImage.setVisibility(View.GONE);
        else
        	errorImage.setBackgroundResource(iconId);

        // error message
        errorTitle.setText(errorMsg);

        // reset click listeners
        clickArea.setOnClickListener(null);
        retryButton.setOnClickListener(null);

        // error desc message
        if (!TextUtils.isEmpty(messageDesc)) {
            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText(messageDesc);
        } else {
            errorMessage.setVisibility(View.GONE);
        }

        // retry button
        if (!TextUtils.isEmpty(retryTitle)) {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setText(retryTitle);
        } else {
            retryButton.setVisibility(View.GONE);
        }

        // set retry click listener
        if (clickListener != null) {
            View realClickArea = null;
            if (!TextUtils.isEmpty(retryTitle)) {
                realClickArea = retryButton;
            } else if (!TextUtils.isEmpty(messageDesc)) {
                realClickArea = clickArea;
            }
            if (realClickArea != null) {
                realClickArea.setOnClickListener(
                    new LoadPageWindowErrorClickListener(this, this, clickListener));
            }
        }
    }

    /**
     * Start loading image animation
     */
    private void startLoadingAnim() {
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable anim = (AnimationDrawable) loadingImage.getBackground();
        anim.start();
    }

    /**
     * Stop loading image animation
     */
    private void stopLoadingAnim() {
        AnimationDrawable anim = (AnimationDrawable) loadingImage.getBackground();
        if (anim.isRunning()) {
            anim.stop();
        }
    }

    /**
     * Show/Hide the container view
     *
     * @param visible True for Visible or False otherwise
     */
    private void setContainerVisible(boolean visible) {
        // findViewById matches this view's own id first, so the container found is this LoadPage.
        // Without an id, this LoadPage itself is used as the container.
        ViewGroup container = this.getId() == View.NO_ID ? this : (ViewGroup) this.findViewById(this.getId());
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Set the loading related controls' visibility
     *
     * @param visible True for visible or false otherwise
     */
    private void setLoadingVisible(boolean visible) {
        loadingImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        loadingText.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The animation runs only while the loading views are visible.
        if (visible) {
            startLoadingAnim();
        } else {
            stopLoadingAnim();
        }
    }

    /**
     * Set the error related controls' visibility
     *
     * @param visible True for visible or false otherwise
     */
    private void setErrorVisible(boolean visible) {
        errorImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        errorTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        errorMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Showing the error views also shows the retry button; callers hide it when there is no
        // title.
        retryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Check if the given resource id is correct for icon error
     */
    private boolean isValidErrorIcon(int iconId) {
        // Compares against the current values of the errorIcon fields.
        return (iconId == LoadPage.errorIcon1
            || iconId == LoadPage.errorIcon2
            || iconId == LoadPage.errorIcon3
            || iconId == LoadPage.errorIcon4
            || iconId == LoadPage.errorIcon5
            || iconId == LoadPage.errorIcon6
            || iconId == LoadPage.errorIcon7
            || iconId == LoadPage.errorIcon8
            || iconId == LoadPage.errorIcon9
            || iconId == LoadPage.errorIcon10
            || iconId == LoadPage.errorIcon11);
    }

}
