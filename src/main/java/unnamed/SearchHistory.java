/*
 * Keeps a process-wide, most-recent-first list of at most 8 search records, guarded by static
 * synchronized methods.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public final class SearchHistory {
    
    private static final int MAX_HISTORY_SIZE = 0x8;
    
    private static ArrayList<SearchHistoryItem> records = new ArrayList<SearchHistoryItem>();
    
    /**
     * A record matching both search type and keyword is removed first, so searching again moves it
     * to the front. With 8 records and no match, the last and oldest record is dropped before the
     * new item goes in at index 0.
     */
    public static synchronized void addSearchHistory(SearchHistoryItem item) {
        if ((null != item) && !TextUtils.isEmpty(item.getKeyword())) {
            int index = -1;
            for (int i = records.size() -1; i >= 0; i--) {
                if ((records.get(i).getSearchType() == item.getSearchType()) && 
                        (records.get(i).getKeyword().equals(item.getKeyword()))) {
                    index = i;
                    break;
                }
            }
            
            if (index >= 0) {
                records.remove(index);
            }
            
            if (records.size() >= MAX_HISTORY_SIZE) {
                records.remove(records.size() - 1);
            }
            
            records.add(0, item);
        }
    }
    
    /**
     * Returns the live list itself, so changes made through it bypass the lock.
     */
    public synchronized static ArrayList<SearchHistoryItem> getSearchHistory() {
        return records;
    }
    
    public synchronized static void setSearchHistory(final ArrayList<SearchHistoryItem> dest) {
        records.clear();
        records.addAll(dest);
    }

    public synchronized static void clearHistory() {
        records.clear();
        
    }
}
