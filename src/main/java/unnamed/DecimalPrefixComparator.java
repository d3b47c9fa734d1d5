/*
 * Orders values by the integer before the first dot in their string form, so "12.5" ranks after
 * "3.9" because 12 > 3. Every value must contain a dot with a parsable integer before it;
 * otherwise parsing throws.
 */
package unnamed;

import java.util.Comparator;

public class DecimalPrefixComparator<T> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        int o1Prefix = Integer.parseInt(String.valueOf(o1).substring(0,String.valueOf(o1).indexOf(".")));
        int o2Prefix = Integer.parseInt(String.valueOf(o2).substring(0,String.valueOf(o2).indexOf(".")));

        int result = 0;
        if (o1Prefix > o2Prefix) {
            result =  1;
        } else if (o1Prefix < o2Prefix) {
            result =  -1;
        }
        return result;
    }

}
