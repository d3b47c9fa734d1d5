/*
 * A named numeric metric with an optional inclusive range and a default value, used by MeasureSet
 * to check and fill MeasureValues. Identity rests on the name alone, as with Dimension.
 */
package unnamed;

/**
 * 指标
 *
 */
public class Measure {

    // 名称
    protected String name;
    // 最小值
    protected Double min;
    // 最大值
    protected Double max;
    // 常数
    protected Double constantValue;

    /**
     * Defaults chain to constant 0.0, min 0.0 and no max, so a metric made from a name alone
     * rejects negatives: -1 fails, 5 passes.
     */
    public Measure(String name) {
        this(name, 0.0);
    }

    public Measure(String name, Double constantValue) {
        this(name, constantValue, 0.0, null);
    }

    /**
     * 新建一个指标验证器
     *
     * @param min
     *            最小值
     * @param max
     *            最大值
     */
    public Measure(String name, Double constantValue, Double min, Double max) {
        this.min = min;
        this.max = max;
        this.name = name;
        // A null constant becomes 0.0, so MeasureSet.setConstantValue has a value to fill for this
        // metric unless setConstantValue(null) is called later.
        this.constantValue = (constantValue != null ? constantValue : 0.0);
    }

    public void setRange(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public Double getConstantValue() {
        return constantValue;
    }

    public void setConstantValue(Double constantValue) {
        this.constantValue = constantValue;
    }

    /**
     * 验证指定的mv值是否满足指标的范围
     */
    public boolean valid(MeasureValue mvalue) {
        boolean result = true;
        Double value = mvalue.getValue();
        if (value == null) {
            result = false;
        } else {
            // Bounds are inclusive and a null bound is open; with min 0.0 and max 100.0, the
            // values 0 and 100 pass and 100.5 fails.
            if (min != null) {
                if (value < min) {
                    result = false;
                }
            }
            if (max != null) {
                if (value > max) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Name-only hash and equality let MeasureSet.addMeasure refuse a second metric with the same
     * name.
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
        Measure other = (Measure) obj;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        return true;
    }
}
