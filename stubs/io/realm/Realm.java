// In-memory stand-in of the io.realm API used by this app. One store per configuration name lives
// as long as the process; Realm.init starts over with empty stores (Robolectric makes a new
// Application, so a new empty database, for each test). Every getDefaultInstance() is a new handle
// over the shared store. Writes need a transaction; one lock serialises the transactions of all
// threads. executeTransactionAsync runs on one background thread and reports back on the Looper
// of the calling thread.
package io.realm;

import android.content.Context;
import android.os.Handler;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static ExecutorService executor;

    private final RealmStore store;
    private volatile boolean closed;
    private boolean inTransaction;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        STORES.clear();
        defaultConfiguration = null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    /** Also works before init / setDefaultConfiguration, with the default configuration. */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
        RealmStore store = STORES.get(defaultConfiguration.name);
        if (store == null) STORES.put(defaultConfiguration.name, store = new RealmStore());
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, store, clazz, null);
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.commit();
    }

    /** Puts back everything the transaction changed. */
    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.rollback();
    }

    /** Commits when execute returns; cancels and rethrows when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (inTransaction) cancelTransaction();
            throw e;
        }
        if (inTransaction) commitTransaction();
    }

    public RealmAsyncTask executeTransactionAsync(Transaction t) { return executeTransactionAsync(t, null, null); }
    public RealmAsyncTask executeTransactionAsync(Transaction t, Transaction.OnSuccess s) { return executeTransactionAsync(t, s, null); }
    public RealmAsyncTask executeTransactionAsync(Transaction t, Transaction.OnError e) { return executeTransactionAsync(t, null, e); }

    /**
     * The body runs on the background thread, in a transaction of its own Realm (cancelled when
     * it throws). OnSuccess / OnError are then posted to the calling thread's Looper (called on the
     * background thread when there is none), unless the task was cancelled.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        Handler handler = RealmStore.currentHandler();
        RealmAsyncTask task = new RealmAsyncTask();
        task.future = executor().submit(() -> {
            if (task.isCancelled()) return;
            Throwable failure = null;
            Realm bgRealm = new Realm(store);
            try {
                bgRealm.beginTransaction();
                transaction.execute(bgRealm);
                if (task.isCancelled()) bgRealm.cancelTransaction();
                else bgRealm.commitTransaction();
            } catch (Throwable t) {
                failure = t;
            } finally {
                bgRealm.close(); // cancels a transaction still open
            }
            Throwable error = failure;
            Runnable callback = () -> {
                if (task.isCancelled()) return;
                if (error == null && onSuccess != null) onSuccess.onSuccess();
                else if (error != null && onError != null) onError.onError(error);
                else if (error != null) error.printStackTrace();
            };
            if (handler == null) callback.run();
            else handler.post(callback);
        });
        return task;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        return (E) store.copy(object, false);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (RealmStore.primaryKey(object.getClass()) == null) throw new IllegalArgumentException("No @PrimaryKey in " + object.getClass());
        return (E) store.copy(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E object : objects) out.add(copyToRealmOrUpdate(object));
        return out;
    }

    /** A new stored object with this primary key; its RealmList fields are empty lists. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field pk = RealmStore.primaryKey(clazz);
        if (pk == null) throw new IllegalStateException(clazz.getSimpleName() + " has no primary key");
        if (store.findByKey(clazz, pk, primaryKeyValue) != null) throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue);
        E object = (E) store.add(clazz);
        RealmStore.set(object, pk, primaryKeyValue);
        return object;
    }

    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }

    /** Unmanaged deep copies (linked objects and lists included). */
    public <E extends RealmObject> E copyFromRealm(E object) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        return RealmStore.detach(object, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> out = new ArrayList<>();
        for (E object : objects) out.add(RealmStore.detach(object, done));
        return out;
    }

    public boolean isClosed() { return closed; }

    /** Also drops the listeners and observers registered through this handle. */
    @Override
    public void close() {
        if (inTransaction) cancelTransaction();
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    private static synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "realm-async-transaction");
                t.setDaemon(true);
                return t;
            });
        }
        return executor;
    }
}
