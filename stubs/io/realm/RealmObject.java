// In-memory stand-in of the io.realm API used by this app: base class of the stored models. Its
// state is transient, so Gson and the store's reflection skip it.
package io.realm;

import rx.Observable;
import rx.subscriptions.Subscriptions;

import java.util.Collections;

public abstract class RealmObject {
    transient RealmStore store; // set on stored (managed) instances
    transient boolean invalid; // deleted, or created in a cancelled transaction
    transient RealmQuery<?> asyncQuery; // set on the placeholder returned by findFirstAsync
    transient boolean pending; // that placeholder's query has not run yet

    public final boolean isValid() { return !invalid; }
    public final boolean isLoaded() { return !pending; }
    public final boolean isManaged() { return store != null || asyncQuery != null; }

    public final void deleteFromRealm() {
        if (store == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        if (invalid) throw new IllegalStateException("Object is no longer valid to operate on.");
        store.checkWrite();
        store.delete(Collections.singletonList(this));
    }

    /**
     * Emits the object on subscribe and again after each commit that changed it (or an object it
     * links to), on the Looper of the subscribing thread. A findFirstAsync placeholder first emits
     * itself unloaded, then the stored object its query finds, if any. A deleted object is not
     * emitted again.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Observable<E> asObservable() {
        return Observable.create(subscriber -> {
            Object[] last = new Object[2]; // object and fingerprint emitted last
            Runnable check = () -> {
                RealmObject now = asyncQuery == null ? (invalid ? null : this) : pending ? this : asyncQuery.findFirst();
                if (now == null || subscriber.isUnsubscribed()) return;
                Object fp = RealmStore.fingerprint(now, 2);
                if (now != last[0] || !fp.equals(last[1])) {
                    last[0] = now;
                    last[1] = fp;
                    subscriber.onNext((E) now);
                }
            };
            RealmStore st = asyncQuery != null ? asyncQuery.store : store;
            if (st != null) {
                RealmStore.Watch w = st.watch(asyncQuery != null ? asyncQuery.realm : null, check);
                subscriber.add(Subscriptions.create(() -> st.unwatch(w)));
            }
            check.run();
        });
    }
}
