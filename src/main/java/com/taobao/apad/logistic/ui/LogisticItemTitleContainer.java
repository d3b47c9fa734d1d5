/*
 * Shows a shipment's carrier name and waybill number, and copies that number to the clipboard when
 * the number label or the copy icon is tapped. show stores the number as a String tag on both
 * views, and MailNoCopyListener reads the tag back at click time, so the copy uses the number from
 * the latest show call. When there is no number, the copy icon is hidden and both listeners are
 * removed.
 */
package com.taobao.apad.logistic.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.view.ChineseLabel;
import com.taobao.apad.view.EnglishLabel;

import unnamed.CommonUtils2;
import unnamed.LogisticOrder;
import unnamed.ToastHelper;

public class LogisticItemTitleContainer extends RelativeLayout {

    public LogisticItemTitleContainer(Context context) {
        this(context, null);
    }

    public LogisticItemTitleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        this.context = context;
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(
                R.layout.logistic_item_title, null, false);
        super.addView(root);

        partnerLabel = (ChineseLabel) root
                .findViewById(R.id.logistic_item_title_partner_name);
        copyButton = (ImageView) root
                .findViewById(R.id.logistic_item_title_copy);
        mailNoLabel = (EnglishLabel) root
                .findViewById(R.id.logistic_item_title_address);
        // The listeners attached here find no tag until show runs, so a click before then copies
        // nothing.
        mailNoLabel.setOnClickListener(new MailNoCopyListener());
        copyButton.setOnClickListener(new MailNoCopyListener());
    }

    public void show(LogisticOrder logisticOrder) {
        // An empty carrier name falls back to a fixed placeholder text.
        partnerLabel
                .setText(TextUtils.isEmpty(logisticOrder.getPartnerName()) ? "尚未选择物流方式"
                        : logisticOrder.getPartnerName());
        if (CommonUtils2.isEmptyString(logisticOrder.getMailNo())) {
            mailNoLabel.setText("运单号:无");
            // Removing the listeners also stops a tag left over from an earlier number from being
            // copied.
            mailNoLabel.setOnClickListener(null);
            copyButton.setVisibility(View.GONE);
            copyButton.setOnClickListener(null);
        } else {
            mailNoLabel.setText("运单号:" + logisticOrder.getMailNo());
            mailNoLabel.setTag(logisticOrder.getMailNo());
            copyButton.setTag(logisticOrder.getMailNo());
            mailNoLabel.setOnClickListener(new MailNoCopyListener());
            copyButton.setVisibility(View.VISIBLE);
            copyButton.setOnClickListener(new MailNoCopyListener());
        }
    }

    class MailNoCopyListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            String mailNo = (String) v.getTag();
            if (!TextUtils.isEmpty(mailNo)) {
                try {
                    ClipboardManager cpmgr = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, mailNo);
                    // Any failure while getting the clipboard service or setting the clip is
                    // caught and only logged at warning level, and no toast is shown.
                    cpmgr.setPrimaryClip(clip);
                    ToastHelper.showTip("运单号码已复制");
                } catch (Exception e) {
                    TaoLog.Logw("LogisticItemTitleContainer", "copy mailNo fail");
                }
            }
        }
    }

    public void onDestroy() {
        this.removeAllViews();
    }

    public ChineseLabel partnerLabel;
    public EnglishLabel mailNoLabel;
    public ImageView copyButton;
    public Context context;
}
