/*
 * An ordered list of Dimensions that checks a ValueBag for required keys and fills absent keys
 * with each dimension's constant. Duplicates by name are refused when added, so through the add
 * methods the list keeps one Dimension per name. Instances come only from the create factories.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 维度集
 */
public class DimensionSet {
	private List<Dimension> dimensions = new ArrayList(3);

	public static DimensionSet create(){
		return new DimensionSet();
	}

	/**
	 * 根据一个名字集合创建维度集
	 * @param names 名称集合
	 */
	public static DimensionSet create(Collection<String> names){
		DimensionSet ds = new DimensionSet();
		if(names != null){
			for(String name: names){
				ds.addDimension(new Dimension(name));
			}
		}
		return ds;
	} 

	/**
	 * 根据一组名字数组创建维度集
     */
	public static DimensionSet create(String[] names){
		DimensionSet ds = new DimensionSet();
		if(names != null){
			for(String name: names){
				ds.addDimension(new Dimension(name));
			}
		}
		return ds;
	}

	private DimensionSet(){

	}

	/**
	 * 验证每个维度值的有效性
	 * @return 验证成功返回true，失败返回false。
     */
	public boolean valid(ValueBag value){
		if(this.dimensions != null){
			if(value != null){
				for(Dimension dim: this.dimensions){
					// Only key presence is tested; a key mapped to the string "null" still passes.
					// A null bag fails.
					if(!value.containValue(dim.getName())){

						return false;
					}
				}
				return true;
			}else{

				return false;
			}
		}else{

			return true;
		}
	}


	/**
	 * 添加一个维度
	 */
	public DimensionSet addDimension(Dimension dimension){
		// Equality is by name, so the first Dimension added under a name wins and a later one with
		// another constant is ignored.
		if(!dimensions.contains(dimension)){
			dimensions.add(dimension);
		}
		return this;
	}

	/**
	 * 添加维度名称
     */
	public DimensionSet addDimension(String name){
		return addDimension(new Dimension(name));
	}

	/**
	 * 添加维度
	 */
	public DimensionSet addDimension(String name, String constantValue){
	    return addDimension(new Dimension(name,constantValue));
	}

	public Dimension getDimension(String name){
		for(Dimension m: dimensions){
			if(m.getName().equals(name)){
				return m;
			}
		}
		return null;
	}

	/**
	 * 设定维度的常量值
	 */
	public void setConstantValue(ValueBag value){
		if(dimensions != null && value != null){
			for(Dimension m:dimensions){
				// Since Dimension stores a missing constant as "null", a dimension without a
				// constant still writes "null" for an absent key; e.g. page, net="wifi" and os
				// over bag {page:"home"} add net="wifi" and os="null", leaving page untouched.
				if(m.getConstantValue() != null && value.getValue(m.getName()) == null){
					value.setValue(m.getName(), m.getConstantValue());
				}
			}
		}
	}

	/**
	 * Returns the live list; changes made through it bypass the duplicate check.
	 */
	public List<Dimension> getDimensions() {
		return dimensions;
	}

}
