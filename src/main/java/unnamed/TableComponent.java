/*
 * Table component whose "meta" array holds rows, each a JSONArray of cell objects read through
 * getSlot. The constructor requires meta and throws IllegalStateException without it, while reload
 * keeps the old meta when the new data lacks one.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class TableComponent extends BaseComponent2 {
    private JSONArray meta;

    public TableComponent() {
    }

    /**
     * 构造函数 - 通过JSON数据创建组件
     */
    public TableComponent(JSONObject data) {
        super(data);

        this.meta = this.data.getJSONArray("meta");
        if (this.meta == null) {
            // 数据异常
            throw new IllegalStateException();
        }
    }

    @Override
    public void reload(JSONObject data) {
        super.reload(data);

        JSONArray meta = this.data.getJSONArray("meta");
        if (meta != null) {
            this.meta = meta;
        }
    }

    public int getColumnNum(int row) {
        // A row index at or past the row count gives 0 columns.
        return row >= getRowNum() ? 0 : ((JSONArray) this.meta.get(row)).size();
    }

    public int getRowNum() {
        return this.meta.size();
    }

    public TableCell getSlot(int row, int column) {
        TableCell cell = null;

        // Example: with 2 rows of 3 cells, getSlot(1,2) returns a cell and getSlot(2,0) or
        // getSlot(0,3) returns null; each call wraps a new TableCell.
        if (row < getRowNum() && column < getColumnNum(row)) {
            JSONArray cells = (JSONArray) this.meta.get(row);

            cell = new TableCell((JSONObject) cells.get(column));
        }

        return cell;
    }
}
