package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

/**
 * Opens a chat with the seller stored by the last non-null initWangwangStatus call.
 */
class WangxinClickListener extends UtClickListener
{
  final WangxinStatusHandler handler;

  WangxinClickListener(WangxinStatusHandler handler)
  {
    this.handler = handler;
  }

  @Override
  @UtClick(page=2131231535, view="ShopWangwang")
  public void onUTClick(View v)
  {
    TaoLog.Logd(WangxinStatusHandler.TAG, "click wangxin");
    ChatWindowLauncher.openWangwangChatWindow(WangxinStatusHandler.getSeller(this.handler).getNick(), WangxinStatusHandler.getSeller(this.handler).getSellerId(), null);
  }
}
