/*
 * Holds a quantity bounded by min, max and step, storing it back as a string.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class QuantityComponent extends BaseComponent2 {

	public QuantityComponent() {
		super();
	}

	public QuantityComponent(JSONObject json) {
		super(json);
	}

	public int getQuantity() {
		return json.getIntValue("quantity");
	}

	/**
	 * Only an actual change is stored, traced and announced, so repeated equal values cause no
	 * notifications.
	 */
	public void setQuantity(int newQuantity) {
		if (newQuantity != getQuantity()) {
			int min = getMin();
			int max = getMax();
			int step = getStep();

			// limit minVal <= quantity <= maxVal
			if (newQuantity < min) {
				newQuantity = min;
			} else if (newQuantity > max) {
				newQuantity = max;
			}

			// Rounds up to the next step counted from min. Example: min 1, max 9, step 3, input 9
			// gives 1 + (8 + 2) / 3 * 3 = 10, which exceeds max and drops to 7.
			newQuantity = min + ((newQuantity - min + (step - 1)) / step * step);
			if (newQuantity > max) {
				newQuantity -= step;
			}

			json.put("quantity", String.valueOf(newQuantity));
			// The change is traced before the notifications run.
			FormManager.getInstance().addToTrace(this);

			postSetNotification();
			notifyLinkageDelegate();
		}
	}

	public int getMax() {
		int min = getMin();
		int max = json.getIntValue("max");

		// A max that is absent or not above min collapses to min, fixing the quantity there.
		if (max <= min) {
			max = min;
		}
		return max;
	}

	public int getMin() {
		int min = json.getIntValue("min");
		// An absent or zero min becomes 1.
		if (min == 0) {
			min = 1;
		}

		return min;
	}

	public int getStep() {
		int step = json.getIntValue("step");
		if (step == 0) {
			step = 1;
		}
		return step;
	}

	@Override
	public String toString() {
		return super.toString() + " - QuantityComponent [quantity=" + getQuantity() + ", max=" + getMax() + "]";
	}
}
