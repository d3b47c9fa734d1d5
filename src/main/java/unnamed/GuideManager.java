/*
 * Shows a guide overlay over an activity's content view and remembers, per guide type, that it was
 * shown. The record is read from private shared preferences, or from a static in-memory set when
 * the app config is in debug mode, so debug guides appear again after a restart. The single lazily
 * created instance holds the current guide view and the showing flag. GuideClickListener and
 * removeGuideWindow both reset these when the overlay is dismissed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

public class GuideManager
{
  /**
   * Created on the first getInstance call; preferences are opened only if the app context is
   * available at that moment.
   */
  private static GuideManager instance;
  View guideView;
  private SharedPreferences prefs;
  private final String versionKey = "version";
  boolean showing = false;

  /**
   * Guide types already shown in debug mode; static, so it lasts only for the process lifetime.
   */
  private static Set<String> shownGuides = new HashSet();

  private GuideManager() {
    Context context = AppEnvironment.getInstance().getContext();
    if (context != null) {
      this.prefs = context.getSharedPreferences("msp_guides", Context.MODE_PRIVATE);

      NetworkUtils network = NetworkUtils.getInstance(context);
      String version = network.getProductVersion();
      // The stored version is read with an empty default, so the reset below needs a previously
      // stored version that differs from the current one.
      String oldVersion = this.prefs.getString("version", "");
      // A new product version resets the guides already shown
      if ((!TextUtils.isEmpty(oldVersion)) && (!TextUtils.equals(oldVersion, version))) {
        this.prefs.edit().putString("version", version).commit();
        // Clears the shown flag for the info, switch and desc guide types so each shows once more.
        // The new version is saved first, in a separate commit.
        this.prefs.edit().putBoolean("info", false).putBoolean("switch", false).putBoolean("desc", false).commit();
      }
    }
  }

  public static GuideManager getInstance()
  {
    if (instance == null)
      instance = new GuideManager();
    return instance;
  }

  /**
   * True when the guide type is recorded as shown in preferences; the debug-mode set is not
   * consulted.
   */
  public boolean checkShowByType(String guideType) {
    return this.prefs.getBoolean(guideType, false);
  }

  public boolean isShowing() {
    return this.showing;
  }

  /**
   * If the guide type was already shown, it focuses the element and shows nothing; the check uses
   * the in-memory set in debug mode and preferences otherwise. Otherwise it marks the type as
   * shown in preferences, sets showing, and inflates the guide layout into the content view with a
   * close button wired to GuideClickListener.
   */
  public void show(Activity activity, String guideType, BaseInputComponent<?> element)
  {
    EditText inputView = null;
    // Only input and simple-password elements supply an edit view. For any other element inputView
    // stays null, and the close button will not move focus.
    if ((element instanceof InputElement)) {
      inputView = ((InputElement)element).getInputView();
    }
    else if ((element instanceof SimplePasswordComponent)) {
      inputView = ((SimplePasswordComponent)element).getInputView();
    }

    if (AppEnvironment.getInstance().getConfig().isDebug()) {
      if (shownGuides.contains(guideType)) {
        if (element != null)
          element.requestFocus();
        return;
      }
      shownGuides.add(guideType);
    }
    else {
      boolean isShow = this.prefs.getBoolean(guideType, false);
      if (isShow) {
        if (element != null) {
          element.requestFocus();
        }
        return;
      }
    }
    this.showing = true;
    this.prefs.edit().putBoolean(guideType, true).commit();

    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

    ViewGroup decorView = (ViewGroup)activity.findViewById(android.R.id.content);

    // The content layout is passed to the click listener, which makes it visible again on close.
    View contentView = decorView.findViewById(ResourceUtil.getId("mini_content_layout"));
    LayoutInflater inflater = LayoutInflater.from(activity);

    // No second guide view is added while guideView is set; removeGuideWindow and the guide's click clear it.
    if (this.guideView == null) {
      this.guideView = inflater.inflate(ResourceUtil.getLayoutId("mini_guide_layout_paysetting"), null);

      ImageView button = (ImageView)this.guideView.findViewById(ResourceUtil.getId("button_img"));
      button.setOnClickListener(new GuideClickListener(this, inputView, element, decorView, contentView));

      decorView.addView(this.guideView);
      // Setting even a null listener makes the overlay clickable. Touches on it are consumed
      // instead of reaching the views beneath, and only the close button dismisses it.
      this.guideView.setOnClickListener(null);
    }
  }

  /**
   * Acts only while a guide is showing. It removes the overlay, resets the shared state so a later
   * show can add a new one, and makes mini_layout visible again if it is present.
   */
  public void removeGuideWindow(Activity activity) {
    if (this.showing) {
      ViewGroup decorView = (ViewGroup)activity.findViewById(android.R.id.content);

      View layout = decorView.findViewById(ResourceUtil.getId("mini_layout"));
      this.showing = false;
      decorView.removeView(this.guideView);
      this.guideView = null;
      if (layout != null)
        layout.setVisibility(View.VISIBLE);
    }
  }
}
