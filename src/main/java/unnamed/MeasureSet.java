/*
 * An ordered list of Measures, unique by name, that validates a MeasureValues bundle and fills
 * absent metrics with each measure's constant. For valid to succeed, each metric named in the set
 * must be present and inside its range; metrics in the bundle that the set doesn't name are not
 * checked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 指标规则集
 */
public class MeasureSet {
    private List<Measure> measures = new ArrayList(3);

    public static MeasureSet create(){
        return new MeasureSet();
    }

    public static MeasureSet create(Collection<String> names){
        MeasureSet ms = new MeasureSet();
        if(names != null){
            for(String n: names){
                ms.addMeasure(n);
            }
        }
        return ms;
    }

    public static MeasureSet create(String[] names){
        MeasureSet ms = new MeasureSet();
        if(names != null){
            for(String n: names){
                ms.addMeasure(n);
            }
        }
        return ms;
    }

    private MeasureSet(){
    }

    /**
     * 这个方法对MeasureValues中的每一个指标值进行有效范围验证，任何一个验证不通过则返回false，所有验证通过则返回true。
     * @param data MeasureValues
     * @return boolean
     */
    public boolean valid(MeasureValues data){
        if(this.measures != null){
            if(data != null){

                for(Measure measure:measures){
                    String d = measure.getName();
                    if(!data.containValue(d)){
                        //缺少指标值的情况，指标验证不通过
                        return false;
                    }else{
                        // Range check per Measure.valid; the first missing or out-of-range metric
                        // ends the loop with false.
                        if(!measure.valid(data.getValue(d))){
                            return false;
                        }
                    }
                }
                return true;
            }else{
                //缺少指标值的情况，指标验证不通过
                return false;
            }
        }else{
            //指标为空的情况，则默认指标集为通过验证
            return true;
        }
    }

    public MeasureSet addMeasure(Measure measure){
        // The first Measure under a name is kept; adding another with a new range or constant has
        // no effect.
        if(!measures.contains(measure)){
            measures.add(measure);
        }
        return this;
    }

    public MeasureSet addMeasure(String name){
        return this.addMeasure(new Measure(name));
    }

    public Measure getMeasure(String name){
        for(Measure m: measures){
            if(m.getName().equals(name)){
                return m;
            }
        }
        return null;
    }

    /**
     * Live list; changes made through it skip the name check.
     */
    public  List<Measure> getMeasures(){
        return measures;
    }

    /**
     * 设定指标的常量值
     * @param values MeasureValues
     */
    public void setConstantValue(MeasureValues values){
        if(measures != null && values != null){

            for(Measure m:measures){
                Double cv = m.getConstantValue();
                // Only absent names are filled, through the pooled setValue overload; e.g.
                // measures cost and size over {cost:3} add size=0.0 and keep cost=3.
                if(cv != null && values.getValue(m.getName()) == null){
                    values.setValue(m.getName(), cv);
                }
            }
        }
    }

}
