/*
 * Dialog face that loads an agent URL in a web view and exposes a JavaScript object through which
 * the page reports an agency selection. onCreateView inflates the layout and configures the web
 * view. onViewCreated then blanks the title bar and loads the URL from the AGENT_URL argument. The
 * selection callback closes the parent dialog with the chosen delivery info, and back steps
 * through web history before leaving the face.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.taobao.apad.R;
import com.taobao.apad.core.router.XWebView;

public class WebViewFragment2 extends FaceDialog.Face
{
  public static String TAG = "WebViewFace";
  private final String deliveryAddressIdKey;
  private String agentUrl;
  private final String stationTypeKey;
  XWebView webView;
  ProgressBar progressBar;

  public WebViewFragment2()
  {
    this.deliveryAddressIdKey = "deliveryAddressId";
    this.stationTypeKey = "stationType";
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup group)
  {
    View view = inflater.inflate(R.layout.webview_dialog_face, null);
    this.webView = ((XWebView)view.findViewById(R.id.web_fragment_webview));
    this.progressBar = ((ProgressBar)view.findViewById(R.id.web_fragment_progress));
    initWebView();
    return view;
  }

  public void onViewCreated(View view)
  {
    super.onViewCreated(view);
    initViews(view);
    this.agentUrl = getArguments().getString("AGENT_URL");
    this.webView.loadUrl(this.agentUrl);
  }

  private void initWebView()
  {
    // The parent read here is the dialog that the selection callback later closes, so it must
    // already be set when onCreateView runs.
    FaceDialog faceDialog = getParent();
    if (this.webView.getSettings() != null)
    {
      this.webView.getSettings().setUseWideViewPort(true);
      this.webView.getSettings().setLoadWithOverviewMode(true);
      this.webView.getSettings().setBuiltInZoomControls(true);
      this.webView.getSettings().setDisplayZoomControls(false);
      this.webView.getSettings().setDatabaseEnabled(false);
      this.webView.getSettings().setLoadsImagesAutomatically(true);
    }
    this.webView.openUrlFilter(true);
    this.webView.setOnWebListener(new WebViewListener(this));
    this.webView.supportJavascriptInterface(true);
    // Pages reach the plugin under the name WebAppInterface, and its selection listener closes
    // this dialog.
    this.webView.addJsObject("WebAppInterface", new AgencySelectPlugin(new AgencySelectCallback(this,faceDialog)));
  }

  private void initViews(View view)
  {
    initTitleBar();
    initExtras();
  }

  private void initTitleBar()
  {
    FaceDialog faceDialog = getParent();
    // The title and right button text are blanked and the button gets no listener; the web
    // listener later fills the title from the page.
    faceDialog.setTitle("");
    faceDialog.setRightButtonText("");
    faceDialog.setRightButtonListener(null);
  }

  private void initExtras()
  {
  }

  public void onDestory()
  {
    if (this.webView != null)
      this.webView.destroy();
    super.onDestory();
  }

  public void back()
  {
    if (this.webView.canGoBack())
    {
      this.webView.goBack();
      return;
    }
    super.back();
  }
}
