// In-memory stand-in of the io.realm API used by this app: a list of linked objects. Unmanaged it
// is a plain ArrayList. Managed (a field of a stored object) it changes only inside a write
// transaction, refuses null, and stores the unmanaged objects added to it (merged by primary key).
package io.realm;

import java.util.*;

public class RealmList<E extends RealmObject> extends ArrayList<E> {
    transient RealmStore store;

    public RealmList() {
    }

    @Override public boolean add(E object) { return super.add(in(object)); }
    @Override public void add(int index, E object) { super.add(index, in(object)); }
    @Override public E set(int index, E object) { return super.set(index, in(object)); }

    @Override
    public boolean addAll(Collection<? extends E> objects) {
        List<E> items = new ArrayList<>();
        for (E e : objects) items.add(in(e));
        return super.addAll(items);
    }

    @Override
    public boolean remove(Object object) {
        checkWrite();
        return super.remove(object);
    }

    @Override
    public E remove(int index) {
        checkWrite();
        return super.remove(index);
    }

    @Override
    public void clear() {
        checkWrite();
        super.clear();
    }

    /** A query over the items; its results re-read the list after each commit. */
    public RealmQuery<E> where() { return new RealmQuery<>(null, store, null, this); }

    public RealmResults<E> sort(String field, Sort order) { return where().findAllSorted(field, order); }

    @SuppressWarnings("unchecked")
    private E in(E object) {
        if (store == null) return object;
        store.checkWrite();
        if (object == null) throw new IllegalArgumentException("RealmList does not accept null values");
        return (E) store.copy(object, true);
    }

    private void checkWrite() {
        if (store != null) store.checkWrite();
    }

    /** Replaces the items without checks (for the store). */
    void raw(List<E> items) {
        super.clear();
        super.addAll(items);
    }
}
