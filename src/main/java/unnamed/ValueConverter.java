/*
 * Maps a field value to the value stored in a model row, given the field's name.
 */
package unnamed;

public interface ValueConverter {
	
	public Object convert(String property, Object value);
}
