/*
 * A named, insertion-ordered bundle of pooled MeasureValue objects that it owns. The static
 * factories take the bundle from ObjectPool and fill it from numbers or parsed strings. merge adds
 * another bundle's samples into matching names, and clean hands every held value back to the pool
 * before clearing.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 指标数据包。
 */
public class MeasureValues implements Poolable{

    /**
     * 指标数据集合
     */
    private Map<String, MeasureValue> values = new LinkedHashMap<String, MeasureValue>();

    public void merge(Object another) {
        merge((MeasureValues) another);
    }

    public static MeasureValues create(){
        return ObjectPool.getInstance().acquire(MeasureValues.class);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static MeasureValues create(int capacity){
        return ObjectPool.getInstance().acquire(MeasureValues.class);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public MeasureValues(){

    }

    public static MeasureValues create(Map<String, Double> data){
        MeasureValues vs = ObjectPool.getInstance().acquire(MeasureValues.class);

        if(data != null){
            for(String d: data.keySet()){
                Double v = data.get(d);
                // Null numbers are skipped, so the bundle may hold fewer names than the input map.
                if(v != null){
                    vs.values.put(d, ObjectPool.getInstance().acquire(MeasureValue.class, v));
                }
            }
        }
        return vs;
    }

    public static MeasureValues fromStringMap(Map<String, String> data){
        MeasureValues vs = ObjectPool.getInstance().acquire(MeasureValues.class);

        if(data != null){

            for(Map.Entry<String, String> d: data.entrySet()){
                // Text that fails to parse, null included, is dropped after its stack trace
                // prints; e.g. {"a":"1.5","b":"x"} yields only a=1.5.
                Double v = parseValue(d.getValue());
                if(v != null){
                    vs.values.put(d.getKey(), ObjectPool.getInstance().acquire(MeasureValue.class, v));
                }
            }
        }
        return vs;
    }

    private static Double parseValue(String text){
        try{
            return Double.valueOf(text);
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 分别为各个指标设定值，名称和指标的名称对应。
     *
     * @return 当前MeasureValues
     */
    public MeasureValues setValue(String name,double value){
        // Each call takes a new pooled MeasureValue for the name, replacing any earlier entry
        // under it.
        values.put(name, ObjectPool.getInstance().acquire(MeasureValue.class, value));
        return this;
    }

    public void setValue(String name, MeasureValue value){
        values.put(name, value);
    }

    /**
     * 通过指标名称获取其对应的MeasureValue
     * @return MeasureValue
     */
    public MeasureValue getValue(String name){
        return values.get(name);
    }

    public Map<String, MeasureValue> getMap() {
        return values;
    }

    /**
     * Adopts the caller's map itself rather than copying it, so later changes on either side are
     * shared and clean will release its values.
     */
    public void setMap(Map<String, MeasureValue> map){
        this.values = map;
    }

    /**
     * 是否存在特定名称的指标值
     */
    public boolean containValue(String name){
        return values.containsKey(name);
    }

    public boolean isEmpty(){
        return values.isEmpty();
    }

    /**
     * 合并另一个数据包到当前数据包
     */
    public void merge(MeasureValues another){
        // Only names already in this bundle take part: names found only in another are ignored,
        // and a name missing there merges nothing, since MeasureValue.merge skips null.
        for(String k: this.values.keySet())
            this.values.get(k).merge(another.getValue(k));
    }

    @Override
    public void clean() {
        // Values go back to the pool before the map is cleared, so outside references to them must
        // not be used after clean.
        for(MeasureValue value: values.values()){
            ObjectPool.getInstance().release(value);
        }
        values.clear();
    }

    @Override
    public void fill(Object... args) {
        // Restores a map only when setMap left it null.
        if(values == null){
            values = new LinkedHashMap<String, MeasureValue>();
        }
    }
}
