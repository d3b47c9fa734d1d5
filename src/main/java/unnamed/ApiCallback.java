/*
 * A pair of result callbacks that take the raw response object; SeckillApiCallback casts it to
 * ApiResult.
 */
package unnamed;

 public interface ApiCallback {
		public void onSucess(Object obj);
		public void onFaild(Object obj);
	}
