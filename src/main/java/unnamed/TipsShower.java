package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 在提示层中紧贴图标下方显示一段提示文字，点击提示即关闭；同一时间只显示一条
 */
class TipsShower implements View.OnClickListener {

    public void showTips(ViewGroup container, View anchor, String text) {
        if (container == null || anchor == null || TextUtils.isEmpty(text)) {
            return;
        }
        container.removeAllViews();
        int[] anchorLocation = new int[2];
        int[] containerLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        container.getLocationInWindow(containerLocation);

        TextView tip = new TextView(container.getContext());
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCC333333);
        int padding = (int) (8 * ViewUtils.getDp(container.getContext()));
        tip.setPadding(padding, padding, padding, padding);
        tip.setOnClickListener(this);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = anchorLocation[0] - containerLocation[0];
        params.topMargin = anchorLocation[1] - containerLocation[1] + anchor.getHeight();
        container.addView(tip, params);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View tip) {
        ((ViewGroup) tip.getParent()).removeView(tip);
    }
}
