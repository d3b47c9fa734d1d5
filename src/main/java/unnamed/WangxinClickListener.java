/*
 * UT-tracked click listener that opens a Wangwang chat using the nick and id of the handler's
 * seller. It relies on initWangwangStatus having stored a seller first.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;
import com.taobao.apad.R;

class WangxinClickListener extends UtClickListener
{
  final WangxinStatusHandler handler;

  WangxinClickListener(WangxinStatusHandler handler)
  {
    this.handler = handler;
  }

  @Override
  @UtClick(page=R.string.ut_shop, view="ShopWangwang")
  public void onUTClick(View v)
  {
    TaoLog.Logd(WangxinStatusHandler.TAG, "click wangxin");
    ChatWindowLauncher.openWangwangChatWindow(WangxinStatusHandler.getSeller(this.handler).getNick(), WangxinStatusHandler.getSeller(this.handler).getSellerId(), null);
  }
}
