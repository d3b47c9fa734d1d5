/*
 * A named dimension with a default string value; its identity rests on the name alone.
 */
package unnamed;

/**
 * 维度
 *
 */
public class Dimension {
	// 名称
	protected String name;
    // 维度值
	protected String constantValue = "null";

	public Dimension(){
	}
	
	public Dimension(String name){
		this(name, null);
	}
	
	/**
	 * A null constant is stored as the string "null", so the value is not Java null after
	 * construction; setConstantValue can still set null later.
	 */
	public Dimension(String name, String constantValue) {
		super();
		this.name = name;
		this.constantValue = (constantValue != null ? constantValue : "null");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getConstantValue() {
		return constantValue;
	}

	public void setConstantValue(String constantValue) {
		this.constantValue = constantValue;
	}

	/**
	 * Hash and equality use only name, so two dimensions with the same name but different
	 * constants count as equal, which DimensionSet relies on to drop duplicates.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Dimension other = (Dimension) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}
}
