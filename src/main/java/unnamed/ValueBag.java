/*
 * A pooled, insertion-ordered map of string values, where each setter stores a null value as the
 * string "null". The map is created in fill, not in the constructor, so bags are expected to come
 * from ObjectPool through create or fromStringMap. Equality and hash follow the map's content.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * key-value值包。
 *
 */
public class ValueBag implements Poolable{
    /**
     * Null until fill runs; every method here assumes it is set.
     */
    protected Map<String, String> values;

    public static ValueBag create(){
        return ObjectPool.getInstance().acquire(ValueBag.class);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static ValueBag create(int capacity){
        return ObjectPool.getInstance().acquire(ValueBag.class);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public ValueBag(){
    }

    public static ValueBag fromStringMap(Map<String,String> data){
        ValueBag bag = ObjectPool.getInstance().acquire(ValueBag.class);
        // Needs a non-null map; a null value becomes "null", so for entries added here a null from
        // getValue means the key is absent.
        for(Map.Entry<String,String> d: data.entrySet()){
            bag.values.put(d.getKey(), d.getValue() != null?d.getValue():"null");
        }
        return bag;
    }

    /**
     * 设置raw值
     * @param name key
     * @return 当前ValueBag
     */
    public ValueBag setValue(String name,String value){

        values.put(name, value == null ? "null" : value);
        return this;
    }

    /**
     * 将另外一个bag中的值合并到当前bag
     * @param valueBag 被合并的bag
     */
    public ValueBag addValues(ValueBag valueBag){
        if(valueBag != null){
            Map<String,String> map = valueBag.getMap();
            if(map != null){
                for(Map.Entry<String, String> e: map.entrySet()){
                    // Entries from the other bag overwrite keys already present here.
                    values.put(e.getKey(),  e.getValue() != null?e.getValue():"null");
                }
            }
        }
        return this;
    }

    /**
     * 是否存在指定名称的值
     * @return true如果存在，否则false
     */
    public boolean containValue(String name){
        return values.containsKey(name);
    }

    /**
     * 通过名称获取值
     * @return 如果存在返回值，否则null
     */
    public String getValue(String name){
        return values.get(name);
    }

    public Map<String, String> getMap() {
        return values;
    }

    public void setMap(Map<String,String> map){
        // Copies entries into the existing map rather than adopting the given one, unlike
        // MeasureValues.setMap.
        for(Map.Entry<String,String> e: map.entrySet()){
            values.put(e.getKey(),  e.getValue() != null?e.getValue():"null");
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash depends on current contents, so a bag changed after being used as a hash key
        // will no longer be found under it.
        result = prime * result + ((values == null) ? 0 : values.hashCode());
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
        ValueBag other = (ValueBag) obj;
        if (values == null) {
            if (other.values != null)
                return false;
        } else if (!values.equals(other.values))
            return false;
        return true;
    }

    @Override
    public void clean() {
        // Clears the entries but keeps the map, so a reused bag skips reallocation in fill.
        values.clear();
    }

    @Override
    public void fill(Object... args) {
        if(values == null){
            values = new LinkedHashMap<String, String>();
        }
    }
}
