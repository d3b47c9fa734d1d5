/*
 * Assembles a qst request URL from the id, uid, rand and callback that setParameter stored,
 * choosing a daily or a production host.
 */
package unnamed;

public class QstUrlBuilder {
	String id, uid, rand, callback;

	public void setParameter(String id, String uid, String rand, String callback) {
		this.id = id;
		this.uid = uid;
		this.rand = rand;
		this.callback = callback;
	}

	public String getUrl(boolean isDaily) {
		StringBuilder sb = new StringBuilder();
		if (isDaily)
			sb.append("http://m.ajax.daily.shop-test.example/qst.htm?f=w");
		else
			sb.append("http://ax.m.shop.example/qst.htm?f=w");

		// Values go in unencoded and unset ones appear as null. For example, id 7, uid 9, rand x
		// and callback cb give &id=7&uid=9&r=x&cb=cb after f=w.
		sb.append("&id=").append(id).append("&uid=").append(uid).append("&r=").append(rand)
		  .append("&cb=").append(callback);

		return sb.toString();
	}
}
