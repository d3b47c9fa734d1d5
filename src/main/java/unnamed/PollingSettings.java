/*
 * Holds polling parameters as plain mutable fields: a current time that starts at 0, a maximum
 * count defaulting to 11, an interval count defaulting to 3 and an interval defaulting to 30. The
 * setters accept any value without checking it.
 */
package unnamed;

public class PollingSettings {

	private long currentTime;
	// 默认
	private int findMaxNum = 11;
	// 默认
	private int findIntervalNum = 3;
	// 默认
	private int findInterval = 30;

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public int getFindMaxNum() {
		return findMaxNum;
	}

	public void setFindMaxNum(int findMaxNum) {
		this.findMaxNum = findMaxNum;
	}

	public int getFindIntervalNum() {
		return findIntervalNum;
	}

	public void setFindIntervalNum(int findIntervalNum) {
		this.findIntervalNum = findIntervalNum;
	}

	public int getFindInterval() {
		return findInterval;
	}

	public void setFindInterval(int findInterval) {
		this.findInterval = findInterval;
	}
}
