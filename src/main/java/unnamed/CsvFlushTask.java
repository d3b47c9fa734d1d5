/*
 * Writes every record held by a TraceStore to a CSV file on a background thread, then empties the
 * store. The whole write runs while holding the store's monitor, so TraceStore.add calls wait
 * until the file is done. A new file gets a header row first. An existing file is opened in append
 * mode, so rows build up across flushes.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class CsvFlushTask extends AsyncTask<Void, Void, Void> {
    final TraceStore store;
    /**
     * Optional override path, which takes the place of the store's own filePath field when it is
     * non-empty.
     */
    final String filePath;
    CsvFlushTask(TraceStore store, String filePath) {
        this.store = store;
        this.filePath = filePath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        synchronized (store) {
            String path = this.store.filePath;
            // A null or empty path keeps the store's timestamped default.
            if (!TextUtils.isEmpty(this.filePath)) {
                path = filePath;
            }

            File file = new File(path);
            boolean newFile = false;
            if (file != null && !file.exists()) {
                File dir = new File(file.getParent());
                if (!dir.exists()) {
                    // Missing parent directories are created before the writer opens the file,
                    // since FileWriter does not create them.
                    dir.mkdirs();
                }
                newFile = true;
            }

            BufferedWriter bwriter = null;
            try {
                bwriter = new BufferedWriter(new FileWriter(file, !newFile));
                if (newFile) {
                    // add csv header
                    bwriter.write("name,duration(ms),type");
                }
                for (TraceRecord record : store.records) {
                    // Each row is written after a line break rather than before one, so the header
                    // and rows sit on separate lines with no trailing newline. A record named
                    // load, lasting 250 ms, of type net becomes load,250,net.
                    bwriter.newLine();
                    bwriter.write(record.getName() + "," + record.getDuration() + "," + record.getType());
                }
                bwriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bwriter != null) {
                    try {
                        bwriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // This also runs after an IOException, so rows that failed to write are discarded.
            store.records.clear();
            return null;
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
