/*
 * Shows a shop's details in a frameless translucent dialog. setArguments(ShopInfo) must come
 * first: it stores the shop and creates the image binder. onCreateDialog inflates the layout and
 * fills every view from shopInfo, including location, phone, mall badge or level, and the three
 * seller scores. Views that fail to bind are logged, not thrown. onDestroy hands the image binder
 * back to ResourceCleaner.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.shop.view.ShopInfoSellerScoreView;
import com.taobao.apad.view.UserLevel;
import com.veltara.injector.InjectView;

import java.util.ArrayList;

public class ShopInfoDialogFragment extends DialogFragment implements
        View.OnClickListener {

    /**
     * bindShopInfo reassigns these injected fields with findViewById on the inflated rootView, so
     * they end up pointing at the dialog's own views.
     */
    @InjectView(R.id.shopinfo_shoplogo)
    ImageView shopLogo;
    @InjectView(R.id.shopinfo_shoptitle)
    TextView shopTitle;
    @InjectView(R.id.shopinfo_loc)
    TextView locationView;
    @InjectView(R.id.shopinfo_createtime)
    TextView createTimeView;
    @InjectView(R.id.shopinfo_goodrate)
    TextView goodRateView;
    @InjectView(R.id.shopinfo_mall)
    ImageView mallBadge;
    @InjectView(R.id.shopinfo_forpeople)
    TextView collectorCountView;
    @InjectView(R.id.shopinfo_phone)
    TextView phoneView;
    @InjectView(R.id.shopinfo_sellerscore)
    ShopInfoSellerScoreView scoreView;
    @InjectView(R.id.shopinfo_server)
    TextView nickView;
    /**
     * Set only by setArguments(ShopInfo); a null argument keeps the previous value.
     */
    ShopInfo shopInfo;
    private View rootView;
    /**
     * Created by each setArguments call and released in onDestroy; loads the shop logo.
     */
    private ImagePoolBinder imageBinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TaoLog.Logd("ShopInfoDialogFragment", "onDestroyView");
    }


    /**
     * An overload, not the framework's Bundle version, so nothing here survives re-creation. It
     * must run before onCreateDialog, or shopInfo and imageBinder are null when the views are
     * bound. The two numeric binder arguments are passed through unchanged.
     */
    public void setArguments(ShopInfo shopInfo) {
        if (shopInfo != null) {
            this.shopInfo = shopInfo;
        }
        imageBinder = new ImagePoolBinder(getClass().getSimpleName()
                + ":ImageBinder", APadApplication.getInstance(),
                1, 2);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated before binding because bindShopInfo looks up every view from
        // rootView.
        rootView = getActivity().getLayoutInflater().inflate(
                R.layout.shop_dailog_info, null, true);
        bindShopInfo();
        // The dialog is built on MainActivity's instance rather than the fragment's own context.
        Dialog dialog = new Dialog(MainActivity.getInstance(), R.style.Translucent_Noframe);
        dialog.setContentView(rootView);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TaoLog.Logd("ShopInfoDialogFragment", "onDetach");
    }

    /**
     * Fills the dialog from shopInfo in one try block. A NullPointerException anywhere, such as a
     * null shopInfo or missing DSR data, is logged and stops binding there. Later views, including
     * the score view, stay unfilled.
     */
    private void bindShopInfo() {
        try{
            // Mall shops show the unavailable text instead of a good-rate percentage.
            if (shopInfo.isIsMall()) {
                goodRateView = (TextView) rootView.findViewById(R.id.shopinfo_goodrate);
                goodRateView.setText(getResources().getString(R.string.shop_info_dialog_unavailable));
            } else {
                goodRateView = (TextView) rootView.findViewById(R.id.shopinfo_goodrate);
                goodRateView.setText(shopInfo.getShopDSRScore()
                        .getSellerGoodPercent());
            }

            createTimeView = (TextView) rootView
                    .findViewById(R.id.shopinfo_createtime);
            createTimeView.setText(getResources().getString(
                    R.string.shop_info_dialog_create_time)
                    + shopInfo.getStarts());

            locationView = (TextView) rootView.findViewById(R.id.shopinfo_loc);
            // Shows "province city" only when province is non-empty and differs from city.
            // Example: province "Zhejiang" and city "Hangzhou" give "Zhejiang Hangzhou". Both
            // "Beijing" falls through and shows just "Beijing". With no city either, the
            // unavailable text is shown.
            if (shopInfo.getProv() != null
                    && !"".equals(shopInfo.getProv())
                    && !shopInfo.getProv().equals(shopInfo.getCity())) {
                locationView.setText(shopInfo.getProv() + " "
                        + shopInfo.getCity());
            } else if (shopInfo.getCity() != null
                    && !"".equals(shopInfo.getCity())) {
                locationView.setText(shopInfo.getCity());
            } else {
                locationView.setText(getResources().getString(
                        R.string.shop_info_dialog_unavailable));
            }

            shopTitle = (TextView) rootView
                    .findViewById(R.id.shopinfo_shoptitle);
            shopTitle.setText(shopInfo.getTitle());

            shopLogo = (ImageView) rootView.findViewById(R.id.shopinfo_shoplogo);
            int imageSize = APadApplication.me().getResources()
                    .getDimensionPixelSize(R.dimen.shop_fragment_logo_size);
            // The pixel size from resources is adjusted by ImageUrlUtils before it goes into the
            // logo URL.
            imageSize = ImageUrlUtils.getValidImageSize(imageSize);

            String imageUrl = TaoToolBox.picUrlProcess(shopInfo.getPicUrl(),
                    imageSize);
            imageBinder.setImageDrawable(imageUrl, shopLogo);

            mallBadge = (ImageView) rootView.findViewById(R.id.shopinfo_mall);
            UserLevel userLevel = (UserLevel) rootView
                    .findViewById(R.id.shop_level);
            nickView = (TextView) rootView.findViewById(R.id.shopinfo_server);
            nickView.setText(getResources().getString(
                    R.string.shop_info_dialog_server)
                    + shopInfo.getNick());

            collectorCountView = (TextView) rootView
                    .findViewById(R.id.shopinfo_forpeople);
            collectorCountView.setText(shopInfo.getCollectorCount());

            phoneView = (TextView) rootView.findViewById(R.id.shopinfo_phone);
            // With a phone number, the dial button gets a CallClickListener only when a SIM is
            // ready and is hidden otherwise. With no number, the whole phone row is hidden.
            if (shopInfo.getPhone() != null
                    && !shopInfo.getPhone().equals("")) {
                phoneView.setText(shopInfo.getPhone());
                if (hasSimCard()) {
                    rootView.findViewById(R.id.shopinfo_dial).setOnClickListener(
                            new CallClickListener(this));
                } else {
                    rootView.findViewById(R.id.shopinfo_dial).setVisibility(View.GONE);
                }
            } else {
                rootView.findViewById(R.id.shop_shopinfo_phone_layout)
                        .setVisibility(View.GONE);
            }

            // Mall shops show the badge and hide the level; other shops do the reverse and get a
            // level set from rankType minus one and rankNum.
            if (shopInfo.isIsMall()) {
                mallBadge.setVisibility(View.VISIBLE);
                userLevel.setVisibility(View.GONE);
            } else {
                //去掉天猫标识
                mallBadge.setVisibility(View.GONE);
                userLevel.setVisibility(View.VISIBLE);
                userLevel.setLevel(1, (int) shopInfo.getRankType() - 1,
                        (int) shopInfo.getRankNum());
            }
            bindScoreView();
        }catch (NullPointerException e){
            TaoLog.Loge("ShopInfoDialogFragment", e.toString());
        }
    }

    /**
     * True only when the SIM state is READY; absent, locked or unknown states all give false.
     */
    private boolean hasSimCard() {
        boolean isSimCardExist = false;
        TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (TelephonyManager.SIM_STATE_READY == telephonyManager
                .getSimState()) {
            TaoLog.Logw("ShopInfoDialogFragment", "sim card exists！");
            isSimCardExist = true;
        } else {
            TaoLog.Logw("ShopInfoDialogFragment", "sim card unavailable or absent");
            isSimCardExist = false;

        }
        return isSimCardExist;
    }

    /**
     * Builds three score rows in a fixed order: description, service, consignment. Each row has a
     * title, a score and a standard percent. If shop info or its DSR data is null, the score view
     * is left unset.
     */
    private void bindScoreView() {
        scoreView = (ShopInfoSellerScoreView) rootView
                .findViewById(R.id.shopinfo_sellerscore);
        if (shopInfo != null) {
            ShopDsrScore shopDsrs = shopInfo.getShopDSRScore();
            if (shopDsrs != null) {
                ArrayList<ScoreItemData> datas = new ArrayList<ScoreItemData>();

                ScoreItemData data1 = new ScoreItemData();
                data1.setTitle(APadApplication
                        .me()
                        .getResources()
                        .getString(R.string.shop_info_score_description));
                data1.setScore(shopDsrs.getMerchandisScore());
                data1.setStandardPercent(shopDsrs.getMg());

                ScoreItemData data2 = new ScoreItemData();
                data2.setTitle(APadApplication
                        .me()
                        .getResources()
                        .getString(R.string.shop_info_score_service));
                data2.setScore(shopDsrs.getServiceScore());
                data2.setStandardPercent(shopDsrs.getSg());

                ScoreItemData data3 = new ScoreItemData();
                data3.setTitle(APadApplication
                        .me()
                        .getResources()
                        .getString(R.string.shop_info_score_consignment));
                data3.setScore(shopDsrs.getConsignmentScore());
                data3.setStandardPercent(shopDsrs.getCg());

                datas.add(data1);
                datas.add(data2);
                datas.add(data3);

                scoreView.setValue(datas);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
        TaoLog.Logd("ShopInfoDialogFragment", "onResume");
    }

    @Override
    public void onClick(View v) {
        // Any click on a view this fragment listens to closes the dialog, except the dial button.
        if (v.getId() != R.id.shopinfo_dial) {
            dismiss();
        }

    }

    @Override
    public void onDestroy() {
        // The binder is released before super.onDestroy, so its pool entries do not outlive the
        // fragment.
        ResourceCleaner.removeImagePoolBinder(imageBinder);
        super.onDestroy();
    }
}
