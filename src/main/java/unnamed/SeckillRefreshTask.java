/*
 * Reruns updateSeckillButton with the captured start time, which may post another task 10 s later.
 */
package unnamed;

class SeckillRefreshTask implements Runnable {
	final long seckillTime;
	final GoodsDetailTabPresenter presenter;

	SeckillRefreshTask(GoodsDetailTabPresenter presenter, long seckillTime) {
		this.presenter = presenter;
		this.seckillTime = seckillTime;
	}

	@Override
	public void run() {
		presenter.updateSeckillButton(seckillTime);
	}
}
