/*
 * A named group of history records with a count, a date range and its records.
 */
package unnamed;

import com.taobao.apad.history.helper.HistoryDataModel;

import java.util.List;

public interface HistoryGroup {

    String getName();

    int getCount();

    String getStartDate();

    String getEndDate();

    void setEndDate(String endDate);

    void addItemGroup(HistoryGroup target);

    List<? extends HistoryDataModel> getData();

}
