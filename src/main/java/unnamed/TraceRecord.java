/*
 * Holds one timed operation: its type, name, object id, and its start and end times in
 * milliseconds, with the duration derived from the two times.
 */
package unnamed;

public class TraceRecord implements Cloneable {
    private String name;

    private int objId;

    private long startTime;

    private long endTime;

    private String type;

    public TraceRecord(String type, String name, int objId, long startTime) {
        this.type = type;
        this.name = name;
        this.objId = objId;
        this.startTime = startTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDuration() {
        // A time left at 0 counts as unset, so a record that has not ended reports 0 instead of a
        // negative value. A start of 1000 and an end of 1250 give 250.
        return (endTime > 0 && startTime > 0) ? (endTime - startTime) : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TraceRecord) {
            TraceRecord record = (TraceRecord)o;
            // Equality uses only objId and name, ignoring type and times. name must not be null
            // here.
            if (this.objId != record.objId || !this.name.equals(record.name)) {
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public Object clone() {
        TraceRecord object = null;
        try {
            // Shallow copy, in which the field values are copied and the strings are shared.
            object = (TraceRecord)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return object;
    }
}
