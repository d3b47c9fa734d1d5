/*
 * Lists conversation kinds with integer codes for storage; valueOf maps 1 to P2P and every other
 * code to unknow.
 */
package unnamed;

public enum ConversationType {
	unknow(-1), P2P(1);

	private final int value;

	private ConversationType(int value) {
		this.value = value;
	}

	public static ConversationType valueOf(int value) {
		switch (value) {
		case 1:
			return P2P;
		default:
			return unknow;
		}
	}

	public int getValue() {
		return value;
	}
}
