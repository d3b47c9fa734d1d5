/*
 * Builds a horizontal row of share tiles inside a layout the caller passes in. makeView hands off
 * to fillView. fillView makes one tile for each supported ShareApp (Sina Weibo, Laiwang, Copy, and
 * SMS only when the device can handle an SMS intent), then always adds a QR-code tile at the end.
 * Each app tile sends its ShareApp to the inherited share listener when tapped. The QR tile opens
 * a dialog whose image URL is built from the item id in the constructor.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

import java.util.List;

import unnamed.AppFonts;
import unnamed.QrcodeShareDialog;
import unnamed.ShareApp;
import unnamed.ShareType;
import unnamed.BaseShareView;

public class DefaultShareView extends BaseShareView {

    /**
     * Created and given its image once, in the constructor. After that it is only shown, from the
     * QR tile.
     */
    QrcodeShareDialog shareDialog;
    private Context mContext;
    /**
     * The parent that fillView adds the row to. It is never cleared, so each fillView call adds
     * another row.
     */
    private LinearLayout layout;

    public DefaultShareView(final Context context, final String itemId, LinearLayout layout) {
        super();
        this.layout = layout;
        shareDialog = new QrcodeShareDialog(context);
        // The image side is 180, so the URL asks for a 180 by 180 image.
        shareDialog.bindImage(createUrl(itemId, 180));
        this.mContext = context;
    }

    /**
     * Makes a vertical tile: a 60dp square icon button above a 16dp label. It relies on fillView
     * passing only the four supported share types. Any other type would get a button with no
     * background.
     */
    private LinearLayout createShareView(final ShareApp item) {
        ShareType platform = item.getSpt();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels. This gap on the right and bottom separates tiles. The QR tile
        // has no such margin.
        layoutParams.setMargins(0, 0, 26, 20);
        LinearLayout shareView = new LinearLayout(mContext);
        shareView.setLayoutParams(layoutParams);
        shareView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(APadApplication.getScreen().dp2px(60), APadApplication.getScreen().dp2px(60));
        lParams.gravity = Gravity.CENTER_HORIZONTAL;
        Button share = new Button(mContext);
        share.setLayoutParams(lParams);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the ShareApp itself to the listener, so the listener decides how to share
                // it.
                mShareListener.onShare(item);
            }
        });

        LinearLayout.LayoutParams nParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nParams.setMargins(0, 16, 0, 0);
        nParams.gravity = Gravity.CENTER_HORIZONTAL;
        TextView name = new TextView(mContext);
        name.setLayoutParams(nParams);
        name.setText(item.getName());
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        name.setTypeface(AppFonts.wordFont, Typeface.NORMAL);
        name.setTextColor(mContext.getResources().getColor(R.color.devider_line));

        if(platform.equals(ShareType.SinaWeibo)) {
            share.setBackgroundResource(R.drawable.apad_icon_share_weibo);
        } else if(platform.equals(ShareType.LaiwangChat)) {
            share.setBackgroundResource(R.drawable.apad_icon_share_laiwang);
        } else if(platform.equals(ShareType.SMS) && canSendSMS()) {
            share.setBackgroundResource(R.drawable.apad_icon_share_sms);
        } else if(platform.equals(ShareType.Copy)) {
            share.setBackgroundResource(R.drawable.apad_icon_share_url);
        }

        shareView.addView(share);
        shareView.addView(name);

        return shareView;

    }

    /**
     * Makes the fixed QR-code tile. It has the same size and label style as the app tiles, but
     * tapping it shows the dialog instead of calling the share listener.
     */
    private LinearLayout createShareView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout shareView = new LinearLayout(mContext);
        shareView.setLayoutParams(layoutParams);
        shareView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(APadApplication.getScreen().dp2px(60), APadApplication.getScreen().dp2px(60));
        lParams.gravity = Gravity.CENTER_HORIZONTAL;
        Button share = new Button(mContext);
        share.setLayoutParams(lParams);
        share.setBackgroundResource(R.drawable.apad_icon_share_code);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.show();
            }
        });

        LinearLayout.LayoutParams nParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nParams.setMargins(0, 16, 0, 0);
        nParams.gravity = Gravity.CENTER_HORIZONTAL;
        TextView name = new TextView(mContext);
        name.setLayoutParams(nParams);
        name.setText("二维码");
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        name.setTypeface(AppFonts.wordFont, Typeface.NORMAL);
        name.setTextColor(mContext.getResources().getColor(R.color.devider_line));

        shareView.addView(share);
        shareView.addView(name);

        return shareView;

    }

    /**
     * itemId is not read here. The QR image was already bound in the constructor.
     */
    public void fillView(String itemId, List<ShareApp> shareApps){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 20, 0);

        LinearLayout container = new LinearLayout(mContext);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.HORIZONTAL);

        for(ShareApp item: shareApps) {
            ShareType platform = item.getSpt();
            // && binds tighter than ||, so SMS counts only when canSendSMS is true. The other
            // three types pass whatever the device supports.
            if(platform.equals(ShareType.SinaWeibo)
                    || platform.equals(ShareType.LaiwangChat)
                    || platform.equals(ShareType.SMS)&& canSendSMS()
                    || platform.equals(ShareType.Copy)){
                container.addView(createShareView(item));
            }
        }
        // Added after the loop, so the QR tile is always last, even when shareApps is empty.
        container.addView(createShareView());
        layout.addView(container);
    }

    /**
     * Builds a view intent with the SMS/MMS MIME type. It returns true when at least one activity
     * resolves it, so tablets with no messaging app show no SMS tile.
     */
    private boolean canSendSMS() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", "The SMS text");
        intent.setType("vnd.android-dir/mms-sms");
        // Uses the main activity's package manager, not mContext.
        PackageManager packageManager = MainActivity.getInstance().getPackageManager();
        List<ResolveInfo> adList = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);

        if(adList.size() > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Puts the item id, and side as both width and height, into a fixed image-service query
     * string.
     */
    private String createUrl(String itemId, int side) {
        return "http://gqrcode.alicdn.com/img?type=ci&item_id=" + itemId + "&logo=no&w=" + side + "&h=" + side;
    }

    @Override
    public void makeView(String itemId, List<ShareApp> shareApps) {
        this.fillView(itemId, shareApps);
    }

}
