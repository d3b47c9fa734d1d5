/*
 * Base for rows that open a dropdown popup under an anchor view, over a full-screen dimmed
 * backdrop. A subclass supplies the content through buildContent and the popup size through
 * setPopupWidth and setPopupHeight. togglePopup builds the content once and, while either size is
 * still zero, hands over to onEmptyContent instead of showing. showPopup creates both PopupWindows
 * lazily and reuses them, and dismissPopup closes both.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taobao.apad.R;

public abstract class PopupPanel extends BaseComponent {

    private TextView titleText;
    protected View contentView;
    private TextView subtitleText;
    protected View anchorView;
    protected View extraView;
    PopupWindow dropdownPopup;
    private PopupWindow contentPopup;
    private int popupWidth = 0;
    private int popupHeight = 0;

    public  void setPreDrawView(RelativeLayout relativeLayout) {
    }

    public PopupPanel(Context context) {
        super(context);
        // Clicks on the component's view go through AnchorClickListener, which closes the popup if
        // it is showing and otherwise calls togglePopup.
        getView().setOnClickListener(new AnchorClickListener(this));
    }

    @Override
    protected View createView() {
        View panel = View.inflate(getContext(), R.layout.popup_panel_row, null);
        titleText = (TextView) panel.findViewById(R.id.popup_panel_title);
        subtitleText = (TextView) panel.findViewById(R.id.popup_panel_subtitle);
        anchorView = panel.findViewById(R.id.popup_panel_anchor);
        extraView = panel.findViewById(R.id.popup_panel_extra);

        titleText.setTypeface(AppFonts.wordFont);
        subtitleText.setTypeface(AppFonts.wordFont);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());

        relativeLayout.addView(panel, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(
                        R.dimen.order_row_height)));

        return relativeLayout;
    }

    protected void setTitle(String title) {
        titleText.setText(title);
    }

    protected void setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
    }

    protected void onEmptyContent() {
    }

    protected void setPopupWidth(int width) {
        popupWidth = width;
    }

    protected void setPopupHeight(int height) {
        popupHeight = height;
    }


    protected abstract View buildContent();

    protected void togglePopup() {
        // The product is zero when either size is zero, for example width 400 and height 0. A
        // non-null contentView is kept, so later calls skip buildContent and this check even while
        // showing was deferred.
        if (contentView == null) {
            contentView = buildContent();
            // size unknown yet: the subclass has to measure the content first
            if ((popupHeight * popupWidth) == 0) {
                onEmptyContent();
                return;
            }
        }
        showPopup();
    }

    private void showPopup() {
        if (dropdownPopup == null) {
            dropdownPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable lets the focusable dropdown close on outside touches and the
            // back key on older Android releases, which then runs PopupDismissListener4.
            dropdownPopup.setBackgroundDrawable(new ColorDrawable());
            dropdownPopup.setOnDismissListener(new PopupDismissListener4(this));
            // Width is fixed when the window is first created, so later setPopupWidth calls do not
            // resize an existing dropdown; height is reapplied on every show.
            dropdownPopup.setWidth(popupWidth);
            dropdownPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (contentPopup == null) {
            // full-screen dimmed backdrop shown behind the dropdown
            View content = new RelativeLayout(getContext());
            content.setBackgroundResource(android.R.drawable.screen_background_dark_transparent);
            contentPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            contentPopup.setAnimationStyle(R.style.popup_mask_animation);
        }
        // The backdrop is shown first, so the dropdown shown after it sits above it.
        contentPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        dropdownPopup.setHeight(popupHeight);
        // The x offset is measured from the anchor's left edge. When that edge is relative to the
        // root, it right-aligns the dropdown 30 px inside the root: root 1000, anchor left 900 and
        // width 400 give -330, so the popup spans 570 to 970. The dropdown sits 10 px below the
        // anchor.
        dropdownPopup.showAsDropDown(anchorView, rootView.getWidth() - anchorView.getLeft() - popupWidth - 30, 10);
    }

    protected void dismissPopup() {
        // Each window is dismissed only if it is showing, so calling this again, including from
        // the dismiss listener, has no further effect.
        if (contentPopup != null && contentPopup.isShowing()) {
            contentPopup.dismiss();
        }
        if (dropdownPopup != null && dropdownPopup.isShowing()) {
            dropdownPopup.dismiss();
        }
    }

}
