/*
 * Receives the integer status codes that SeckillApiCallback and SeckillRequestListener emit.
 */
package unnamed;

 public interface MessageHandler {
		public void handleMessage(int msg);
	}
