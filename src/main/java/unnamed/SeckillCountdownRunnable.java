/*
 * Delayed task for the info panel's seckill loop; it goes through
 * GoodsInfoController.runSeckillCountdown because startSeckillCountdown there is private.
 */
package unnamed;

import com.taobao.apad.goods.controller.GoodsInfoController;

public class SeckillCountdownRunnable implements Runnable {

    final GoodsInfoController owner;
    final long seckillTime;

    public SeckillCountdownRunnable(GoodsInfoController owner, long seckillTime) {
        this.owner = owner;
        this.seckillTime = seckillTime;
    }

    @Override
    public void run() {
        GoodsInfoController.runSeckillCountdown(owner, seckillTime);
    }

}
