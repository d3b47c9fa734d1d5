/*
 * Fills a vertical panel of four optional rows from a GoodsMsgTipsVO: a time line, a seckill start
 * tip, a per-person purchase limit and an error message. init inflates the layout and caches each
 * row container and its text view. setDataObject then shows each row only when its field has
 * content and hides it otherwise, so one call sets all four rows.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.goods.model.vo.GoodsMsgTipsVO;

/**
 * 秒杀提示
 * 
 * 
 */
public class GoodsMsgTipView extends LinearLayout {

    private LinearLayout ljhs;

    public TextView      tjhs;

    private LinearLayout lskill;

    public TextView      tip;

    public LinearLayout  lc;

    public TextView      tc;

    public LinearLayout  lsstatus;

    private TextView     sstatus;

    private Context      mContext;

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public GoodsMsgTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * @param context
     * @param attrs
     */
    public GoodsMsgTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context
     */
    public GoodsMsgTipView(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public void init(Context context) {
        // Public, and reached from every constructor through the three-argument one; each call
        // inflates another copy of the layout into this view.
        mContext = context;
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.g_limit_tip_view, this, true);
        ljhs = (LinearLayout) view.findViewById(R.id.g_status_jhstime_layout);
        tjhs = (TextView) view.findViewById(R.id.g_status_jhstime);
        lskill = (LinearLayout) view.findViewById(R.id.g_status_skill_layout);
        tip = (TextView) view.findViewById(R.id.g_status_tip);
        lc = (LinearLayout) view.findViewById(R.id.g_status_count_layout);
        tc = (TextView) view.findViewById(R.id.g_status_count);
        lsstatus = (LinearLayout) view.findViewById(R.id.g_status_error_layout);
        sstatus = (TextView) view.findViewById(R.id.g_status_txt);
    }

    /**
     * 设置数据
     * 
     * @param msginfo
     */
    public void setDataObject(GoodsMsgTipsVO msginfo) {
        // A null VO hides the whole panel; a non-null VO changes only the four rows, not this
        // view's own visibility.
        if (msginfo == null) {
            setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(msginfo.jhstime)) {
                ljhs.setVisibility(VISIBLE);
                tjhs.setText(msginfo.jhstime);
            } else {
                ljhs.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(msginfo.seckillTip)) {
                lskill.setVisibility(VISIBLE);
                // The tip gets a fixed suffix after a space. The text view itself is forced
                // visible here, while the empty case hides only its container.
                tip.setText(msginfo.seckillTip + " 开始秒杀");
                tip.setVisibility(VISIBLE);
            } else {
                lskill.setVisibility(GONE);
            }
            // Zero or a negative limit hides the row; a limit of 2 reads "每人限购2件".
            if (msginfo.limitCount > 0) {
                tc.setText("每人限购" + msginfo.limitCount + "件");
                lc.setVisibility(VISIBLE);
            } else {
                lc.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(msginfo.errorMsg)) {
                lsstatus.setVisibility(VISIBLE);
                sstatus.setText(msginfo.errorMsg);
            } else {
                lsstatus.setVisibility(GONE);
            }
        }
    }

}
