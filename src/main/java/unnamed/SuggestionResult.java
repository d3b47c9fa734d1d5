/*
 * Holds a suggestion reply: a list of result strings, a count kept as a string, and a list of
 * queries exposed through getQuerys and setQuerys. Both lists start empty, not null.
 */
package unnamed;

import java.util.ArrayList;

public class SuggestionResult {

    private ArrayList<String> result = new ArrayList<String>();
    private String count;
    private ArrayList<String> queries = new ArrayList<String>();

    public ArrayList<String> getResult() {
        return result;
    }

    public void setResult(ArrayList<String> result) {
        this.result = result;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<String> getQuerys() {
        return queries;
    }

    public void setQuerys(ArrayList<String> querys) {
        this.queries = querys;
    }

}
