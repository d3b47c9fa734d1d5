/*
 * Looks up the positive listener at click time. The listener therefore runs after dismissal, and
 * it may be null, in which case the click only closes the dialog.
 */
package unnamed;

import android.view.View;

/**
 * 消息对话框确认按钮的事件处理
 * 该事件处理会自动关闭消息对话框并且执行确定按钮的事件监听器
 *
 */
class PositiveClickListener implements View.OnClickListener {
  final MessageDialog owner;

  PositiveClickListener(MessageDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.dismiss();
    if (owner.positiveListener != null) {
      owner.positiveListener.onClick(v);
    }
  }
}
