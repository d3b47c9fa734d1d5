/*
 * Groups the pay, weight and quantity parts of a bundle of goods into one cart component, typed
 * SYNTHETIC by the constructor. Each part is a plain field that may stay null.
 */
package unnamed;

/**
 * 组合商品
 */
public class BundleComponent extends CartComponent {
	private BundlePayComponent bundlePayComponent;

	private BundleWeightComponent bundleWeightComponent;

	private BundleQuantityComponent bundleQuantityComponent;

	public BundleComponent() {
		type = ComponentType.SYNTHETIC;
	}

	public BundlePayComponent getBundlePayComponent() {
		return bundlePayComponent;
	}

	public void setBundlePayComponent(BundlePayComponent bundlePayComponent) {
		this.bundlePayComponent = bundlePayComponent;
	}

	public BundleWeightComponent getBundleWeightComponent() {
		return bundleWeightComponent;
	}

	public void setBundleWeightComponent(
			BundleWeightComponent bundleWeightComponent) {
		this.bundleWeightComponent = bundleWeightComponent;
	}

	public BundleQuantityComponent getBundleQuantityComponent() {
		return bundleQuantityComponent;
	}

	public void setBundleQuantityComponent(
			BundleQuantityComponent bundleQuantityComponent) {
		this.bundleQuantityComponent = bundleQuantityComponent;
	}

	@Override
	public String toString() {
		// Writes the type, then " - " and each non-null part in the order pay, weight, quantity,
		// skipping absent ones. With only the weight part set, the output is the type header
		// followed by " - " and the weight part's string.
		StringBuilder builder = new StringBuilder();
		builder.append("Component [type=").append(type).append("]");
		builder.append(
				bundlePayComponent != null ? " - "
						+ bundlePayComponent.toString() : "").append(
				bundleWeightComponent != null ? " - "
						+ bundleWeightComponent.toString() : "").append(
				bundleQuantityComponent != null ? " - "
						+ bundleQuantityComponent.toString() : "");
		return builder.toString();
	}
}
