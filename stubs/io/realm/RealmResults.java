// In-memory stand-in of the io.realm API used by this app: the live, read-only result list of a
// query. It re-runs the query when read after a commit (and on every read inside a write
// transaction of its thread); iterators go over a snapshot. Async results are empty and unloaded
// until the query has run on the Looper of the creating thread.
package io.realm;

import android.os.Handler;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    /** A change listener or an rx subscriber, with the rows and fingerprints it saw last. */
    private static final class Entry {
        final Object listener;
        List<?> rows;
        List<Object> fps;

        Entry(Object listener) { this.listener = listener; }
    }

    private final RealmQuery<E> query;
    private final String[] fields;
    private final Sort[] orders;
    private volatile boolean loaded = true;
    private List<E> rows = Collections.emptyList();
    private long version = -1;
    private final List<Entry> entries = new CopyOnWriteArrayList<>();
    private RealmStore.Watch watch;

    RealmResults(RealmQuery<E> query, String[] fields, Sort[] orders, boolean async) {
        this.query = query;
        this.fields = fields;
        this.orders = orders;
        Handler handler = async ? RealmStore.currentHandler() : null;
        if (handler != null) {
            loaded = false;
            handler.post(() -> {
                loaded = true;
                check(true);
            });
        }
    }

    private synchronized List<E> rows() {
        RealmStore store = query.store;
        if (loaded && (store == null || version != store.version || store.writer == Thread.currentThread())) {
            rows = query.select(fields, orders);
            version = store == null ? -1 : store.version;
        }
        return rows;
    }

    @Override public E get(int location) { return rows().get(location); }
    @Override public int size() { return rows().size(); }
    @Override public Iterator<E> iterator() { return new ArrayList<>(rows()).iterator(); }

    public boolean isLoaded() { return loaded; }

    public boolean deleteAllFromRealm() {
        if (query.store == null) throw new IllegalStateException("These results are not managed by Realm");
        query.store.checkWrite();
        List<E> all = new ArrayList<>(rows());
        query.store.delete(all);
        return !all.isEmpty();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        add(new Entry(listener));
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        for (Entry e : entries) {
            if (e.listener == listener) remove(e);
        }
    }

    /** Emits these results on subscribe and again after each commit that changed them. */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.create(subscriber -> {
            Entry entry = new Entry(subscriber);
            add(entry);
            subscriber.add(Subscriptions.create(() -> remove(entry)));
            subscriber.onNext(this);
        });
    }

    private synchronized void add(Entry entry) {
        if (loaded) {
            entry.rows = new ArrayList<>(rows());
            entry.fps = fingerprints(entry.rows);
        }
        entries.add(entry);
        if (watch == null && query.store != null) watch = query.store.watch(query.realm, () -> check(false));
    }

    private synchronized void remove(Entry entry) {
        entries.remove(entry);
        if (entries.isEmpty() && watch != null) {
            query.store.unwatch(watch);
            watch = null;
        }
    }

    /** Tells each entry whose view of the results changed (every entry when forced). */
    @SuppressWarnings("unchecked")
    private void check(boolean force) {
        if (!loaded || entries.isEmpty()) return;
        List<E> now = new ArrayList<>(rows());
        List<Object> fps = fingerprints(now);
        for (Entry e : entries) {
            if (!force && fps.equals(e.fps)) continue;
            OrderedCollectionChangeSet changes = e.rows == null ? null
                    : OrderedCollectionChangeSet.diff(e.rows, e.fps, now, fps);
            e.rows = now;
            e.fps = fps;
            if (e.listener instanceof Subscriber) {
                Subscriber<? super RealmResults<E>> s = (Subscriber<? super RealmResults<E>>) e.listener;
                if (!s.isUnsubscribed()) s.onNext(this);
            } else {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) e.listener).onChange(this, changes);
            }
        }
    }

    private static List<Object> fingerprints(List<?> rows) {
        List<Object> fps = new ArrayList<>();
        for (Object o : rows) fps.add(RealmStore.fingerprint(o, 2));
        return fps;
    }
}
