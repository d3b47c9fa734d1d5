/*
 * A pooled numeric sample with an optional offset and a finished flag. Instances are meant to come
 * from ObjectPool through create, which passes the value and offset to fill. clean resets the
 * fields between uses, and merge adds another sample into this one.
 */
package unnamed;

public class MeasureValue implements Poolable{
    private double value;
    private Double offset;
    private boolean finished;

    /**
     * Untyped entry point for merging; an argument that is not a MeasureValue throws
     * ClassCastException.
     */
    public void merge(Object another) {
        merge((MeasureValue) another);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public MeasureValue(){

    }

    /**
     * @deprecated
     */
    @Deprecated
    public MeasureValue(double value) {
        this.value = value;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public MeasureValue(double value, double ofs) {
        this.offset = ofs;
        this.value = value;
        finished = false;
    }

    public static MeasureValue create(){
        return ObjectPool.getInstance().acquire(MeasureValue.class);
    }

    public static MeasureValue create(double value){
        return ObjectPool.getInstance().acquire(MeasureValue.class, value);
    }

    public static MeasureValue create(double value, double offset){
        return ObjectPool.getInstance().acquire(MeasureValue.class, value, offset);
    }

    public Double getOffset() {
        return offset;
    }

    public boolean isFinish() {
        return finished;
    }

    public void setFinish(boolean finish) {
        this.finished = finish;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * 汇聚另一个指标值
     */
    public void merge(MeasureValue another){
        if(another != null){
            if(another.getOffset() != null){
                // A null own offset counts as 0.0 only when the other side has one; e.g. value 2
                // with no offset merged with value 3, offset 1.5 gives value 5, offset 1.5.
                this.offset = (this.offset == null ? 0.0 : this.offset) + another.getOffset();
            }
            this.value += another.getValue();
        }
    }

    @Override
    public void clean() {
        this.value = 0.0;
        this.offset = null;
        this.finished = false;
    }

    @Override
    public void fill(Object... args) {
        // One argument sets only the value; a second also sets the offset and clears finished.
        // Arguments must be Double boxes, as the casts require.
        if(args.length > 0){
            value = (Double)args[0];
        }
        if(args.length > 1){
            offset = (Double)args[1];
            finished = false;
        }
    }
}
