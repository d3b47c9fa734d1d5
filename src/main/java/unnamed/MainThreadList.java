/*
 * An ArrayList whose add, addAll, remove, clear and removeRange overrides throw
 * IllegalStateException when called from any thread other than the main looper's. This keeps
 * structural changes on the UI thread. Reads and set are not checked.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;

public class MainThreadList<E> extends ArrayList<E> {
    private static final long serialVersionUID = -8783724491050882724L;

    @Override
    public boolean add(E object) {
        assertMainThread();
        return super.add(object);
    }

    @Override
    public void add(int index, E object) {
        assertMainThread();
        super.add(index, object);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        assertMainThread();
        return super.addAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        assertMainThread();
        return super.addAll(index, collection);
    }

    @Override
    public void clear() {
        assertMainThread();
        super.clear();
    }

    @Override
    public E remove(int index) {
        assertMainThread();
        return super.remove(index);
    }

    @Override
    public boolean remove(Object object) {
        assertMainThread();
        return super.remove(object);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        assertMainThread();
        super.removeRange(fromIndex, toIndex);
    }

    private void assertMainThread() {
        // Looper.myLooper() returns null on a thread without a looper, which also fails this test
        // and throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("必须在UI线程中调用");
        }
    }

}
