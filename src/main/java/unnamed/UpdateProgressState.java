package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 插件安装完成（收到包安装广播）后关闭安装提示并继续支付
 */
class UpdateProgressState extends BroadcastReceiver {
   final PayEventHandler owner;

   UpdateProgressState(PayEventHandler owner) {
      this.owner = owner;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (owner.installDialog != null) {
         owner.handler.post(new DismissRunnable(this));
      }
   }
}
