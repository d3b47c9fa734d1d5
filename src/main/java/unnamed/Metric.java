/*
 * Holds a monitor point's fixed definition (module, point name, measure set and dimension set)
 * plus a transaction id that is created only when first needed. getTransactionId and
 * resetTransactionId share the object's lock, so every caller reading the id between two resets
 * gets the same random UUID string.
 */
package unnamed;

import java.util.UUID;

/**
 * 一个监控点的指标定义：度量集合、维度集合，以及当前事务的id
 */
public class Metric {

    private final String module;
    private final String monitorPoint;
    private final MeasureSet measureSet;
    private final DimensionSet dimensionSet;
    /**
     * Null means no transaction is open; only the two synchronized methods below read or write it.
     */
    private String transactionId;

    public Metric(String module, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.measureSet = measureSet;
        this.dimensionSet = dimensionSet;
    }

    public String getModule() {
        return module;
    }

    public String getMonitorPoint() {
        return monitorPoint;
    }

    public MeasureSet getMeasureSet() {
        return measureSet;
    }

    public DimensionSet getDimensionSet() {
        return dimensionSet;
    }

    /**
     * 没有进行中的事务时新建一个id
     */
    public synchronized String getTransactionId() {
        if (transactionId == null) {
            transactionId = UUID.randomUUID().toString();
        }
        return transactionId;
    }

    public synchronized void resetTransactionId() {
        transactionId = null;
    }
}
