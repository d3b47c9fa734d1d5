/*
 * A list of SearchHistoryItem entries under its own concrete class name.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 热门搜索词的返回：一组关键词
 */
public class HotKeyResponse extends ArrayList<SearchHistoryItem> {

    private static final long serialVersionUID = 1L;
}
