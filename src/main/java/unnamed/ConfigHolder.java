/*
 * Carries one BusinessTask in a final field so it can be passed as a single reference.
 */
package unnamed;

public class ConfigHolder {

	public final BusinessTask config;

	public ConfigHolder(BusinessTask task) {
		this.config = task;
	}

}
