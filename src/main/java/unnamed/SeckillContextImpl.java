/*
 * Lazily creates the shared SecKillManager as this subclass; its setters fill seckill and
 * startTime, which SeckillApiCallback checks.
 */
package unnamed;

 public class SeckillContextImpl extends SecKillManager {
	public static SecKillManager getInstance() {
		if (instance == null) {
			instance = new SeckillContextImpl();
		}

		return instance;
	}

	public void setSeckill(boolean seckill) {
		this.seckill = seckill;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
