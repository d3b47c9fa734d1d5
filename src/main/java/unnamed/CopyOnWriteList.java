/*
 * A set-like list with copy-on-write storage. add and remove lock the list, build a new array and
 * swap it into the volatile field, so reads take no lock and an array from getSnapshot is not
 * altered by later changes. Duplicates, judged by equals, are refused.
 */
package unnamed;

public class CopyOnWriteList<E> {
    private static final Object[] EMPTY = new Object[0];
    private transient volatile Object[] elements = EMPTY;

    public synchronized boolean add(E o) {
        boolean added = false;
        if (indexOf(o) < 0) {
            Object[] newElements = new Object[(this.elements.length + 1)];
            System.arraycopy(this.elements, 0, newElements, 0, this.elements.length);
            newElements[this.elements.length] = o;
            this.elements = newElements;
            added = true;
        }
        return added;
    }

    /**
     * Example: removing b from [a, b, c] finds index 1, copies a, then copies the 1 element after
     * it, giving [a, c].
     */
    public synchronized boolean remove(E o) {
        boolean removed = false;
        synchronized (this) {
            int index = indexOf(o);
            if (index != -1) {
                Object[] newElements = new Object[(this.elements.length - 1)];
                System.arraycopy(this.elements, 0, newElements, 0, index);
                System.arraycopy(this.elements, index + 1, newElements, index, (this.elements.length - index) - 1);
                this.elements = newElements;
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Calls equals on the argument, so a null argument throws NullPointerException.
     */
    private int indexOf(Object o) {
        int i = 0;
        while (i < this.elements.length) {
            if (o.equals(this.elements[i])) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public Object[] getSnapshot() {
        return this.elements;
    }

    public int getSize() {
        return this.elements.length;
    }

    public void clear() {
        this.elements = EMPTY;
    }
}
