/*
 * Feedback page with the submit flow of FeedbackFragment plus four service shortcuts. bindViews
 * wires the submit button to NewFeedbackSubmitListener, the robot and online-service rows to
 * RobotLinkListener and OnlineServiceListener, and the wide and compact banners to
 * CustomerServiceListener and CustomerServiceBannerListener, each of which opens a web page.
 * Screen width decides which banner shows and how wide the content column is, and that choice is
 * made again on each configuration change. submitFeedback sends the trimmed text and a device
 * summary through a UserBusiness, behind a blocking loading dialog that dismissLoadingDialog or
 * onDestroy closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.taobao.util.NetWork;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.business.UserBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.taobao.apad.settings.ui.UserFeedBackFragment_new$6;
import com.taobao.apad.settings.ui.UserFeedBackFragment_new$7;
import com.taobao.apad.settings.ui.UserFeedBackFragment_new$8;
import com.taobao.apad.settings.ui.UserFeedBackFragment_new$9;
import com.taobao.apad.view.NavigationBar;

import cyvolor.com.taobao.client.user.feedback.ComTaobaoClientUserFeedbackRequest;

@PageConfig(needLogin = true, title = R.string.pt_feedback, utName = R.string.ut_feedback)
public class FeedbackFragmentNew extends BaseFragment {
    private Button submitButton;
    /**
     * Package-visible so NewFeedbackSubmitListener can read the text on click.
     */
    EditText inputField;
    private Dialog loadingDialog;
    private UserBusiness business;
    private RelativeLayout robotLayout;
    private RelativeLayout onlineServiceLayout;
    private RelativeLayout wideServiceLayout;
    private RelativeLayout compactServiceLayout;
    private RelativeLayout contentLayout;

    /**
     * Static entry point that lets code outside the class close the private loading dialog.
     */
    public static void dismissLoadingDialog(FeedbackFragmentNew fragment) {
        fragment.hideLoadingDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's parent-specific layout attributes are not applied.
        return inflater.inflate(R.layout.more_feedback_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Views must be bound and the UserBusiness created before any submit or configuration
        // change, since both read these fields.
        initBusiness();
    }

    private void bindViews(View view) {
        inputField = (EditText) view.findViewById(R.id.input_feedback);
        submitButton = (Button) view.findViewById(R.id.go_feedback);
        submitButton.setOnClickListener(new NewFeedbackSubmitListener(this));
        robotLayout = (RelativeLayout) view.findViewById(R.id.robot_rl);
        onlineServiceLayout = (RelativeLayout) view.findViewById(R.id.online_service_rl);
        wideServiceLayout = (RelativeLayout) view.findViewById(R.id.service_wide_banner_rl);
        compactServiceLayout = (RelativeLayout) view.findViewById(R.id.service_compact_banner_rl);
        contentLayout= (RelativeLayout) view.findViewById(R.id.first_rl);
        // Width divided by density gives the screen width in density-independent units. At 600 or
        // less, the compact banner shows and the content is 540 units wide; otherwise the wide
        // banner shows and the content is 700. E.g. width 1200 at density 2.0 gives 600, so
        // compact at 1080 px; width 1280 at density 1.0 gives 1280, so wide at 700 px.
        if(APadApplication.getScreen().width/ APadApplication.getScreen().density<=600){
            compactServiceLayout.setVisibility(View.VISIBLE);
            wideServiceLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            // The int cast drops any fraction, e.g. 540 × 1.33 = 718.2 becomes 718 px.
            layoutParams.width= (int)(540* APadApplication.getScreen().density);
            contentLayout.setLayoutParams(layoutParams);
        }else{
            compactServiceLayout.setVisibility(View.GONE);
            wideServiceLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.width= (int)(700* APadApplication.getScreen().density);
            contentLayout.setLayoutParams(layoutParams);
        }
        // Both banners get listeners, though only the visible one can be tapped;
        // onConfigurationChanged may swap which one that is.
        robotLayout.setOnClickListener(new RobotLinkListener(this));
        onlineServiceLayout.setOnClickListener(new OnlineServiceListener(this));
        wideServiceLayout.setOnClickListener(new CustomerServiceListener(this));
        compactServiceLayout.setOnClickListener(new CustomerServiceBannerListener(this));
    }

    private void initBusiness() {
        this.business = new UserBusiness();
        business.addListener(new UserFeedBackFragment_new$6(this));
        business.addListener(new UserFeedBackFragment_new$7(this));
        business.addListener(new UserFeedBackFragment_new$8(this));
        business.addListener(new UserFeedBackFragment_new$9(this));
    }

    void submitFeedback(final String content){
        // Text arrives trimmed, so whitespace-only input takes the toast branch.
        if((content!=null)&&(content.length()>0)){
            // The dialog is shown before doFeedBack and stays until dismissLoadingDialog or
            // onDestroy.
            showLoadingDialog();
            ComTaobaoClientUserFeedbackRequest request = new ComTaobaoClientUserFeedbackRequest();
            request.setAppInfo(buildAppInfo());
            request.setContent(content);
            business.doFeedBack(request);
        }
        else{
            ToastHelper.showFeedback(getResources().getString(R.string.settings_feedback_nofeedback));
        }
    }

    private void showLoadingDialog(){
        this.loadingDialog = LoadingDialogs.createLoadingDialog(this.getActivity(), getResources().getString(R.string.rate_dorate_loadingmsg));
        // Not cancelable, so back can't close it while the request is pending.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
    }

    private void hideLoadingDialog(){
        // No-op when no dialog was created or it is already hidden.
        if(this.loadingDialog!=null&&this.loadingDialog.isShowing()){
            this.loadingDialog.dismiss();
            }
    }

    private String buildAppInfo(){
        AppInfoNew appinfo = new AppInfoNew();
        appinfo.appVersion = APadApplication.me().getSettings().getAppVersion();
        appinfo.osVersion = Build.VERSION.RELEASE;
        appinfo.deviceModel = Build.MODEL;
        appinfo.networkType = NetWork.getNetConnType(this.getActivity());
        // E.g. width 1280, height 800 and density 1.0 give 1280X800/1.0.
        appinfo.screenSize = APadApplication .getScreen().width+"X"+ APadApplication .getScreen().height +"/"+ APadApplication .getScreen().density;
        return appinfo.toString();
    }


    @Override
    public void onCreateOptionsItem(NavigationBar bar) {
        More moreView = new More(getActivity());
        moreView.findItem(R.id.more_my_astore).setVisible(true);
        moreView.findViewById(R.id.more_to_feedback).setVisibility(View.GONE);
        bar.setMoreView(moreView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the choice from bindViews so a rotation can swap banner and column width; it
        // uses the views bound there, so onViewCreated must have run.
        if(APadApplication.getScreen().width/ APadApplication.getScreen().density<=600){
            compactServiceLayout.setVisibility(View.VISIBLE);
            wideServiceLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.width= (int)(540* APadApplication.getScreen().density);
            contentLayout.setLayoutParams(layoutParams);
        }else{
            compactServiceLayout.setVisibility(View.GONE);
            wideServiceLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.width= (int)(700* APadApplication.getScreen().density);
            contentLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        hideLoadingDialog();
        this.loadingDialog = null;
        // The null check covers an uncreated view, and clearing the field keeps destroy from
        // running twice.
        if(this.business!=null){
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }

    /**
     * Colon-joined device summary; brand and extra are never set by buildAppInfo, so they stay
     * empty.
     */
    public  class AppInfoNew{
        public String appVersion = "";
        public String osVersion = "";
        public String deviceModel = "";
        public String brand = "";
        public String networkType = "";
        public String screenSize = "";
        public String extra = "";

        @Override
        public String toString(){
            return appVersion+":"+osVersion+":"+deviceModel+":"+brand+":"+networkType+":"+screenSize+":"+extra;
            }
    }
}
