/*
 * Looks up fields of NavItem entries by id with a linear scan that returns the first match. Each
 * lookup has its own fallback: the second item's title, null, or the constant 1. mainid returns
 * the first id with level 0, or 0; loginid returns the first id with level 2, or -1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

@Deprecated
public class RouteUtils {
    public static String name(ArrayList<NavItem> list, int id) {
        for (NavItem item : list) {
            if (id == item.id) {
                return item.title;
            }
        }
        // An unknown id falls back to the title at index 1, so the list needs at least two items
        // or this throws.
        return list.get(1).title;
    }

    public static PreProcessor getpreproxy(ArrayList<NavItem> list, int id) {
        for (NavItem item : list) {
            if (id == item.id) {
                return item.handler;
            }
        }
        return null;

    }

    public static PostProcessor getpostproxy(ArrayList<NavItem> list, int id) {
        for (NavItem item : list) {
            if (id == item.id) {
                return item.callback;
            }
        }
        return null;

    }

    /**
     * Returns the matched item's priority, or 1 when no id matches.
     */
    public static int lanchmode(ArrayList<NavItem> list, int id) {
        for (NavItem item : list) {
            if (id == item.id) {
                return item.priority;
            }
        }
        return 1;
    }

    /**
     * Returns the matched item's level, or 1 when none matches.
     */
    public static int type(ArrayList<NavItem> list, int id) {
        for (NavItem item : list) {
            if (id == item.id) {
                return item.level;
            }
        }
        return 1;
    }

    public static int mainid(ArrayList<NavItem> list) {
        for (NavItem item : list) {
            if (item.level == 0) {
                return item.id;
            }
        }
        return 0;

    }

    public static int loginid(ArrayList<NavItem> list) {
        for (NavItem item : list) {
            if (item.level == 2) {
                return item.id;
            }
        }
        return -1;

    }

    /**
     * Matches by array contents, so {1,2} equals a separate {1,2}; a null killer array, or none
     * matching, gives false.
     */
    public static boolean inKillPath(int[][] killer, int[] destination) {
        if (killer != null) {
            for (int[] item : killer) {
                if (Arrays.equals(item, destination)) {
                    return true;
                }
            }
        }
        return false;
    }
}
