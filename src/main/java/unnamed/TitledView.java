/*
 * Plain holder pairing a title and a position with a view; all fields are public and mutable.
 */
package unnamed;

import android.view.View;

/**
 * 标题+内容的视图
 * 
 */
public class TitledView {
    public String title;
    public Integer position;
    public View view;

    public TitledView(String title, Integer position, View view) {
        this.title = title;
        this.position = position;
        this.view = view;
    }
}
