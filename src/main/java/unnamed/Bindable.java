/*
 * Contract for models that can drop their listeners and their data and accept value converters.
 */
package unnamed;

public interface Bindable {

	public void clearListeners();

	public void clear();

	public void addValueConverter(ValueConverter converter);
}
