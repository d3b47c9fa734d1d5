/*
 * Data holder for one group in a coupon wallet response: a size kept as a string and its list of
 * Coupon entries, behind plain getters and setters.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 卡券包的一组卡券
 */
public class WalletGroup implements IMTOPDataObject {
	private String size;
	private List<Coupon> walletDOList;

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public List<Coupon> getWalletDOList() {
		return walletDOList;
	}

	public void setWalletDOList(List<Coupon> walletDOList) {
		this.walletDOList = walletDOList;
	}
}
