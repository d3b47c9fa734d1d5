/*
 * Turns an image menu choice into a PicPickerDialog shown on the chat input view's activity.
 * Choice 1 puts key_opentype 0 and choice 2 puts key_opentype 1. Nothing is shown when the view
 * has no activity.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.apad.wangxin.view.WxChatInputView;

/**
 * 图片选择菜单
 */
public class ChooseImageMenuListener implements ChooseImageMenu.OnChooseImageMenuClickListener {

    final WxChatInputView view;

    public ChooseImageMenuListener(WxChatInputView view) {
        this.view = view;
    }

    @Override
    public void OnChooseImageMenuClicked(int which) {
        FragmentActivity activity = WxChatInputView.getActivity(view);
        if (activity != null) {
            PicPickerDialog dialog = new PicPickerDialog();
            Bundle bundle = new Bundle();
            if (which == 1) {
                bundle.putInt("key_opentype", 0);
            } else if (which == 2) {
                bundle.putInt("key_opentype", 1);
            }
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), "PicExplorerFragment");
        }
    }
}
