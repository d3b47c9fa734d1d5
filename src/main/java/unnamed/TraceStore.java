/*
 * Buffers finished trace records in a Vector and hands them to CsvFlushTask for writing. Each
 * store picks a default CSV path at construction, under a log directory on external storage. The
 * file is named pt_ followed by the construction time as year_month_day_hour_minute_second.
 */
package unnamed;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class TraceStore {
    Vector<TraceRecord> records = new Vector<TraceRecord>();
    String filePath;
    {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        String desStrFormat = formater.format(new Date(System.currentTimeMillis()));
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp/com.shopapp.tablet/log/pt_"
                + desStrFormat + ".csv";
    }

    public TraceStore() {}

    public boolean add(TraceRecord record) {
        // Locks the store itself, which is the same monitor CsvFlushTask holds while writing, so
        // an add waits until any running flush finishes.
        synchronized (this) {
            return records.add(record);
        }
    }

    public int size() {
        return records.size();
    }

    public void clear() {
        records.clear();
    }

    public TraceRecord get(int index) {
        return records.get(index);
    }

    // writes to external storage using csv format
    public void flush(String filePath) {
        // A null or empty path makes the task use this store's default path. The task clears the
        // records after writing, not this method.
        CsvFlushTask writeToFileTask = new CsvFlushTask(this, filePath);
        writeToFileTask.execute(new Void[0]);
    }

}
