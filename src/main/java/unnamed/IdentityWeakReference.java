/*
 * A weak reference whose equality and hash follow the referent's identity, so it can be a key in
 * hash-based collections without keeping the referent alive.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class IdentityWeakReference<T> extends WeakReference<T> {
    private final int identityHash;

    public IdentityWeakReference(T r) {
        super(r);
        // The hash is captured at construction, so it stays stable after the referent is cleared.
        this.identityHash = System.identityHashCode(r);
    }

    public IdentityWeakReference(T r, ReferenceQueue<? super T> q) {
        super(r, q);
        this.identityHash = System.identityHashCode(r);
    }

    @Override
    public int hashCode() {
        return identityHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IdentityWeakReference other = (IdentityWeakReference)obj;
        // Once both referents are collected, get() returns null for each, so two distinct cleared
        // references compare equal.
        if (this.get() != other.get())
            return false;
        return true;
    }
}
