/*
 * Delayed task that reruns the bottom bar's seckill check with the same start time, which keeps
 * its 10-second polling going.
 */
package unnamed;

class CountdownRunnable implements Runnable {

    final GoodsBottomBarController owner;
    final long seckillTime;

    CountdownRunnable(GoodsBottomBarController owner, long seckillTime) {
        this.owner = owner;
        this.seckillTime = seckillTime;
    }

    @Override
    public void run() {
        owner.startSeckillCountdown(seckillTime);
    }

}
