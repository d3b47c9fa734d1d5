/*
 * Holds pre-sale data: a type code, a validity flag, a list of named steps with start and end
 * times as strings, and a deposit price ratio.
 */
package unnamed;

import java.util.List;

/**
 * Plain bean. preSaleStepInfoList stays null until set.
 */
public class PreSaleInfo {
	/**
	 * Boxed, so it is null when never set, and unboxing it into an int then throws.
	 */
	private Integer type;
	private boolean valid;
	private List<StepInfo>	preSaleStepInfoList;
	private Double depositPriceRatio;
	
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public boolean isValid() {
		return valid;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public List<StepInfo> getPreSaleStepInfoList() {
		return preSaleStepInfoList;
	}
	public void setPreSaleStepInfoList(List<StepInfo> preSaleStepInfoList) {
		this.preSaleStepInfoList = preSaleStepInfoList;
	}
	/**
	 * Has no matching setter, and as a boxed Double it can be null, so callers must check before
	 * unboxing.
	 */
	public Double getDepositPriceRatio() {
		return depositPriceRatio;
	}
	
	/**
	 * StepInfo has only getters, and its times stay strings that are never parsed here.
	 */
	public static class StepInfo {
		private String name;
		private String startTime;
		private String endTime;
		
		public String getName() {
			return name;
		}
		public String getStartTime() {
			return startTime;
		}
		public String getEndTime() {
			return endTime;
		}
	}
	
	
}
