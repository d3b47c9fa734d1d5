/*
 * Case-insensitive store of MIME header fields. Each field sits in an insertion-ordered list, used
 * for iteration, and in a map from lower-cased name to that name's fields, used for lookup.
 * addField, removeFields and setField update both, so they stay in step. Getters return copies and
 * the iterator is read-only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Field管理集合
 *
 */
public class FieldCollection implements Iterable<Field2> {

    private final List<Field2> fields; // 所有的Field列表

    /**
     * Keys are names lower-cased with Locale.US, so "Subject" and "SUBJECT" share one list, kept
     * in add order.
     */
    private final Map<String, List<Field2>> fieldsByName; // 所有field的map，方便根据name快速定位某个或者某类field

    public FieldCollection() {
        fields = new LinkedList<Field2>();
        fieldsByName = new HashMap<String, List<Field2>>();
    }

    /**
     * Null fields are ignored, and a repeated name is kept alongside earlier ones rather than
     * replacing them.
     */
    public void addField(Field2 field) {
        if (field == null) {
            return;
        }
        String key = field.getName().toLowerCase(Locale.US);
        List<Field2> list = this.fieldsByName.get(key);
        if (list == null) {
            list = new LinkedList<Field2>();
            this.fieldsByName.put(key, list);
        }
        list.add(field);
        this.fields.add(field);
    }

    public List<Field2> getFields() {
        return new ArrayList<Field2>(this.fields);
    }

    /**
     * Returns the earliest-added field with that name, ignoring case, or null when there is none
     * or name is null.
     */
    public Field2 getField(final String name) {
        if (name == null) {
            return null;
        }
        final String key = name.toLowerCase(Locale.US);
        final List<Field2> list = this.fieldsByName.get(key);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Unlike getField, no match yields an empty list; a null name still gives null.
     */
    public List<Field2> getFields(final String name) {
        if (name == null) {
            return null;
        }
        final String key = name.toLowerCase(Locale.US);
        final List<Field2> list = this.fieldsByName.get(key);
        if (list != null && !list.isEmpty()) {
            return new ArrayList<Field2>(list);
        }
        return Collections.emptyList();
    }

    public int removeFields(final String name) {
        if (name == null) {
            return 0;
        }
        final String key = name.toLowerCase(Locale.US);
        final List<Field2> list = this.fieldsByName.remove(key);
        if (list != null && !list.isEmpty()) {
            // removeAll matches by equals, which Field2 does not override, so only these exact
            // instances leave the ordered list.
            this.fields.removeAll(list);
            return list.size();
        }
        return 0;
    }

    /**
     * Replaces every field of that name with this one at the first one's position; with no
     * existing match it simply appends.
     */
    public void setField(final Field2 field) {
        if (field == null) {
            return;
        }
        final String key = field.getName().toLowerCase(Locale.US);
        List<Field2> list = this.fieldsByName.get(key);
        if (list == null || list.isEmpty()) {
            addField(field);
            return;
        }
        list.clear();
        list.add(field);

        // 移除所有同名field，并在第一个同名field的位置插入新field
        int index = 0;
        // Index counts positions in the original list, and nothing is removed before the first
        // hit, so it stays a valid insert point. Example: [To a, Cc b, To c] gives firstOccurrence
        // 0 and ends as [To new, Cc b].
        int firstOccurrence = -1;
        for (Iterator<Field2> it = this.fields.iterator(); it.hasNext();) {
            final Field2 f = it.next();
            if (f.getName().equalsIgnoreCase(field.getName())) {
                it.remove();
                if (firstOccurrence == -1) {
                    firstOccurrence = index;
                }
            }
            index++;
        }
        this.fields.add(firstOccurrence, field);
        return;
    }

    @Override
    public Iterator<Field2> iterator() {
        return Collections.unmodifiableList(this.fields).iterator();
    }

    @Override
    public String toString() {
        return this.fields.toString();
    }

}
