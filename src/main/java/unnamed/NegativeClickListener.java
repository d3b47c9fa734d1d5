/*
 * Looks up the negative listener at click time. The listener therefore runs after dismissal, and
 * it may be null, in which case the click only closes the dialog.
 */
package unnamed;

import android.view.View;

/**
 * 消息对话框取消按钮的点击事件处理
 * 该事件处理会自动关闭消息对话框并且执行取消按钮的事件监听器
 *
 */
class NegativeClickListener implements View.OnClickListener {
  final MessageDialog owner;

  NegativeClickListener(MessageDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.dismiss();
    if (owner.negativeListener != null) {
      owner.negativeListener.onClick(v);
    }
  }
}
