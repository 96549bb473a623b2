// In-memory stand-in of the io.realm API used by this app: the shared object store behind every
// Realm handle of one configuration. Stored objects are the managed instances. One ReentrantLock
// serialises transactions and reads; watches (listeners, observers) re-run after each commit on
// the Looper of the thread that registered them.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();
    volatile long version;
    volatile Thread writer;
    // state at beginTransaction, put back by cancelTransaction: tables, and per object its field
    // values (each followed by the items of a RealmList value)
    private Map<Class<?>, List<RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;

    void begin() {
        if (writer == Thread.currentThread()) throw new IllegalStateException("The Realm is already in a write transaction");
        lock.lock();
        writer = Thread.currentThread();
        savedTables = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject o : e.getValue()) {
                List<Field> fs = fields(o.getClass());
                Object[] v = new Object[fs.size() * 2];
                for (int i = 0; i < fs.size(); i++) {
                    v[2 * i] = get(o, fs.get(i));
                    v[2 * i + 1] = v[2 * i] instanceof RealmList ? new ArrayList<>((RealmList<?>) v[2 * i]) : null;
                }
                savedValues.put(o, v);
            }
        }
    }

    void commit() {
        end();
        version++;
        notifyWatches();
    }

    @SuppressWarnings("unchecked")
    void rollback() {
        for (List<RealmObject> t : tables.values()) {
            for (RealmObject o : t) o.invalid |= !savedValues.containsKey(o); // created in this transaction
        }
        tables.clear();
        tables.putAll(savedTables);
        for (Map.Entry<RealmObject, Object[]> e : savedValues.entrySet()) {
            List<Field> fs = fields(e.getKey().getClass());
            Object[] v = e.getValue();
            for (int i = 0; i < fs.size(); i++) {
                set(e.getKey(), fs.get(i), v[2 * i]);
                if (v[2 * i] instanceof RealmList) ((RealmList<RealmObject>) v[2 * i]).raw((List<RealmObject>) v[2 * i + 1]);
            }
            e.getKey().invalid = false;
        }
        end();
    }

    private void end() {
        savedTables = null;
        savedValues = null;
        writer = null;
        lock.unlock();
    }

    void checkWrite() {
        if (writer != Thread.currentThread()) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    /** A listener or observer; dropped once its owner Realm is closed (null owner: when unwatched). */
    static final class Watch {
        final Realm owner;
        final Handler handler = currentHandler();
        final Runnable task;

        Watch(Realm owner, Runnable task) { this.owner = owner; this.task = task; }

        boolean dead() { return owner != null && owner.isClosed(); }
    }

    Watch watch(Realm owner, Runnable task) {
        Watch w = new Watch(owner, task);
        watches.add(w);
        return w;
    }

    void unwatch(Watch w) { watches.remove(w); }

    /** Posts every watch to its Looper (runs it right here when it has none). */
    void notifyWatches() {
        for (final Watch w : watches) {
            Runnable run = () -> {
                if (w.dead()) watches.remove(w);
                else if (watches.contains(w)) w.task.run();
            };
            if (w.handler == null) run.run();
            else w.handler.post(run);
        }
    }

    static Handler currentHandler() {
        Looper looper = Looper.myLooper();
        return looper == null ? null : new Handler(looper);
    }

    // Writes: the callers check for a transaction.

    List<RealmObject> table(Class<?> c) {
        List<RealmObject> t = tables.get(c);
        if (t == null) tables.put(c, t = new ArrayList<>());
        return t;
    }

    RealmObject findByKey(Class<?> c, Field pk, Object key) {
        for (RealmObject o : table(c)) {
            if (RealmQuery.same(get(o, pk), key)) return o;
        }
        return null;
    }

    /**
     * Stores src, or copies its fields into the stored object with the same primary key (for the
     * top object only with update; otherwise that throws). Linked objects and list items are
     * stored or merged the same way. Returns the managed instance.
     */
    RealmObject copy(RealmObject src, boolean update) {
        return copy(src, update, true, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private RealmObject copy(RealmObject src, boolean update, boolean top, Map<Object, RealmObject> done) {
        if (src.store == this) {
            if (src.invalid) throw new IllegalArgumentException("This object was deleted from the Realm");
            return src;
        }
        if (done.containsKey(src)) return done.get(src);
        Class<?> c = src.getClass();
        Field pk = primaryKey(c);
        RealmObject target = pk == null ? null : findByKey(c, pk, get(src, pk));
        if (target != null && top && !update) throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + get(src, pk));
        if (target == null) target = add(c);
        done.put(src, target);
        for (Field f : fields(c)) {
            Object v = get(src, f);
            if (v instanceof RealmObject) {
                v = copy((RealmObject) v, update, false, done);
            } else if (f.getType() == RealmList.class) {
                List<RealmObject> items = new ArrayList<>();
                for (Object e : v == null ? Collections.emptyList() : new ArrayList<>((List<?>) v)) {
                    if (e != null) items.add(copy((RealmObject) e, update, false, done));
                }
                v = managedList(target, f);
                ((RealmList<RealmObject>) v).raw(items);
            }
            set(target, f, v);
        }
        return target;
    }

    /** A new stored instance; its RealmList fields are empty managed lists. */
    RealmObject add(Class<?> c) {
        RealmObject o = (RealmObject) newInstance(c);
        for (Field f : fields(c)) {
            if (f.getType() == RealmList.class) set(o, f, managedList(o, f));
        }
        o.store = this;
        table(c).add(o);
        return o;
    }

    /** The object's list when it is one of this store's, else a new one (keeps references live). */
    private RealmList<?> managedList(RealmObject o, Field f) {
        RealmList<?> list = (RealmList<?>) get(o, f);
        if (list == null || list.store != this) {
            list = new RealmList<>();
            list.store = this;
        }
        return list;
    }

    /** Removes the objects, and every link and list entry pointing at them. */
    void delete(Collection<? extends RealmObject> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(objects);
        for (Object o : gone) ((RealmObject) o).invalid = true;
        for (List<RealmObject> t : tables.values()) t.removeAll(gone);
        for (List<RealmObject> t : tables.values()) {
            for (RealmObject o : t) {
                for (Field f : fields(o.getClass())) {
                    Object v = get(o, f);
                    if (v instanceof RealmObject && gone.contains(v)) set(o, f, null);
                    else if (v instanceof RealmList) ((RealmList<?>) v).removeAll(gone);
                }
            }
        }
    }

    void deleteAll() {
        for (List<RealmObject> t : tables.values()) {
            for (RealmObject o : t) o.invalid = true;
        }
        tables.clear();
    }

    /** Unmanaged deep copy of the stored fields. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E src, Map<Object, Object> done) {
        if (!(src instanceof RealmObject)) return src;
        if (done.containsKey(src)) return (E) done.get(src);
        Object copy = newInstance(src.getClass());
        done.put(src, copy);
        for (Field f : fields(src.getClass())) {
            Object v = get(src, f);
            if (v instanceof RealmList) {
                RealmList<RealmObject> list = new RealmList<>();
                for (Object e : (List<?>) v) list.add((RealmObject) detach(e, done));
                v = list;
            }
            set(copy, f, detach(v, done));
        }
        return (E) copy;
    }

    /** Identity plus stored values, following links `depth` levels; equal when nothing changed. */
    static Object fingerprint(Object o, int depth) {
        List<Object> fp = new ArrayList<>();
        if (o instanceof List) {
            for (Object e : (List<?>) o) fp.add(fingerprint(e, depth));
        } else if (o instanceof RealmObject) {
            Set<Object> self = Collections.newSetFromMap(new IdentityHashMap<>());
            self.add(o); // a set compares the object by identity
            fp.add(self);
            for (Field f : depth > 0 ? fields(o.getClass()) : Collections.<Field>emptyList()) {
                fp.add(fingerprint(get(o, f), depth - 1));
            }
        } else {
            return o instanceof Date ? (Object) ((Date) o).getTime() : o;
        }
        return fp;
    }

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** Stored fields through the class hierarchy: not static, transient, synthetic or @Ignore. */
    static List<Field> fields(Class<?> c) {
        List<Field> fs = FIELDS.get(c);
        if (fs != null) return fs;
        fs = new ArrayList<>();
        for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                        && !f.isAnnotationPresent(Ignore.class)) {
                    f.setAccessible(true);
                    fs.add(f);
                }
            }
        }
        FIELDS.put(c, fs);
        return fs;
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + c.getSimpleName());
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    /** The class a field leads to: the element type for a RealmList. */
    static Class<?> target(Field f) {
        return f.getType() == RealmList.class
                ? (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0] : f.getType();
    }

    static Object get(Object o, Field f) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field, converting a number to the field's long or int type. */
    static void set(Object o, Field f, Object v) {
        Class<?> t = f.getType();
        if (v instanceof Number && (t == long.class || t == Long.class)) v = ((Number) v).longValue();
        if (v instanceof Number && (t == int.class || t == Integer.class)) v = ((Number) v).intValue();
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object newInstance(Class<?> c) {
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(c.getName() + " needs a no-argument constructor", e);
        }
    }
}
